// Replacement of the app's backend (a stand-in): the calls for houses and owners, charging and payments, bills and arrears.
// Arrears are the unpaid parts of the stored bill lines; a settled payment pays its lines and writes a payment
// record, a reversal gives the lines back; online channels (Alipay, WeChat, code pay) stay pending, unpaid.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.money;
import static backend.Store.rec;
import static backend.Store.str;

class Charging {

    /** payStatus of a payment: waiting for an online payer, settled, reversed. */
    static final String PENDING = "01";
    static final String PAID = "03";
    static final String REVERSED = "04";
    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);
    static final int ROW_PAGE = 10;

    static final String[][] TABLE = {
            {"MSPayQueryPreInfoList", "L", "preInfo", "preInfoList", "chargeNo cid", ""},
    };

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        // D. houses and owners
        routes.put("CSQueryAreaList", Charging::areaList);
        routes.put("CSQueryHouseList", call -> {
            List<Map<String, Object>> houses = new ArrayList<>();
            for (Map<String, Object> house : houses(call.store, call.s("cid"), call.s("buildArea"), call.s("areaBan"), call.s("unit"))) {
                houses.add(rec("houseId", house.get("hid"), "roomNo", house.get("roomNo"), "ownerName", house.get("ownerName"),
                        "ownerNo", house.get("ownerNo"), "arreasAmount", arrears(call.store, house, 0).toString()));
            }
            return rec("houseList", houses);
        });
        routes.put("CSQueryHouseInfo", call -> {
            Map<String, Object> house = house(call.store, call.s("hid"));
            Map<String, Object> module = new LinkedHashMap<>(house);
            module.put("companyName", company(call.store, house).get("companyAllName"));
            List<Object> houseList = new ArrayList<>();
            houseList.add(module);
            return rec("ownerName", house.get("ownerName"), "houseBuildArea", house.get("houseBuildArea"), "houseList", houseList);
        });
        routes.put("CSQueryOwner", call -> {
            List<Map<String, Object>> owners = new ArrayList<>();
            for (Map<String, Object> owner : call.store.find("owner", "cid", call.s("plotId"))) {
                Map<String, Object> house = call.store.get("house", str(owner.get("hid")));
                Map<String, Object> row = rec("ownerNo", owner.get("ownerNo"), "name", owner.get("name"),
                        "mobile", owner.get("mobile"), "houseId", owner.get("hid"), "address", address(house));
                String keywords = call.s("keywords");
                if (isBlank(keywords) || (str(row.get("name")) + row.get("mobile") + row.get("address")).contains(keywords)) {
                    owners.add(row);
                }
            }
            return Generic.page(call, "propertyList", owners);
        });
        routes.put("CSQueryProprietorLabel", call -> {
            Map<String, Object> house = house(call.store, call.s("hid"));
            int months = unpaidMonths(call.store, house);
            Map<String, Integer> types = new LinkedHashMap<>();
            String usual = "";
            for (Map<String, Object> payment : call.store.find("payment", "houseId", str(house.get("hid")), "payStatus", PAID)) {
                String type = str(payment.get("payType"));
                types.put(type, types.containsKey(type) ? types.get(type) + 1 : 1);
                usual = isBlank(usual) || types.get(type) > types.get(usual) ? type : usual;
            }
            return rec("arreasLabel", months > 0 ? "欠费" + months + "个月" : "", "proprietorLevelLabel", "", "paymentType", usual);
        });
        routes.put("CSQueryProPaymentTimes", call -> {
            List<Map<String, Object>> paid = call.store.find("payment", "houseId", call.s("hid"), "payStatus", PAID);
            int self = 0;
            for (Map<String, Object> payment : paid) {
                self += str(payment.get("terminalId")).startsWith("P-") ? 1 : 0;
            }
            return rec("selfPaymentTimes", String.valueOf(self), "totalPaymentTimes", String.valueOf(paid.size()));
        });
        // E. charging and payments
        routes.put("BSPayQueryArreas", Charging::arrearsOfHouse);
        routes.put("BSPayOneKeyPay", Charging::oneKeyPay);
        routes.put("BSPayQueryRecordList", Charging::records);
        routes.put("BSPayReverse", Charging::reverse);
        routes.put("BSQueryPaystatus", call -> rec("payStatus", payment(call.store, call.s("transNo")).get("payStatus")));
        // F. bills and arrears
        routes.put("BSPayQueryBillList", Charging::bills);
        routes.put("BSPayQueryBillDetail", call -> {
            if (call.store.get("bill", call.s("billNo")) == null) {
                throw new Fail("账单不存在");
            }
            return rec("detailList", copies(call.store.find("billLine", "billNo", call.s("billNo"))));
        });
        routes.put("BSPayQueryAllArreas", call -> {
            List<Object> arreaList = new ArrayList<>();
            for (Map<String, Object> bill : call.store.find("bill", "hid", house(call.store, call.s("houseId")).get("hid").toString())) {
                List<Object> details = new ArrayList<>();
                for (Map<String, Object> line : call.store.find("billLine", "billNo", str(bill.get("billNo")))) {
                    if (money(line.get("arreasAmount")).signum() > 0) {
                        details.add(rec("billNo", line.get("billNo"), "detailNo", line.get("detailNo"), "chargeNo", line.get("chargeNo"),
                                "arreasAmount", line.get("arreasAmount"), "penalty", line.get("penalty"),
                                "overdueDate", line.get("overdueDate"), "iscollDelayPay", "0"));
                    }
                }
                if (!details.isEmpty()) {
                    arreaList.add(rec("billNo", bill.get("billNo"), "billDate", bill.get("billDate"), "detailList", details));
                }
            }
            return rec("arreaList", arreaList);
        });
        routes.put("CSQueryArreasInfo", Charging::arrearsInfo);
        routes.put("CSQueryArreasListForArea", call -> rowPage(call, arrearsByUnit(call, call.s("areaNo"), call.s("banNo"), "")));
        routes.put("CSQueryArreasListForUnit", call -> rec("arreasList",
                arrearsByUnit(call, call.s("areaNo"), call.s("banNo"), call.s("unitNo")), "isLastPage", "true"));
        routes.put("CSQueryArreasListForProprietor", Charging::arrearsByOwner);
        routes.put("CSQueryArreasListForCommunity", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> own = call.store.get("plot", call.s("cid"));
            for (Map<String, Object> plot : call.store.list("plot")) {
                if (own == null || str(own.get("pcid")).equals(plot.get("pcid"))) {
                    rows.add(rec("cid", plot.get("cid"), "communityName", plot.get("communityName"),
                            "companyName", companyOf(call.store, plot).get("companyAllName"),
                            "arreasAmount", arrears(call.store, str(plot.get("cid")), "", age(call)).toString()));
                }
            }
            return rowPage(call, rows);
        });
        routes.put("CSQueryArreasListForCompany", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> company : call.store.list("company")) {
                if (isBlank(call.s("pcid")) || call.s("pcid").equals(company.get("companyID"))) {
                    rows.add(rec("pcid", company.get("companyID"), "companyName", company.get("companyAllName"),
                            "arreasAmount", arrears(call.store, "", str(company.get("companyID")), age(call)).toString()));
                }
            }
            return rowPage(call, rows);
        });
        routes.put("CSQueryCollectRateList", call -> {
            List<Object> rates = new ArrayList<>();
            for (String month : months(call.store, call.s("cid"), "")) {
                BigDecimal[] sums = billed(call.store, call.s("cid"), "", month);
                rates.add(rec("month", String.valueOf(Integer.parseInt(month.substring(4))), "collect", sums[1].toString(),
                        "collectRate", percent(sums[1], sums[0])));
            }
            return rec("collectRateList", rates);
        });
    }

    static void seed(Store store) {
        store.kind("payment", "transNo");
        store.kind("prepay", "prepayNo");
        store.kind("preInfo", "preNo");
        // A temporary parking charge per plot: its number (C002...) opens the parking form.
        for (Map<String, Object> plot : store.list("plot")) {
            store.put("chargeItem", rec("itemId", plot.get("cid") + "-C002001", "cid", plot.get("cid"), "chargeNo", "C002001",
                    "chargeName", "临时停车费", "chargeType", "2", "chargeWay", "04", "priceType", "2", "unitPrice", "",
                    "monPayAmount", "", "chargePeriod", "1", "supportFlag", "1"));
        }
    }

    // ---- D. houses ----

    /** Buildings of a plot, each with its units and its arrears. */
    static Map<String, Object> areaList(Call call) {
        Map<String, Map<String, Object>> bans = new LinkedHashMap<>();
        for (Map<String, Object> unit : call.store.find("unit", "cid", call.s("cid"))) {
            String key = unit.get("buildArea") + "/" + unit.get("areaBan");
            if (!bans.containsKey(key)) {
                bans.put(key, rec("buildArea", unit.get("buildArea"), "areaBan", banName(unit),
                        "unitList", new ArrayList<Object>(), "arreasAmount", ZERO, "arreasNum", 0));
            }
            Map<String, Object> ban = bans.get(key);
            ((List<Object>) ban.get("unitList")).add(rec("unit", unit.get("unitNo")));
            for (Map<String, Object> house : houses(call.store, unit)) {
                BigDecimal owed = arrears(call.store, house, 0);
                ban.put("arreasAmount", ((BigDecimal) ban.get("arreasAmount")).add(owed));
                ban.put("arreasNum", (Integer) ban.get("arreasNum") + (owed.signum() > 0 ? 1 : 0));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> ban : bans.values()) {
            ban.put("arreasAmount", ban.get("arreasAmount").toString());
            ban.put("arreasNum", ban.get("arreasNum").toString());
            list.add(ban);
        }
        return rec("recordList", list);
    }

    /** The building as the app shows it after the area (buildArea + areaBan): 1区 + 1栋; the app adds 单元 to the unit number. */
    static String banName(Map<String, Object> unit) {
        return str(unit.get("areaBan")).replaceFirst("^" + str(unit.get("buildArea")), "");
    }

    /** Units of a plot named by their shown names (buildArea, areaBan, unit) or their numbers; blank matches all. */
    static List<Map<String, Object>> units(Store store, String cid, String area, String ban, String unit) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.list("unit")) {
            if ((isBlank(cid) || cid.equals(record.get("cid"))) && named(area, record, "buildArea", "areaNo")
                    && (named(ban, record, "areaBan", "banNo") || ban.equals(banName(record)))
                    && named(unit, record, "unit", "unitNo")) {
                found.add(record);
            }
        }
        return found;
    }

    static boolean named(String wanted, Map<String, Object> record, String name, String number) {
        return isBlank(wanted) || wanted.equals(record.get(name)) || wanted.equals(record.get(number));
    }

    static List<Map<String, Object>> houses(Store store, String cid, String area, String ban, String unit) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : units(store, cid, area, ban, unit)) {
            found.addAll(houses(store, record));
        }
        return found;
    }

    static List<Map<String, Object>> houses(Store store, Map<String, Object> unit) {
        return store.find("house", "cid", str(unit.get("cid")), "areaNo", str(unit.get("areaNo")),
                "banNo", str(unit.get("banNo")), "unitNo", str(unit.get("unitNo")));
    }

    static Map<String, Object> house(Store store, String hid) {
        Map<String, Object> house = store.get("house", hid);
        if (house == null) {
            throw new Fail("房屋不存在");
        }
        return house;
    }

    static Map<String, Object> company(Store store, Map<String, Object> house) {
        return companyOf(store, store.get("plot", str(house.get("cid"))));
    }

    static Map<String, Object> companyOf(Store store, Map<String, Object> plot) {
        Map<String, Object> company = plot == null ? null : store.get("company", str(plot.get("pcid")));
        return company == null ? rec() : company;
    }

    /** The house as the app writes it: unit record names and the room, e.g. 1区1区1栋1单元101. */
    static String address(Map<String, Object> house) {
        if (house == null) {
            return "";
        }
        return str(house.get("communityName")) + house.get("banNo") + "栋" + house.get("unitNo") + "单元" + house.get("roomNo");
    }

    // ---- arrears ----

    /** Months from a bill month (yyyyMM) to this month. */
    static int age(String billDate) {
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(billDate.substring(0, 4)) * 12 + Integer.parseInt(billDate.substring(4, 6)) - 1;
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - month;
    }

    /** The arrears cycle of a statistics call: "0" all arrears, 3, 6, 12, 24 those at least that many months old. */
    static int age(Call call) {
        return isBlank(call.s("arreasCycle")) ? 0 : Integer.parseInt(call.s("arreasCycle").trim());
    }

    static BigDecimal arrears(Store store, Map<String, Object> house, int minAge) {
        BigDecimal owed = ZERO;
        for (Map<String, Object> line : store.find("billLine", "hid", str(house.get("hid")))) {
            if (age(str(line.get("startDate"))) >= minAge) {
                owed = owed.add(money(line.get("arreasAmount")));
            }
        }
        return owed;
    }

    /** Arrears of a plot (cid) or of a company's plots (pcid). */
    static BigDecimal arrears(Store store, String cid, String pcid, int minAge) {
        BigDecimal owed = ZERO;
        for (Map<String, Object> house : store.list("house")) {
            if ((isBlank(cid) || cid.equals(house.get("cid"))) && (isBlank(pcid) || pcid.equals(house.get("pcid")))) {
                owed = owed.add(arrears(store, house, minAge));
            }
        }
        return owed;
    }

    static int unpaidMonths(Store store, Map<String, Object> house) {
        List<String> months = new ArrayList<>();
        for (Map<String, Object> bill : store.find("bill", "hid", str(house.get("hid")))) {
            if (!"02".equals(bill.get("billStatus")) && !months.contains(str(bill.get("billDate")))) {
                months.add(str(bill.get("billDate")));
            }
        }
        return months.size();
    }

    /** Billed and collected amounts of the lines of a plot or company, optionally of one month. */
    static BigDecimal[] billed(Store store, String cid, String pcid, String month) {
        BigDecimal[] sums = {ZERO, ZERO};
        for (Map<String, Object> line : store.list("billLine")) {
            Map<String, Object> house = store.get("house", str(line.get("hid")));
            if ((isBlank(cid) || cid.equals(line.get("cid"))) && (isBlank(pcid) || house != null && pcid.equals(house.get("pcid")))
                    && (isBlank(month) || str(line.get("startDate")).startsWith(month))) {
                sums[0] = sums[0].add(money(line.get("paymentAmount")));
                sums[1] = sums[1].add(money(line.get("paidDetailAmount")));
            }
        }
        return sums;
    }

    /** Bill months (yyyyMM) of a plot or company, oldest first. */
    static List<String> months(Store store, String cid, String pcid) {
        List<String> months = new ArrayList<>();
        for (Map<String, Object> bill : store.list("bill")) {
            if ((isBlank(cid) || cid.equals(bill.get("cid"))) && (isBlank(pcid) || pcid.equals(bill.get("pcid")))
                    && !months.contains(str(bill.get("billDate")))) {
                months.add(str(bill.get("billDate")));
            }
        }
        Collections.sort(months);
        return months;
    }

    static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : part.multiply(new BigDecimal(100)).divide(whole, 2, RoundingMode.HALF_UP).toString();
    }

    /** Collection rate of the last bill month of a plot, in percent. */
    static BigDecimal rate(Store store, String cid) {
        List<String> months = months(store, cid, "");
        BigDecimal[] sums = billed(store, cid, "", months.isEmpty() ? "" : months.get(months.size() - 1));
        return new BigDecimal(percent(sums[1], sums[0]));
    }

    /** Arrears figures of a plot (cid) or a company (pcid): amount, houses in arrears, rate, rank and age buckets. */
    static Map<String, Object> arrearsInfo(Call call) {
        String cid = call.s("cid");
        String pcid = isBlank(cid) ? call.s("pcid") : "";
        int houses = 0;
        for (Map<String, Object> house : call.store.list("house")) {
            if ((isBlank(cid) || cid.equals(house.get("cid"))) && (isBlank(pcid) || pcid.equals(house.get("pcid")))
                    && arrears(call.store, house, 0).signum() > 0) {
                houses++;
            }
        }
        List<String> months = months(call.store, cid, pcid);
        BigDecimal[] sums = billed(call.store, cid, pcid, months.isEmpty() ? "" : months.get(months.size() - 1));
        Map<String, Object> body = rec("arreasAmount", arrears(call.store, cid, pcid, 0).toString(),
                "arreasNum", String.valueOf(houses), "collectRate", percent(sums[1], sums[0]));
        Map<String, Object> plot = call.store.get("plot", cid);
        if (plot != null) {
            // the share of the company's other plots whose rate is lower
            int others = 0;
            int lower = 0;
            for (Map<String, Object> other : call.store.find("plot", "pcid", str(plot.get("pcid")))) {
                if (!cid.equals(other.get("cid"))) {
                    others++;
                    lower += rate(call.store, str(other.get("cid"))).compareTo(rate(call.store, cid)) < 0 ? 1 : 0;
                }
            }
            body.put("rankNo", percent(new BigDecimal(lower), new BigDecimal(others)) + "%");
        }
        String[][] buckets = {{"arreasAmount_threeMonth", "3"}, {"arreasAmount_sixMonth", "6"},
                {"arreasAmount_oneYear", "12"}, {"arreasAmount_twoYear", "24"}};
        for (String[] bucket : buckets) {
            body.put(bucket[0], arrears(call.store, cid, pcid, Integer.parseInt(bucket[1])).toString());
        }
        return body;
    }

    /** Arrears per unit of a plot (optionally of one building or unit), largest first. */
    static List<Map<String, Object>> arrearsByUnit(Call call, String area, String ban, String unitName) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> unit : units(call.store, call.s("cid"), area, ban, unitName)) {
            BigDecimal owed = ZERO;
            for (Map<String, Object> house : houses(call.store, unit)) {
                owed = owed.add(arrears(call.store, house, age(call)));
            }
            if (owed.signum() > 0 || !isBlank(unitName)) {
                rows.add(rec("areaNo", unit.get("buildArea"), "banNo", banName(unit), "unitNo", unit.get("unit"),
                        "arreasAmount", owed.toString()));
            }
        }
        sortByAmount(rows);
        return rows;
    }

    /** Houses of a plot in arrears, largest first, ten a page after the rowKey sent. */
    static Map<String, Object> arrearsByOwner(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> house : call.store.find("house", "cid", call.s("cid"))) {
            BigDecimal owed = arrears(call.store, house, age(call));
            if (owed.signum() > 0) {
                rows.add(rec("hid", house.get("hid"), "name", house.get("ownerName"), "mobile", house.get("mobile"),
                        "houseAddress", address(house), "arreasAmount", owed.toString()));
            }
        }
        sortByAmount(rows);
        return rowPage(call, rows);
    }

    static void sortByAmount(List<Map<String, Object>> rows) {
        Collections.sort(rows, (a, b) -> money(b.get("arreasAmount")).compareTo(money(a.get("arreasAmount"))));
    }

    /** A page of rows after the rowKey (a row's position) that the app sends back, else of the pageNum sent. */
    static Map<String, Object> rowPage(Call call, List<Map<String, Object>> rows) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rowKey", String.valueOf(i + 1));
        }
        int from = Math.min(rows.size(), !isBlank(call.s("rowKey")) ? Integer.parseInt(call.s("rowKey").trim())
                : isBlank(call.s("pageNum")) ? 0 : Math.max(0, (Integer.parseInt(call.s("pageNum").trim()) - 1) * ROW_PAGE));
        int to = Math.min(rows.size(), from + ROW_PAGE);
        return rec("arreasList", new ArrayList<>(rows.subList(from, to)), "isLastPage", String.valueOf(to >= rows.size()));
    }

    // ---- E. arrears of a house and paying them ----

    /** Per common charge item of the house: its unpaid bill lines (arreaList) and its next prepay month. */
    static Map<String, Object> arrearsOfHouse(Call call) {
        Map<String, Object> house = house(call.store, call.s("houseId"));
        List<String> billNos = Store.strings(call.s("billNos"));
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> item : call.store.find("chargeItem", "cid", str(house.get("cid")), "chargeType", "1")) {
            String chargeNo = str(item.get("chargeNo"));
            if (!isBlank(call.s("chargeNo")) && !call.s("chargeNo").equals(chargeNo)) {
                continue;
            }
            List<Object> arreaList = new ArrayList<>();
            BigDecimal owed = ZERO;
            String lastMonth = "";
            for (Map<String, Object> line : call.store.find("billLine", "hid", str(house.get("hid")), "chargeNo", chargeNo)) {
                Map<String, Object> bill = call.store.get("bill", str(line.get("billNo")));
                lastMonth = str(bill.get("billDate")).compareTo(lastMonth) > 0 ? str(bill.get("billDate")) : lastMonth;
                if (money(line.get("arreasAmount")).signum() > 0 && (billNos.isEmpty() || billNos.contains(str(line.get("billNo"))))) {
                    owed = owed.add(money(line.get("arreasAmount")));
                    arreaList.add(rec("billNo", line.get("billNo"), "billSubNo", line.get("detailNo"), "billSubStatus", "01",
                            "biiDate", bill.get("billDate"), "overDueDate", line.get("overdueDate"),
                            "paidAmount", line.get("paymentAmount"), "paidDetailAmount", line.get("paidDetailAmount"),
                            "partAmount", "", "penalty", line.get("penalty"), "iscollDelayPay", "0"));
                }
            }
            Map<String, Object> prepay = prepay(call.store, house, chargeNo, lastMonth);
            String monthly = money(new BigDecimal(str(house.get("houseBuildArea"))).multiply(money(item.get("unitPrice")))).toString();
            List<Object> cycles = new ArrayList<>();
            cycles.add(rec("cycle", "1", "cycleAmount", monthly, "maturityDate", monthEnd(str(prepay.get("maturityDate")), 1)));
            records.add(rec("chargeNo", chargeNo, "chargeWay", item.get("chargeWay"), "chargeMold", chargeNo, "chargeNum", "",
                    "isArreas", arreaList.isEmpty() ? "1" : "0", "isSupport", item.get("supportFlag"),
                    "arreasAmount", owed.toString(), "balance", prepay.get("balance"), "monPayAmount", monthly,
                    "licensePlate", "", "arreaList", arreaList, "cycleList", cycles));
        }
        return rec("recordList", records);
    }

    /** The house's prepaid account of a charge item; it starts at the end of the last billed month. */
    static Map<String, Object> prepay(Store store, Map<String, Object> house, String chargeNo, String lastMonth) {
        Map<String, Object> prepay = store.first("prepay", "hid", str(house.get("hid")), "chargeNo", chargeNo);
        if (prepay == null) {
            prepay = store.put("prepay", rec("prepayNo", "", "hid", house.get("hid"), "chargeNo", chargeNo, "balance", "0.00",
                    "maturityDate", monthEnd(isBlank(lastMonth) ? new SimpleDateFormat("yyyyMM").format(new Date()) : lastMonth, 0)));
        }
        return prepay;
    }

    /** The last day of the month that lies months after the given yyyyMM(dd). */
    static String monthEnd(String date, int months) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1 + months, 1);
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
    }

    static List<Map<String, Object>> items(Object list) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                items.add((Map<String, Object>) item);
            }
        }
        return items;
    }

    /**
     * One-key pay: bill lines (whole or a part, with the penalty when asked), temporary charges and
     * prepay months. The total must match; cash, card and transfer settle at once, online channels stay pending.
     */
    static Map<String, Object> oneKeyPay(Call call) {
        Platform.usePayToken(call);
        Map<String, Object> house = house(call.store, call.s("houseId"));
        String hid = str(house.get("hid"));
        List<Object> fees = new ArrayList<>();
        List<Object> paid = new ArrayList<>();
        BigDecimal bills = ZERO;
        BigDecimal penalties = ZERO;
        BigDecimal others = ZERO;
        for (Map<String, Object> item : items(call.body.get("billList"))) {
            Map<String, Object> line = call.store.first("billLine", "hid", hid, "billNo", str(item.get("billNo")),
                    "chargeNo", str(item.get("chargeNo")));
            BigDecimal owed = line == null ? ZERO : money(line.get("arreasAmount"));
            BigDecimal amount = isBlank(str(item.get("partAmount"))) ? owed : money(item.get("partAmount"));
            if (owed.signum() <= 0 || amount.signum() <= 0 || amount.compareTo(owed) > 0) {
                throw new Fail("账单已缴清或金额有误，请刷新后重试");
            }
            BigDecimal penalty = "1".equals(str(item.get("ispenal"))) ? money(line.get("penalty")) : ZERO;
            bills = bills.add(amount).add(penalty);
            penalties = penalties.add(penalty);
            paid.add(rec("detailNo", line.get("detailNo"), "amount", amount.toString(), "penalty", penalty.toString()));
            fees.add(rec("chargeNo", line.get("chargeNo"), "chargeWay", "", "startDate", line.get("startDate"),
                    "endDate", line.get("endDate"), "unitPrice", line.get("unitPrice"), "paymentAmount", amount.add(penalty).toString(),
                    "paymentStatus", "02", "licensePlate", ""));
        }
        if (!isBlank(call.s("billTotalAmount")) && !paid.isEmpty() && money(call.s("billTotalAmount")).compareTo(bills) != 0) {
            throw new Fail("账单金额有误，请刷新后重试");
        }
        for (Map<String, Object> item : items(call.body.get("temporaryList"))) {
            BigDecimal amount = money(item.get("chargeAmount"));
            if (amount.signum() <= 0) {
                throw new Fail("临时收费金额有误");
            }
            others = others.add(amount);
            fees.add(rec("chargeNo", item.get("chargeNo"), "chargeName", item.get("chargeName"), "startDate", item.get("startTime"),
                    "endDate", item.get("endTime"), "unitPrice", item.get("uintPrice"), "paymentAmount", amount.toString(),
                    "paymentStatus", "02", "licensePlate", item.get("licensePlate")));
        }
        List<Object> prepaid = new ArrayList<>();
        for (Map<String, Object> item : items(call.body.get("advanceList"))) {
            BigDecimal amount = money(item.get("chargeAmount"));
            if (amount.signum() <= 0) {
                throw new Fail("预收金额有误");
            }
            others = others.add(amount);
            prepaid.add(rec("chargeNo", item.get("chargeNo"), "amount", amount.toString(), "cycle", str(item.get("cycle"))));
            fees.add(rec("chargeNo", item.get("chargeNo"), "paymentAmount", amount.toString(), "paymentStatus", "02",
                    "licensePlate", item.get("licensePlate")));
        }
        BigDecimal total = bills.subtract(money(call.s("discountAmount"))).add(others);
        BigDecimal payAmount = money(call.s("totalAmount"));
        if (fees.isEmpty() || total.signum() < 0 || payAmount.add(money(call.s("roundAmount"))).subtract(total).abs().compareTo(new BigDecimal("0.01")) > 0) {
            throw new Fail("收费金额有误，请刷新后重试");
        }
        String channel = call.s("payerChannel");
        boolean online = !isBlank(channel) || !"01|02|03".contains(call.s("paymentType")) || isBlank(call.s("paymentType"));
        Map<String, Object> plot = call.store.get("plot", str(house.get("cid")));
        Map<String, Object> payment = call.store.put("payment", rec("transNo", "", "cid", house.get("cid"),
                "plotId", house.get("cid"), "plotName", plot.get("communityName"), "companyId", house.get("pcid"),
                "companyName", company(call.store, house).get("companyAllName"), "houseId", hid, "roomNo", call.s("roomNo"),
                "ownerName", house.get("ownerName"), "mobel", house.get("mobile"), "operator", call.eid(),
                "operatorName", call.user().get("name"), "payDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "payAmount", payAmount.toString(), "totalAmount", total.toString(), "discountAmount", money(call.s("discountAmount")).toString(),
                "totalPenalty", penalties.toString(), "amount", others.toString(),
                "paymentType", call.s("paymentType"), "payType", payType(call.s("paymentType"), channel), "payChannel", channel,
                "payStatus", online ? PENDING : PAID, "chargeType", paid.isEmpty() && prepaid.isEmpty() ? "02" : "01",
                "chargeNo", oneChargeNo(fees), "chargeName", "", "chargeMark", call.s("chargeMark"),
                "terminalId", str(call.header.get("softTerminalId")), "feeList", fees, "paid", paid, "prepaid", prepaid));
        if (!online) {
            settle(call.store, payment, 1);
        }
        String transNo = str(payment.get("transNo"));
        Map<String, Object> body = rec("transNo", transNo, "orderNo", transNo, "payStatus", payment.get("payStatus"),
                "paymentType", call.s("paymentType"), "payerChannel", channel);
        if ("ALIPAY".equals(channel)) {
            body.put("result", "<html><body><p>" + plot.get("communityName") + " " + transNo + "</p><p>¥ " + payAmount + "</p></body></html>");
        } else if ("WECHATCODE".equals(channel)) {
            body.put("result", rec("code_url", "weixin://pay/" + transNo));
        } else if ("ALIPAYCODE".equals(channel)) {
            body.put("qrCode", "alipay://pay/" + transNo);
        }
        return body;
    }

    /** The record's pay type in the payTypes dictionary: cash, card, transfer, or Alipay (101) and WeChat (102). */
    static String payType(String paymentType, String channel) {
        return channel.startsWith("ALIPAY") ? "101" : "WECHATCODE".equals(channel) ? "102" : paymentType;
    }

    static String oneChargeNo(List<Object> fees) {
        String chargeNo = "";
        for (Object fee : fees) {
            String no = str(((Map<?, ?>) fee).get("chargeNo"));
            if (!isBlank(chargeNo) && !chargeNo.equals(no)) {
                return "";
            }
            chargeNo = no;
        }
        return chargeNo;
    }

    /** Applies a settled payment to its bill lines and prepaid accounts (sign 1), or takes it back (sign -1). */
    static void settle(Store store, Map<String, Object> payment, int sign) {
        BigDecimal direction = new BigDecimal(sign);
        for (Map<String, Object> entry : items(payment.get("paid"))) {
            Map<String, Object> line = store.get("billLine", str(entry.get("detailNo")));
            BigDecimal amount = money(entry.get("amount")).multiply(direction);
            line.put("paidDetailAmount", money(line.get("paidDetailAmount")).add(amount).toString());
            line.put("arreasAmount", money(line.get("arreasAmount")).subtract(amount).toString());
            line.put("penalty", money(line.get("penalty")).subtract(money(entry.get("penalty")).multiply(direction)).toString());
            line.put("paymentStatus", money(line.get("arreasAmount")).signum() == 0 ? "02"
                    : money(line.get("paidDetailAmount")).signum() == 0 ? "01" : "03");
            Map<String, Object> bill = store.get("bill", str(line.get("billNo")));
            BigDecimal billPaid = ZERO;
            BigDecimal billOwed = ZERO;
            for (Map<String, Object> other : store.find("billLine", "billNo", str(line.get("billNo")))) {
                billPaid = billPaid.add(money(other.get("paidDetailAmount")));
                billOwed = billOwed.add(money(other.get("arreasAmount")));
            }
            bill.put("paidAmount", billPaid.toString());
            bill.put("billStatus", billOwed.signum() == 0 ? "02" : billPaid.signum() == 0 ? "01" : "03");
        }
        Map<String, Object> house = store.get("house", str(payment.get("houseId")));
        for (Map<String, Object> entry : items(payment.get("prepaid"))) {
            Map<String, Object> prepay = prepay(store, house, str(entry.get("chargeNo")), "");
            prepay.put("balance", money(prepay.get("balance")).add(money(entry.get("amount")).multiply(direction)).toString());
            int cycle = isBlank(str(entry.get("cycle"))) ? 0 : Integer.parseInt(str(entry.get("cycle")));
            prepay.put("maturityDate", monthEnd(str(prepay.get("maturityDate")), cycle * sign));
        }
    }

    static Map<String, Object> payment(Store store, String transNo) {
        Map<String, Object> payment = store.get("payment", transNo);
        if (payment == null) {
            throw new Fail("交易不存在");
        }
        return payment;
    }

    /** Reverses a settled payment: its bill lines owe again, and the record shows the reason. */
    static Map<String, Object> reverse(Call call) {
        Map<String, Object> payment = payment(call.store, call.s("transNo"));
        if (!PAID.equals(payment.get("payStatus"))) {
            throw new Fail("该笔交易不能撤销");
        }
        settle(call.store, payment, -1);
        payment.put("payStatus", REVERSED);
        payment.put("revokeReason", call.s("remark"));
        payment.put("checkName", call.s("operatorName"));
        return null;
    }

    /** Payment records, newest first, filtered as the app's conditions say; ten a page. */
    static Map<String, Object> records(Call call) {
        String[][] filters = {{"orderNo", "transNo"}, {"plotId", "cid"}, {"houseId", "houseId"}, {"payStatus", "payStatus"},
                {"chargeType", "chargeType"}, {"chargeNo", "chargeNo"}, {"terminIdentify", "terminalId"},
                {"payType", "payType"}, {"operator", "operator"}, {"companyId", "companyId"}};
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> payment : call.store.list("payment")) {
            boolean match = true;
            for (String[] filter : filters) {
                String wanted = call.s(filter[0]);
                match &= isBlank(wanted) || ("|" + wanted + "|").contains("|" + str(payment.get(filter[1])) + "|");
            }
            String day = str(payment.get("payDate")).substring(0, 8);
            match &= (isBlank(call.s("startDate")) || day.compareTo(call.s("startDate")) >= 0)
                    && (isBlank(call.s("endDate")) || day.compareTo(call.s("endDate")) <= 0);
            if (match) {
                Map<String, Object> shown = new LinkedHashMap<>(payment);
                shown.remove("paid");
                shown.remove("prepaid");
                found.add(0, shown);
            }
        }
        return Generic.page(call, "recordList", found);
    }

    // ---- F. bills ----

    /** Bills of a plot, company or house by status and month range, with the range's billed and collected totals. */
    static Map<String, Object> bills(Call call) {
        String from = call.s("startDate").length() >= 6 ? call.s("startDate").substring(0, 6) : "";
        String to = call.s("endDate").length() >= 6 ? call.s("endDate").substring(0, 6) : "";
        List<Map<String, Object>> shown = new ArrayList<>();
        BigDecimal billed = ZERO;
        BigDecimal collected = ZERO;
        int bills = 0;
        int paidBills = 0;
        for (Map<String, Object> bill : call.store.list("bill")) {
            String month = str(bill.get("billDate"));
            if ((isBlank(call.s("plotId")) || call.s("plotId").equals(bill.get("cid")))
                    && (isBlank(call.s("companyId")) || call.s("companyId").equals(bill.get("pcid")))
                    && (isBlank(call.s("houseId")) || call.s("houseId").equals(bill.get("hid")))
                    && (from.isEmpty() || month.compareTo(from) >= 0) && (to.isEmpty() || month.compareTo(to) <= 0)) {
                bills++;
                paidBills += "02".equals(bill.get("billStatus")) ? 1 : 0;
                billed = billed.add(money(bill.get("billAmount")));
                collected = collected.add(money(bill.get("paidAmount")));
                if (isBlank(call.s("billStatus")) || call.s("billStatus").equals(bill.get("billStatus"))) {
                    Map<String, Object> row = new LinkedHashMap<>(bill);
                    row.put("unitNo", call.store.get("house", str(bill.get("hid"))).get("unitNo"));
                    shown.add(row);
                }
            }
        }
        Map<String, Object> body = Generic.page(call, "billList", shown);
        body.put("receivedAmount", billed.toString());
        body.put("receivedBill", String.valueOf(bills));
        body.put("colletedAmount", collected.toString());
        body.put("colletedBill", String.valueOf(paidBills));
        return body;
    }

    static List<Map<String, Object>> copies(List<Map<String, Object>> records) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> record : records) {
            copies.add(new LinkedHashMap<>(record));
        }
        return copies;
    }
}
