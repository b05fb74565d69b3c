/*
 * Holds one month's arrears line for a charge. Amounts are kept as strings and parsed only when a
 * derived value is asked for. Selection and penalty are linked: status "03" forces the line out of
 * selection, deselecting clears the penalty choice, and iscollDelayPay "1" makes the penalty count
 * whatever was chosen.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

public class CommonChargeMonthArrea implements Serializable{

	private String iscollDelayPay = "";
	private String billNo = "";
	private String billSubNo = "";
	private String paidDetailAmount = "";
	private String paidAmount = "";
	private String penalty = "";
	private String biiDate = "";
	private String overDueDate = "";
	private String chargeNo = "";
	private String partAmount = "";
	/**
	 * The user's own penalty choice, consulted only when iscollDelayPay is not "1".
	 */
	private boolean isChargePenaltyChoosed = false;
	private String billSubStatus = "";

	/**
	 * New lines start selected.
	 */
	private boolean isChoosed = true;

	public String getBiiDate() {
		return biiDate;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getBillSubNo() {
		return billSubNo;
	}

	public String getBillSubStatus() {
		return billSubStatus;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public String getIscollDelayPay() {
		return iscollDelayPay;
	}

	/**
	 * Always the full remaining amount and ignores any part amount. For example, paidAmount 120.00
	 * and paidDetailAmount 20.00 give 100 in two-decimal form.
	 */
	public String getOrageShouldPayAmount() {
		return FormatUtil.formatTwoDecimals(FormatUtil.roundToScale(paidAmount, 2) - FormatUtil.roundToScale(paidDetailAmount, 2) + "");
	}

	public String getOverDueDate() {
		return overDueDate;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getPaidDetailAmount() {
		return paidDetailAmount;
	}

	public String getPartAmount() {
		return partAmount;
	}

	public String getPenalty() {
		return penalty;
	}

	public String getShouldPayAmount() {
		// A positive part amount replaces the computed remainder. For example, partAmount 30
		// returns "30" even when the remainder is 100, while a part amount of 0 falls back to the
		// remainder.
		if (FormatUtil.parseDouble(partAmount) > 0) {
			return partAmount;
		} else {
			return FormatUtil.formatTwoDecimals(FormatUtil.roundToScale(paidAmount, 2) - FormatUtil.roundToScale(paidDetailAmount, 2) + "");
		}
	}

	public boolean isChargePenalty() {
		if ("1".equals(iscollDelayPay)) {
			return true;
		} else {
			return isChargePenaltyChoosed;
		}
	}

	public boolean isChargePenaltyChoosed() {
		return isChargePenaltyChoosed;
	}

	public boolean isChoosed() {

		// Checked on every read, so setChoosed(true) cannot select a status "03" line.
		if ("03".equals(billSubStatus))
			return false; // 状态为03的账单不能选择
		return isChoosed;
	}

	public boolean isPartCharge() {
		return FormatUtil.parseDouble(partAmount) > 0;
	}

	public void setBiiDate(String biiDate) {
		this.biiDate = biiDate;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBillSubNo(String billSubNo) {
		this.billSubNo = billSubNo;
	}

	public void setBillSubStatus(String billSubStatus) {
		this.billSubStatus = billSubStatus;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public void setChargePenaltyChoosed(boolean isChargePenaltyChoosed) {
		this.isChargePenaltyChoosed = isChargePenaltyChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
		// A line that is not selected cannot carry a penalty choice, and selecting it again does
		// not restore the old choice.
		if (!this.isChoosed) {
			this.isChargePenaltyChoosed = false;
		}
	}

	public void setIscollDelayPay(String iscollDelayPay) {
		this.iscollDelayPay = iscollDelayPay;
	}

	public void setOverDueDate(String overDueDate) {
		this.overDueDate = overDueDate;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setPaidDetailAmount(String paidDetailAmount) {
		this.paidDetailAmount = paidDetailAmount;
	}

	public void setPartAmount(String partAmount) {
		this.partAmount = partAmount;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}

}
