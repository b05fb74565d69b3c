// Replacement of the app's backend (a stand-in): the calls for repairs, the to-do list and car plates.
// A repair moves 01 new -> 02 dispatched -> 03 finished by the worker -> 06 confirmed by a
// manager; 01 or 02 may be cancelled (05). Each house has PLATE_SLOTS parking places for plates.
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

class Repairs {

    static final int PLATE_SLOTS = 2;
    /** Roles that dispatch and confirm repairs, and the repair worker's role (as the app reads them). */
    static final List<String> MANAGER_ROLES = java.util.Arrays.asList("R000", "R001", "R003");
    static final String WORKER_ROLE = "R005";

    static final String[][] TABLE = {
            {"DMSRepairQueryCommentDetail", "G", "repairComment", "", "repairNo", ""},
    };

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        routes.put("DMSRepairSubmit", Repairs::submit);
        routes.put("DMSRepairQueryRecordList", Repairs::list);
        routes.put("DMSQueryRepairEmployeeList", Repairs::workers);
        routes.put("DMSRepairOrderMake", Repairs::dispatch);
        routes.put("DMSRepairOrderCancel", Repairs::cancel);
        routes.put("DMSRepairFixFinished", Repairs::finish);
        routes.put("DMSReplyRepairOrder", Repairs::reply);
        routes.put("DMSQueryRepairReplyRecord", call -> Generic.page(call, "replyList",
                call.store.find("repairReply", "repairNo", call.s("repairNo"))));
        routes.put("WRSQueryUpcoming", Repairs::upcoming);
        routes.put("BSQueryPlates", Repairs::plates);
        routes.put("BSBindPlate", Repairs::bindPlate);
        routes.put("BSChangePlate", Repairs::changePlate);
    }

    static void seed(Store store) {
        store.kind("repair", "repairNo");
        store.kind("repairReply", "replyNo");
        store.kind("repairComment", "repairNo");
        store.kind("plate", "plateId");
        Map<String, Object> house = store.get("house", "H002");
        store.put("repair", rec("repairNo", "", "cid", "P001", "pcid", "C001", "houseId", "H002",
                "ownerName", house.get("ownerName"), "ownerMobile", house.get("mobile"),
                "ownerAddress", "青松花园" + house.get("roomNo"), "custMobile", house.get("mobile"), "repairType", "R001",
                "repairSubType", "01", "repairRemark", "卫生间漏水", "repairStatus", "01", "isOpen", "0",
                "submitDate", "20240610093000", "isEvaluate", "0", "descriptionImages", new ArrayList<Object>(),
                "voucherUrls", new ArrayList<Object>()));
        store.put("plate", plate(store, "H001", "苏A12345"));
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static List<String> roles(Call call) {
        return Store.strings(str(call.user().get("roles")));
    }

    static Map<String, Object> repair(Call call, String repairNo) {
        Map<String, Object> repair = call.store.get("repair", repairNo);
        if (repair == null) {
            throw new Fail("报修单不存在");
        }
        return repair;
    }

    static void requireStatus(Map<String, Object> repair, String allowed, String refusal) {
        if (!("|" + allowed + "|").contains("|" + str(repair.get("repairStatus")) + "|")) {
            throw new Fail(refusal);
        }
    }

    /** DMSRepairSubmit: a new repair (status 01, or dispatched at once when a worker is given). */
    static Map<String, Object> submit(Call call) {
        Map<String, Object> repair = rec("repairNo", "", "cid", call.s("plotId"), "pcid", call.s("pcid"),
                "houseId", call.s("houseId"), "ownerName", call.s("ownerName"), "ownerMobile", call.s("ownerMobile"),
                "ownerAddress", call.s("ownerAddress"), "custMobile", call.s("custMobile"),
                "repairType", call.s("repairType"), "repairSubType", call.s("repairSubType"),
                "repairRemark", call.s("repairRemark"), "isOpen", call.s("isOpen"), "submitDate", now(),
                "repairStatus", isBlank(call.s("repairStatus")) ? "01" : call.s("repairStatus"),
                "isEvaluate", "0", "descriptionImages", new ArrayList<Object>(), "voucherUrls", new ArrayList<Object>());
        if (!"01".equals(repair.get("repairStatus"))) {
            if (call.store.get("employee", call.s("personnelId")) == null) {
                throw new Fail("请选择维修人员");
            }
            assign(repair, call.s("personnelId"), call.s("repairName"), call.s("repairPhoneNum"),
                    str(call.user().get("name")), str(call.user().get("mobile")), call.s("dispatchTime"));
            repair.put("endTime", call.s("endTime"));
        }
        call.store.put("repair", repair);
        return rec("repairNo", repair.get("repairNo"));
    }

    static void assign(Map<String, Object> repair, String eid, String name, String mobile,
            String distributer, String distributerMobile, String time) {
        repair.put("personnelId", eid);
        repair.put("personnelName", name);
        repair.put("personnelMobile", mobile);
        repair.put("distributerName", distributer);
        repair.put("distributerMobile", distributerMobile);
        repair.put("repairTime", time);
    }

    /**
     * DMSRepairQueryRecordList: newest first. plotId keeps that plot's repairs; without it userRole
     * widens to all the user's plots; custMobile keeps the repairs assigned to or recorded by that mobile.
     */
    static Map<String, Object> list(Call call) {
        List<String> plots = isBlank(call.s("plotId")) && "1".equals(call.s("userRole"))
                ? Store.strings(str(call.user().get("cids"))) : Store.strings(call.s("plotId"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : Generic.select(call, "repair", "repairStatus companyId=pcid houseId repairType isOpen repairNo", "")) {
            String mobile = call.s("custMobile");
            if ((plots.isEmpty() || plots.contains(str(r.get("cid"))))
                    && (isBlank(mobile) || mobile.equals(r.get("personnelMobile")) || mobile.equals(r.get("custMobile")))) {
                found.add(r);
            }
        }
        Collections.reverse(found);
        return Generic.page(call, "repairList", found);
    }

    /** DMSQueryRepairEmployeeList: the repair workers of the company who serve the plot. */
    static Map<String, Object> workers(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : call.store.list("employee")) {
            boolean plotOk = isBlank(call.s("cid")) || Store.strings(str(e.get("cids"))).contains(call.s("cid"));
            boolean companyOk = isBlank(call.s("pcid")) || call.s("pcid").equals(e.get("companyID"));
            if (Store.strings(str(e.get("roles"))).contains(WORKER_ROLE) && plotOk && companyOk) {
                list.add(rec("personnelId", e.get("eid"), "name", e.get("name"), "phoneNumber", e.get("mobile"),
                        "headUrl", ""));
            }
        }
        return rec("personalList", list);
    }

    /** DMSRepairOrderMake: dispatch a new repair, or re-dispatch a dispatched one, to a worker. */
    static Map<String, Object> dispatch(Call call) {
        Map<String, Object> repair = repair(call, call.s("billNo"));
        requireStatus(repair, "01|02", "该报修单不能派单");
        if (call.store.get("employee", call.s("personnelId")) == null) {
            throw new Fail("请选择维修师傅");
        }
        assign(repair, call.s("personnelId"), call.s("repairName"), call.s("repairPhoneNum"),
                call.s("adminName"), call.s("adminPhoneNum"), call.s("repairTime"));
        if (!isBlank(call.s("isOpen"))) {
            repair.put("isOpen", call.s("isOpen"));
        }
        repair.put("repairStatus", "02");
        return null;
    }

    /** DMSRepairOrderCancel: only a repair that is not finished. */
    static Map<String, Object> cancel(Call call) {
        Map<String, Object> repair = repair(call, call.s("repairNo"));
        requireStatus(repair, "01|02", "该报修单不能取消");
        repair.put("repairStatus", "05");
        repair.put("cancelReason", call.s("cancelReason"));
        repair.put("cancelRemark", call.s("remark"));
        return null;
    }

    /**
     * DMSRepairFixFinished: 03 the assigned worker finishes, 02 a manager confirms it done; a
     * repair (R001, R002) once dispatched, other kinds (consults) while open, as the lists offer it.
     */
    static Map<String, Object> finish(Call call) {
        Map<String, Object> repair = repair(call, call.s("repairNo"));
        if ("03".equals(call.s("repairActionType"))) {
            requireStatus(repair, "02", "该报修单不能完成");
            if (!call.eid().equals(repair.get("personnelId"))) {
                throw new Fail("该报修单未指派给您");
            }
            repair.put("repairStatus", "03");
            repair.put("repairAmount", call.s("repairAmount"));
            List<String> urls = new ArrayList<>();
            for (String key : Store.strings(call.s("voucherUrls"))) {
                urls.add(call.server.baseUrl() + "/files/" + key);
            }
            repair.put("voucherUrls", urls);
        } else if ("02".equals(call.s("repairActionType"))) {
            String type = str(repair.get("repairType"));
            requireStatus(repair, "R001".equals(type) || "R002".equals(type) ? "02|03" : "01|02|03", "该报修单不能完成");
            repair.put("repairStatus", "06");
        } else {
            throw new Fail("操作类型错误");
        }
        return null;
    }

    /** DMSReplyRepairOrder: a reply listed under the repair. */
    static Map<String, Object> reply(Call call) {
        repair(call, call.s("repairNo"));
        call.store.put("repairReply", rec("replyNo", "", "repairNo", call.s("repairNo"), "replyInfo", call.s("replyInfo"),
                "replyName", call.s("replyName"), "replyTime", now()));
        return null;
    }

    /**
     * WRSQueryUpcoming: what waits for the user: approvals to decide (checkTask), and repairs to
     * dispatch or confirm (managers) or to finish (the assigned worker).
     */
    static Map<String, Object> upcoming(Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        boolean manager = !Collections.disjoint(roles(call), MANAGER_ROLES);
        List<String> plots = Store.strings(str(call.user().get("cids")));
        for (Map<String, Object> r : call.store.list("repair")) {
            String status = str(r.get("repairStatus"));
            boolean mine = manager && plots.contains(str(r.get("cid"))) && ("01".equals(status) || "03".equals(status))
                    || "02".equals(status) && call.eid().equals(r.get("personnelId"));
            if (mine) {
                items.add(rec("upNo", r.get("repairNo"), "upType", "02", "businessType", "02", "handleStatus", "01",
                        "upTitle", "报修", "upContent", r.get("ownerAddress") + " " + r.get("repairRemark"),
                        "createTime", r.get("submitDate")));
            }
        }
        for (Map<String, Object> task : call.store.find("checkTask", "approverEid", call.eid(), "checkStatus", "")) {
            Map<String, Object> applicant = call.store.get("employee", str(task.get("applicantEid")));
            items.add(rec("upNo", task.get("taskId"), "upType", "02", "businessType", "01", "handleStatus", "01",
                    "upTitle", "审批", "upContent", applicant == null ? "" : str(applicant.get("name")),
                    "createTime", isBlank(str(task.get("sponsorTime"))) ? now() : task.get("sponsorTime")));
        }
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if ((isBlank(call.s("upType")) || call.s("upType").equals(item.get("upType")))
                    && (isBlank(call.s("handleStatus")) || call.s("handleStatus").equals(item.get("handleStatus")))) {
                selected.add(item);
            }
        }
        return Generic.page(call, "upcomList", selected);
    }

    // ---- car plates ----

    static Map<String, Object> plate(Store store, String hid, String licensePlate) {
        Map<String, Object> house = store.get("house", hid);
        if (house == null) {
            throw new Fail("房屋不存在");
        }
        return rec("plateId", "", "licensePlate", licensePlate, "hid", hid, "plotId", house.get("cid"),
                "plotName", house.get("communityName"), "houseName", house.get("communityName") + " "
                        + house.get("banNo") + "栋" + house.get("unitNo") + "单元" + house.get("roomNo"),
                "ownnerName", house.get("ownerName"), "ownnerMobile", house.get("mobile"), "expireDate", "",
                "isBind", "1");
    }

    /** The house of a plate call: houseId, else the first of houseList. */
    static String houseId(Call call) {
        if (!isBlank(call.s("houseId"))) {
            return call.s("houseId");
        }
        Object list = call.body.get("houseList");
        return list instanceof List && !((List<?>) list).isEmpty() ? str(((Map<?, ?>) ((List<?>) list).get(0)).get("hid")) : "";
    }

    /** BSQueryPlates: a house's plates with its free places, or a plot's plates found by plate. */
    static Map<String, Object> plates(Call call) {
        if (isBlank(call.s("pageNum")) && !isBlank(houseId(call))) {
            List<Map<String, Object>> bound = call.store.find("plate", "hid", houseId(call));
            Map<String, Object> body = Generic.page(call, "plateList", bound);
            body.put("emptySize", String.valueOf(Math.max(0, PLATE_SLOTS - bound.size())));
            return body;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : call.store.find("plate", "plotId", call.s("plotId"))) {
            if (str(p.get("licensePlate")).contains(call.s("licensePlate").toUpperCase())) {
                found.add(p);
            }
        }
        return Generic.page(call, "plateList", found);
    }

    /** BSBindPlate: refused (errorMessage) when a plate is bound already or the house has no free place. */
    static Map<String, Object> bindPlate(Call call) {
        String hid = houseId(call);
        List<String> plates = Store.strings(call.s("plateNo"));
        if (plates.isEmpty()) {
            throw new Fail("请输入车牌号");
        }
        for (String plate : plates) {
            Map<String, Object> bound = call.store.first("plate", "licensePlate", plate);
            if (bound != null) {
                return rec("errorMessage", "车牌" + plate + "已绑定" + bound.get("houseName"));
            }
        }
        if (call.store.find("plate", "hid", hid).size() + plates.size() > PLATE_SLOTS) {
            return rec("errorMessage", "没有空余车位");
        }
        for (String plate : plates) {
            call.store.put("plate", plate(call.store, hid, plate));
        }
        return null;
    }

    /** BSChangePlate: removes removePlate from the house, or puts bindingPlate in oldPlate's place. */
    static Map<String, Object> changePlate(Call call) {
        String hid = houseId(call);
        String old = isBlank(call.s("removePlate")) ? call.s("oldPlate") : call.s("removePlate");
        Map<String, Object> plate = call.store.first("plate", "licensePlate", old, "hid", hid);
        if (plate == null) {
            throw new Fail("该房屋未绑定车牌" + old);
        }
        if (!isBlank(call.s("removePlate"))) {
            call.store.remove("plate", str(plate.get("plateId")));
            return null;
        }
        if (isBlank(call.s("bindingPlate"))) {
            throw new Fail("请输入新车牌号");
        }
        if (call.store.first("plate", "licensePlate", call.s("bindingPlate")) != null) {
            throw new Fail("车牌" + call.s("bindingPlate") + "已绑定");
        }
        plate.put("licensePlate", call.s("bindingPlate"));
        return null;
    }
}
