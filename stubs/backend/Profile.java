// Replacement of the app's backend (a stand-in): the calls for personal info, messages and door keys, bank card, mobile, QR login and assets.
// The profile codes themselves are Accounts' (USChangeEmployeeInfo gets the family relation
// under the name the app reads back), the bank card codes PropertyInfo's. Here: messages, door
// keys and access records, the consult screen's calls, and office supplies with their hold records.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.rec;
import static backend.Store.str;

class Profile {

    static final String[][] TABLE = {
            {"DMSInfoGetMessage", "L", "message", "msgList", "plotId=cid msg_type", ""},
            {"QASQueryServerCommend", "L", "faq", "resultList", "", ""},
            {"STSQueryCustomServer", "L", "customServer", "serverList", "serverType", ""},
            {"WRSQueryAssetsDetail", "G", "asset", "", "assetsId", ""},
    };

    static void register(Map<String, Handler> routes) {
        Generic.register(routes, TABLE);
        // The app sends the family relation as familRelate and reads it back as relation.
        final Handler change = routes.get("USChangeEmployeeInfo");
        routes.put("USChangeEmployeeInfo", call -> {
            if (call.body.containsKey("familRelate")) {
                call.body.put("relation", call.body.remove("familRelate"));
            }
            return change.handle(call);
        });
        routes.put("DMSIsSupportEGForEmployee", call -> rec("doorList",
                Accounts.copies(call.store.find("doorKey", "eid", call.eid()))));
        routes.put("DMSIsSupportEG", call -> rec("doorList", Accounts.copies(isBlank(call.s("cid"))
                ? call.store.find("doorKey", "eid", call.eid()) : call.store.find("doorKey", "eid", call.eid(), "cid", call.s("cid")))));
        routes.put("DMSSaveAccessRecord", call -> {
            if (call.store.first("doorKey", "eid", call.eid(), "deviceNo", call.s("deviceNo")) == null) {
                throw new Fail("无该门禁的钥匙");
            }
            call.body.put("eid", call.eid());
            return Generic.save(call.store, "accessRecord", call.body);
        });
        routes.put("STSQueryUserIMNo", call -> rec("rToken", call.user().get("rId")));
        routes.put("WRSAddAssetsInfo", Profile::saveAsset);
        routes.put("WRSQueryAssetsGetList", call -> {
            if (!isBlank(call.s("assetsId"))) {
                List<Map<String, Object>> holds = call.store.find("assetHold", "assetsId", call.s("assetsId"));
                Collections.reverse(holds);
                return Generic.page(call, "assetsGetList", holds);
            }
            return Generic.page(call, "assetsGetList",
                    call.store.find("asset", "companyId", str(call.user().get("companyID"))));
        });
        routes.put("WRSReturnAssets", call -> {
            Map<String, Object> hold = call.store.first("assetHold", "assetsId", call.s("assetsId"), "flag", "1");
            if (hold == null) {
                throw new Fail("该物品未被领用");
            }
            hold.put("flag", "0");
            hold.put("returnDate", today());
            Map<String, Object> asset = call.store.get("asset", call.s("assetsId"));
            if (asset != null) {
                asset.put("useId", "");
                asset.put("useName", "");
            }
            return null;
        });
        routes.put("WRSDeleteAssets", call -> {
            Generic.delete(call.store, "asset", call.s("assetsId"));
            for (Map<String, Object> hold : call.store.find("assetHold", "assetsId", call.s("assetsId"))) {
                call.store.remove("assetHold", str(hold.get("holdNo")));
            }
            return null;
        });
    }

    /**
     * WRSAddAssetsInfo: creates the asset (no assetsId) or updates it. Whoever uses it (the user
     * named, else the custodian, else the employee adding it) holds it from the purchase date;
     * a new user ends the former hold.
     */
    static Map<String, Object> saveAsset(Call call) {
        if (isBlank(call.s("assetsName"))) {
            throw new Fail("请输入物品名称");
        }
        if (!isBlank(call.s("assetsId")) && call.store.get("asset", call.s("assetsId")) == null) {
            throw new Fail("记录不存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>(call.body);
        if (isBlank(call.s("companyId"))) {
            fields.put("companyId", str(call.user().get("companyID")));
        }
        Map<String, Object> saved = Generic.save(call.store, "asset", fields);
        Map<String, Object> asset = call.store.get("asset", str(saved.get("assetsId")));
        String useId = !isBlank(call.s("useId")) ? call.s("useId") : !isBlank(call.s("custId")) ? call.s("custId") : call.eid();
        String useName = !isBlank(call.s("useName")) ? call.s("useName")
                : !isBlank(call.s("custodian")) ? call.s("custodian") : str(call.user().get("name"));
        Map<String, Object> open = call.store.first("assetHold", "assetsId", str(asset.get("assetsId")), "flag", "1");
        if (open == null || !useId.equals(open.get("useId"))) {
            if (open != null) {
                open.put("flag", "0");
                open.put("returnDate", today());
            }
            asset.put("useId", useId);
            asset.put("useName", useName);
            hold(call.store, asset, useId, useName, isBlank(call.s("purchaseDate")) ? today() : call.s("purchaseDate"));
        }
        return saved;
    }

    static void hold(Store store, Map<String, Object> asset, String useId, String userName, String collarDate) {
        store.put("assetHold", rec("holdNo", "", "assetsId", asset.get("assetsId"), "assetsName", asset.get("assetsName"),
                "assetsSorts", asset.get("assetsSorts"), "cName", str(asset.get("cName")),
                "companyName", str(asset.get("companyName")), "useId", useId, "userName", userName,
                "collarDate", collarDate, "returnDate", "", "useType", "01", "flag", "1"));
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static void seed(Store store) {
        String[][] kinds = {{"message", "msg_no"}, {"doorKey", "keyNo"}, {"accessRecord", "recordNo"},
                {"customServer", "serverId"}, {"asset", "assetsId"}, {"assetHold", "holdNo"}};
        for (String[] kind : kinds) {
            store.kind(kind[0], kind[1]);
        }
        for (Map<String, Object> family : store.list("family")) {
            family.put("relation", family.remove("familRelate"));
        }
        store.put("message", rec("msg_no", "", "cid", "P001", "msg_type", "2", "msg_title", "6月停水通知",
                "msg_content", "<p>6月20日9:00-12:00停水检修</p>", "publish_time", "20240618", "msg_status", "1"));
        store.put("message", rec("msg_no", "", "cid", "P001", "msg_type", "2", "msg_title", "消防演练通知",
                "msg_content", "<p>6月10日下午消防演练</p>", "publish_time", "20240605", "msg_status", "1"));
        store.put("message", rec("msg_no", "", "cid", "P002", "msg_type", "2", "msg_title", "电梯维保通知",
                "msg_content", "<p>2号楼电梯维保</p>", "publish_time", "20240601", "msg_status", "1"));
        // The repair worker holds the Bluetooth key of 青松花园's east gate.
        store.put("doorKey", rec("keyNo", "", "eid", "E002", "deviceNo", "D0001", "password", "12345678",
                "gatePwd", "", "keyType", "BLUETOOTH", "accessType", "0", "accessMark", "东门", "cid", "P001",
                "cname", "青松花园", "belongBuildingArea", "", "belongBuildingNum", "", "belongBuildingUnit", "",
                "isEGForEmployee", "1", "companyName", "青松物业服务有限公司", "timeStart", "", "timeEnd", ""));
        store.put("customServer", rec("serverId", "S001", "serverType", "0", "name", "在线客服"));
        Map<String, Object> laptop = store.put("asset", rec("assetsId", "", "assetsName", "笔记本电脑", "assetsSorts", "03",
                "assetsType", "01", "getType", "01", "companyId", "C001", "companyName", "青松物业服务有限公司",
                "cName", "青松花园", "cid", "P001", "place", "客服部", "price", "4999.00", "purchaseDate", "20240105",
                "custId", "E001", "custodian", "张明", "useId", "E001", "useName", "张明", "remark", ""));
        hold(store, laptop, "E001", "张明", "20240105");
        store.put("asset", rec("assetsId", "", "assetsName", "打印机", "assetsSorts", "01", "assetsType", "01",
                "getType", "01", "companyId", "C001", "companyName", "青松物业服务有限公司", "cName", "青松花园",
                "cid", "P001", "place", "前台", "price", "1200.00", "purchaseDate", "20230310", "custId", "E001",
                "custodian", "张明", "useId", "", "useName", "", "remark", ""));
    }
}
