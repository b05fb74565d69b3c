// Replacement of the app's backend (a stand-in): the calls for work orders and Q&A, and votes.
// A work order's status: 01 new, 02 taken by a handler, 03 handled, 04 closed. isAuthorLastReply
// is "1" while the author waits for the handler. The service and handling fees of an order are paid
// from the employee's Q&A account: the sub-account of type 12 (the kind PropertyInfo lists).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.isBlank;
import static backend.Store.money;
import static backend.Store.rec;
import static backend.Store.str;

class Orders {

    /** Work-order list fields (OrderListBean) that QASQueryWOList returns. */
    static final String[] ORDER_FIELDS = {"type", "workOrdNo", "workOrdStatus", "workOrdType", "workOrdShortInfo",
            "workOrdServNo", "workOrdServName", "authorName", "submitTime", "workOrdLevel", "remark", "authorId",
            "handlerId", "workOrdInfo", "detailURL"};

    static final String[][] FAQ_TABLE = {
            {"QASCommend", "L", "faq", "resultList", "", ""},
            {"QASSearch", "L", "faq", "resultList", "faqType", "faqContent faqAnswer workOrdServName"},
    };

    static void register(Map<String, Handler> routes) {
        for (final String[] row : FAQ_TABLE) {
            routes.put(row[0], call -> {
                // Each question opens its detail page (QuestionDetailWebViewActivity) by detailURL.
                Map<String, Object> body = Generic.run(call, row);
                for (Object faq : (List<?>) body.get("resultList")) {
                    ((Map<String, Object>) faq).put("detailURL",
                            call.server.baseUrl() + "/h5/faq/detail.html?faqNo=" + ((Map<?, ?>) faq).get("faqNo"));
                }
                return body;
            });
        }
        routes.put("QASSearchComplete", call -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> faq : Generic.select(call, "faq", "", "faqContent")) {
                words.add(faq.get("faqContent"));
            }
            return rec("completeList", words);
        });
        routes.put("QASQueryWOServiceList", call -> rec("workOrdServList",
                Generic.select(call, "woService", "workOrdType workOrdServNo", "workOrdServName")));
        routes.put("QASQueryWOHandler", Orders::handlers);
        routes.put("BSPreApplyWO", call -> preApply(call, false));
        routes.put("QASApplyWO", Orders::apply);
        routes.put("QASQueryWOList", Orders::list);
        routes.put("QASDistributeWO", Orders::distribute);
        routes.put("QASDisposeWO", call -> {
            Map<String, Object> order = order(call, "02");
            if (!call.eid().equals(order.get("handlerId"))) {
                throw new Fail("您不是该问题的处理人");
            }
            order.put("workOrdStatus", "03");
            return null;
        });
        routes.put("QASCloseWO", call -> {
            Map<String, Object> order = order(call, "01|02|03");
            if (!call.eid().equals(order.get("authorId"))) {
                throw new Fail("只有提问人可以关闭问题");
            }
            if ("01".equals(order.get("workOrdStatus"))) {
                // Repealed before anyone took it: the fees go back to the author's account.
                Map<String, Object> account = account(call.store, call.eid());
                account.put("currentBlance", money(account.get("currentBlance")).add(money(order.get("servAmount")))
                        .add(money(order.get("handleAmount"))).toString());
            }
            order.put("workOrdStatus", "04");
            return null;
        });
        routes.put("QASReplyWO", Orders::reply);
        routes.put("QASSetWOPriorityLevel", call -> {
            Map<String, Object> order = order(call, "01|02|03");
            Map<String, Object> account = account(call.store, call.eid());
            BigDecimal balance = money(account.get("currentBlance"));
            if (balance.compareTo(money(call.s("amount"))) < 0) {
                return rec("flag", "0", "currentBlance", balance.toString());
            }
            account.put("currentBlance", balance.subtract(money(call.s("amount"))).toString());
            order.put("workOrdLevel", isBlank(call.s("workOrdLevel")) ? "02" : call.s("workOrdLevel"));
            return rec("flag", "1", "currentBlance", account.get("currentBlance"));
        });
        routes.put("QASAccountRecharge", Orders::recharge);
        routes.put("QASQueryPaystatus", call -> {
            Map<String, Object> recharge = call.store.get("qasRecharge", call.s("transNo"));
            if (recharge == null || !call.eid().equals(recharge.get("eid"))) {
                throw new Fail("充值记录不存在");
            }
            return rec("paystatus", "1".equals(recharge.get("payStatus")) ? "1" : "2");
        });

        routes.put("STSCreatVote", Orders::createVote);
        routes.put("STSQueryVoteList", call -> {
            List<Map<String, Object>> votes = votes(call);
            Collections.reverse(votes);
            return Generic.page(call, "voteInfoList", votes);
        });
        routes.put("STSDeleteVote", call -> {
            Map<String, Object> vote = call.store.get("vote", call.s("voteId"));
            if (vote == null) {
                throw new Fail("投票不存在");
            }
            if (!call.eid().equals(vote.get("eid"))) {
                throw new Fail("只有发起人可以删除投票");
            }
            call.store.remove("vote", call.s("voteId"));
            return null;
        });
        routes.put("STSQueryVoteGeneralInfo", call -> {
            int open = 0;
            for (Map<String, Object> vote : votes(call)) {
                open += "1".equals(vote.get("status")) ? 1 : 0;
            }
            return rec("inVoteNum", String.valueOf(open));
        });
    }

    static void seed(Store store) {
        store.kind("woService", "workOrdServNo");
        store.kind("workOrder", "workOrdNo");
        store.kind("woReply", "replyNo");
        store.kind("woHandler", "eid");
        store.kind("subAccount", "subAccountNo");
        store.kind("faq", "faqNo");
        store.kind("vote", "voteId");
        store.kind("qasRecharge", "transNo");

        store.put("woService", rec("workOrdServNo", "100001", "workOrdType", "01", "workOrdServName", "使用咨询",
                "workOrdServDes", "系统使用中遇到的问题", "workOrdValuRule", "01", "amount", "0.00",
                "elementList", new ArrayList<Object>()));
        store.put("woService", rec("workOrdServNo", "110001", "workOrdType", "04", "workOrdServName", "删除房屋",
                "workOrdServDes", "删除小区中录错的房屋", "workOrdValuRule", "01", "amount", "10.00",
                "elementList", elements("plot", "小区", "houses", "房屋")));
        store.put("woService", rec("workOrdServNo", "110002", "workOrdType", "04", "workOrdServName", "删除账单",
                "workOrdServDes", "删除房屋下录错的账单", "workOrdValuRule", "01", "amount", "10.00",
                "elementList", elements("plot", "小区", "bill", "账单")));
        store.put("woService", rec("workOrdServNo", "110003", "workOrdType", "04", "workOrdServName", "删除预收",
                "workOrdServDes", "删除录错的预收款", "workOrdValuRule", "01", "amount", "10.00",
                "elementList", elements("plot", "小区", "preCharge", "预收")));
        store.put("woService", rec("workOrdServNo", "120001", "workOrdType", "04", "workOrdServName", "个性化设置",
                "workOrdServDes", "修改公司的个性化设置", "workOrdValuRule", "01", "amount", "0.00",
                "elementList", elements("company", "公司", "personalized", "当前设置")));

        store.put("woHandler", rec("eid", "E002"));
        store.put("woHandler", rec("eid", "E003"));
        account(store, "E001").put("currentBlance", "100.00");

        store.put("faq", rec("faqNo", "", "type", "02", "faqType", "01", "workOrdServName", "使用咨询",
                "faqContent", "如何修改登录密码", "faqAnswer", "在设置中选择修改密码"));
        store.put("faq", rec("faqNo", "", "type", "02", "faqType", "04", "workOrdServName", "删除房屋",
                "faqContent", "房屋录错了怎么删除", "faqAnswer", "提交删除房屋工单，由客服处理"));

        // Questions of 张明: two that nobody has taken yet, two that 王芳 handles.
        order(store, "W000901", "E001", "张明", "100001", "使用咨询", "01", "", "收费后票据打印不出来");
        order(store, "W000902", "E001", "张明", "110001", "删除房屋", "02", "E003", "删除3栋重复录入的房屋");
        order(store, "W000903", "E001", "张明", "100001", "使用咨询", "02", "E003", "如何导出欠费明细");
        order(store, "W000904", "E001", "张明", "100001", "使用咨询", "01", "", "收费员账号无法登录");
        // The data-correction services are handled as processes: only some roles may ask for them.
        store.get("config", "woConfig").put("PROCESS_WOR_NO", "110001,110002,110003,120001");
    }

    static List<Object> elements(String... typeNames) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i + 1 < typeNames.length; i += 2) {
            list.add(rec("elementType", typeNames[i], "elementName", typeNames[i + 1], "isRequired", "1",
                    "elementKey", typeNames[i]));
        }
        return list;
    }

    static void order(Store store, String no, String eid, String name, String servNo, String servName, String status,
            String handler, String info) {
        store.put("workOrder", rec("workOrdNo", no, "type", "01", "authorId", eid, "authorName", name,
                "workOrdServNo", servNo, "workOrdServName", servName, "workOrdType", "01", "workOrdStatus", status,
                "handlerId", handler, "workOrdLevel", "01", "workOrdInfo", "<p>" + info + "</p>", "workOrdShortInfo", info,
                "submitTime", "20240601093000", "remark", "", "isAuthorLastReply", "1", "servAmount", "0.00",
                "handleAmount", "0.00"));
    }

    static Map<String, Object> account(Store store, String eid) {
        Map<String, Object> account = store.first("subAccount", "eid", eid, "subAccountType", "12");
        return account != null ? account : store.put("subAccount", rec("subAccountNo", "SA12" + eid, "eid", eid,
                "subAccountType", "12", "accountName", "问答账户", "currentBlance", "0.00", "freezeAmount", "0.00",
                "interestFlag", "0", "orgNo", "C001", "openDate", "20240101"));
    }

    static boolean isHandler(Store store, String eid) {
        return store.get("woHandler", eid) != null;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** The order named by workOrdNo, which must be in one of the statuses ("01|02"). */
    static Map<String, Object> order(Call call, String statuses) {
        Map<String, Object> order = call.store.get("workOrder", call.s("workOrdNo"));
        if (order == null) {
            throw new Fail("问题不存在");
        }
        if (!("|" + statuses + "|").contains("|" + str(order.get("workOrdStatus")) + "|")) {
            throw new Fail("问题状态已变更，请刷新后重试");
        }
        return order;
    }

    static Map<String, Object> handlers(Call call) {
        String who = isBlank(call.s("handlerId")) ? call.eid() : call.s("handlerId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> handler : call.store.list("woHandler")) {
            Map<String, Object> employee = call.store.get("employee", str(handler.get("eid")));
            if (employee == null || who.equals(employee.get("eid"))
                    || !str(employee.get("name")).contains(call.s("keywords"))) {
                continue;
            }
            Map<String, Object> company = call.store.get("company", str(employee.get("companyID")));
            list.add(rec("eid", employee.get("eid"), "name", employee.get("name"), "mobile", employee.get("mobile"),
                    "sex", employee.get("sex"), "depName", employee.get("depName"), "posName", employee.get("posName"),
                    "companyName", company == null ? "" : company.get("companyAllName")));
        }
        return rec("flag", isHandler(call.store, who) ? "1" : "0", "handlerList", list);
    }

    /** The fees of the order: the service price sent and the service's handling amount. */
    static Map<String, Object> preApply(Call call, boolean charge) {
        Map<String, Object> service = call.store.get("woService", call.s("workOrdServNo"));
        if (service == null) {
            throw new Fail("服务不存在");
        }
        BigDecimal servAmount = money(call.s("servAmount"));
        BigDecimal handleAmount = money(service.get("amount"));
        Map<String, Object> account = account(call.store, call.eid());
        BigDecimal balance = money(account.get("currentBlance"));
        boolean enough = balance.compareTo(servAmount.add(handleAmount)) >= 0;
        if (charge) {
            if (!enough) {
                throw new Fail("问答账户余额不足");
            }
            account.put("currentBlance", balance.subtract(servAmount).subtract(handleAmount).toString());
        }
        return rec("flag", enough ? "1" : "2", "servAmount", servAmount.toString(), "handleAmount",
                handleAmount.toString(), "accountType", "03", "subAccountType", "12", "currentBlance", balance.toString(),
                "remark", "服务费: ¥" + servAmount + "\n处理费: ¥" + handleAmount + "\n我的问答账户余额: ¥" + balance);
    }

    static Map<String, Object> apply(Call call) {
        Map<String, Object> service = call.store.get("woService", call.s("workOrdServNo"));
        if (service == null) {
            throw new Fail("服务不存在");
        }
        Map<String, Object> fees = preApply(call, true);
        String info = call.s("workOrdInfo");
        String text = info.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        Map<String, Object> order = rec("workOrdNo", "", "type", "01", "authorId", call.eid(), "authorName",
                call.user().get("name"), "workOrdServNo", service.get("workOrdServNo"), "workOrdServName",
                service.get("workOrdServName"), "workOrdType", service.get("workOrdType"), "workOrdStatus", "01",
                "handlerId", "", "workOrdLevel", isBlank(call.s("workOrdLevel")) ? "01" : call.s("workOrdLevel"),
                "workOrdInfo", info, "workOrdShortInfo", text.length() > 50 ? text.substring(0, 50) : text,
                "submitTime", now(), "remark", "", "isAuthorLastReply", "1", "servAmount", fees.get("servAmount"),
                "handleAmount", fees.get("handleAmount"));
        // The form's element values (plotInfo, houseList, ...) are kept with the order.
        for (Map.Entry<String, Object> field : call.body.entrySet()) {
            if (!order.containsKey(field.getKey()) && !"employeeBaseInfo".equals(field.getKey())) {
                order.put(field.getKey(), field.getValue());
            }
        }
        call.store.put("workOrder", order);
        return rec("workOrdNo", order.get("workOrdNo"), "detailURL", detailUrl(call, order));
    }

    static String detailUrl(Call call, Map<String, Object> order) {
        return call.server.baseUrl() + "/h5/order/detail.html?workOrdNo=" + order.get("workOrdNo");
    }

    /** type 01: the caller's own questions, 02: those the caller handles, else all. */
    static Map<String, Object> list(Call call) {
        String keywords = call.s("keywords");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : call.store.list("workOrder")) {
            boolean match = !"01".equals(call.s("type")) || call.eid().equals(order.get("authorId"));
            match &= !"02".equals(call.s("type")) || call.eid().equals(order.get("handlerId"));
            match &= isBlank(call.s("workOrdStatus"))
                    || ("|" + call.s("workOrdStatus") + "|").contains("|" + order.get("workOrdStatus") + "|");
            match &= isBlank(call.s("isAuthorLastReply")) || call.s("isAuthorLastReply").equals(order.get("isAuthorLastReply"));
            match &= isBlank(keywords) || str(order.get("workOrdNo")).contains(keywords)
                    || str(order.get("workOrdShortInfo")).contains(keywords)
                    || str(order.get("workOrdServName")).contains(keywords);
            if (match) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String field : ORDER_FIELDS) {
                    item.put(field, order.get(field));
                }
                item.put("detailURL", detailUrl(call, order));
                found.add(0, item);
            }
        }
        return Generic.page(call, "workOrdList", found);
    }

    /** reason 01: a handler takes a new question; 02: its handler hands it to another handler. */
    static Map<String, Object> distribute(Call call) {
        if (!isHandler(call.store, call.eid())) {
            throw new Fail("您不是问答处理人");
        }
        if ("02".equals(call.s("reason"))) {
            Map<String, Object> order = order(call, "02|03");
            if (!call.eid().equals(order.get("handlerId"))) {
                throw new Fail("您不是该问题的处理人");
            }
            if (!isHandler(call.store, call.s("handlerId")) || call.eid().equals(call.s("handlerId"))) {
                throw new Fail("请选择其他处理人");
            }
            order.put("handlerId", call.s("handlerId"));
            order.put("workOrdStatus", "02");
        } else {
            Map<String, Object> order = call.store.get("workOrder", call.s("workOrdNo"));
            if (order != null && !"01".equals(order.get("workOrdStatus"))) {
                throw new Fail("该问题已被领取");
            }
            order = order(call, "01");
            order.put("handlerId", call.eid());
            order.put("workOrdStatus", "02");
        }
        return null;
    }

    static Map<String, Object> reply(Call call) {
        Map<String, Object> order = order(call, "01|02|03");
        boolean author = call.eid().equals(order.get("authorId"));
        if (!author && !call.eid().equals(order.get("handlerId"))) {
            throw new Fail("您不能回复该问题");
        }
        String text = call.s("replyInfo").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        if (isBlank(text) && !call.s("replyInfo").contains("<img")) {
            throw new Fail("内容不能为空");
        }
        call.store.put("woReply", rec("replyNo", "", "workOrdNo", order.get("workOrdNo"), "eid", call.eid(),
                "replyCustType", author ? "01" : "02", "replyInfo", call.s("replyInfo"), "replyTime", now()));
        order.put("remark", text);
        order.put("isAuthorLastReply", author ? "1" : "0");
        return null;
    }

    /**
     * A recharge of the Q&A account by an online channel (ALIPAY, WECHAT): no payer ever confirms it
     * here, so it stays pending (payStatus 2) and the balance is not changed.
     */
    static Map<String, Object> recharge(Call call) {
        BigDecimal amount = money(call.s("amount"));
        if (amount.signum() <= 0) {
            throw new Fail("请选择充值金额");
        }
        if (!"ALIPAY".equals(call.s("paymentType")) && !"WECHAT".equals(call.s("paymentType"))) {
            throw new Fail("不支持的支付方式");
        }
        if (!isBlank(call.s("tokenId"))) {
            Platform.usePayToken(call);
        }
        Map<String, Object> recharge = call.store.put("qasRecharge", rec("transNo", "", "eid", call.eid(),
                "subAccountNo", account(call.store, call.eid()).get("subAccountNo"), "amount", amount.toString(),
                "paymentType", call.s("paymentType"), "payStatus", "2", "createTime", now()));
        String transNo = str(recharge.get("transNo"));
        return rec("transNo", transNo, "result", rec("partner", "", "seller", "", "rsa_prviate", "",
                "subject", "问答账户充值", "body", "问答账户充值", "total_fee", amount.toString(), "out_trade_no", transNo,
                "notify_url", call.server.baseUrl() + "/_test/pay/" + transNo, "appid", "", "mch_id", "",
                "prepay_id", "", "nonce_str", transNo, "time_stamp", "", "sign", ""));
    }

    static Map<String, Object> createVote(Call call) {
        if (isBlank(call.s("theme"))) {
            throw new Fail("请输入投票主题");
        }
        List<Map<String, Object>> options = new ArrayList<>();
        Set<String> describes = new HashSet<>();
        for (Object option : call.body.get("optionList") instanceof List ? (List<?>) call.body.get("optionList")
                : new ArrayList<Object>()) {
            Map<?, ?> map = (Map<?, ?>) option;
            if (isBlank(str(map.get("describe"))) || !describes.add(str(map.get("describe")))) {
                throw new Fail("选项描述不能为空且不能重复");
            }
            options.add(rec("optionNo", String.valueOf(options.size() + 1), "describe", map.get("describe"),
                    "fileDir", str(map.get("fileDir")), "voteNum", "0"));
        }
        if (options.size() < 2) {
            throw new Fail("至少需要两个选项");
        }
        if (call.s("endTime").compareTo(now()) <= 0) {
            throw new Fail("结束时间不能小于当前时间");
        }
        Map<String, Object> vote = call.store.put("vote", rec("voteId", "", "type", call.s("type"),
                "relNum", call.s("relNum"), "groupId", "01".equals(call.s("type")) ? call.s("relNum") : "",
                "theme", call.s("theme"), "name", call.user().get("name"), "eid", call.eid(), "custNo", "",
                "fileDir", call.s("fileDir"), "mode", isBlank(call.s("mode")) ? "1" : call.s("mode"),
                "isCryptonym", call.s("isCryptonym"), "isSms", call.s("isSms"), "startTime", now(),
                "endTime", call.s("endTime"), "status", "1", "isVote", "0", "voteNum", "0", "personNum", "0",
                "optionList", options));
        vote.put("voteDetailURL", call.server.baseUrl() + "/h5/vote/detail.html?voteId=" + vote.get("voteId"));
        return rec("voteId", vote.get("voteId"), "voteDetailURL", vote.get("voteDetailURL"));
    }

    /** The votes of type and relNum, each with its status: "2" once its end time has passed. */
    static List<Map<String, Object>> votes(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> vote : Generic.select(call, "vote", "type relNum", "")) {
            vote.put("status", str(vote.get("endTime")).compareTo(now()) > 0 ? "1" : "2");
            found.add(vote);
        }
        return found;
    }
}
