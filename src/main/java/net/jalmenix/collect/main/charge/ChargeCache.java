/*
 * Holds, in one process-wide instance, the cart of a charge screen: regular charges with their
 * arrears months and prepay options, temporary charges added one by one, and the chosen pay
 * address. Callers fill it through setCommonCharges, addTempCharge and setPayAddress, with
 * parseCommonCharges turning a server response into the regular charge beans, and reset empties
 * the charge lists when a different house is picked. The other methods only read those lists,
 * summing amounts as doubles into two-decimal strings for display or turning selected items into
 * the String maps sent as request parameters.
 */
package net.jalmenix.collect.main.charge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 收费中心的购物车和收费参数
 */

public class ChargeCache {

    /**
     * Regular charges in the cart; stays null until reset or setCommonCharges runs, and
     * setCommonCharges keeps the caller's list object itself rather than a copy.
     */
    List<CommonChargeBean> commonCharges;
    /**
     * Temporary charges in the order they were added; TempChargeView reads this same list to draw
     * its rows.
     */
    List<TempChargeBean> tempCharges;

    List<Map<String, Object>> extras;

    /**
     * House the charges belong to; reset leaves it unchanged, so it survives clearing the cart.
     */
    PayAddressModule payAddress;

    /**
     * Created lazily by getInstance and then handed to every caller, so TempChargeFragment and
     * TempChargeView work on the same cart.
     */
    private static ChargeCache instance;

    private ChargeCache() {
    }

    public static ChargeCache getInstance() {
        if (instance == null) {
            instance = new ChargeCache();
        }
        return instance;
    }

    /**
     * Gives all three lists fresh empty instances instead of clearing the old ones, so a list a
     * caller obtained before reset still holds its old items.
     */
    public void reset() {
        tempCharges = new ArrayList<>();
        commonCharges = new ArrayList<>();
        extras = new ArrayList<>();
    }

    public void setCommonCharges(List<CommonChargeBean> commonCharges) {
        this.commonCharges = commonCharges;
    }

    /**
     * A list that FormatUtil.isEmpty2 flags is swapped for a new ArrayList before the add;
     * duplicates are allowed and each call appends one entry.
     */
    public void addTempCharge(TempChargeBean tempCharge) {
        if (FormatUtil.isEmpty2(tempCharges)) {
            tempCharges = new ArrayList<>();
        }
        tempCharges.add(tempCharge);
    }

    public void setPayAddress(PayAddressModule payAddress) {
        this.payAddress = payAddress;
    }

    /**
     * List.remove matches by equals and drops only the first equal entry; with no match the list
     * is left as it is.
     */
    public void removeTempCharge(TempChargeBean tempCharge) {
        if (FormatUtil.isEmpty2(tempCharges)) {
            tempCharges = new ArrayList<>();
        }
        tempCharges.remove(tempCharge);
    }

    /**
     * Builds one parameter map per chosen arrears month, but only for charges whose getIsArreas is
     * "0"; months chosen under any other charge are skipped. Each map holds billNo, chargeNo,
     * ispenal as "1" or "0", and partAmount only when one is set. Example: a flagged charge with
     * month A chosen with penalty and month B not chosen yields a single map for A with ispenal
     * "1".
     */
    public List<Map<String, String>> getArreasParams() {
        List<Map<String, String>> result = new ArrayList<>();
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                CommonChargeBean commonChargeBean = commonCharges.get(i);


                // 只有欠费的才会提交欠费参数


                if ("0".equals(commonChargeBean.getIsArreas())) {
                    List<CommonChargeMonthArrea> arreaList = commonChargeBean.getArreaList();
                    if (!FormatUtil.isEmpty2(arreaList)) {
                        for (int j = 0; j < arreaList.size(); j++) {
                            CommonChargeMonthArrea arrea = arreaList.get(j);
                            if (arrea.isChoosed()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("billNo", arrea.getBillNo());
                                map.put("chargeNo", arrea.getChargeNo());

                                String ispenal = "0";
                                if (arrea.isChargePenalty()) {
                                    ispenal = "1";
                                }
                                map.put("ispenal", ispenal);

                                if (!FormatUtil.isBlank(arrea.getPartAmount())) {
                                    map.put("partAmount", FormatUtil.formatTwoDecimals(arrea.getPartAmount()));
                                }
                                result.add(map);
                            }
                        }
                    }
                }


            }
        }
        return result;
    }

    /**
     * True only when the part amounts of all regular charges add up to more than zero; with no
     * charges it stays false. Example: part amounts "0" and "30" sum to 30, giving true.
     */
    public boolean hasPartPayment() {
        boolean has = false;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            double sum = 0;
            for (int i = 0; i < commonCharges.size(); i++) {
                sum += FormatUtil.parseDouble(commonCharges.get(i).getBillPartAmount(true));
            }
            has = sum > 0 ? true : false;
        }
        return has;
    }

    /**
     * Sums getBillAmount(true) over all regular charges; an empty cart gives 0. Example: "12.5"
     * and "7.25" add to 19.75 before formatting.
     */
    public String getBillTotal() {
        double totalBillAmount = 0;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                totalBillAmount += FormatUtil.parseDouble(commonCharges.get(i).getBillAmount(true));
            }
        }
        return FormatUtil.formatTwoDecimals("" + totalBillAmount);
    }

    public String getPrepayTotal() {
        double totalPrepayAmount = 0;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                totalPrepayAmount += FormatUtil.parseDouble(commonCharges.get(i).getPrepayAmount());
            }
        }
        return FormatUtil.formatTwoDecimals("" + totalPrepayAmount);
    }


    /**
     * Same summing pattern as getPrepayTotal, over getChargeAmountCutAdvance, the amount
     * getPrepayParams sends as chargeAmount.
     */
    public String getCutAdvanceTotal() {
        double totalPrepayAmount = 0;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                totalPrepayAmount += FormatUtil.parseDouble(commonCharges.get(i).getChargeAmountCutAdvance());
            }
        }
        return FormatUtil.formatTwoDecimals("" + totalPrepayAmount);
    }

    /**
     * Every regular charge must return a non-null getCommonChargePrepay(), since its advance
     * amount is read without a check.
     */
    public String getAdvanceTotal() {
        double totalPrepayAmount = 0;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                totalPrepayAmount += FormatUtil.parseDouble(commonCharges.get(i).getCommonChargePrepay().getAdvanceAmount());
            }
        }
        return FormatUtil.formatTwoDecimals("" + totalPrepayAmount);
    }

    /**
     * Charges whose chargeWay is "04" get a map only when prepayAmount is above zero; all others
     * only when prepayCycle is above zero, and those maps also carry cycle. Both kinds carry
     * chargeAmount and chargeNo, plus licensePlate when the number starts with "C002" and the
     * discount keys when the advance amount is positive. Example: chargeWay "01", cycle 3, advance
     * 0 gives chargeAmount, chargeNo and cycle "3".
     */
    public List<Map<String, String>> getPrepayParams() {

        List<Map<String, String>> result = new ArrayList<>();
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {

                CommonChargeBean commonChargeBean = commonCharges.get(i);

                if ("04".equals(commonChargeBean.getChargeWay())) {
                    // The map is created before the amount test, so a charge that fails the test
                    // adds nothing to the result.
                    Map<String, String> map = new HashMap<>();
                    if (FormatUtil.parseDouble(commonChargeBean.getPrepayAmount()) > 0) {

                        map.put("chargeAmount", FormatUtil.formatTwoDecimals(commonChargeBean.getChargeAmountCutAdvance()));
                        map.put("chargeNo", commonChargeBean.getChargeNo());

                        // getChargeNo() must not be null here, because startsWith is called on it
                        // directly.
                        if (commonChargeBean.getChargeNo().startsWith("C002")) {
                            map.put("licensePlate", commonChargeBean.getLicensePlate());
                        }
                        double advanceAmount = FormatUtil.parseDouble(commonChargeBean.getCommonChargePrepay().getAdvanceAmount());
                        // discounts, preferType and advanceAmount are added together and only for
                        // a positive advance amount.
                        if (advanceAmount > 0) {
                            map.put("discounts", "1");
                            map.put("preferType", "01");
                            map.put("advanceAmount", FormatUtil.formatTwoDecimals(commonChargeBean.getCommonChargePrepay().getAdvanceAmount()));
                        }
                        result.add(map);
                    }


                } else {

                    if (commonChargeBean.getPrepayCycle() > 0) {

                        Map<String, String> map = new HashMap<>();

                        map.put("chargeAmount", FormatUtil.formatTwoDecimals(commonChargeBean.getChargeAmountCutAdvance()));
                        map.put("chargeNo", commonChargeBean.getChargeNo());

                        int prepayCycle = commonChargeBean.getPrepayCycle();
                        double advanceAmount = FormatUtil.parseDouble(commonChargeBean.getCommonChargePrepay().getAdvanceAmount());
                        if (advanceAmount > 0) {
                            map.put("discounts", "1");
                            map.put("preferType", "01");
                            map.put("advanceAmount", FormatUtil.formatTwoDecimals(commonChargeBean.getCommonChargePrepay().getAdvanceAmount()));
                        }

                        if (commonChargeBean.getChargeNo().startsWith("C002")) {
                            map.put("licensePlate", commonChargeBean.getLicensePlate());
                        }
                        map.put("cycle", "" + prepayCycle);
                        result.add(map);
                    }
                }

            }
        }
        return result;
    }

    /**
     * Each record map in the body's recordList fills a CommonChargeBean, its arreaList entries
     * become CommonChargeMonthArrea beans and its cycleList entries CommonChargeMonthPrepay beans.
     * The casts are unchecked, so a body whose entries are not lists and maps fails with
     * ClassCastException. Records lacking either list still get an empty, non-null list.
     */
    public static List<CommonChargeBean> parseCommonCharges(YWResponseData response) {

        List<CommonChargeBean> rv = new ArrayList<>();

        List recordList = (List) response.getResponseBody().get("recordList");
        if (!FormatUtil.isEmpty2(recordList)) {
            for (int i = 0; i < recordList.size(); i++) {
                Map charge = (Map) recordList.get(i);
                CommonChargeBean chargeVO = new CommonChargeBean();
                BeanUtil.populateBean(charge, chargeVO);
                List<CommonChargeMonthArrea> arreaList = new ArrayList<>();
                List arreaListMapList = (List) charge.get("arreaList");
                if (!FormatUtil.isEmpty2(arreaListMapList)) {
                    for (int j = 0; j < arreaListMapList.size(); j++) {
                        Map arreaMap = (Map) arreaListMapList.get(j);
                        CommonChargeMonthArrea monthArrea = new CommonChargeMonthArrea();
                        BeanUtil.populateBean(arreaMap, monthArrea);
                        // Each arrears month takes its parent's charge number, which
                        // getArreasParams later sends as chargeNo.
                        monthArrea.setChargeNo(chargeVO.getChargeNo());
                        arreaList.add(monthArrea);

                    }
                }
                List cycleListMapList = (List) charge.get("cycleList");

                List<CommonChargeMonthPrepay> cycleList = new ArrayList<>();

                if (!FormatUtil.isEmpty2(cycleListMapList)) {
                    for (int k = 0; k < cycleListMapList.size(); k++) {
                        Map cycleMap = (Map) cycleListMapList.get(k);
                        CommonChargeMonthPrepay monthPrepay = new CommonChargeMonthPrepay();
                        BeanUtil.populateBean(cycleMap, monthPrepay);
                        cycleList.add(monthPrepay);
                    }
                }

                chargeVO.setArreaList(arreaList);
                chargeVO.setCycleList(cycleList);
                rv.add(chargeVO);
            }
        }
        return rv;
    }

    /**
     * Stops at the first regular charge flagged "0", the same flag getArreasParams filters on.
     */
    public boolean hasArreas() {
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                if ("0".equals(commonCharges.get(i).getIsArreas())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TempChargeFragment shows its total bar and allows the next step only when this sum is above
     * zero.
     */
    public String getTempTotal() {
        double total = 0;
        if (!FormatUtil.isEmpty2(tempCharges)) {
            for (int i = 0; i < tempCharges.size(); i++) {
                total += FormatUtil.parseDouble(tempCharges.get(i).getChargeAmount());
            }
        }
        return FormatUtil.formatTwoDecimals("" + total);
    }

    /**
     * One map per temporary charge with chargeAmount, chargeNo and the display name from DictInfo;
     * startTime, endTime, uintPrice and licensePlate are added only when the bean value is not
     * blank. The bean's startDate and endDate go out under the keys startTime and endTime.
     */
    public List<Map<String, String>> getTempParams() {
        List<Map<String, String>> result = new ArrayList<>();
        if (!FormatUtil.isEmpty2(tempCharges)) {
            for (int i = 0; i < tempCharges.size(); i++) {
                TempChargeBean tempChargeBean = tempCharges.get(i);

                Map<String, String> map = new HashMap<>();
                map.put("chargeAmount", FormatUtil.formatTwoDecimals(tempChargeBean.getChargeAmount()));
                map.put("chargeNo", tempChargeBean.getChargeNo());
                String chargeName = DictInfo.getInstance().getChargeName(tempChargeBean.getChargeNo());
                map.put("chargeName", chargeName);

                if (!FormatUtil.isBlank(tempChargeBean.getStartDate())) {
                    map.put("startTime", tempChargeBean.getStartDate());
                }

                if (!FormatUtil.isBlank(tempChargeBean.getEndDate())) {
                    map.put("endTime", tempChargeBean.getEndDate());
                }

                if (!FormatUtil.isBlank(tempChargeBean.getUintPrice())) {
                    map.put("uintPrice", tempChargeBean.getUintPrice());
                }
                if (!FormatUtil.isBlank(tempChargeBean.getLicensePlate())) {
                    map.put("licensePlate", tempChargeBean.getLicensePlate());
                }

                result.add(map);
            }
        }
        return result;
    }

    /**
     * Returns the field itself, so a caller changing this list changes the cart.
     */
    public List<TempChargeBean> getTempCharges() {
        return tempCharges;
    }

    public PayAddressModule getPayAddress() {
        return payAddress;
    }

    public List<CommonChargeBean> getCommonCharges() {
        return commonCharges;
    }

    /**
     * Counts regular charges whose getChargeAmount(true) is above zero; firstChargeNo uses the
     * same test.
     */
    public int countChargeable() {

        int result = 0;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                CommonChargeBean commonChargeBean = commonCharges.get(i);
                if (FormatUtil.parseDouble(commonChargeBean.getChargeAmount(true)) > 0) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Gives the charge number of the first charge passing that test, or an empty string when none
     * does.
     */
    public String firstChargeNo() {
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                CommonChargeBean commonChargeBean = commonCharges.get(i);
                if (FormatUtil.parseDouble(commonChargeBean.getChargeAmount(true)) > 0) {
                    return commonCharges.get(i).getChargeNo();
                }
            }
        }
        return "";
    }

    /**
     * True when at least one charge has a positive amount, a charge mold containing "C002" and is
     * chosen; every charge is checked rather than stopping at the first hit. Because &&
     * short-circuits, getChargeMold() is only read for charges with a positive amount.
     */
    public boolean hasChoosedC002() {
        boolean result = false;
        if (!FormatUtil.isEmpty2(commonCharges)) {
            for (int i = 0; i < commonCharges.size(); i++) {
                if (FormatUtil.parseDouble(commonCharges.get(i).getChargeAmount(true)) > 0
                        && commonCharges.get(i).getChargeMold().contains("C002")) {
                    if (commonCharges.get(i).isChoosed()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
