/*
 * Serializable holder for a flag, service and handle amounts, an account type and sub-type,
 * currentBlance, a valid data count and a remark. Each starts as an empty string. Amounts and
 * counts stay as text, so any arithmetic must parse them first and handle the empty default.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;

public class OrderPreBean implements Serializable {
    private String flag = "";

    private String servAmount = "";

    private String handleAmount = "";

    private String accountType = "";

    private String subAccountType = "";

    /**
     * The spelling Blance is shared by the field and its getter and setter. Renaming it changes
     * the accessor names and the serialized field name.
     */
    private String currentBlance = "";

    /**
     * A count held as text; nothing here checks that it is numeric.
     */
    private String validDataCount = "";

    private String remark = "";

    public String getAccountType() {
        return accountType;
    }

    public String getCurrentBlance() {
        return currentBlance;
    }

    public String getFlag() {
        return flag;
    }

    public String getHandleAmount() {
        return handleAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getServAmount() {
        return servAmount;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public String getValidDataCount() {
        return validDataCount;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCurrentBlance(String currentBlance) {
        this.currentBlance = currentBlance;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHandleAmount(String handleAmount) {
        this.handleAmount = handleAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServAmount(String servAmount) {
        this.servAmount = servAmount;
    }

    public void setSubAccountType(String subAccountType) {
        this.subAccountType = subAccountType;
    }

    public void setValidDataCount(String validDataCount) {
        this.validDataCount = validDataCount;
    }

}
