/*
 * Serializable record for one bill payment, filled from a response map in BillListFragment and
 * shown by its adapter. Each field starts as an empty string, so a getter returns "" and not null
 * unless a setter was given null.
 */
package net.jalmenix.collect.main.bill.entity;

import java.io.Serializable;

/**
 * Serializable, so an item can be put into an Intent or Bundle as one extra.
 */
public class BillPayItem implements Serializable {

    /**
     * Shown in the amount view as-is, then reformatted in place by FormatUtil.setFormattedAmount.
     */
    String payAmount = "";   // 缴费金额
    String billingDir = "";
    String payFee = "";
    String remark = ""; //备注
    String billNo = "";
    String cityCode = "";
    String voucherUrls = ""; //凭证URL
    /**
     * A code that the adapter turns into a name through the "payingType" dictionary.
     */
    String payType = "";
    /**
     * Codes "01" to "04" decide which row buttons the adapter shows and whether the personnel
     * block is visible.
     */
    String billStatus = ""; //缴费申请状态
    /**
     * Shown together with personnelName only for statuses "02" to "04".
     */
    String personnelMobile = ""; //员工电话
    String personnelName = ""; //员工名字
    String personnelId = ""; //员工ID
    /**
     * Displayed in the row's mobile view.
     */
    String mobileNo = ""; //联系电话
    String payMethod = ""; //缴费方式
    /**
     * Passed through DateUtils.formatDashedDate before display.
     */
    String bpDate = ""; //缴费日期
    /**
     * Displayed in the row's owner name view.
     */
    String submitName = ""; //提交人名字
    String adminName = "";
    String adminPhoneNum = "";

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminPhoneNum() {
        return adminPhoneNum;
    }

    public void setAdminPhoneNum(String adminPhoneNum) {
        this.adminPhoneNum = adminPhoneNum;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillingDir() {
        return billingDir;
    }

    public void setBillingDir(String billingDir) {
        this.billingDir = billingDir;
    }

    public String getBpDate() {
        return bpDate;
    }

    public void setBpDate(String bpDate) {
        this.bpDate = bpDate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public String getPersonnelMobile() {
        return personnelMobile;
    }

    public void setPersonnelMobile(String personnelMobile) {
        this.personnelMobile = personnelMobile;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public void setPersonnelName(String personnelName) {
        this.personnelName = personnelName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubmitName() {
        return submitName;
    }

    public void setSubmitName(String submitName) {
        this.submitName = submitName;
    }

    public String getVoucherUrls() {
        return voucherUrls;
    }

    public void setVoucherUrls(String voucherUrls) {
        this.voucherUrls = voucherUrls;
    }
}
