// Replacement of the app's backend (a stand-in): the calls for approvals and leave, customers and contracts.
// An application ("application", id applyNo = processId = relNum) is a process; each approver's
// step is a "checkTask" (checkStatus "" pending, "01" agreed, "02" rejected), as WRSQueryCheckNum counts them.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.rec;
import static backend.Store.str;

class Approvals {

    /** Generic rows (see Generic.TABLE): contacts, contracts. */
    static final String[][] TABLE = {
            {"WRSQueryConcactsList", "L", "contact", "concactList", "encustNo", "concactsName mobile"},
            {"WRSDeleteContacts", "D", "contact", "concactNo", "", ""},
            {"WRSQuerySignedList", "L", "signed", "signedList", "signeStatus signeType encustNo encustType", ""},
            {"WRSQuerySignedInfo", "G", "signed", "", "signeNo", ""},
            {"CSQueryRechargeRecord", "L", "recharge", "recordList", "rechargeStatus subAccountType payType drawStatus transChannel rechargeNo", ""},
            {"WRSQueryWithdrawDetail", "G", "withdraw", "", "appNo", ""},
            {"IPSQueryServiceOrder", "L", "serviceOrder", "orderList", "orderNum", ""},
            {"IPSQueryServiceOrderDetail", "L", "serviceOrderDesc", "orderList", "orderDescNum", ""},
    };

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        routes.put("WRSQueryCheckRecord", Approvals::checkRecords);
        routes.put("WRSLaunchApply", call -> {
            launch(call, "04", call.s("approverEid"));
            return null;
        });
        routes.put("WRSAddLeaveApply", call -> {
            if (isBlank(call.s("leaveDate")) || isBlank(call.s("handoverEid"))) {
                throw new Fail("请填写离职日期和交接人");
            }
            launch(call, "03", call.s("auditorId"));
            return null;
        });
        routes.put("WRSCheck", Approvals::check);
        routes.put("WRSQueryApplyList", call -> {
            Map<String, Object> process = process(call, call.s("applyNo"));
            Map<String, Object> detail = new LinkedHashMap<>(process);
            Map<String, Object> sponsor = employee(call.store, str(process.get("eid")));
            Map<String, Object> approver = employee(call.store, str(process.get("approverEid")));
            detail.put("checkStatus", process.get("applyStatus"));
            detail.put("eName", sponsor.get("name"));
            detail.put("eDep", sponsor.get("depName"));
            detail.put("ePos", sponsor.get("posName"));
            detail.put("approverDep", approver.get("depName"));
            detail.put("approverPos", approver.get("posName"));
            return rec("applyList", Collections.singletonList(detail));
        });
        routes.put("WRSQueryLeaveDetail", call -> {
            Map<String, Object> process = process(call, call.s("applyNo"));
            Map<String, Object> detail = new LinkedHashMap<>(process);
            Map<String, Object> sponsor = employee(call.store, str(process.get("eid")));
            Map<String, Object> approver = employee(call.store, str(process.get("auditorId")));
            detail.put("appcheckStatus", process.get("applyStatus"));
            detail.put("eName", sponsor.get("name"));
            detail.put("dep", sponsor.get("depName"));
            detail.put("pos", sponsor.get("posName"));
            detail.put("approverName", approver.get("name"));
            detail.put("approvalDep", approver.get("depName"));
            detail.put("approvalPos", approver.get("posName"));
            return detail;
        });
        routes.put("WRSQueryCheckEmployeeList", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : call.store.find("employee", "companyID", str(call.user().get("companyID")))) {
                if (!call.eid().equals(e.get("eid")) && (str(e.get("name")) + e.get("mobile")).contains(call.s("keywords"))) {
                    Map<String, Object> company = call.store.get("company", str(e.get("companyID")));
                    found.add(rec("eid", e.get("eid"), "employeeID", e.get("eid"), "rUserId", e.get("rId"),
                            "name", e.get("name"), "mobile", e.get("mobile"), "sex", e.get("sex"),
                            "depName", e.get("depName"), "posName", e.get("posName"),
                            "company", company.get("companyAllName"), "companyName", company.get("companyAllName")));
                }
            }
            return Generic.page(call, "employeeList", found);
        });
        routes.put("WRSQueryCompanyCust", Approvals::customers);
        routes.put("WRSEditCompanyCust", Approvals::editCustomer);
        routes.put("WRSDeleteCompanyCust", call -> {
            customer(call, call.s("encustNo"));
            for (String kind : new String[]{"contact", "follow"}) {
                for (Map<String, Object> record : call.store.find(kind, "encustNo", call.s("encustNo"))) {
                    call.store.remove(kind, str(record.get(call.store.idField(kind))));
                }
            }
            call.store.remove("customer", call.s("encustNo"));
            return null;
        });
        routes.put("WRSEditContactsInfo", call -> {
            customer(call, call.s("enCustNo"));
            if (isBlank(call.s("concactNo")) && call.store.find("contact", "encustNo", call.s("enCustNo")).size() >= 10) {
                throw new Fail("最多添加十条联系人");
            }
            Map<String, Object> contact = contact(call.body);
            contact.put("concactsNo", call.s("concactNo"));
            contact.put("encustNo", call.s("enCustNo"));
            return Generic.save(call.store, "contact", contact);
        });
        routes.put("WRSQueryFollowRecord", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String from = call.s("startTime").replace("-", "");
            String to = call.s("endTime").replace("-", "");
            for (Map<String, Object> f : Generic.select(call, "follow", "encustNo followEid companyId", "")) {
                String day = str(f.get("commuTime"));
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    found.add(0, f);
                }
            }
            return Generic.page(call, "followList", found);
        });
        routes.put("WRSAddFollowInfo", call -> {
            Map<String, Object> customer = customer(call, call.s("encustNo"));
            if (isBlank(call.s("commuWay")) || isBlank(call.s("commuSummary"))) {
                throw new Fail("请填写沟通方式和摘要");
            }
            Map<String, Object> follow = rec("followNo", "", "encustNo", call.s("encustNo"),
                    "encustName", customer.get("encustName"), "companyId", customer.get("companyId"),
                    "followEid", call.eid(), "followName", call.user().get("name"), "concactNo", call.s("concactNo"),
                    "concactName", call.s("concactName"), "commuWay", call.s("commuWay"),
                    "commuSummary", call.s("commuSummary"), "commuDetail", call.s("commuDetail"),
                    "commuTime", isBlank(call.s("commuTime")) ? now().substring(0, 8) : call.s("commuTime"));
            call.store.put("follow", follow);
            customer.put("concactNewDate", follow.get("commuTime"));
            return null;
        });
        routes.put("CSUploadRechangeFile", call -> {
            Map<String, Object> recharge = call.store.get("recharge", call.s("rechargeNo"));
            if (recharge == null || !"04".equals(recharge.get("rechargeStatus"))) {
                throw new Fail("当前状态不能上传凭证");
            }
            if (isBlank(call.s("fileUrl"))) {
                throw new Fail("请上传汇款凭证");
            }
            recharge.put("fileList", Collections.singletonList(rec("fileUrl", call.s("fileUrl"))));
            recharge.put("rechargeStatus", "05");
            return null;
        });
        routes.put("IPSEditServiceOrder", Approvals::editServiceOrder);
        routes.put("WRSApproach", call -> {
            Map<String, Object> signed = call.store.get("signed", call.s("signeNo"));
            if (signed == null) {
                throw new Fail("记录不存在");
            }
            if (!"02".equals(signed.get("signeType")) || !"06".equals(signed.get("signeStatus"))) {
                throw new Fail("当前状态不能进场");
            }
            signed.put("signeStatus", "07");
            signed.put("approachTime", now().substring(0, 8));
            signed.put("approachCount", String.valueOf(Integer.parseInt("0" + str(signed.get("approachCount"))) + 1));
            return null;
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static Map<String, Object> employee(Store store, String eid) {
        Map<String, Object> employee = store.get("employee", eid);
        return employee == null ? rec() : employee;
    }

    static Map<String, Object> process(Call call, String applyNo) {
        Map<String, Object> process = call.store.get("application", applyNo);
        if (process == null) {
            throw new Fail("记录不存在");
        }
        return process;
    }

    /** Stores a process of the user with the body's fields, and the first approver's task; more approvers queue. */
    static Map<String, Object> launch(Call call, String matter, String approverEids) {
        List<String> approvers = Store.strings(approverEids);
        if (approvers.isEmpty() || approvers.contains(call.eid())) {
            throw new Fail("请选择审批人");
        }
        for (String eid : approvers) {
            if (call.store.get("employee", eid) == null) {
                throw new Fail("审批人不存在");
            }
        }
        Map<String, Object> process = new LinkedHashMap<>(call.body);
        process.remove("employeeBaseInfo");
        process.put("applyNo", "");
        process.put("eid", call.eid());
        process.put("sponsorName", call.user().get("name"));
        process.put("sponsorTime", now());
        process.put("processMatter", matter);
        process.put("applyStatus", "01");
        call.store.put("application", process);
        String first = approvers.remove(0);
        process.put("queue", approvers);
        addTask(call.store, process, first, 1, sendNames(call.body.get("reporterList")));
        return process;
    }

    static String sendNames(Object reporters) {
        StringBuilder names = new StringBuilder();
        if (reporters instanceof List) {
            for (Object reporter : (List<?>) reporters) {
                names.append(names.length() == 0 ? "" : ",").append(str(((Map<?, ?>) reporter).get("reporter")));
            }
        }
        return names.toString();
    }

    static void addTask(Store store, Map<String, Object> process, String approverEid, int step, String sendName) {
        process.put("approverEid", approverEid);
        process.put("approverName", employee(store, approverEid).get("name"));
        store.put("checkTask", rec("taskId", "", "processId", process.get("applyNo"), "approverEid", approverEid,
                "applicantEid", process.get("eid"), "checkStatus", "", "approverStep", String.valueOf(step),
                "approverName", employee(store, approverEid).get("name"), "approverComm", "", "approverTime", "",
                "sendName", sendName));
    }

    /** The app's approverStatus of a task: 01 waiting, 02 agreed, 03 rejected. */
    static String taskStatus(Map<String, Object> task) {
        String status = str(task.get("checkStatus"));
        return status.isEmpty() ? "01" : "01".equals(status) ? "02" : "03";
    }

    /** One CheckManageBean row of a process (and of one of its tasks, when given). */
    static Map<String, Object> row(Store store, Map<String, Object> process, Map<String, Object> task) {
        Map<String, Object> row = rec("processId", process.get("applyNo"),
                "relNum", isBlank(str(process.get("relNum"))) ? process.get("applyNo") : process.get("relNum"),
                "processMatter", process.get("processMatter"), "processPeopleName", process.get("sponsorName"),
                "sponsorEid", process.get("eid"), "sponsorTime", process.get("sponsorTime"),
                "reason", isBlank(str(process.get("applyReson"))) ? process.get("reason") : process.get("applyReson"),
                "approverName", process.get("approverName"), "approverStatus", process.get("applyStatus"),
                "companyName", process.get("companyName"), "communitName", process.get("communityName"));
        if (task != null) {
            for (String key : new String[]{"taskId", "approverStep", "approverName", "approverComm", "approverTime", "sendName"}) {
                row.put(key, task.get(key));
            }
            row.put("approver", task.get("approverEid"));
            row.put("approverStatus", taskStatus(task));
        }
        return row;
    }

    /**
     * WRSQueryCheckRecord: approverType 02 the user's tasks, 01 the user's applications; else the
     * records of one process (by processId or relNum), with the user's pending taskId when it is his turn.
     */
    static Map<String, Object> checkRecords(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String processId = isBlank(call.s("processId")) ? call.s("relNum") : call.s("processId");
        if ("02".equals(call.s("approverType"))) {
            for (Map<String, Object> task : call.store.find("checkTask", "approverEid", call.eid())) {
                Map<String, Object> process = call.store.get("application", str(task.get("processId")));
                if (process != null) {
                    rows.add(0, row(call.store, process, task));
                }
            }
        } else if ("01".equals(call.s("approverType"))) {
            for (Map<String, Object> process : call.store.find("application", "eid", call.eid())) {
                rows.add(0, row(call.store, process, null));
            }
        } else {
            Map<String, Object> reviewing = isBlank(call.s("processId")) ? call.store.first("application", "relNum", processId) : null;
            Map<String, Object> process = reviewing != null ? reviewing : process(call, processId);
            processId = str(process.get("applyNo"));
            Map<String, Object> body = rec("isOrderCheck", "0", "taskId", "");
            rows.add(row(call.store, process, null));
            rows.get(0).put("approverName", process.get("sponsorName"));
            rows.get(0).put("approverStatus", "发起");
            rows.get(0).put("approverTime", process.get("sponsorTime"));
            for (Map<String, Object> task : call.store.find("checkTask", "processId", processId)) {
                rows.add(row(call.store, process, task));
                if (call.eid().equals(task.get("approverEid")) && isBlank(str(task.get("checkStatus")))) {
                    body.put("isOrderCheck", "1");
                    body.put("taskId", task.get("taskId"));
                }
            }
            body.put("checkList", rows);
            return body;
        }
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if ((isBlank(call.s("approverStatus")) || call.s("approverStatus").equals(row.get("approverStatus")))
                    && (isBlank(call.s("processMatter")) || call.s("processMatter").equals(row.get("processMatter")))
                    && str(row.get("sponsorTime")).startsWith(call.s("checkDate"))
                    && str(row.get("processPeopleName")).contains(call.s("processPeopleName"))) {
                matched.add(row);
            }
        }
        return Generic.page(call, "checkList", matched);
    }

    /**
     * WRSCheck on one or more (comma-joined) pending tasks of the user: 02 rejects and ends the
     * process; otherwise it is agreed and moves to the named approver or the next queued one, or
     * the process is approved when none is left.
     */
    static Map<String, Object> check(Call call) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (String taskId : Store.strings(call.s("taskId"))) {
            Map<String, Object> task = call.store.get("checkTask", taskId);
            if (task == null || !call.eid().equals(task.get("approverEid")) || !isBlank(str(task.get("checkStatus")))) {
                throw new Fail("该审批已处理或不存在");
            }
            tasks.add(task);
        }
        boolean reject = "02".equals(call.s("checkStatus"));
        if (tasks.isEmpty() || !reject && !"01".equals(call.s("checkStatus")) && isBlank(call.s("approver"))) {
            throw new Fail("请选择审批结果");
        }
        for (Map<String, Object> task : tasks) {
            Map<String, Object> process = call.store.get("application", str(task.get("processId")));
            task.put("checkStatus", reject ? "02" : "01");
            task.put("approverComm", call.s("checkDesc"));
            task.put("approverTime", now());
            List<?> queue = process.get("queue") instanceof List ? (List<?>) process.get("queue") : new ArrayList<>();
            String next = !isBlank(call.s("approver")) ? call.s("approver") : queue.isEmpty() ? "" : str(queue.remove(0));
            if (reject) {
                process.put("applyStatus", "03");
            } else if (next.isEmpty()) {
                process.put("applyStatus", "02");
            } else {
                if (call.store.get("employee", next) == null || next.equals(process.get("eid"))) {
                    throw new Fail("审批人不存在");
                }
                addTask(call.store, process, next, Integer.parseInt(str(task.get("approverStep"))) + 1,
                        sendNames(call.body.get("reporterList")));
            }
            settle(call.store, process);
        }
        return null;
    }

    /**
     * IPSEditServiceOrder: by orderDescNum a support order's execution moves on (PR, IN, EN, never
     * back) and keeps the support date sent as remark; by orderNum a remittance waiting for review
     * (05) is confirmed (02) or not received (03).
     */
    static Map<String, Object> editServiceOrder(Call call) {
        Map<String, Object> desc = call.store.get("serviceOrderDesc", call.s("orderDescNum"));
        if (desc != null) {
            String steps = "PR IN EN";
            if (call.s("exeStatus").length() != 2 || steps.indexOf(call.s("exeStatus")) <= steps.indexOf(str(desc.get("exeStatus")))) {
                throw new Fail("当前状态不能变更");
            }
            desc.put("exeStatus", call.s("exeStatus"));
            if (!isBlank(call.s("remark"))) {
                desc.put("remark", call.s("remark"));
            }
            return null;
        }
        Map<String, Object> order = call.store.get("serviceOrder", call.s("orderNum"));
        if (order == null) {
            throw new Fail("记录不存在");
        }
        if (!"05".equals(order.get("paymentStatus")) || !"02".equals(call.s("status")) && !"03".equals(call.s("status"))) {
            throw new Fail("当前状态不能审核");
        }
        order.put("paymentStatus", call.s("status"));
        return null;
    }

    /** A finished deposit (07) or withdrawal (06, 08) process passes its outcome to the record it reviews. */
    static void settle(Store store, Map<String, Object> process) {
        String matter = str(process.get("processMatter"));
        Map<String, Object> reviewed = "07".equals(matter) ? store.get("recharge", str(process.get("relNum")))
                : "06".equals(matter) || "08".equals(matter) ? store.get("withdraw", str(process.get("relNum"))) : null;
        if (reviewed != null) {
            reviewed.put("07".equals(matter) ? "rechargeStatus" : "cashStatus", process.get("applyStatus"));
        }
    }

    static Map<String, Object> customer(Call call, String encustNo) {
        Map<String, Object> customer = call.store.get("customer", encustNo);
        if (customer == null || !str(call.user().get("companyID")).equals(customer.get("companyId"))) {
            throw new Fail("客户不存在");
        }
        return customer;
    }

    static Map<String, Object> contact(Map<String, Object> fields) {
        return rec("concactsName", str(fields.get("concactsName")), "mobile", str(fields.get("mobile")),
                "sex", str(fields.get("sex")), "dept", str(fields.get("dept")), "position", str(fields.get("position")));
    }

    /** WRSQueryCompanyCust: the company's customers, newest first, with isMyself for the user. */
    static Map<String, Object> customers(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : Generic.select(call, "customer", "encustType cityId encoopreStatus fllowEid encustNo", "")) {
            if (str(call.user().get("companyID")).equals(c.get("companyId")) && str(c.get("encustName")).contains(call.s("encustName"))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("isMyself", call.eid().equals(c.get("fllowEid")) ? "1" : "0");
                found.add(0, row);
            }
        }
        return Generic.page(call, "companyCustList", found);
    }

    /** WRSEditCompanyCust: enCustNo blank creates the customer with its contactList, else updates it. */
    static Map<String, Object> editCustomer(Call call) {
        if (isBlank(call.s("enCustName"))) {
            throw new Fail("请输入客户名称");
        }
        Map<String, Object> customer = isBlank(call.s("enCustNo")) ? rec("encustNo", "", "fllowEid", call.eid(),
                "companyId", call.user().get("companyID"), "concactNewDate", now().substring(0, 8)) : customer(call, call.s("enCustNo"));
        String[][] fields = {{"enCustName", "encustName"}, {"enCustType", "encustType"}, {"enCustNatrue", "encustNatrue"},
                {"custSource", "custSource"}, {"provinceId", "provinceId"}, {"cityId", "cityId"}, {"address", "address"},
                {"encoopreStatus", "encoopreStatus"}, {"fllowName", "fllowName"}};
        for (String[] field : fields) {
            customer.put(field[1], call.s(field[0]));
        }
        call.store.put("customer", customer);
        if (call.body.get("contactList") instanceof List) {
            for (Object item : (List<?>) call.body.get("contactList")) {
                Map<String, Object> contact = contact((Map<String, Object>) item);
                contact.put("concactsNo", "");
                contact.put("encustNo", customer.get("encustNo"));
                call.store.put("contact", contact);
            }
        }
        return null;
    }

    static void seed(Store store) {
        store.kind("customer", "encustNo");
        store.kind("contact", "concactsNo");
        store.kind("follow", "followNo");
        store.kind("signed", "signeNo");
        store.kind("recharge", "rechargeNo");
        store.kind("withdraw", "appNo");
        store.kind("serviceOrder", "orderNum");
        store.kind("serviceOrderDesc", "orderDescNum");
        // The seeded tasks and application get their processes: E003's application waits for E001,
        // E002's was agreed by E001, and E001's own waits for E003.
        for (Map<String, Object> task : store.list("checkTask")) {
            String eid = str(task.get("applicantEid"));
            Map<String, Object> process = store.put("application", rec("applyNo", "", "eid", eid,
                    "sponsorName", employee(store, eid).get("name"), "sponsorTime", "20240610093000",
                    "processMatter", "04", "applyStatus", isBlank(str(task.get("checkStatus"))) ? "01" : "02",
                    "applyReson", "办公用品采购", "applyDesc", "采购打印纸十箱", "approverEid", "E001", "approverName", "张明",
                    "companyName", "青松物业服务有限公司", "communityName", "青松花园", "cid", "P001"));
            task.putAll(rec("processId", process.get("applyNo"), "approverStep", "1", "approverName", "张明",
                    "approverComm", isBlank(str(task.get("checkStatus"))) ? "" : "同意",
                    "approverTime", isBlank(str(task.get("checkStatus"))) ? "" : "20240611100000", "sendName", ""));
        }
        for (Map<String, Object> process : store.find("application", "eid", "E001")) {
            process.putAll(rec("sponsorName", "张明", "sponsorTime", "20240612083000", "processMatter", "04",
                    "applyReson", "外出培训", "applyDesc", "参加物业管理培训两天", "companyName", "青松物业服务有限公司",
                    "communityName", "青松花园", "cid", "P001"));
            addTask(store, process, "E003", 1, "");
        }
        // A bank deposit (07) and a deposit withdrawal (08) of E002, each waiting for E003's review.
        store.put("recharge", rec("rechargeNo", "R20240615001", "payType", "02", "rechargeStatus", "05",
                "rechargeAmount", "5000.00", "subAccountType", "01", "storage", "12", "storageType", "",
                "rechargeTime", "20240615103000", "expireDate", "20250615103000", "waitAccrual", "150.00",
                "alreadyAccrual", "0", "remark", "", "fileList", new ArrayList<Object>()));
        store.put("withdraw", rec("appNo", "W20240616001", "subAccountType", "01", "cashAmount", "800.00",
                "cashStatus", "01", "applyTime", "20240616090000", "custName", "李强", "mobile", "13800000002",
                "bankName", "中国工商银行", "transferInAccNo", "6222020200001234567",
                "communityName", "青松花园", "companyName", "青松物业服务有限公司"));
        for (String[] review : new String[][]{{"07", "R20240615001", "线下存款"}, {"08", "W20240616001", "存款提现"}}) {
            Map<String, Object> process = store.put("application", rec("applyNo", "", "eid", "E002", "sponsorName", "李强",
                    "sponsorTime", "20240616090000", "processMatter", review[0], "applyStatus", "01", "relNum", review[1],
                    "applyReson", review[2], "companyName", "青松物业服务有限公司", "communityName", "青松花园", "cid", "P001"));
            addTask(store, process, "E003", 1, "");
        }
        // A paid service's offline remittance waiting for review (IPSQueryServiceOrder), and a
        // technical support order arranged for execution (IPSQueryServiceOrderDetail).
        store.put("serviceOrder", rec("orderNum", "S20240617001", "paidAmount", "2000.00", "paymentStatus", "05",
                "serviceName", "技术支持服务", "companyName", "青松物业服务有限公司", "name", "王芳",
                "mobile", "13800000003", "fileUrl", ""));
        store.put("serviceOrderDesc", rec("orderDescNum", "S20240617001-1", "orderNum", "S20240617001",
                "serviceNum", "20180101000006", "serviceName", "技术支持服务", "companyName", "青松物业服务有限公司",
                "linkMan", "王芳", "contacts", "13800000003", "exeStatus", "PR", "payUnit", "3", "remark", ""));
        Map<String, Object> customer = store.put("customer", rec("encustNo", "", "encustName", "金桥科技有限公司",
                "encustType", "03", "encustNatrue", "", "custSource", "01", "provinceId", "", "cityId", "",
                "address", "金桥路1号", "encoopreStatus", "02", "fllowName", "张明", "fllowEid", "E001",
                "companyId", "C001", "concactNewDate", "20240605"));
        String encustNo = str(customer.get("encustNo"));
        Map<String, Object> contact = store.put("contact", rec("concactsNo", "", "encustNo", encustNo,
                "concactsName", "赵刚", "mobile", "13700000001", "sex", "1", "dept", "行政部", "position", "经理"));
        store.put("follow", rec("followNo", "", "encustNo", encustNo, "encustName", "金桥科技有限公司", "companyId", "C001",
                "followEid", "E001", "followName", "张明", "concactNo", contact.get("concactsNo"), "concactName", "赵刚",
                "commuWay", "02", "commuSummary", "02", "commuDetail", "上门沟通物业需求", "commuTime", "20240605"));
        store.put("signed", rec("signeNo", "", "signeTitle", "金桥科技园物业服务合同", "encustNo", encustNo,
                "encustName", "金桥科技有限公司", "encustType", "03", "signeType", "02", "signeStatus", "06",
                "createDate", "20240601", "sponsorName", "张明", "followName", "张明", "signeAmount", "360000.00",
                "signeEffeDate", "20240701", "signeExpirDate", "20250630", "concactName", "赵刚",
                "signeContent", "园区物业管理服务", "address", "金桥路1号", "buildArea", "52000", "approachCount", "0",
                "communityName", "金桥科技园", "fileList", new ArrayList<Object>()));
        store.put("signed", rec("signeNo", "", "signeTitle", "金桥科技园保洁服务合同", "encustNo", encustNo,
                "encustName", "金桥科技有限公司", "encustType", "03", "signeType", "03", "signeStatus", "02",
                "createDate", "20240520", "sponsorName", "张明", "followName", "张明", "signeAmount", "48000.00",
                "fileList", new ArrayList<Object>()));
    }
}
