/*
 * Serializable holder for one prepayment period: its maturity date, cycle and cycle amount, all
 * strings defaulting to empty.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;

public class CommonChargeMonthPrepay implements Serializable{

	String maturityDate = "";
	String cycle = "";
	String cycleAmount = "";

	public String getCycle() {
		return cycle;
	}

	public String getCycleAmount() {
		return cycleAmount;
	}

	public String getMaturityDate() {
		return maturityDate;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCycleAmount(String cycleAmount) {
		this.cycleAmount = cycleAmount;
	}

	public void setMaturityDate(String maturityDate) {
		this.maturityDate = maturityDate;
	}

}
