// Replacement of the app's backend (a stand-in): the calls for IM contacts and groups and for work records.
// An employee's IM user id is his rId; the IM token handed out is that id too (the IM stand-in in
// stubs/io/rong takes the token as the identity). A group ("imGroup") keeps its owner and a comma
// list of member eids; a work record ("workRecord") keeps its reporters, its readers' and
// commenters' checkList, and its comments are "workComment" records.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.rec;
import static backend.Store.str;
import static backend.Store.strings;

class Chat {

    static void register(Map<String, Handler> routes) {
        routes.put("CSQueryEmployeeContact", Chat::contacts);
        routes.put("STSQueryEmployImNo", call -> rec("rToken", call.user().get("rId")));
        routes.put("STSQueryUserIMInfo", Chat::userImInfo);
        routes.put("STSQueryIMGroup", Chat::groups);
        routes.put("STSQueryIMGroupMember", Chat::members);
        routes.put("STSJoinGroup", Chat::join);
        routes.put("STSQuitGroup", Chat::quit);
        routes.put("STSDismissGroup", call -> {
            call.store.remove("imGroup", ownGroup(call).get("groupId").toString());
            return null;
        });
        routes.put("WRSQueryWorkRecord", Chat::workRecords);
        routes.put("WRSEditWorkInfo", Chat::editWorkRecord);
        routes.put("WRSDelWorkInfo", call -> {
            String workId = ownRecord(call).get("workId").toString();
            call.store.remove("workRecord", workId);
            for (Map<String, Object> comment : call.store.find("workComment", "workId", workId)) {
                call.store.remove("workComment", str(comment.get("commentId")));
            }
            return null;
        });
        routes.put("WRSSubmitWorkComment", Chat::comment);
        routes.put("WRSQueryWorkCommentList", call -> Generic.page(call, "commentList",
                call.store.find("workComment", "workId", call.s("workId"))));
    }

    static void seed(Store store) {
        store.kind("imGroup", "groupId");
        store.kind("workRecord", "workId");
        store.kind("workComment", "commentId");
        // 李强 reported his day to 张明 this morning, so the manager has others' records to read.
        store.put("workRecord", rec("workId", "", "eid", "E002", "name", "李强", "workType", "d",
                "content", "<p>更换青松花园1栋路灯</p>", "plan", "<p>巡检水泵房</p>", "loc", "南京市",
                "submitTime", now("yyyyMMdd") + "080000", "companyId", "C001", "companyName", "青松物业服务有限公司",
                "cid", "P001", "cName", "青松花园",
                "reporterList", new ArrayList<>(Collections.singletonList(rec("reporterId", "E001", "reporter", "张明"))),
                "checkList", new ArrayList<Object>()));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- contacts and IM users ----

    static Map<String, Object> contacts(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : call.store.find("employee", "companyID", str(call.user().get("companyID")))) {
            if ((str(e.get("name")) + e.get("mobile")).contains(call.s("keywords"))) {
                found.add(contact(call.store, e));
            }
        }
        return Generic.page(call, "employeeContactsList", found);
    }

    /** An employee as the contact lists read him; sex as the lists colour it (M, F). */
    static Map<String, Object> contact(Store store, Map<String, Object> e) {
        Map<String, Object> company = store.get("company", str(e.get("companyID")));
        return rec("employeeID", e.get("eid"), "rUserId", e.get("rId"), "name", e.get("name"), "mobile", e.get("mobile"),
                "company", company == null ? "" : company.get("companyAllName"), "depName", str(e.get("depName")),
                "posName", str(e.get("posName")), "email", str(e.get("email")), "tele", str(e.get("telePhone")),
                "sex", "1".equals(e.get("sex")) ? "M" : "2".equals(e.get("sex")) ? "F" : "");
    }

    /** The IM profile of an employee (userType 1) or an owner (userType 2), by rid or mobile. */
    static Map<String, Object> userImInfo(Call call) {
        Map<String, Object> e = isBlank(call.s("rid")) ? call.store.first("employee", "mobile", call.s("mobile"))
                : call.store.first("employee", "rId", call.s("rid"));
        if (e != null) {
            Map<String, Object> info = contact(call.store, e);
            return rec("rid", e.get("rId"), "employId", e.get("eid"), "name", e.get("name"), "mobile", e.get("mobile"),
                    "companyName", info.get("company"), "portraitUri", str(e.get("portraitUri")),
                    "userIcon", str(e.get("userIcon")), "userType", "1");
        }
        Map<String, Object> owner = isBlank(call.s("rid")) ? call.store.first("owner", "mobile", call.s("mobile"))
                : call.store.first("owner", "ownerNo", call.s("rid"));
        if (owner == null) {
            throw new Fail("用户不存在");
        }
        return rec("rid", owner.get("ownerNo"), "employId", "", "name", owner.get("name"), "mobile", owner.get("mobile"),
                "companyName", "", "portraitUri", "", "userIcon", "", "userType", "2");
    }

    // ---- groups ----

    static boolean isMember(Map<String, Object> group, String eid) {
        return strings(str(group.get("members"))).contains(eid);
    }

    static Map<String, Object> groupInfo(Map<String, Object> group, String eid) {
        return rec("groupId", group.get("groupId"), "groupName", group.get("groupName"),
                "groupNum", String.valueOf(strings(str(group.get("members"))).size()),
                "isGroupMember", isMember(group, eid) ? "1" : "0");
    }

    /** The user's groups, or the one asked for (a dismissed one answers isGroupMember 0). */
    static Map<String, Object> groups(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!isBlank(call.s("groupId"))) {
            Map<String, Object> group = call.store.get("imGroup", call.s("groupId"));
            list.add(group == null ? rec("groupId", call.s("groupId"), "isGroupMember", "0") : groupInfo(group, call.eid()));
        } else {
            for (Map<String, Object> group : call.store.list("imGroup")) {
                if (isMember(group, call.eid())) {
                    list.add(groupInfo(group, call.eid()));
                }
            }
        }
        return rec("groupList", list);
    }

    static Map<String, Object> group(Call call) {
        Map<String, Object> group = call.store.get("imGroup", call.s("groupId"));
        if (group == null) {
            throw new Fail("该群已解散");
        }
        return group;
    }

    static Map<String, Object> ownGroup(Call call) {
        Map<String, Object> group = group(call);
        if (!call.eid().equals(group.get("owner"))) {
            throw new Fail("只有群主可以操作");
        }
        return group;
    }

    static Map<String, Object> members(Call call) {
        Map<String, Object> group = group(call);
        String isOwner = call.eid().equals(group.get("owner")) ? "1" : "0";
        List<Map<String, Object>> list = new ArrayList<>();
        for (String eid : strings(str(group.get("members")))) {
            Map<String, Object> e = call.store.get("employee", eid);
            if (e != null) {
                Map<String, Object> member = contact(call.store, e);
                list.add(rec("eid", eid, "rUserId", e.get("rId"), "name", e.get("name"), "mobile", e.get("mobile"),
                        "companyName", member.get("company"), "depName", member.get("depName"),
                        "posName", member.get("posName"), "portraitUri", str(e.get("portraitUri")),
                        "groupId", group.get("groupId"), "groupName", group.get("groupName"), "groupType", "1",
                        "isGroupHim", eid.equals(group.get("owner")) ? "1" : "0"));
            }
        }
        return rec("groupId", group.get("groupId"), "groupName", group.get("groupName"), "groupType", "1",
                "isGroupHim", isOwner, "groupMemberList", list);
    }

    /** Without groupId creates a group of the user and groupList; with it adds groupList, or renames. */
    static Map<String, Object> join(Call call) {
        Map<String, Object> group;
        List<String> members;
        if (isBlank(call.s("groupId"))) {
            if (isBlank(call.s("groupName")) || strings(call.s("groupList")).isEmpty()) {
                throw new Fail("请输入群名称并选择群成员");
            }
            group = rec("groupId", "", "groupName", call.s("groupName"), "owner", call.eid());
            members = new ArrayList<>(Collections.singletonList(call.eid()));
        } else {
            group = group(call);
            if (!isMember(group, call.eid())) {
                throw new Fail("您已不在该群");
            }
            if (!isBlank(call.s("groupName"))) {
                group = ownGroup(call);
                group.put("groupName", call.s("groupName"));
            }
            members = strings(str(group.get("members")));
        }
        for (String eid : strings(call.s("groupList"))) {
            if (call.store.get("employee", eid) != null && !members.contains(eid)) {
                members.add(eid);
            }
        }
        group.put("members", String.join(",", members));
        call.store.put("imGroup", group);
        return rec("groupId", group.get("groupId"), "groupName", group.get("groupName"));
    }

    /** Without eid the user leaves; the owner removes the eids given. */
    static Map<String, Object> quit(Call call) {
        Map<String, Object> group = group(call);
        List<String> leaving = isBlank(call.s("eid")) ? Collections.singletonList(call.eid()) : strings(call.s("eid"));
        if (!isBlank(call.s("eid")) || call.eid().equals(group.get("owner"))) {
            ownGroup(call);
            if (leaving.contains(call.eid())) {
                throw new Fail("群主不能退出群组");
            }
        }
        List<String> members = strings(str(group.get("members")));
        members.removeAll(leaving);
        group.put("members", String.join(",", members));
        return null;
    }

    // ---- work records ----

    static Map<String, Object> record(Call call) {
        Map<String, Object> record = call.store.get("workRecord", call.s("workId"));
        if (record == null) {
            throw new Fail("该日志已删除或不存在");
        }
        return record;
    }

    static Map<String, Object> ownRecord(Call call) {
        Map<String, Object> record = record(call);
        if (!call.eid().equals(record.get("eid"))) {
            throw new Fail("只能修改自己的日志");
        }
        return record;
    }

    static boolean reportsTo(Map<String, Object> record, String eid) {
        for (Object reporter : (List<?>) record.get("reporterList")) {
            if (eid.equals(str(((Map<?, ?>) reporter).get("reporterId")))) {
                return true;
            }
        }
        return false;
    }

    /** Adds the user to the record's readers (CH) or commenters (CO), once each. */
    @SuppressWarnings("unchecked")
    static void check(Call call, Map<String, Object> record, String type) {
        List<Object> checks = (List<Object>) record.get("checkList");
        for (Object check : checks) {
            if (call.eid().equals(((Map<?, ?>) check).get("eid")) && type.equals(((Map<?, ?>) check).get("checkType"))) {
                return;
            }
        }
        checks.add(rec("eid", call.eid(), "name", call.user().get("name"), "checkType", type));
    }

    /**
     * One record by workId (a reader other than the writer is noted as having read it); else the
     * user's own records (flag 0) or those reported to him, by type, date range, company (pcid),
     * plot (cid) and writer name, newest first. flag 1 in the answer offers the others' records.
     */
    static Map<String, Object> workRecords(Call call) {
        String me = call.eid();
        List<Map<String, Object>> found = new ArrayList<>();
        boolean reported = false;
        for (Map<String, Object> record : call.store.list("workRecord")) {
            boolean own = me.equals(record.get("eid"));
            reported |= !own && reportsTo(record, me);
            String day = str(record.get("submitTime")).substring(0, 8);
            if (!isBlank(call.s("workId"))) {
                if (call.s("workId").equals(record.get("workId"))) {
                    if (!own) {
                        check(call, record, "CH");
                    }
                    found.add(record);
                }
            } else if (("0".equals(call.s("flag")) ? own : !own && reportsTo(record, me))
                    && (isBlank(call.s("workType")) || call.s("workType").equals(record.get("workType")))
                    && (isBlank(call.s("pcid")) || call.s("pcid").equals(record.get("companyId")))
                    && (isBlank(call.s("cid")) || call.s("cid").equals(record.get("cid")))
                    && (isBlank(call.s("startDate")) || day.compareTo(call.s("startDate").replace("-", "")) >= 0)
                    && (isBlank(call.s("endDate")) || day.compareTo(call.s("endDate").replace("-", "")) <= 0)
                    && str(record.get("name")).contains(call.s("name"))) {
                found.add(0, record);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : found) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(record);
            boolean read = false;
            for (Object check : (List<?>) record.get("checkList")) {
                read |= me.equals(((Map<?, ?>) check).get("eid"));
            }
            row.put("isCheck", read || me.equals(record.get("eid")) ? "1" : "0");
            rows.add(row);
        }
        Map<String, Object> body = Generic.page(call, "workRecordList", rows);
        body.put("flag", reported ? "1" : "0");
        body.put("systemDate", now("yyyy-MM-dd"));
        return body;
    }

    /** Without workId writes a new record (a summary is required); with it changes the parts sent. */
    static Map<String, Object> editWorkRecord(Call call) {
        Map<String, Object> record;
        if (isBlank(call.s("workId"))) {
            if (isBlank(call.s("content"))) {
                throw new Fail("请输入工作总结");
            }
            record = rec("workId", "", "eid", call.eid(), "name", call.user().get("name"), "workType", call.s("workType"),
                    "loc", call.s("loc"), "submitTime", now("yyyyMMddHHmmss"), "companyId", call.s("companyId"),
                    "companyName", call.s("companyName"), "cid", call.s("cid"), "cName", call.s("cName"), "depName", str(call.user().get("depName")),
                    "reporterList", call.body.get("reporterList") instanceof List ? call.body.get("reporterList") : new ArrayList<>(),
                    "checkList", new ArrayList<Object>(), "content", "", "plan", "", "prePlan", "", "prePlanTime", "");
            for (Map<String, Object> earlier : call.store.find("workRecord", "eid", call.eid(), "workType", call.s("workType"))) {
                record.put("prePlan", earlier.get("plan"));
                record.put("prePlanTime", earlier.get("submitTime"));
            }
        } else {
            record = ownRecord(call);
        }
        for (String part : new String[]{"content", "plan"}) {
            if (!isBlank(call.s(part))) {
                record.put(part, call.s(part));
            }
        }
        call.store.put("workRecord", record);
        return rec("workId", record.get("workId"));
    }

    static Map<String, Object> comment(Call call) {
        Map<String, Object> record = record(call);
        if (isBlank(call.s("comment"))) {
            throw new Fail("请输入评论内容");
        }
        call.store.put("workComment", rec("commentId", "", "workId", record.get("workId"), "eid", call.eid(),
                "name", call.user().get("name"), "comment", call.s("comment"), "submitTime", now("yyyyMMddHHmmss"),
                "companyName", call.s("companyName"), "cName", call.s("cName")));
        check(call, record, "CO");
        return null;
    }
}
