// Replacement of the app's backend (a stand-in): the calls for property info and statistics, wallet and salary, lottery,
// and the owner-service notices (birthdays, urging arrears). Figures are sums over the stored bill lines and payments.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Store.isBlank;
import static backend.Store.money;
import static backend.Store.rec;
import static backend.Store.str;

class PropertyInfo {

    /** Kinds in which the charging areas may keep payments that are not bill lines: field "chargeType" names the income. */
    static final String[] PAYMENT_KINDS = {"payment", "payRecord", "chargeRecord"};

    static final String[][] TABLE = {
            {"CSQueryEmployeeList", "L", "employee", "employeeList", "companyId=companyID", "name mobile"},
            {"MSQueryWinRecords", "L", "winRecord", "recordList", "promotionId mobile", ""},
            {"MSPreGetPromotionList", "L", "promotion", "promotionList", "promotionId promotionType isTop cid", ""},
    };

    static final Random RANDOM = new Random(11);

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        routes.put("CSSubCompanyList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            // the user's own company as well as its branches, since the choosers' callers filter and store by it;
            // the app opens a company by the pcid of its row: in rows a company's pcid is its own id
            for (Map<String, Object> company : Generic.select(call, "company", "comId=pcid", "companyName address")) {
                Map<String, Object> row = new LinkedHashMap<>(company);
                row.put("pcid", company.get("companyID"));
                list.add(row);
            }
            return Generic.page(call, "companyList", list);
        });
        routes.put("USQueryCardList", call -> Generic.page(call, "cardList", call.store.find("bankCard", "eid", call.eid())));
        routes.put("USBindBankCard", call -> {
            Map<String, Object> card = new LinkedHashMap<>(call.body);
            card.put("eid", call.eid());
            card.put("isSalary", "0");
            return Generic.save(call.store, "bankCard", card);
        });
        routes.put("WRSQueryWageDetail", call -> Generic.page(call, "salaryList", call.store.find("salary", "eid", call.eid())));
        routes.put("CSQueryPlot", PropertyInfo::plots);
        routes.put("BSQueryPlotDetail", PropertyInfo::plotDetail);
        routes.put("CSQueryCompanyDetail", PropertyInfo::companyDetail);
        routes.put("BSQueryCompanyPayInfo", PropertyInfo::companyPayInfo);
        routes.put("CSQueryChargeDetail", PropertyInfo::chargeDetail);
        routes.put("CSQueryPlaformData", call -> companyDetail(call));
        routes.put("CSQueryCollectRule", call -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> item : call.store.find("chargeItem", "cid", call.s("plotId"))) {
                Map<String, Object> rule = new LinkedHashMap<>(item);
                rule.put("calculateWay", item.get("chargeWay"));
                rule.put("price", item.get("unitPrice"));
                rules.add(rule);
            }
            return rec("chargeRuleList", rules);
        });
        routes.put("MSQueryProBirthDay", call -> rec("proprietorList", birthdays(call)));
        routes.put("MSBirthDayNotification", call -> {
            List<Map<String, Object>> owners = birthdays(call);
            if (owners.isEmpty()) {
                throw new Fail("今日没有过生日的业主");
            }
            for (Map<String, Object> owner : owners) {
                notice(call, owner.get("hid"), owner.get("mobile"), "birthday");
            }
            return null;
        });
        routes.put("BSurgeChargeNotification", call -> {
            Map<String, Object> house = call.store.get("house", call.s("hid"));
            if (house == null) {
                throw new Fail("房屋不存在");
            }
            if (sum(call.store.find("billLine", "hid", call.s("hid")), "arreasAmount", "", "").signum() <= 0) {
                throw new Fail("该户无欠费，无需催缴");
            }
            if ("01".equals(call.s("type")) || "02".equals(call.s("type"))) {
                Map<String, Object> quota = call.store.get("sendQuota", str(house.get("cid")));
                if (quota == null || Integer.parseInt(str(quota.get("canuseCount"))) < 1) {
                    throw new Fail("可用数不足");
                }
                quota.put("canuseCount", String.valueOf(Integer.parseInt(str(quota.get("canuseCount"))) - 1));
            }
            notice(call, call.s("hid"), isBlank(call.s("mobile")) ? house.get("mobile") : call.s("mobile"), call.s("type"));
            return null;
        });
        routes.put("CSQueryAccessSend", call -> {
            Map<String, Object> quota = call.store.get("sendQuota", call.s("cid"));
            return rec("flag", quota == null ? "0" : "1", "canuseCount", quota == null ? "0" : quota.get("canuseCount"));
        });
        routes.put("DMSQueryRepairInfo", PropertyInfo::repairInfo);
        final Handler contacts = routes.get("CSQueryEmployeeContact");
        routes.put("CSQueryEmployeeContact", call -> {
            Map<String, Object> body = contacts.handle(call);
            if (!isBlank(call.s("plotId"))) {
                // the employee list of a plot: those who work there
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("employeeContactsList");
                list.removeIf(contact -> !Store.strings(str(call.store.get("employee", str(contact.get("employeeID"))).get("cids")))
                        .contains(call.s("plotId")));
                body.put("total", String.valueOf(list.size()));
            }
            return body;
        });
        final Handler houseAccounts = routes.get("CSGetAccountDetail");
        routes.put("CSGetAccountDetail", call -> "0".equals(call.s("queryObj")) || houseAccounts == null
                ? accounts(call) : houseAccounts.handle(call));
        routes.put("CSQueyTransferDetail", call -> Generic.page(call, "recordList",
                inRange(call, movements(call), "changeTime")));
        routes.put("CSQueryIncomeInfo", PropertyInfo::income);
        routes.put("CSInterstSpread", call -> {
            Map<String, Object> sub = mySubAccount(call, call.s("subAccountType"), "");
            BigDecimal rate = new BigDecimal(str(sub.get("rate")));
            BigDecimal yearly = money(call.s("spreadAmount")).multiply(rate).setScale(2, RoundingMode.HALF_UP);
            return rec("totalRate", yearly.toString(), "bankRates", str(sub.get("bankRate")));
        });
        routes.put("WRSExtReserWage", PropertyInfo::withdraw);
        routes.put("WRSQueryPresentRecord", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : call.store.find("withdrawal", "eid", call.eid())) {
                if (isBlank(call.s("accountNo")) || call.s("accountNo").equals(record.get("subAccountNo"))) {
                    list.add(record);
                }
            }
            return Generic.page(call, "recordList", newestFirst(list));
        });
        routes.put("MSQueryPrmotionDetailWithPrize", call -> {
            Map<String, Object> promotion = promotion(call);
            Map<String, Object> detail = new LinkedHashMap<>(promotion);
            detail.put("prizeList", call.store.find("prize", "promotionId", str(promotion.get("promotionId"))));
            List<Object> list = new ArrayList<>();
            list.add(detail);
            return rec("promotionList", list);
        });
        routes.put("MSJoinStartLottery", PropertyInfo::draw);
        routes.put("MSGetLotteryPrize", PropertyInfo::claim);
    }

    static void seed(Store store) {
        String[][] kinds = {{"subAccount", "subAccountNo"}, {"movement", "movementNo"}, {"income", "incomeNo"},
                {"withdrawal", "recordId"}, {"bankCard", "cardNo"}, {"salary", "salaryNo"}, {"notice", "noticeNo"},
                {"promotion", "promotionId"}, {"prize", "prizeId"}, {"winRecord", "recordId"}, {"sendQuota", "cid"}};
        for (String[] kind : kinds) {
            store.kind(kind[0], kind[1]);
        }
        // Each plot's paid SMS and voice notices (the urge-payment notice draws on it).
        store.put("sendQuota", rec("cid", "P001", "canuseCount", "100"));
        store.put("company", rec("companyID", "C002", "pcid", "C001", "companyName", "青松物业江宁分公司",
                "companyAllName", "青松物业江宁分公司", "address", "南京市江宁区天元路6号", "projectType", "01",
                "info", "江宁片区的物业服务"));
        // E001's own account: salary (08) and a bill advance (02) that earns interest.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        store.put("subAccount", rec("subAccountNo", "SA0801", "eid", "E001", "subAccountType", "08", "accountName", "薪金账户",
                "currentBlance", "0.00", "freezeAmount", "0.00", "interestFlag", "0", "rate", "", "orgNo", "C001",
                "orgName", "青松物业服务有限公司", "branchNo", "P001", "openDate", "20180301", "lastIncome", "0.00",
                "interestAmount", "0.00"));
        store.put("subAccount", rec("subAccountNo", "SA0201", "eid", "E001", "subAccountType", "02", "accountName", "预存账户",
                "currentBlance", "0.00", "freezeAmount", "0.00", "interestFlag", "1", "rate", "0.035", "bankRate", "1.75",
                "orgNo", "C001", "orgName", "青松物业服务有限公司", "branchNo", "P001", "openDate", "20230101",
                "lastIncome", "0.00", "interestAmount", "0.00"));
        move(store, "SA0801", "01", "8000.00", "20240510", "2024年04月工资");
        move(store, "SA0801", "01", "8200.00", "20240610", "2024年05月工资");
        move(store, "SA0201", "01", "20000.00", "20230101", "预存");
        // E001's e-bike charging card (10): a recharge and two charging sessions paid from it.
        store.put("subAccount", rec("subAccountNo", "SA1001", "eid", "E001", "subAccountType", "10", "accountName", "电动车充电账户",
                "currentBlance", "0.00", "freezeAmount", "0.00", "interestFlag", "0", "rate", "", "orgNo", "C001",
                "orgName", "青松物业服务有限公司", "branchNo", "P001", "openDate", "20240501", "lastIncome", "0.00",
                "interestAmount", "0.00"));
        move(store, "SA1001", "01", "50.00", "20240501093000", "充值");
        move(store, "SA1001", "02", "3.20", "20240503201500", "充电");
        move(store, "SA1001", "02", "2.80", "20240606191000", "充电");
        for (int day = 6; day >= 0; day--) {
            String incomeDay = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - day * 86400000L));
            BigDecimal interest = new BigDecimal("1.92");
            store.put("income", rec("incomeNo", "", "subAccountNo", "SA0201", "incomeDay", incomeDay,
                    "incomeAmount", interest.toString(), "subAccountType", "02", "accountType", "01", "orgName", "青松物业服务有限公司"));
            Map<String, Object> sub = store.get("subAccount", "SA0201");
            sub.put("interestAmount", money(sub.get("interestAmount")).add(interest).toString());
            sub.put("lastIncome", interest.toString());
        }
        store.put("bankCard", rec("cardNo", "6222020202020202", "eid", "E001", "bankName", "工商银行", "isSalary", "1"));
        store.put("accountAuth", rec("authId", "", "orgId", "C001", "accountType", "08", "accountAuth", "02"));
        store.put("accountAuth", rec("authId", "", "orgId", "C001", "accountType", "02", "accountAuth", "01"));
        store.put("salary", rec("salaryNo", "", "eid", "E001", "salaryDay", "202405", "totalSalaryAmount", "8000.00",
                "salaryDetailList", salaryLines("6500.00", "1500.00")));
        store.put("salary", rec("salaryNo", "", "eid", "E001", "salaryDay", "202406", "totalSalaryAmount", "8200.00",
                "salaryDetailList", salaryLines("6500.00", "1700.00")));
        // One promotion of the shake draw with three prizes in stock; E001 may draw three times a day.
        store.put("promotion", rec("promotionId", "PM001", "promotionTitle", "摇一摇抽好礼", "cid", "",
                "promotionContent", "活动期间每天可摇三次", "promotionRule", "奖品数量有限，先到先得", "dailyDraws", "3",
                "imageUrl", "", "templetUrl", "native-LotteryActivity"));
        store.put("prize", rec("prizeId", "PZ01", "promotionId", "PM001", "prizeName", "物业费抵用券", "prizeType", "01",
                "price", "20.00", "prizeCount", "2", "prizeExplantion", "可抵扣物业费", "prizeDesc", "20元抵用券", "prizeUrl", ""));
        store.put("prize", rec("prizeId", "PZ02", "promotionId", "PM001", "prizeName", "保温杯", "prizeType", "02",
                "price", "59.00", "prizeCount", "1", "prizeExplantion", "到物业中心领取", "prizeDesc", "保温杯一个", "prizeUrl", ""));
        // A seeded owner has a birthday today, so the greeting is offered.
        Map<String, Object> owner = store.get("owner", "O001");
        if (owner != null) {
            owner.put("birthday", "1985" + today.substring(4));
        }
    }

    static List<Map<String, Object>> salaryLines(String base, String bonus) {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(rec("salaryItemName", "基本工资", "salaryAmount", base));
        lines.add(rec("salaryItemName", "绩效奖金", "salaryAmount", bonus));
        return lines;
    }

    // ---- figures from bills and payments ----

    /** A kind's records, or none when the store has no such kind. */
    static List<Map<String, Object>> records(Store store, String kind) {
        try {
            return store.list(kind);
        } catch (IllegalArgumentException unknownKind) {
            return new ArrayList<>();
        }
    }

    static boolean inScope(Store store, Map<String, Object> record, String comId, String plotId) {
        String cid = str(record.get("cid"));
        if (!isBlank(plotId)) {
            return plotId.equals(cid);
        }
        Map<String, Object> plot = store.get("plot", cid);
        return isBlank(comId) || plot != null && comId.equals(plot.get("pcid"));
    }

    /** Sum of a money field over records whose date field (yyyyMMdd prefix) lies in [from, to]; blank bounds are open. */
    static BigDecimal sum(List<Map<String, Object>> records, String field, String from, String to) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> record : records) {
            String day = payDay(record);
            if ((isBlank(from) || day.compareTo(from) >= 0) && (isBlank(to) || day.compareTo(to) <= 0)) {
                total = total.add(money(record.get(field)));
            }
        }
        return total;
    }

    /** When a bill line or payment was paid: its payTime, else (seeded lines) the end of its period. */
    static String payDay(Map<String, Object> record) {
        for (String field : new String[]{"payTime", "payDate", "chargeTime", "endDate"}) {
            String value = str(record.get(field)).replace("-", "");
            if (value.length() >= 8) {
                return value.substring(0, 8);
            }
        }
        return "";
    }

    static List<Map<String, Object>> lines(Store store, String comId, String plotId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : store.list("billLine")) {
            if (inScope(store, line, comId, plotId)) {
                list.add(line);
            }
        }
        return list;
    }

    /** Payments other than bill lines (temporary, advance, deposit...), as the charging areas store them. */
    static List<Map<String, Object>> payments(Store store, String comId, String plotId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String kind : PAYMENT_KINDS) {
            for (Map<String, Object> payment : records(store, kind)) {
                if (inScope(store, payment, comId, plotId) && !"01".equals(str(payment.get("payStatus")))) {
                    list.add(payment);
                }
            }
        }
        return list;
    }

    static boolean online(Map<String, Object> payment) {
        String type = str(payment.get("paymentType")) + str(payment.get("payType"));
        return type.startsWith("1") && type.length() == 3;
    }

    static String rate(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : part.divide(whole, 4, RoundingMode.HALF_UP).toString();
    }

    static Map<String, Object> totals(Store store, String comId, String plotId) {
        List<Map<String, Object>> lines = lines(store, comId, plotId);
        BigDecimal billed = sum(lines, "paymentAmount", "", "");
        BigDecimal collected = sum(lines, "paidDetailAmount", "", "");
        BigDecimal online = BigDecimal.ZERO.setScale(2);
        BigDecimal total = collected;
        for (Map<String, Object> line : lines) {
            if (online(line)) {
                online = online.add(money(line.get("paidDetailAmount")));
            }
        }
        for (Map<String, Object> payment : payments(store, comId, plotId)) {
            total = total.add(money(payment.get("amount")));
            if (online(payment)) {
                online = online.add(money(payment.get("amount")));
            }
        }
        int houses = 0;
        BigDecimal area = BigDecimal.ZERO;
        int plots = 0;
        for (Map<String, Object> plot : store.list("plot")) {
            if (inScope(store, rec("cid", plot.get("cid")), comId, plotId)) {
                plots++;
            }
        }
        for (Map<String, Object> house : store.list("house")) {
            if (inScope(store, house, comId, plotId)) {
                houses++;
                area = area.add(money(house.get("houseBuildArea")));
            }
        }
        int employees = 0;
        for (Map<String, Object> employee : store.list("employee")) {
            boolean works = false;
            for (String cid : Store.strings(str(employee.get("cids")))) {
                works |= inScope(store, rec("cid", cid), comId, plotId);
            }
            employees += works ? 1 : 0;
        }
        int subCompanies = isBlank(comId) ? 0 : store.find("company", "pcid", comId).size()
                - (store.first("company", "companyID", comId, "pcid", comId) == null ? 0 : 1);
        BigDecimal arrears = sum(lines, "arreasAmount", "", "");
        return rec("transAmount", total.toString(), "onlineAmount", online.toString(),
                "lineAmount", total.subtract(online).toString(), "onlineRatio", rate(online, total),
                "billTotalAmount", billed.toString(), "collectBillAmount", collected.toString(),
                "unCollectBillAmount", arrears.toString(), "collectRate", rate(collected, billed),
                "manageArea", area.toString(), "plotNum", String.valueOf(plots), "houseNum", String.valueOf(houses),
                "propertyNum", String.valueOf(houses), "employeeNum", String.valueOf(employees),
                "subCompanyNum", String.valueOf(subCompanies));
    }

    static Map<String, Object> companyDetail(Call call) {
        return totals(call.store, isBlank(call.s("comId")) ? str(call.user().get("companyID")) : call.s("comId"), "");
    }

    static Map<String, Object> companyPayInfo(Call call) {
        Map<String, Object> totals = totals(call.store, call.s("comId"), "");
        return rec("receivedAmount", totals.get("billTotalAmount"), "colletedAmount", totals.get("collectBillAmount"),
                "payRate", totals.get("collectRate"), "plotNum", totals.get("plotNum"),
                "propertyNum", totals.get("propertyNum"), "employeeNum", totals.get("employeeNum"),
                "manageArea", totals.get("manageArea"), "billTime", Seed.MONTHS[Seed.MONTHS.length - 1]);
    }

    /**
     * The bills billed up to the range's end (total, collected, uncollected), and the income paid within
     * the range by kind: bill lines, then other payments by their chargeType (02 additional, 03 advance,
     * 04 temporary, 05 deposit, 06 deposit refund, 07 reversal).
     */
    static Map<String, Object> chargeDetail(Call call) {
        String from = call.s("startDate");
        String to = call.s("endDate");
        String plotId = call.s("plotId");
        String comId = isBlank(plotId) && isBlank(call.s("comId")) ? str(call.user().get("companyID")) : call.s("comId");
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : lines(call.store, comId, plotId)) {
            if (isBlank(to) || str(line.get("startDate")).compareTo(to) <= 0) {
                lines.add(line);
            }
        }
        BigDecimal billed = sum(lines, "paymentAmount", "", "");
        BigDecimal collected = sum(lines, "paidDetailAmount", "", "");
        Map<String, BigDecimal> income = new LinkedHashMap<>();
        String[] kinds = {"bill", "sub", "advance", "tem", "formance"};
        for (String kind : kinds) {
            income.put(kind, BigDecimal.ZERO.setScale(2));
        }
        List<Map<String, Object>> paidLines = new ArrayList<>();
        for (Map<String, Object> line : lines(call.store, comId, plotId)) {
            if (money(line.get("paidDetailAmount")).signum() > 0) {
                paidLines.add(line);
            }
        }
        income.put("bill", sum(paidLines, "paidDetailAmount", from, to));
        BigDecimal refund = BigDecimal.ZERO.setScale(2);
        BigDecimal reversal = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> payment : payments(call.store, comId, plotId)) {
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(payment);
            BigDecimal amount = sum(one, "amount", from, to);
            String type = str(payment.get("chargeType"));
            if ("06".equals(type)) {
                refund = refund.add(amount);
            } else if ("07".equals(type)) {
                reversal = reversal.add(amount);
            } else {
                int index = Math.max(0, Math.min(4, type.isEmpty() ? 3 : Integer.parseInt(type.replaceAll("\\D", "0")) - 1));
                income.put(kinds[index], income.get(kinds[index]).add(amount));
            }
        }
        BigDecimal totalIncome = BigDecimal.ZERO.setScale(2);
        for (BigDecimal amount : income.values()) {
            totalIncome = totalIncome.add(amount);
        }
        Map<String, Object> body = rec("billTotalAmount", billed.toString(), "collectBillAmount", collected.toString(),
                "unCollectBillAmount", billed.subtract(collected).toString(), "collectRate", rate(collected, billed),
                "totalIncomeAmount", totalIncome.toString(), "totalExpendAmount", refund.add(reversal).negate().toString(),
                "formanceExpendAmount", refund.toString(), "payReverseAmount", reversal.toString());
        for (String kind : kinds) {
            body.put(kind + "IncomeAmount", income.get(kind).toString());
            body.put(kind + "IncomeRate", rate(income.get(kind), totalIncome));
        }
        return body;
    }

    /** CSQueryPlot: the plots of a company with their collect rate in percent (cid, the user's own plot, selects none). */
    static Map<String, Object> plots(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> plot : call.store.list("plot")) {
            String cid = str(plot.get("cid"));
            Map<String, Object> company = call.store.get("company", str(plot.get("pcid")));
            if (!isBlank(call.s("comId")) && !call.s("comId").equals(plot.get("pcid"))
                    || !isBlank(call.s("keywords")) && !(str(plot.get("communityName")) + plot.get("address")).contains(call.s("keywords"))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(plot);
            item.put("companyName", company == null ? "" : company.get("companyAllName"));
            item.put("projectType", "01");
            item.put("plotPhotoUrl", "");
            item.put("collectRate", new BigDecimal(rate(sum(lines(call.store, "", cid), "paidDetailAmount", "", ""),
                    sum(lines(call.store, "", cid), "paymentAmount", "", ""))).movePointRight(2).setScale(2).toString());
            list.add(item);
        }
        return Generic.page(call, "communityList", list);
    }

    static Map<String, Object> plotDetail(Call call) {
        Map<String, Object> plot = call.store.get("plot", call.s("plotId"));
        if (plot == null) {
            throw new Fail("小区不存在");
        }
        Map<String, Object> totals = totals(call.store, "", call.s("plotId"));
        Map<String, Object> manager = null;
        for (Map<String, Object> employee : call.store.list("employee")) {
            if (manager == null && Store.strings(str(employee.get("cids"))).contains(call.s("plotId"))
                    && Store.strings(str(employee.get("roles"))).contains("R000")) {
                manager = employee;
            }
        }
        int owners = 0;
        for (Map<String, Object> owner : call.store.find("owner", "cid", call.s("plotId"))) {
            owners += owner.isEmpty() ? 0 : 1;
        }
        return rec("projectManagerName", manager == null ? "" : manager.get("name"),
                "projectManagerDuty", manager == null ? "" : manager.get("posName"),
                "projectManagerPhone", manager == null ? "" : manager.get("mobile"),
                "propertyCenterAddress", plot.get("address"), "employeeNum", totals.get("employeeNum"),
                "totalHouseNum", totals.get("houseNum"), "houseNum", totals.get("houseNum"),
                "checkInHouseNum", String.valueOf(owners), "proprietorNum", String.valueOf(owners),
                "manageArea", totals.get("manageArea"), "collectedAmount", totals.get("collectBillAmount"),
                "waitCollectAmount", totals.get("unCollectBillAmount"), "payRate", totals.get("collectRate"),
                "propertyTotal", totals.get("billTotalAmount"), "billTime", Seed.MONTHS[Seed.MONTHS.length - 1]);
    }

    // ---- owner service ----

    static List<Map<String, Object>> birthdays(Call call) {
        String today = new SimpleDateFormat("MMdd").format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> owner : call.store.list("owner")) {
            if ((isBlank(call.s("cid")) || call.s("cid").equals(owner.get("cid"))) && str(owner.get("birthday")).endsWith(today)) {
                list.add(new LinkedHashMap<>(owner));
            }
        }
        return list;
    }

    static void notice(Call call, Object hid, Object mobile, String type) {
        call.store.put("notice", rec("noticeNo", "", "hid", hid, "mobile", mobile, "type", type, "eid", call.eid(),
                "sendTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
    }

    /**
     * DMSQueryRepairInfo: the repairs of a house (hid) or a plot (cid): done (03, 06) and open (01, 02), with the
     * average minutes from submitting to dispatch and to the end, beside the same averages over the whole plot.
     */
    static Map<String, Object> repairInfo(Call call) {
        Map<String, Object> house = call.store.get("house", call.s("hid"));
        String cid = isBlank(call.s("cid")) && house != null ? str(house.get("cid")) : call.s("cid");
        int done = 0;
        int open = 0;
        long[] mine = new long[4];
        long[] plot = new long[4];
        for (Map<String, Object> repair : call.store.find("repair", "cid", cid)) {
            boolean own = isBlank(call.s("hid")) || call.s("hid").equals(repair.get("houseId"));
            String status = str(repair.get("repairStatus"));
            done += own && ("03".equals(status) || "06".equals(status)) ? 1 : 0;
            open += own && ("01".equals(status) || "02".equals(status)) ? 1 : 0;
            for (int i = 0; i < 2; i++) {
                long minutes = minutes(repair.get("submitDate"), repair.get(i == 0 ? "repairTime" : "endTime"));
                if (minutes >= 0) {
                    plot[2 * i] += minutes;
                    plot[2 * i + 1]++;
                    if (own) {
                        mine[2 * i] += minutes;
                        mine[2 * i + 1]++;
                    }
                }
            }
        }
        return rec("processRepairNum", String.valueOf(done), "notProcessRepairNum", String.valueOf(open),
                "averDispatchTime", average(mine, 0), "averEndTime", average(mine, 2),
                "averCommDispatchTime", average(plot, 0), "averCommEndTime", average(plot, 2));
    }

    static long minutes(Object from, Object to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            return (format.parse(str(to).replaceAll("\\D", "")).getTime() - format.parse(str(from)).getTime()) / 60000;
        } catch (Exception e) {
            return -1;
        }
    }

    static String average(long[] sums, int index) {
        return String.valueOf(sums[index + 1] == 0 ? 0 : sums[index] / sums[index + 1]);
    }

    // ---- wallet ----

    static void move(Store store, String subAccountNo, String changeType, String amount, String time, String reason) {
        Map<String, Object> sub = store.get("subAccount", subAccountNo);
        BigDecimal change = money(amount);
        BigDecimal balance = money(sub.get("currentBlance")).add("02".equals(changeType) ? change.negate() : change);
        sub.put("currentBlance", balance.toString());
        store.put("movement", rec("movementNo", "", "subAccountNo", subAccountNo, "eid", sub.get("eid"),
                "subAccountType", sub.get("subAccountType"), "accountType", "01", "changeType", changeType,
                "changeAmount", change.toString(), "changeTime", time, "changeReason", reason,
                "companyName", sub.get("orgName"), "balance", balance.toString()));
    }

    /** CSGetAccountDetail for the employee's own accounts (queryObj 0): one account with its sub-accounts. */
    static Map<String, Object> accounts(Call call) {
        List<Map<String, Object>> subs = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> sub : call.store.find("subAccount", "eid", call.eid())) {
            if (isBlank(call.s("subAccountType")) || call.s("subAccountType").equals(sub.get("subAccountType"))) {
                subs.add(new LinkedHashMap<>(sub));
                total = total.add(money(sub.get("currentBlance")));
            }
        }
        List<Object> accounts = new ArrayList<>();
        if (!subs.isEmpty()) {
            accounts.add(rec("accountType", "01", "accountStatus", "01", "orgNo", subs.get(0).get("orgNo"),
                    "currentAmount", total.toString(), "openDate", subs.get(0).get("openDate"), "subAccountList", subs));
        }
        return rec("accountList", accounts);
    }

    static Map<String, Object> mySubAccount(Call call, String type, String subAccountNo) {
        for (Map<String, Object> sub : call.store.find("subAccount", "eid", call.eid())) {
            if (subAccountNo.equals(sub.get("subAccountNo")) || isBlank(subAccountNo) && type.equals(sub.get("subAccountType"))) {
                return sub;
            }
        }
        throw new Fail("账户不存在");
    }

    static List<Map<String, Object>> movements(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> movement : call.store.find("movement", "eid", call.eid())) {
            if ((isBlank(call.s("accountNo")) || call.s("accountNo").equals(movement.get("subAccountNo")))
                    && (isBlank(call.s("changeType")) || call.s("changeType").equals(movement.get("changeType")))) {
                list.add(movement);
            }
        }
        return newestFirst(list);
    }

    static List<Map<String, Object>> inRange(Call call, List<Map<String, Object>> list, String field) {
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> record : list) {
            String day = str(record.get(field));
            if ((isBlank(call.s("startTime")) || day.compareTo(call.s("startTime").replace("-", "")) >= 0)
                    && (isBlank(call.s("endTime")) || day.substring(0, Math.min(8, day.length())).compareTo(call.s("endTime").replace("-", "")) <= 0)) {
                selected.add(record);
            }
        }
        return selected;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> reversed = new ArrayList<>();
        for (Map<String, Object> record : list) {
            reversed.add(0, record);
        }
        return reversed;
    }

    static Map<String, Object> income(Call call) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> income : call.store.list("income")) {
            Map<String, Object> sub = call.store.get("subAccount", str(income.get("subAccountNo")));
            if (sub != null && call.eid().equals(sub.get("eid"))
                    && (isBlank(call.s("subAccountNo")) || call.s("subAccountNo").equals(income.get("subAccountNo")))) {
                mine.add(income);
            }
        }
        List<Map<String, Object>> list = newestFirst(inRange(call, mine, "incomeDay"));
        Map<String, Object> body = Generic.page(call, "incomeList", list);
        body.put("interestAmount", sum(list, "incomeAmount", "", "").toString());
        return body;
    }

    /** WRSExtReserWage: one-time pay token, amount within the balance, then a movement and a pending record. */
    static Map<String, Object> withdraw(Call call) {
        Platform.usePayToken(call);
        Map<String, Object> sub = mySubAccount(call, call.s("transferOutAccountType"), call.s("transferOutAccount"));
        BigDecimal amount = money(call.s("cashAmount"));
        if (amount.signum() <= 0) {
            throw new Fail("请输入提现金额");
        }
        if (amount.compareTo(money(sub.get("currentBlance"))) > 0) {
            throw new Fail("提现金额已超出余额");
        }
        if (call.store.first("bankCard", "cardNo", call.s("transferInAccount"), "eid", call.eid()) == null) {
            throw new Fail("请先绑定银行卡");
        }
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        move(call.store, str(sub.get("subAccountNo")), "02", amount.toString(), now, "提现");
        call.store.put("withdrawal", rec("recordId", "", "eid", call.eid(), "subAccountNo", sub.get("subAccountNo"),
                "cashAmount", amount.toString(), "applyTime", now, "auditStatus", "01", "bankName", call.s("bankName"),
                "cardNo", call.s("transferInAccount")));
        return null;
    }

    // ---- lottery ----

    static Map<String, Object> promotion(Call call) {
        Map<String, Object> promotion = call.store.get("promotion", call.s("promotionId"));
        if (promotion == null) {
            throw new Fail("活动不存在");
        }
        return promotion;
    }

    /** MSJoinStartLottery: a chance of the day is used; a prize with stock left is drawn, its stock taken and a win recorded. */
    static Map<String, Object> draw(Call call) {
        Map<String, Object> promotion = promotion(call);
        String mobile = isBlank(call.s("mobile")) ? str(call.user().get("mobile")) : call.s("mobile");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String key = "draws-" + mobile + "-" + today;
        int used = Integer.parseInt(str(promotion.containsKey(key) ? promotion.get(key) : "0"));
        int left = Integer.parseInt(str(promotion.get("dailyDraws"))) - used;
        if (left <= 0) {
            throw new Fail("今天的抽奖机会已用完，明天再来吧");
        }
        promotion.put(key, String.valueOf(used + 1));
        String useFlag = String.valueOf(left - 1);
        List<Map<String, Object>> stocked = new ArrayList<>();
        int stock = 0;
        for (Map<String, Object> prize : call.store.find("prize", "promotionId", str(promotion.get("promotionId")))) {
            int count = Integer.parseInt(str(prize.get("prizeCount")));
            if (count > 0) {
                stocked.add(prize);
                stock += count;
            }
        }
        if (stock == 0) {
            return rec("lotteryStatus", "0", "useFlag", useFlag);
        }
        int pick = RANDOM.nextInt(stock);
        Map<String, Object> prize = stocked.get(0);
        for (Map<String, Object> candidate : stocked) {
            pick -= Integer.parseInt(str(candidate.get("prizeCount")));
            if (pick < 0) {
                prize = candidate;
                break;
            }
        }
        prize.put("prizeCount", String.valueOf(Integer.parseInt(str(prize.get("prizeCount"))) - 1));
        Map<String, Object> record = call.store.put("winRecord", rec("recordId", "", "promotionId", promotion.get("promotionId"),
                "mobile", mobile, "prizeId", prize.get("prizeId"), "prizeName", prize.get("prizeName"),
                "prizeType", prize.get("prizeType"), "prizeDesc", prize.get("prizeDesc"), "prizeUrl", prize.get("prizeUrl"),
                "dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "getStatus", "1"));
        return rec("lotteryStatus", "1", "useFlag", useFlag, "recordId", record.get("recordId"), "prizeId", prize.get("prizeId"),
                "prizeName", prize.get("prizeName"), "prizeUrl", prize.get("prizeUrl"), "getStatus", "0");
    }

    /** MSGetLotteryPrize: claims a win by its record, or by prize and mobile proven with an SMS code. */
    static Map<String, Object> claim(Call call) {
        Map<String, Object> record;
        if (!isBlank(call.s("recordId"))) {
            record = call.store.get("winRecord", call.s("recordId"));
        } else {
            Platform.useSmsCode(call.store, call.s("mobile"), call.s("SMSCode"));
            record = null;
            for (Map<String, Object> win : call.store.find("winRecord", "prizeId", call.s("prizeId"), "getStatus", "1")) {
                record = win;
            }
        }
        if (record == null || !"1".equals(record.get("getStatus"))) {
            throw new Fail("奖品不存在或已领取");
        }
        record.put("getStatus", "2");
        if (!isBlank(call.s("mobile"))) {
            record.put("mobile", call.s("mobile"));
        }
        return rec("getStatus", "2");
    }
}
