// Replacement of the app's backend (a stand-in): login, user and employee profile calls,
// and the home's approval badge counts (WRSQueryCheckNum).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.Store.isBlank;
import static backend.Store.rec;
import static backend.Store.str;

public class Accounts {

    /** User fields that USQueryUserInfo and USLogin return besides company and plots. */
    static final String[] PROFILE = {"eid", "name", "mobile", "userIcon", "isMember", "validCredit", "sex",
            "education", "isMarried", "QQ", "weibo", "weiChat", "company"};

    /** Employee fields that USQueryEmployeeDetail returns, flat and as employeeBaseInfo. */
    static final String[] EMPLOYEE = {"eid", "rId", "name", "mobile", "sex", "native", "telePhone", "email",
            "houseloc", "hireDate", "regDate", "depName", "posName", "portraitUri", "companyID"};

    /** USChangeEmployeeInfo's flag: the kind it saves ("" = the employee record itself). */
    static final String[][] CHANGE_FLAGS = {{"01", ""}, {"02", "family"}, {"03", "edu"}, {"04", "work"}};

    /** USDeleteEmployeeInfo's flag, as the app's list screens send it. */
    static final String[][] DELETE_FLAGS = {{"01", "edu"}, {"02", "family"}, {"03", "work"}};

    /** Body keys of USChangeEmployeeInfo stored under the name the app reads back. */
    static final String[][] RENAMES = {{"nativePlace", "native"}, {"landLine", "telePhone"}, {"pos", "posName"},
            {"employeeDegree", "education"}};

    static void register(Map<String, Handler> routes) {
        routes.put("USLogin", Accounts::login);
        routes.put("USValidatePwd", call -> {
            checkPassword(isBlank(call.s("mobile")) ? call.user() : byMobile(call.store, call.s("mobile")),
                    call.s("password"));
            return null;
        });
        routes.put("USPasswordModify", Accounts::modifyPassword);
        routes.put("USAuthMobile", Accounts::authMobile);
        routes.put("USLoginByUniqueCode", call -> {
            Map<String, Object> ticket = call.store.get("qrTicket", call.s("uniqueCode"));
            if (ticket == null || !isBlank(str(ticket.get("eid")))) {
                throw new Fail("二维码已失效，请刷新后重试");
            }
            ticket.put("eid", call.eid());
            return null;
        });
        routes.put("USQueryUserInfo", call -> profile(call.store, call.user()));
        routes.put("USUserIdentity", Accounts::identity);
        routes.put("USCustInfoUpdate", call -> {
            Map<String, Object> user = call.user();
            for (String key : new String[]{"sex", "education", "isMarried", "QQ", "weibo", "weiChat", "company"}) {
                if (call.body.containsKey(key)) {
                    user.put(key, call.s(key));
                }
            }
            if (!isBlank(call.s("headPhotoDir"))) {
                user.put("userIcon", call.s("headPhotoDir"));
                user.put("portraitUri", call.s("headPhotoDir"));
            }
            return null;
        });
        routes.put("USQueryEmployeeDetail", Accounts::employeeDetail);
        routes.put("USChangeEmployeeInfo", Accounts::changeEmployeeInfo);
        routes.put("USDeleteEmployeeInfo", call -> {
            String kind = flagKind(DELETE_FLAGS, call.s("flag"));
            Map<String, Object> entry = call.store.get(kind, call.s("infoNo"));
            if (entry == null || !call.eid().equals(entry.get("eid"))) {
                throw new Fail("记录不存在");
            }
            call.store.remove(kind, call.s("infoNo"));
            return null;
        });
        routes.put("WRSQueryCheckNum", call -> rec(
                "checkNum", String.valueOf(call.store.find("checkTask", "approverEid", call.eid(), "checkStatus", "").size()),
                "applyNum", String.valueOf(call.store.find("application", "eid", call.eid(), "applyStatus", "01").size())));
    }

    static Map<String, Object> byMobile(Store store, String mobile) {
        Map<String, Object> user = isBlank(mobile) ? null : store.first("employee", "mobile", mobile);
        if (user == null) {
            throw new Fail("账号不存在");
        }
        return user;
    }

    static void checkPassword(Map<String, Object> user, String password) {
        if (isBlank(password) || !password.equals(user.get("password"))) {
            throw new Fail("用户名或密码错误");
        }
    }

    /** USLogin: checks the password (or an SMS code sent to the mobile) and opens a session. */
    static Map<String, Object> login(Call call) {
        String mobile = isBlank(call.s("mobile")) ? call.s("username") : call.s("mobile");
        Map<String, Object> user = byMobile(call.store, mobile);
        if (isBlank(call.s("password")) && !isBlank(call.s("SMSCode"))) {
            Platform.useSmsCode(call.store, mobile, call.s("SMSCode"));
        } else {
            checkPassword(user, call.s("password"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        call.store.put("session", rec("accessToken", token, "eid", user.get("eid"),
                "loginTime", String.valueOf(System.currentTimeMillis())));
        Map<String, Object> body = profile(call.store, user);
        body.put("accessToken", token);
        return body;
    }

    /** The user map of the app: profile fields, companyID, companyAllName and cList of plots. */
    static Map<String, Object> profile(Store store, Map<String, Object> user) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (String key : PROFILE) {
            if (user.containsKey(key)) {
                body.put(key, user.get(key));
            }
        }
        Map<String, Object> company = store.get("company", str(user.get("companyID")));
        body.put("companyID", str(user.get("companyID")));
        body.put("companyAllName", company == null ? "" : company.get("companyAllName"));
        List<Object> plots = new ArrayList<>();
        for (String cid : Store.strings(str(user.get("cids")))) {
            Map<String, Object> plot = store.get("plot", cid);
            if (plot != null) {
                plots.add(rec("cid", cid, "communityName", plot.get("communityName")));
            }
        }
        body.put("cList", plots);
        return body;
    }

    /** USUserIdentity: the user's roles and the function codes those roles grant. */
    static Map<String, Object> identity(Call call) {
        Map<String, Object> user = isBlank(call.s("mobileNo")) ? call.user() : byMobile(call.store, call.s("mobileNo"));
        List<String> roles = Store.strings(str(user.get("roles")));
        Set<String> functions = new LinkedHashSet<>();
        for (String roleId : roles) {
            Map<String, Object> role = call.store.get("role", roleId);
            if (role != null) {
                functions.addAll(Store.strings(str(role.get("functions"))));
            }
        }
        return rec("userRoleList", roles, "functionCodeList", new ArrayList<>(functions));
    }

    /** USPasswordModify: proven by the old password, or else by an SMS code sent to the mobile. */
    static Map<String, Object> modifyPassword(Call call) {
        Map<String, Object> user = isBlank(call.s("mobile")) ? call.user() : byMobile(call.store, call.s("mobile"));
        if (!isBlank(call.s("oldPassword"))) {
            checkPassword(user, call.s("oldPassword"));
        } else {
            Platform.useSmsCode(call.store, str(user.get("mobile")), call.s("SMSCode"));
        }
        if (isBlank(call.s("password"))) {
            throw new Fail("请输入新密码");
        }
        user.put("password", call.s("password"));
        return null;
    }

    /** USAuthMobile: moves the user to a new mobile, proven by password and an SMS code to it. */
    static Map<String, Object> authMobile(Call call) {
        Map<String, Object> user = call.user();
        checkPassword(user, call.s("password"));
        if (!isBlank(call.s("oldMobile")) && !call.s("oldMobile").equals(user.get("mobile"))) {
            throw new Fail("原手机号不正确");
        }
        if (call.store.first("employee", "mobile", call.s("mobile")) != null) {
            throw new Fail("该手机号已被使用");
        }
        Platform.useSmsCode(call.store, call.s("mobile"), call.s("SMSCode"));
        user.put("mobile", call.s("mobile"));
        return null;
    }

    /** USQueryEmployeeDetail: by eid, else by IM id (rId), else the current user. */
    static Map<String, Object> employeeDetail(Call call) {
        Map<String, Object> employee = !isBlank(call.s("eid")) ? call.store.get("employee", call.s("eid"))
                : !isBlank(call.s("rId")) ? call.store.first("employee", "rId", call.s("rId")) : call.user();
        if (employee == null) {
            throw new Fail("员工不存在");
        }
        Map<String, Object> base = new LinkedHashMap<>();
        for (String key : EMPLOYEE) {
            base.put(key, str(employee.get(key)));
        }
        Map<String, Object> body = new LinkedHashMap<>(base);
        body.put("employeeBaseInfo", base);
        String eid = str(employee.get("eid"));
        body.put("familyList", copies(call.store.find("family", "eid", eid)));
        body.put("workInfoList", copies(call.store.find("work", "eid", eid)));
        body.put("eduInfoList", copies(call.store.find("edu", "eid", eid)));
        return body;
    }

    static List<Map<String, Object>> copies(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            list.add(new LinkedHashMap<>(record));
        }
        return list;
    }

    /** USChangeEmployeeInfo: flag 01 base info, 02 family, 03 education, 04 work (add or modify). */
    static Map<String, Object> changeEmployeeInfo(Call call) {
        String kind = flagKind(CHANGE_FLAGS, call.s("flag"));
        Map<String, Object> fields = new LinkedHashMap<>(call.body);
        fields.remove("flag");
        for (String[] rename : RENAMES) {
            if (fields.containsKey(rename[0])) {
                fields.put(rename[1], fields.remove(rename[0]));
            }
        }
        if (kind.isEmpty()) {
            fields.keySet().retainAll(Arrays.asList("sex", "native", "telePhone", "houseloc", "email"));
            call.user().putAll(fields);
            return null;
        }
        Map<String, Object> entry = call.store.get(kind, str(fields.get(call.store.idField(kind))));
        if (entry != null && !call.eid().equals(entry.get("eid"))) {
            throw new Fail("记录不存在");
        }
        fields.put("eid", call.eid());
        return Generic.save(call.store, kind, fields);
    }

    static String flagKind(String[][] flags, String flag) {
        for (String[] row : flags) {
            if (row[0].equals(flag)) {
                return row[1];
            }
        }
        throw new Fail("参数错误：flag");
    }
}
