/*
 * Serializable record of one charge item tied to a house. It holds the current balance and
 * maturity date, their edited counterparts, and three flags marking whether the item is chosen and
 * whether the balance or date was modified. Identity is the pair of house id and charge number:
 * equals and hashCode use only those two, so beans that differ in balance, dates or flags still
 * count as equal and hash alike. The house has no default, and equals and hashCode both call
 * getHouseId on it, so house must be set on both compared beans first.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;

import net.jalmenix.collect.data.HouseNumBean;

public class OrderPreChargeBean implements Serializable {

    //房间相关信息
    private HouseNumBean house;

    private String chargeNo = "";

    private String balance = "";

    private String maturityDate = "";

    /**
     * The modify fields keep the edited value apart from the original, so both stay readable. The
     * isBalanceModify and isDateModify flags are set separately, and nothing here keeps them in
     * step with these strings.
     */
    private String modifyBalance = "";

    private String modifyMaturityDate = "";

    /**
     * Primitive flags default to false, so a new item is unchosen and unmodified.
     */
    private boolean isChoosen;

    private boolean isBalanceModify;

    private boolean isDateModify;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof OrderPreChargeBean) {
            OrderPreChargeBean oc = (OrderPreChargeBean) obj;
            // Both parts must match. A null house id or charge number on this side matches only a
            // null on the other side.
            result = (this.getHouse().getHouseId() == null ? oc.getHouse().getHouseId() == null
                    : this.getHouse().getHouseId().equals(oc.getHouse().getHouseId()))
                    && (this.getChargeNo() == null ? oc.getChargeNo() == null
                    : this.getChargeNo().equals(oc.getChargeNo()));
        }
        return result;
    }

    public String getBalance() {
        return balance;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public HouseNumBean getHouse() {
        return house;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public String getModifyBalance() {
        return modifyBalance;
    }

    public String getModifyMaturityDate() {
        return modifyMaturityDate;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: with a null house id and a null charge number, result = 31*(31*1+0)+0 = 961.
        result = prime * result + ((house.getHouseId() == null) ? 0 : house.getHouseId().hashCode());
        result = prime * result + ((chargeNo == null) ? 0 : chargeNo.hashCode());
        return result;
    }

    public boolean isBalanceModify() {
        return isBalanceModify;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public boolean isDateModify() {
        return isDateModify;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceModify(boolean isBalanceModify) {
        this.isBalanceModify = isBalanceModify;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChoosen(boolean isChoosen) {
        this.isChoosen = isChoosen;
    }

    public void setDateModify(boolean isDateModify) {
        this.isDateModify = isDateModify;
    }

    public void setHouse(HouseNumBean house) {
        this.house = house;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public void setModifyBalance(String modifyBalance) {
        this.modifyBalance = modifyBalance;
    }

    public void setModifyMaturityDate(String modifyMaturityDate) {
        this.modifyMaturityDate = modifyMaturityDate;
    }

}
