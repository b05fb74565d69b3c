/*
 * Holds one charge account's bills, prepayment and selection state, and computes the amounts shown
 * for it. Bills sit in arreaList, each with its own chosen flag, penalty choice and partial
 * amount. The prepayment sits in a CommonChargePrepay that getCommonChargePrepay creates on first
 * use, so the prepay getters and setters here never see null. getBillAmount and getChargeAmount
 * add chosen bills, penalties and the prepay amount as doubles and format the sum with two
 * decimals. setPrepayAmountFromCycle derives the prepay amount and end month from cycleList and
 * monPayAmount, and setSelfAndChildChoosed passes the account's chosen state down to every bill.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;
import java.util.List;

import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class CommonChargeBean implements Serializable {
    private String isArreas = "";// 是否欠费

    private String arreasAmount = "";// 欠费金额

    private String chargeNo = "";// 收费编号

    private String balance = "";// 账户余额

    private String monPayAmount = "";// 月收费金额

    private String chargeWay = "";// 收费方式

    private String licensePlate = "";

    private String chargeNum = "";

    private String chargeMold = "";

    private String isSupport = "";

    private List<CommonChargeMonthArrea> arreaList;// 欠费集合

    private CommonChargePrepay commonChargePrepay;

    /**
     * Defaults to true, so a new bean counts as chosen.
     */
    private boolean isChoosed = true;

    /**
     * Only the first entry is read, for the first cycle's amount and maturity date.
     */
    private List<CommonChargeMonthPrepay> cycleList;

    /**
     * When isArreas is true the bill's getShouldPayAmount is used, otherwise
     * getOrageShouldPayAmount. The penalty is added on top only when isChargePenalty is true. A
     * bill of 100 with a charged penalty of 5 turns a running result of 20 into 125.
     */
    public double addBillChargeAmount(boolean isArreas, double result, CommonChargeMonthArrea arrea) {
        if (isArreas) {
            result += FormatUtil.roundToFourDecimals(arrea.getShouldPayAmount());
        } else {
            result += FormatUtil.roundToFourDecimals(arrea.getOrageShouldPayAmount());
        }
        if (arrea.isChargePenalty()) {
            result += FormatUtil.roundToFourDecimals(arrea.getPenalty());
        }
        return result;
    }

    /**
     * Same sum as addBillChargeAmount with isArreas true: always getShouldPayAmount plus any
     * charged penalty.
     */
    public double addBillChargeAmountTotal(double result, CommonChargeMonthArrea arrea) {
        result += FormatUtil.roundToFourDecimals(arrea.getShouldPayAmount());
        if (arrea.isChargePenalty()) {
            result += FormatUtil.roundToFourDecimals(arrea.getPenalty());
        }
        return result;
    }

    public List<CommonChargeMonthArrea> getArreaList() {
        return arreaList;
    }

    public String getArreasAmount() {
        return arreasAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getChargeAmountCutAdvance() {
        return getCommonChargePrepay().getChargeAmountCutAdvance();
    }

    public String getChargeMold() {
        return chargeMold;
    }


    public String getChargeNo() {
        return chargeNo;
    }


    public String getChargeNum() {
        return chargeNum;
    }

    public String getChargeWay() {
        return chargeWay;
    }

    public CommonChargePrepay getCommonChargePrepay() {
        // The prepay is created on first access with the charge number of that moment; a later
        // setChargeNo on this bean only changes the field, not an existing prepay.
        if (commonChargePrepay == null) {
            commonChargePrepay = new CommonChargePrepay();
            commonChargePrepay.setChargeNo(chargeNo);
        }
        return commonChargePrepay;
    }

    public List<CommonChargeMonthPrepay> getCycleList() {
        return cycleList;
    }

    public String getIsArreas() {
        return isArreas;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getMonPayAmount() {
        return monPayAmount;
    }


    public int getPrepayCycle() {
        return FormatUtil.parseIntSafe(getCommonChargePrepay().getCycle());
    }

    /**
     * Stops at the first unchosen bill; when isEmpty2 reports the list empty, the result is true.
     */
    public boolean isAllBillChoosed() {
        boolean isBillAllChoosed = true;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                if (!arreaList.get(i).isChoosed()) {
                    isBillAllChoosed = false;
                    break;
                }
            }
        }
        return isBillAllChoosed;
    }

    /**
     * Mirror of isAllBillChoosed: stops at the first chosen bill and is also true for an empty
     * list, so both can be true at once.
     */
    public boolean isAllBillUnChoosed() {
        boolean isIinChoosed = true;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                if (arreaList.get(i).isChoosed()) {
                    isIinChoosed = false;
                    break;
                }
            }
        }
        return isIinChoosed;
    }

    /**
     * An empty list also allows prepaying.
     */
    public boolean isCanPrePay() {
        boolean isCanPrePay = true;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                CommonChargeMonthArrea item = arreaList.get(i);
                // prepaying needs every bill chosen and none of them paid in part
                if (!item.isChoosed() || FormatUtil.parseDouble(item.getPartAmount()) > 0) {
                    isCanPrePay = false;
                    break;
                }
            }
        }
        return isCanPrePay;
    }

    /**
     * True when at least one bill has a sub status other than "03". The loop runs on without
     * breaking, which does not change the result. An empty list gives false.
     */
    public boolean isChooseEnable() {
        boolean enable = false;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                CommonChargeMonthArrea item = arreaList.get(i);
                if(!"03".equals(item.getBillSubStatus())){
                    enable = true;
                }
            }
        }
        return enable;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setArreaList(List<CommonChargeMonthArrea> arreaList) {
        this.arreaList = arreaList;
    }


    public void setArreasAmount(String arreasAmount) {
        this.arreasAmount = arreasAmount;
    }


    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setChargeMold(String chargeMold) {
        this.chargeMold = chargeMold;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeNum(String chargeNum) {
        this.chargeNum = chargeNum;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public void setCommonChargePrepay(CommonChargePrepay commonChargePrepay) {
        this.commonChargePrepay = commonChargePrepay;
    }

    public void setCycleList(List<CommonChargeMonthPrepay> cycleList) {
        this.cycleList = cycleList;
    }

    public void setIsArreas(String isArreas) {
        this.isArreas = isArreas;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setMonPayAmount(String monPayAmount) {
        this.monPayAmount = monPayAmount;
    }

    /**
     * An amount typed in directly is no longer tied to a cycle count, so the cycle is cleared;
     * toMonth is left as it was.
     */
    public void setPrepayAmountFromEdit(String chargeAmountCutAdvance) {
        getCommonChargePrepay().setChargeAmount(chargeAmountCutAdvance);
        getCommonChargePrepay().setCycle("");
    }

    public String getToMonth() {
        return getCommonChargePrepay().getToMonth();
    }

    /**
     * The first cycle costs the first cycleList entry's cycleAmount, and each further cycle costs
     * monPayAmount. For cycleCount 3, a first cycle of 120 and monPayAmount 100, the amount is 120
     * + 100 × 2 = 320, stored as "320.00", and toMonth is the first maturity date moved on by 2
     * months. A count of 0 or below leaves the amount at 0 and toMonth empty, but that count is
     * still stored as the cycle.
     */
    public String setPrepayAmountFromCycle(int cycleCount) {
        double amount = 0;
        String toMonth = "";
        if (cycleCount > 0) {
            amount += FormatUtil.roundToFourDecimals(firstCycleAmount());
            toMonth = firstMaturityDate();
            if (cycleCount > 1) {
                amount += FormatUtil.roundToFourDecimals(monPayAmount) * (cycleCount - 1);
                // With no first maturity date, toMonth stays empty instead of being shifted.
                if (!"".equals(toMonth)) {
                    toMonth = DateUtils.addMonthsKeepLastDayOfMonthEnd(toMonth, cycleCount - 1);
                }
            }
        }
        String chargeAmount = FormatUtil.formatTwoDecimals("" + amount);
        getCommonChargePrepay().setChargeAmount(chargeAmount);
        getCommonChargePrepay().setCycle(cycleCount + "");
        getCommonChargePrepay().setToMonth(toMonth);
        return chargeAmount;
    }

    private String firstCycleAmount() {
        if (!FormatUtil.isEmpty2(cycleList)) {
            return cycleList.get(0).getCycleAmount();
        } else {
            // With no cycles, the first cycle adds nothing to the amount.
            return "0.00";
        }
    }

    private String firstMaturityDate() {
        if (!FormatUtil.isEmpty2(cycleList)) {
            return cycleList.get(0).getMaturityDate();
        } else {
            return "";
        }
    }

    /**
     * With isArreasType true, only chosen bills count, at their should-pay amount; with false,
     * every bill counts, at getOrageShouldPayAmount. Penalties are added per bill as in
     * addBillChargeAmount.
     */
    public String getBillAmount(boolean isArreasType) {
        String amount = "";
        double result = 0;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                CommonChargeMonthArrea arrea = arreaList.get(i);
                if (isArreasType) {
                    if (arrea.isChoosed()) {// 选中的，计入总额
                        result = addBillChargeAmount(isArreasType, result, arrea);
                    }
                } else {
                    result = addBillChargeAmount(isArreasType, result, arrea);
                }
            }
        }
        amount = FormatUtil.formatTwoDecimals("" + result);


        return amount;
    }

    /**
     * Same sum as getBillAmount, but over the given list instead of arreaList.
     */
    public String getBillAmountTemp(List<CommonChargeMonthArrea> selectList, boolean isArreasType) {
        String amount = "";
        double result = 0;
        if (!FormatUtil.isEmpty2(selectList)) {
            for (int i = 0; i < selectList.size(); i++) {
                CommonChargeMonthArrea arrea = selectList.get(i);
                if (isArreasType) {
                    if (arrea.isChoosed()) {// 选中的，计入总额
                        result = addBillChargeAmount(isArreasType, result, arrea);
                    }
                } else {
                    result = addBillChargeAmount(isArreasType, result, arrea);
                }
            }
        }
        amount = FormatUtil.formatTwoDecimals("" + result);


        return amount;
    }

    /**
     * Adds the partial amounts as parsed by FormatUtil.parseDouble; when isArreasType is true,
     * only chosen bills are counted.
     */
    public String getBillPartAmount(boolean isArreasType) {
        String amount = "";
        double result = 0;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                CommonChargeMonthArrea arrea = arreaList.get(i);
                if (isArreasType) {
                    if (arrea.isChoosed()) {// 选中的，计入总额
                        result += FormatUtil.parseDouble(arrea.getPartAmount());
                    }
                } else {
                    result += FormatUtil.parseDouble(arrea.getPartAmount());
                }
            }
        }
        amount = FormatUtil.formatTwoDecimals("" + result);


        return amount;
    }

    /**
     * Bills plus prepay: bills of "250.00" and a prepay of "320.00" give "570.00".
     */
    public String getChargeAmount(boolean isArreasType) {
        double result = FormatUtil.roundToFourDecimals(getBillAmount(isArreasType)) + FormatUtil.roundToFourDecimals(getPrepayAmount());
        return FormatUtil.formatTwoDecimals("" + result);
    }

    public String getPrepayAmount() {
        return getCommonChargePrepay().getChargeAmount();
    }

    /**
     * Unchoosing also clears each bill's penalty choice and partial amount and replaces the prepay
     * with a fresh one carrying chargeNo; choosing keeps the existing prepay.
     */
    public void setSelfAndChildChoosed(boolean selected) {
        this.isChoosed = selected;
        if (!FormatUtil.isEmpty2(arreaList)) {
            for (int i = 0; i < arreaList.size(); i++) {
                arreaList.get(i).setChoosed(isChoosed);
                if (!isChoosed) {
                    arreaList.get(i).setChargePenaltyChoosed(false);
                    arreaList.get(i).setPartAmount("");
                }
            }
        }
        if (!isChoosed) {
            commonChargePrepay = new CommonChargePrepay();
            commonChargePrepay.setChargeNo(chargeNo);
        }
    }
}
