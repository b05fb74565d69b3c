/*
 * Holds one charge line of a bill as strings: charge item number, previous and current readings,
 * unit price, period start and end dates, overdue date, payment status, the payment, arrears and
 * paid amounts, the late fee, and a per-item late-fee flag. Two independent booleans track whether
 * the line and its late fee are selected. Only getPaidDetailAmount changes a value on read. There
 * is no equals or hashCode override, so instances compare by identity.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

public class BillDetailBean implements Serializable
{
    private String chargeNo = ""; // 收费项目
    private String thisReading = ""; // 本期读数
    private String overdueDate = ""; // 逾期日期
    private String paymentStatus = ""; // 收费状态
    private String unitPrice = ""; // 单价
    private String endDate = ""; // 结束时间
    private String startDate = ""; // 起始时间
    private String lastReading = ""; // 上期读数
    private String paymentAmount = ""; // 缴费金额
    /**
     * Kept exactly as set. This bean does not compute it from the payment and paid amounts.
     */
    private String arreasAmount = ""; // 拖欠金额
    private String paidDetailAmount = ""; // 已缴金额
    private String penalty = ""; // 滞纳金
    /**
     * Stored as received text. No value of it is interpreted in this class.
     */
    private String iscollDelayPay = ""; // 单项是否收取滞纳金
    /**
     * Selection of the whole charge line. It is set independently of isPenaltyChoose, so a line
     * can be selected while its late fee is not, or the other way round.
     */
    private boolean isChoosed;
    private boolean isPenaltyChoose;

    public String getArreasAmount()
    {
        return arreasAmount;
    }

    public String getChargeNo()
    {
        return chargeNo;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getIscollDelayPay()
    {
        return iscollDelayPay;
    }

    public String getLastReading()
    {
        return lastReading;
    }

    public String getOverdueDate()
    {
        return overdueDate;
    }

    /**
     * Substitutes "0.00" when the stored value is blank, so callers always get a number-like
     * string. The other amount getters return the raw value, which may be "".
     */
    public String getPaidDetailAmount()
    {
        if (FormatUtil.isBlank(paidDetailAmount))
        {
            return "0.00";
        }
        return paidDetailAmount;
    }

    public String getPaymentAmount()
    {
        return paymentAmount;
    }

    public String getPaymentStatus()
    {
        return paymentStatus;
    }

    public String getPenalty()
    {
        return penalty;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getThisReading()
    {
        return thisReading;
    }

    public String getUnitPrice()
    {
        return unitPrice;
    }

    public boolean isChoosed()
    {
        return isChoosed;
    }

    public boolean isPenaltyChoose()
    {
        return isPenaltyChoose;
    }

    public void setArreasAmount(String arreasAmount)
    {
        this.arreasAmount = arreasAmount;
    }

    public void setChargeNo(String chargeNo)
    {
        this.chargeNo = chargeNo;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    /**
     * The setter is named setIsChoosed while the reader is isChoosed. Callers must use these exact
     * names.
     */
    public void setIsChoosed(boolean isChoosed)
    {
        this.isChoosed = isChoosed;
    }

    public void setIscollDelayPay(String iscollDelayPay)
    {
        this.iscollDelayPay = iscollDelayPay;
    }

    public void setLastReading(String lastReading)
    {
        this.lastReading = lastReading;
    }

    public void setOverdueDate(String overdueDate)
    {
        this.overdueDate = overdueDate;
    }

    public void setPaidDetailAmount(String paidDetailAmount)
    {
        this.paidDetailAmount = paidDetailAmount;
    }

    public void setPaymentAmount(String paymentAmount)
    {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentStatus(String paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    public void setPenalty(String penalty)
    {
        this.penalty = penalty;
    }

    /**
     * Sets only the late-fee selection. It does not touch isChoosed.
     */
    public void setPenaltyChoose(boolean isPenaltyChoose)
    {
        this.isPenaltyChoose = isPenaltyChoose;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setThisReading(String thisReading)
    {
        this.thisReading = thisReading;
    }

    public void setUnitPrice(String unitPrice)
    {
        this.unitPrice = unitPrice;
    }

}
