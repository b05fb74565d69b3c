// Replacement of the app's backend (a stand-in): the calls for deposits, non-owner charges, bill advance, e-bike account and data subscription.
// Paying calls use a one-time token; cash, card and transfer (01/02/03) settle at once, the online
// channels (ALIPAY, ALIPAYCODE, WECHATCODE, or a subscription paid by Alipay/WeChat) stay pending,
// since no payment service answers here. A deposit belongs to one house; a refund and its offset
// against arrears never exceed the deposit; account balances change only by settled recharges.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.money;
import static backend.Store.rec;
import static backend.Store.str;

class ChargingMore {

    /** payStatus of a settled payment and of one waiting for an online payer. */
    static final String PAID = "03";
    static final String PENDING = "01";
    /** returnStatus of a deposit: not yet returned (as the deposit list asks for it) and returned. */
    static final String NOT_RETURNED = "02";
    static final String RETURNED = "01";
    /** The sub-account that the bill advance screen recharges and shows. */
    static final String ADVANCE_SUB_ACCOUNT = "02";
    /** Account and sub-account type of an e-bike card account (as its screens ask for it). */
    static final String CARD_ACCOUNT = "0";
    static final String CARD_SUB_ACCOUNT = "10";

    static final String[][] TABLE = {
            {"BSPayQueryformanceCharge", "L", "deposit", "formanceList", "houseId plotId=cid returnStatus", ""},
            {"IPSQueryService", "L", "service", "serviceList", "serviceNum custType serviceType", ""},
            {"MSQueryGoodsDetail", "G", "goods", "", "goodsId", ""},
    };

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        routes.put("BSPayPerformanceCharge", ChargingMore::payDeposit);
        routes.put("BSPayReturnPerformance", ChargingMore::returnDeposit);
        routes.put("BSPayNoOwnerCharge", ChargingMore::payNoOwner);
        routes.put("USOpenAccount", ChargingMore::openAccount);
        routes.put("BSAccountRecharge", ChargingMore::rechargeHouseAccount);
        routes.put("CSGetAccountDetail", ChargingMore::accountDetail);
        routes.put("TBSAccountRecharge", ChargingMore::rechargeCardAccount);
        routes.put("TBSQueryPaystatus", call -> rec("payStatus", str(payment(call).get("payStatus"))));
        routes.put("MSGetRechargeFreeGoods", ChargingMore::claimFreeGoods);
        routes.put("IPSServiceBuy", ChargingMore::buyService);
        routes.put("IPSQueryEmployeeSubscirbeList", call -> rec("subscribeList", call.store.find("subscription", "eid", call.eid())));
        routes.put("CSQueryPayStatus", call -> {
            Map<String, Object> order = call.store.get("serviceOrder", call.s("transNo"));
            Map<String, Object> paid = order != null ? order : payment(call);
            return rec("paystatus", PAID.equals(paid.get("payStatus")) ? "1" : "2");
        });
    }

    static void seed(Store store) {
        String[][] kinds = {{"payment", "transNo"}, {"deposit", "formanceId"}, {"account", "accountNo"},
                {"goods", "goodsId"}, {"goodsClaim", "transNo"}, {"service", "serviceNum"},
                {"serviceOrder", "orderNum"}, {"subscription", "id"}};
        for (String[] kind : kinds) {
            store.kind(kind[0], kind[1]);
        }
        store.put("goods", rec("goodsId", "G001", "goodsName", "电动车头盔", "goodsDesc", "充值赠送，小区服务中心领取",
                "goodsType", "0", "mrggiId", "M001", "personalGiveNum", "1", "strikePrice", "39.00",
                "goodsUrl_S", "", "goodsAttr", new ArrayList<Object>()));
        store.put("goods", rec("goodsId", "G002", "goodsName", "充电线", "goodsDesc", "充值赠送，小区服务中心领取",
                "goodsType", "0", "mrggiId", "M002", "personalGiveNum", "1", "strikePrice", "25.00",
                "goodsUrl_S", "", "goodsAttr", new ArrayList<Object>()));
        store.put("rechargeRule", rec("ruleId", "", "accountType", CARD_ACCOUNT, "subAccountType", CARD_SUB_ACCOUNT,
                "amount", "50.00", "maxNum", "1", "msg", "送充电线", "goodsList", Arrays.asList(store.get("goods", "G002"))));
        store.put("rechargeRule", rec("ruleId", "", "accountType", CARD_ACCOUNT, "subAccountType", CARD_SUB_ACCOUNT,
                "amount", "100.00", "maxNum", "1", "msg", "送头盔或充电线",
                "goodsList", Arrays.asList(store.get("goods", "G001"), store.get("goods", "G002"))));
        store.put("service", rec("serviceNum", "20180101000005", "serviceName", "数据订阅", "serviceType", "01",
                "custType", "PR", "price", "99.00", "priceType", "1", "isFree", "1", "discountRule", "",
                "vipDiscount", "", "vipDiscountRule", "", "serviceDesc", "按小区或公司订阅统计报表，一年有效"));
        // 王芳 (E003) subscribes to one theme of her plot.
        store.put("subscription", rec("id", "", "eid", "E003", "theme", "23", "pcid", "C001", "cid", "P002",
                "companyName", "青松物业服务有限公司", "communityName", "翠湖苑", "dueDate", "20301231"));
    }

    // ---- deposits ----

    /** Collects a deposit of a house; it is recorded once its payment has settled. */
    static Map<String, Object> payDeposit(Call call) {
        Map<String, Object> house = house(call);
        BigDecimal amount = positive(call.s("chargeAmount"));
        Platform.usePayToken(call);
        Map<String, Object> payment = newPayment(call, house, "03", amount);
        if (!PAID.equals(payment.get("payStatus"))) {
            return payAnswer(call, payment);
        }
        call.store.put("deposit", rec("formanceId", "", "houseId", house.get("hid"), "cid", house.get("cid"),
                "roomNo", isBlank(call.s("roomNo")) ? house.get("roomNo") : call.s("roomNo"),
                "ownerName", house.get("ownerName"), "chargeNo", call.s("chargeNo"), "chargeType", call.s("chargeWar"),
                "formanceAmount", amount.toString(), "chargeDate", today(), "transNo", payment.get("transNo"),
                "returnStatus", NOT_RETURNED, "returnAmount", "",
                "offsetAmount", "", "isoffsetFlag", "", "accResult", ""));
        return payAnswer(call, payment);
    }

    /** Returns an unreturned deposit: what it pays back and offsets stays within the deposit. */
    static Map<String, Object> returnDeposit(Call call) {
        Map<String, Object> deposit = call.store.get("deposit", call.s("formanceId"));
        if (deposit == null) {
            throw new Fail("履约金记录不存在");
        }
        if (!NOT_RETURNED.equals(deposit.get("returnStatus"))) {
            throw new Fail("该履约金已退还");
        }
        BigDecimal held = money(deposit.get("formanceAmount"));
        BigDecimal back = money(call.s("returnAmount"));
        BigDecimal offset = money(call.s("offsetAmount"));
        if (back.signum() < 0 || offset.signum() < 0 || back.add(offset).compareTo(held) > 0) {
            throw new Fail("退还金额不能大于履约金金额");
        }
        List<Map<String, Object>> lines = offsetLines(call, str(deposit.get("houseId")), offset);
        Platform.usePayToken(call);
        for (Map<String, Object> line : lines) {
            settleLine(call.store, line);
        }
        deposit.put("returnStatus", RETURNED);
        deposit.put("returnAmount", back.toString());
        deposit.put("offsetAmount", offset.toString());
        deposit.put("isoffsetFlag", offset.signum() > 0 ? "1" : "0");
        deposit.put("accResult", call.s("acceptanceResult"));
        deposit.put("returnDate", today());
        deposit.put("chargeMark", call.s("chargeMark"));
        return null;
    }

    /** The unpaid bill lines named by billList ({billNo, chargeNos}); their arrears must be the offset. */
    static List<Map<String, Object>> offsetLines(Call call, String houseId, BigDecimal offset) {
        List<Map<String, Object>> lines = new ArrayList<>();
        BigDecimal owed = BigDecimal.ZERO.setScale(2);
        if (offset.signum() > 0 && call.body.get("billList") instanceof List) {
            for (Object item : (List<?>) call.body.get("billList")) {
                Map<?, ?> bill = (Map<?, ?>) item;
                for (String chargeNo : Store.strings(str(bill.get("chargeNos")))) {
                    Map<String, Object> line = call.store.first("billLine", "billNo", str(bill.get("billNo")),
                            "chargeNo", chargeNo, "hid", houseId);
                    if (line == null || money(line.get("arreasAmount")).signum() <= 0) {
                        throw new Fail("账单不存在或已缴清");
                    }
                    owed = owed.add(money(line.get("arreasAmount"))).add(money(line.get("penalty")));
                    lines.add(line);
                }
            }
        }
        if (owed.compareTo(offset) != 0) {
            throw new Fail("冲抵金额与欠费金额不符");
        }
        return lines;
    }

    /** Marks a bill line paid, and its bill once none of its lines owes anything. */
    static void settleLine(Store store, Map<String, Object> line) {
        line.put("paidDetailAmount", money(line.get("paymentAmount")).toString());
        line.put("arreasAmount", "0.00");
        line.put("paymentStatus", "02");
        Map<String, Object> bill = store.get("bill", str(line.get("billNo")));
        BigDecimal paid = BigDecimal.ZERO.setScale(2);
        boolean settled = true;
        for (Map<String, Object> each : store.find("billLine", "billNo", str(line.get("billNo")))) {
            paid = paid.add(money(each.get("paidDetailAmount")));
            settled &= money(each.get("arreasAmount")).signum() == 0;
        }
        if (bill != null) {
            bill.put("paidAmount", paid.toString());
            bill.put("billStatus", settled ? "02" : "03");
        }
    }

    // ---- non-owner temporary charge ----

    static Map<String, Object> payNoOwner(Call call) {
        BigDecimal amount = positive(call.s("chargeAmount"));
        if (call.store.first("chargeItem", "cid", call.s("plotId"), "chargeNo", call.s("chargeNo")) == null) {
            throw new Fail("该小区不支持此收费项");
        }
        Platform.usePayToken(call);
        Map<String, Object> payment = newPayment(call, null, call.s("chargeType"), amount);
        payment.put("ownerName", call.s("paymentName"));
        payment.put("mobel", call.s("mobileNo"));
        payment.put("licensePlate", call.s("licensePlate"));
        return payAnswer(call, payment);
    }

    // ---- accounts: a house's advance account and e-bike card accounts ----

    static Map<String, Object> openAccount(Call call) {
        Map<String, Object> house = house(call);
        if (call.store.first("account", "houseId", str(house.get("hid"))) == null) {
            newAccount(call.store, "1", ADVANCE_SUB_ACCOUNT, str(house.get("mobile")), "", house);
        }
        return null;
    }

    static Map<String, Object> rechargeHouseAccount(Call call) {
        Map<String, Object> house = house(call);
        Map<String, Object> account = call.store.first("account", "houseId", str(house.get("hid")));
        if (account == null) {
            throw new Fail("账户未开通");
        }
        BigDecimal amount = positive(call.s("paymentAmount"));
        Platform.usePayToken(call);
        Map<String, Object> payment = newPayment(call, house, "04", amount);
        payment.put("accountNo", account.get("accountNo"));
        payment.put("subAccountType", isBlank(call.s("chargeType")) ? ADVANCE_SUB_ACCOUNT : call.s("chargeType"));
        credit(call.store, payment);
        return payAnswer(call, payment);
    }

    /** A card account, found by card number or mobile, or opened for that mobile on its first recharge. */
    static Map<String, Object> rechargeCardAccount(Call call) {
        BigDecimal amount = positive(call.s("amount"));
        Map<String, Object> account = isBlank(call.s("cardNo"))
                ? call.store.first("account", "accountType", CARD_ACCOUNT, "mobile", call.s("mobile"))
                : call.store.first("account", "accountType", CARD_ACCOUNT, "cardNo", call.s("cardNo"));
        if (account == null && !call.s("mobile").matches("1\\d{10}")) {
            throw new Fail(isBlank(call.s("cardNo")) ? "请输入正确的手机号" : "卡号不存在");
        }
        Platform.usePayToken(call);
        if (account == null) {
            account = newAccount(call.store, CARD_ACCOUNT, CARD_SUB_ACCOUNT, call.s("mobile"), "", null);
        }
        Map<String, Object> payment = newPayment(call, null, "04", amount);
        payment.put("accountNo", account.get("accountNo"));
        payment.put("subAccountType", CARD_SUB_ACCOUNT);
        credit(call.store, payment);
        Map<String, Object> answer = payAnswer(call, payment);
        answer.put("accountNo", account.get("accountNo"));
        answer.put("mobile", account.get("mobile"));
        return answer;
    }

    static Map<String, Object> newAccount(Store store, String type, String subType, String mobile, String cardNo,
            Map<String, Object> house) {
        String accountNo = store.nextId("account");
        List<Object> subAccounts = new ArrayList<>();
        subAccounts.add(rec("subAccountNo", accountNo + "-" + subType, "subAccountType", subType,
                "currentBlance", "0.00", "freezeAmount", "0.00", "openDate", today()));
        return store.put("account", rec("accountNo", accountNo, "accountType", type, "mobile", mobile, "cardNo", cardNo,
                "houseId", house == null ? "" : house.get("hid"), "pcid", house == null ? "" : house.get("pcid"),
                "accountStatus", "01", "openDate", today(), "subAccountList", subAccounts));
    }

    /** Adds a settled recharge to its sub-account's balance; a pending one changes nothing yet. */
    static void credit(Store store, Map<String, Object> payment) {
        if (!PAID.equals(payment.get("payStatus"))) {
            return;
        }
        Map<String, Object> account = store.get("account", str(payment.get("accountNo")));
        for (Object item : (List<?>) account.get("subAccountList")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sub = (Map<String, Object>) item;
            if (str(payment.get("subAccountType")).equals(sub.get("subAccountType"))) {
                sub.put("currentBlance", money(sub.get("currentBlance")).add(money(payment.get("payAmount"))).toString());
                return;
            }
        }
        throw new Fail("子账户不存在");
    }

    /** Accounts by accountNo, accountType, mobile and pcid, each with the sub-accounts of subAccountType. */
    static Map<String, Object> accountDetail(Call call) {
        List<Object> accounts = new ArrayList<>();
        for (Map<String, Object> account : Generic.select(call, "account", "accountNo accountType mobile pcid", "")) {
            List<Object> subs = new ArrayList<>();
            for (Object sub : (List<?>) account.get("subAccountList")) {
                if (isBlank(call.s("subAccountType")) || call.s("subAccountType").equals(((Map<?, ?>) sub).get("subAccountType"))) {
                    subs.add(sub);
                }
            }
            Map<String, Object> copy = new java.util.LinkedHashMap<>(account);
            copy.put("subAccountList", subs);
            accounts.add(copy);
        }
        return rec("accountList", accounts);
    }

    /** Claims the chosen free goods of a card recharge, once per recharge, within its rule's count. */
    static Map<String, Object> claimFreeGoods(Call call) {
        Map<String, Object> payment = payment(call);
        if (!CARD_SUB_ACCOUNT.equals(payment.get("subAccountType"))) {
            throw new Fail("该交易不赠送商品");
        }
        if (call.store.get("goodsClaim", call.s("transNo")) != null) {
            return rec("status", "0", "msg", "赠品已领取", "goodsList", new ArrayList<Object>());
        }
        Map<String, Object> rule = null;
        for (Map<String, Object> each : call.store.find("rechargeRule", "accountType", CARD_ACCOUNT, "subAccountType", CARD_SUB_ACCOUNT)) {
            if (money(each.get("amount")).compareTo(money(payment.get("payAmount"))) <= 0
                    && (rule == null || money(each.get("amount")).compareTo(money(rule.get("amount"))) > 0)) {
                rule = each;
            }
        }
        List<?> chosen = call.body.get("goodsList") instanceof List ? (List<?>) call.body.get("goodsList") : new ArrayList<>();
        if (rule == null || chosen.isEmpty() || chosen.size() > Integer.parseInt(str(rule.get("maxNum")))) {
            throw new Fail("赠品不符合充值规则");
        }
        List<Object> given = new ArrayList<>();
        for (Object item : chosen) {
            String goodsId = str(((Map<?, ?>) item).get("goodsId"));
            Map<String, Object> goods = null;
            for (Object offered : (List<?>) rule.get("goodsList")) {
                if (goodsId.equals(((Map<?, ?>) offered).get("goodsId"))) {
                    goods = call.store.get("goods", goodsId);
                }
            }
            if (goods == null) {
                throw new Fail("赠品不符合充值规则");
            }
            given.add(rec("goodsId", goodsId, "goodsName", goods.get("goodsName"), "goodsUrl_S", goods.get("goodsUrl_S"),
                    "strikePrice", goods.get("strikePrice"), "attrValue", "", "personalGiveNum", goods.get("personalGiveNum")));
        }
        call.store.put("goodsClaim", rec("transNo", call.s("transNo"), "mobile", call.s("mobile"),
                "address", call.s("address"), "goodsList", given));
        return rec("status", "1", "msg", rule.get("msg"), "goodsList", given);
    }

    // ---- data subscription ----

    /**
     * Buys services: every line's amount is its price times its units, the lines add up to the
     * amount, and only a free service may be taken without paying (paymentType 301). A free order
     * subscribes at once; a paid one waits for its online payment.
     */
    static Map<String, Object> buyService(Call call) {
        List<?> lines = call.body.get("serviceList") instanceof List ? (List<?>) call.body.get("serviceList") : new ArrayList<>();
        if (lines.isEmpty()) {
            throw new Fail("请选择订阅服务");
        }
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        boolean free = true;
        for (Object item : lines) {
            Map<?, ?> line = (Map<?, ?>) item;
            Map<String, Object> service = call.store.get("service", str(line.get("serviceNum")));
            if (service == null) {
                throw new Fail("服务不存在");
            }
            BigDecimal units = new BigDecimal(isBlank(str(line.get("payUnit"))) ? "1" : str(line.get("payUnit")));
            if (money(line.get("amount")).compareTo(money(service.get("price")).multiply(units)) != 0) {
                throw new Fail("订单金额有误");
            }
            total = total.add(money(line.get("amount")));
            free &= "0".equals(service.get("isFree"));
        }
        if (total.compareTo(money(call.s("amount"))) != 0
                || money(call.s("paidAmount")).add(money(call.s("discountAmount"))).compareTo(total) != 0) {
            throw new Fail("订单金额有误");
        }
        if ("301".equals(call.s("paymentType")) != free) {
            throw new Fail(free ? "订单金额有误" : "该服务需支付后订阅");
        }
        Platform.usePayToken(call);
        Map<String, Object> order = call.store.put("serviceOrder", rec("orderNum", "", "eid", call.eid(),
                "paymentType", call.s("paymentType"), "paidAmount", money(call.s("paidAmount")).toString(),
                "amount", total.toString(), "orderList", new ArrayList<Object>(lines), "payStatus", free ? PAID : PENDING,
                "createDate", today()));
        String orderNum = str(order.get("orderNum"));
        if (free) {
            subscribe(call, order);
            return rec("orderNum", orderNum);
        }
        String payUrl = call.server.baseUrl() + "/_test/pay/" + orderNum;
        return rec("orderNum", orderNum, "result", rec("partner", "", "seller", "", "rsa_prviate", "", "subject", "数据订阅",
                "body", "数据订阅", "total_fee", call.s("paidAmount"), "out_trade_no", orderNum, "notify_url", payUrl,
                "appid", "", "mch_id", "", "prepay_id", "", "nonce_str", orderNum, "time_stamp", "", "sign", ""));
    }

    /** Adds a year to the employee's subscription of each ordered theme and plot (or company). */
    static void subscribe(Call call, Map<String, Object> order) {
        for (Object item : (List<?>) order.get("orderList")) {
            Map<?, ?> line = (Map<?, ?>) item;
            Map<String, Object> sub = call.store.first("subscription", "eid", call.eid(), "theme", str(line.get("remark")),
                    "pcid", str(line.get("pcid")), "cid", str(line.get("cid")));
            if (sub == null) {
                Map<String, Object> plot = call.store.get("plot", str(line.get("cid")));
                Map<String, Object> company = call.store.get("company", str(line.get("pcid")));
                sub = call.store.put("subscription", rec("id", "", "eid", call.eid(), "theme", str(line.get("remark")),
                        "pcid", str(line.get("pcid")), "cid", str(line.get("cid")),
                        "companyName", company == null ? "" : company.get("companyAllName"),
                        "communityName", plot == null ? "" : plot.get("communityName"), "dueDate", today()));
            }
            Calendar due = Calendar.getInstance();
            try {
                Date from = new SimpleDateFormat("yyyyMMdd").parse(str(sub.get("dueDate")));
                due.setTime(from.after(new Date()) ? from : new Date());
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            due.add(Calendar.YEAR, 1);
            sub.put("dueDate", new SimpleDateFormat("yyyyMMdd").format(due.getTime()));
        }
    }

    // ---- shared helpers ----

    static Map<String, Object> house(Call call) {
        Map<String, Object> house = call.store.get("house", call.s("houseId"));
        if (house == null) {
            throw new Fail("房屋不存在");
        }
        return house;
    }

    static BigDecimal positive(String amount) {
        try {
            BigDecimal value = money(amount);
            if (value.signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("请输入正确的金额");
    }

    static Map<String, Object> payment(Call call) {
        Map<String, Object> payment = call.store.get("payment", call.s("transNo"));
        if (payment == null) {
            throw new Fail("交易不存在");
        }
        return payment;
    }

    static boolean online(Call call) {
        return Arrays.asList("ALIPAY", "ALIPAYCODE", "WECHATCODE").contains(call.s("payerChannel"))
                || Arrays.asList("ALIPAY", "ALIPAYCODE", "WECHATCODE").contains(call.s("paymentType"));
    }

    /** A payment record as the charge records list it; cash, card and transfer settle at once, online channels stay pending. */
    static Map<String, Object> newPayment(Call call, Map<String, Object> house, String chargeType, BigDecimal amount) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String cid = house == null ? call.s("plotId") : str(house.get("cid"));
        Map<String, Object> plot = call.store.get("plot", cid);
        String channel = call.s("payerChannel");
        List<Object> fees = new ArrayList<>();
        fees.add(rec("chargeNo", call.s("chargeNo"), "chargeName", call.s("chargeName"), "paymentAmount", amount.toString(),
                "startDate", call.s("startTime"), "endDate", call.s("endTime"), "licensePlate", call.s("licensePlate"),
                "chargeWay", call.s("chargeWar"), "unitPrice", call.s("uintPrice"), "paymentStatus", "02"));
        return call.store.put("payment", rec("transNo", "", "cid", cid, "plotId", cid,
                "plotName", plot == null ? "" : plot.get("communityName"), "companyId", plot == null ? "" : plot.get("pcid"),
                "houseId", house == null ? "" : house.get("hid"), "roomNo", house == null ? "" : house.get("roomNo"),
                "ownerName", house == null ? "" : house.get("ownerName"), "mobel", house == null ? "" : house.get("mobile"),
                "operator", call.eid(), "operatorName", call.user().get("name"), "payDate", now,
                "payAmount", amount.toString(), "totalAmount", amount.toString(), "paymentType", call.s("paymentType"),
                "payType", channel.startsWith("ALIPAY") ? "101" : "WECHATCODE".equals(channel) ? "102" : call.s("paymentType"),
                "payChannel", channel, "payStatus", online(call) ? PENDING : PAID, "chargeType", chargeType,
                "chargeNo", call.s("chargeNo"), "chargeName", call.s("chargeName"), "chargeMark", call.s("chargeMark"),
                "feeList", fees));
    }

    /** The answer of a paying call: the transaction and, for online channels, where the payer pays. */
    static Map<String, Object> payAnswer(Call call, Map<String, Object> payment) {
        String transNo = str(payment.get("transNo"));
        Map<String, Object> answer = rec("transNo", transNo, "paymentType", call.s("paymentType"),
                "payerChannel", call.s("payerChannel"), "payStatus", payment.get("payStatus"));
        if (online(call)) {
            String payUrl = call.server.baseUrl() + "/_test/pay/" + transNo;
            answer.put("qrCode", payUrl);
            answer.put("result", "WECHATCODE".equals(call.s("payerChannel")) ? rec("code_url", payUrl) : payUrl);
        }
        return answer;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
