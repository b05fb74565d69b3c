package net.jalmenix.collect.data;

import java.io.Serializable;

/**
 * Bill holder whose fields start as empty strings, so getters return non-null unless a setter
 * stores null.
 */
public class ChargeBean implements Serializable{
    // 房屋缴费帐单号
    private String billNo = "";

    // 本期费项账单号
    private String chargeNo = "";
    
    // 上期欠费总额
    private String  arreasAmount = "";

    /**
     * @return the arreasAmount
     */
    public String getArreasAmount() {
        return arreasAmount;
    }

    /**
     * @return the billNo
     */
    public String getBillNo() {
        return billNo;
    }

    /**
     * @return the chargeNo
     */
    public String getChargeNo() {
        return chargeNo;
    }

    /**
     * @param arreasAmount the arreasAmount to set
     */
    public void setArreasAmount(String arreasAmount) {
        this.arreasAmount = arreasAmount;
    }

    /**
     * @param billNo the billNo to set
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * @param chargeNo the chargeNo to set
     */
    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    // 本次缴费金额 (set from the bill detail, shown by the charge confirm and success screens)
    private String payMentAmount = "";

    public String getPayMentAmount() {
        return payMentAmount;
    }

    public void setPayMentAmount(String payMentAmount) {
        this.payMentAmount = payMentAmount;
    }
}
