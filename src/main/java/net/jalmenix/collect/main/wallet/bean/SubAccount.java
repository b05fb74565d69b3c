/*
 * Holds one sub-account's balance, last income, rate, frozen and bonus-interest amounts and its
 * branch and organisation identifiers, all as strings. It is Serializable so it can travel as an
 * Intent extra, which is how the transaction-detail screen receives it. Most getters return the
 * stored text unchanged; the balance and rate getters format it through FormatUtil first.
 */
package net.jalmenix.collect.main.wallet.bean;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * <p> 子账户 </p>
 *
 */
public class SubAccount implements Serializable {
    /**
     * Every field starts as an empty string, so the plain getters of an unfilled bean return ""
     * rather than null.
     */
    private String currentBlance = "";//可用余额
    private String lastIncome = "";//上期收益
    private String accountName = ""; //账户名称
    private String rate = "";  //利率
    private String subAccountNo = "";  //子账户序号
    private String freezeAmount = "";//锁定资金
    private String interestFlag = "";  //加息标志
    private String interestAmount = "";  //加息金额
    private String subAccountType = "";  //子账户类别
    private String branchNo = "";  //开户网点
    private String orgNo = "";//机构号
    private String orgName = "";//机构名称

    public String getAccountName() {
        return accountName;
    }

    /**
     * Returns the available balance formatted to two decimals, just as getCurrentBlance does.
     */
    public String getBlance() {
        return FormatUtil.formatTwoDecimals("" + currentBlance);
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getCurrentBlance() {
        return FormatUtil.formatTwoDecimals(currentBlance);
    }

    public String getFreezeAmount() {
        return freezeAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public String getInterestFlag() {
        return interestFlag;
    }

    public String getLastIncome() {
        return lastIncome;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    /**
     * Returns the rate exactly as set, without the percent conversion that getRate applies.
     */
    public String getOriginRate() {
        return rate;
    }

    /**
     * Treats the stored rate as a fraction. For example, "0.05" parses to 0.05, which is
     * multiplied by 100 to give 5.0; that text goes to roundToFourDecimals and "%" is appended. A
     * blank rate skips parsing and yields the fixed text "0.00%".
     */
    public String getRate() {
        String rateStr = "0.00%";
        if (!FormatUtil.isBlank(rate)) {
            double rt = FormatUtil.parseDouble(rate) * 100.0;
            rateStr = FormatUtil.roundToFourDecimals(rt + "") + "%";
        }
        return rateStr;
    }

    public String getSubAccountNo() {
        return subAccountNo;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public void setCurrentBlance(String currentBlance) {
        this.currentBlance = currentBlance;
    }

    public void setFreezeAmount(String freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public void setInterestFlag(String interestFlag) {
        this.interestFlag = interestFlag;
    }

    public void setLastIncome(String lastIncome) {
        this.lastIncome = lastIncome;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSubAccountNo(String subAccountNo) {
        this.subAccountNo = subAccountNo;
    }

    public void setSubAccountType(String subAccountType) {
        this.subAccountType = subAccountType;
    }

}
