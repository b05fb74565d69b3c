// Replacement of the app's backend (a stand-in): the seed data set. One company with two plots,
// buildings and units, houses with owners, charge items, monthly bills with lines (some months
// unpaid), employees with roles and function codes, and the stored config values.
// Seeded login: mobile 13800000001, password 123456 (manager); also 13800000002 and 13800000003.
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static backend.Store.money;
import static backend.Store.rec;

public class Seed {

    static final String[] OWNER_NAMES = {"陈静", "刘洋", "赵敏", "孙伟", "周丽", "吴刚", "郑爽", "冯磊"};
    static final String[] MONTHS = {"202401", "202402", "202403", "202404", "202405", "202406"};
    static final String[] MONTH_ENDS = {"31", "29", "31", "30", "31", "30"};

    static void load(Store store) {
        String[][] kinds = {{"company", "companyID"}, {"plot", "cid"}, {"unit", "unitId"}, {"house", "hid"},
                {"owner", "ownerNo"}, {"chargeItem", "itemId"}, {"bill", "billNo"}, {"billLine", "detailNo"},
                {"employee", "eid"}, {"role", "roleId"}, {"edu", "eduNo"}, {"family", "familyNo"},
                {"work", "workNo"}, {"checkTask", "taskId"}, {"application", "applyNo"}, {"config", "name"},
                {"serviceRate", "rateId"}, {"accountAuth", "authId"}, {"rechargeRule", "ruleId"},
                {"personal", "companyId"}, {"session", "accessToken"}, {"sms", "smsId"}, {"payToken", "tokenId"},
                {"upToken", "upToken"}, {"file", "name"}, {"qrTicket", "uniqueCode"}, {"companyContact", "contactId"}};
        for (String[] kind : kinds) {
            store.kind(kind[0], kind[1]);
        }

        store.put("company", rec("companyID", "C001", "pcid", "C001", "companyName", "青松物业",
                "companyAllName", "青松物业服务有限公司"));
        store.put("personal", rec("companyId", "C001", "companyName", "青松物业服务有限公司", "personalType", "1",
                "name", "张明", "mobile", "13800000001", "iconName", "", "iconURL", "", "imageName", "",
                "imageURL", "", "expriyDate", "20301231"));
        store.put("plot", rec("cid", "P001", "pcid", "C001", "communityName", "青松花园", "address", "松山路88号",
                "isAllowSome", "1", "overdueDate", "1"));
        store.put("plot", rec("cid", "P002", "pcid", "C001", "communityName", "翠湖苑", "address", "湖滨路12号",
                "isAllowSome", "0", "overdueDate", "2"));

        for (String cid : new String[]{"P001", "P002"}) {
            store.put("chargeItem", rec("itemId", cid + "-001", "cid", cid, "chargeNo", "001", "chargeName", "物业服务费",
                    "chargeType", "1", "chargeWay", "1", "priceType", "1", "unitPrice", "2.50", "monPayAmount", "",
                    "chargePeriod", "1", "supportFlag", "1"));
            store.put("chargeItem", rec("itemId", cid + "-002", "cid", cid, "chargeNo", "002", "chargeName", "公共能耗费",
                    "chargeType", "1", "chargeWay", "1", "priceType", "1", "unitPrice", "0.30", "monPayAmount", "",
                    "chargePeriod", "1", "supportFlag", "1"));
            store.put("chargeItem", rec("itemId", cid + "-003", "cid", cid, "chargeNo", "003", "chargeName", "停车管理费",
                    "chargeType", "2", "chargeWay", "2", "priceType", "2", "unitPrice", "150.00", "monPayAmount", "150.00",
                    "chargePeriod", "1", "supportFlag", "1"));
        }

        // Two buildings of two units per plot, two houses per unit. Every third house owes its
        // last three months, the house after it its last month; the rest have paid everything.
        int houseCount = 0;
        for (Map<String, Object> plot : store.list("plot")) {
            String cid = (String) plot.get("cid");
            for (int ban = 1; ban <= 2; ban++) {
                for (int unit = 1; unit <= 2; unit++) {
                    store.put("unit", rec("unitId", cid + "-" + ban + "-" + unit, "cid", cid, "areaNo", "1",
                            "banNo", String.valueOf(ban), "unitNo", String.valueOf(unit), "areaBan", "1区" + ban + "栋",
                            "buildArea", "1区", "unit", unit + "单元"));
                    for (int room = 1; room <= 2; room++) {
                        houseCount++;
                        String hid = String.format("H%03d", houseCount);
                        String ownerNo = String.format("O%03d", houseCount);
                        String roomNo = (ban * 100 + room) + "";
                        String area = new BigDecimal(80 + houseCount % 5 * 10).add(new BigDecimal("0.50")).toString();
                        String name = OWNER_NAMES[houseCount % OWNER_NAMES.length];
                        String mobile = String.format("139000000%02d", houseCount);
                        store.put("owner", rec("ownerNo", ownerNo, "name", name, "mobile", mobile, "hid", hid,
                                "cid", cid, "birthday", String.format("1980%02d15", houseCount % 12 + 1)));
                        store.put("house", rec("hid", hid, "houseId", hid, "cid", cid, "pcid", "C001",
                                "communityName", plot.get("communityName"), "areaNo", "1", "banNo", String.valueOf(ban),
                                "unitNo", String.valueOf(unit), "UnitNo", String.valueOf(unit), "roomNo", roomNo,
                                "houseBuildArea", area, "ownerNo", ownerNo, "ownerName", name, "name", name,
                                "mobile", mobile));
                        int unpaid = houseCount % 3 == 0 ? 3 : houseCount % 3 == 1 ? 1 : 0;
                        for (int m = 0; m < MONTHS.length; m++) {
                            bill(store, cid, hid, roomNo, name, mobile, area, m, m >= MONTHS.length - unpaid);
                        }
                    }
                }
            }
        }

        // The leading comma grants the manager's role an empty function code (Store.strings keeps a
        // leading empty entry, not a trailing one): the code that UserInfo.isAssets(), the IM screen's
        // plugins, DesignMessageProvider and OwnerDetialActivity check for, as written, with
        // getFunctionCodeList().contains(""). So the manager may add, edit and delete assets.
        store.put("role", rec("roleId", "R000", "roleName", "项目经理", "functions", ",F004,F010,F011,F013"));
        store.put("role", rec("roleId", "R001", "roleName", "收费员", "functions", "F010,F013"));
        store.put("role", rec("roleId", "R005", "roleName", "维修工", "functions", "F004"));
        store.put("employee", rec("eid", "E001", "rId", "E001", "mobile", "13800000001", "password", "123456",
                "name", "张明", "companyID", "C001", "cids", "P001,P002", "roles", "R000", "sex", "1",
                "native", "江苏南京", "telePhone", "025-86000001", "email", "zhangming@example.com",
                "houseloc", "南京市松山路88号", "hireDate", "20180301", "regDate", "20180301", "depName", "客服部",
                "posName", "项目经理", "portraitUri", "", "userIcon", "", "isMember", "0", "validCredit", "0"));
        store.put("employee", rec("eid", "E002", "rId", "E002", "mobile", "13800000002", "password", "123456",
                "name", "李强", "companyID", "C001", "cids", "P001", "roles", "R005", "sex", "1", "depName", "工程部",
                "posName", "维修工", "hireDate", "20190815", "regDate", "20190815"));
        store.put("employee", rec("eid", "E003", "rId", "E003", "mobile", "13800000003", "password", "123456",
                "name", "王芳", "companyID", "C001", "cids", "P002", "roles", "R001", "sex", "2", "depName", "财务部",
                "posName", "收费员", "hireDate", "20200106", "regDate", "20200106"));
        store.put("edu", rec("eduNo", "", "eid", "E001", "school", "南京大学", "major", "物业管理", "education", "03",
                "startDate", "20080901", "endDate", "20120630"));
        store.put("family", rec("familyNo", "", "eid", "E001", "name", "张华", "sex", "2", "familRelate", "01",
                "mobile", "13900000099"));
        store.put("work", rec("workNo", "", "eid", "E001", "companyName", "南京安居物业", "posName", "客服主管",
                "startDate", "20120701", "endDate", "20180228"));
        // One approval waits for E001, one is done; E001 has one application of his own pending.
        store.put("checkTask", rec("taskId", "", "approverEid", "E001", "applicantEid", "E003", "checkStatus", ""));
        store.put("checkTask", rec("taskId", "", "approverEid", "E001", "applicantEid", "E002", "checkStatus", "01"));
        store.put("application", rec("applyNo", "", "eid", "E001", "applyStatus", "01"));

        store.put("serviceRate", rec("rateId", "", "pcid", "C001", "paymentType", "101", "serviceRate", "0.006"));
        store.put("serviceRate", rec("rateId", "", "pcid", "C001", "paymentType", "104", "serviceRate", "0.006"));
        store.put("accountAuth", rec("authId", "", "orgId", "C001", "accountType", "01", "accountAuth", "1"));
        store.put("rechargeRule", rec("ruleId", "", "accountType", "03", "subAccountType", "01", "amount", "100.00",
                "maxNum", "10", "msg", "", "goodsList", new java.util.ArrayList<Object>()));
        store.put("config", rec("name", "woConfig", "WORK_ORDER_IMG_URL", "", "SERVER_GENERAL_AMOUNT", "30.00",
                "SERVER_EXPRESS_AMOUNT", "50.00", "SERVER_GENERAL_TIME", "48", "SERVER_EXPRESS_TIME", "24",
                "NICK_NAME", "物业小助手", "PROCESS_WOR_NO", "", "SEARCH_PAGE_URL", "", "COMMEND_PAGE_URL", "",
                "WOR_PERSONALITY_URL", ""));
        store.put("config", rec("name", "appConfig", "forceVerifyFunction", "loadingVerify", "verifyTimeSpace", 300000L,
                "webHostAddress", "", "timeSetting", rec("netTimeOut", 15000L, "ipChange", 90000L, "qiNiuToken", 3400000L,
                        "chargeNo", 20000L, "loadingTime", 1000L, "personalLoadingTime", 2000L)));
        store.put("config", rec("name", "release", "newVersion", "9.9.0", "fileName", "collect-9.9.0.apk",
                "updateInstruction", "1.修复已知问题#2.优化收费流程", "forceUpdate", "0"));
        store.put("file", rec("name", "collect-9.9.0.apk",
                "data", "release 9.9.0 of the collect app (placeholder package)".getBytes(StandardCharsets.UTF_8)));
    }

    /** One month's bill of a house, with a property fee line and an energy fee line. */
    static void bill(Store store, String cid, String hid, String roomNo, String owner, String mobile, String area,
            int month, boolean unpaid) {
        String billNo = "B" + MONTHS[month] + hid;
        BigDecimal total = BigDecimal.ZERO;
        String[][] lines = {{"001", "2.50"}, {"002", "0.30"}};
        for (String[] line : lines) {
            BigDecimal amount = money(new BigDecimal(area).multiply(new BigDecimal(line[1])));
            total = total.add(amount);
            store.put("billLine", rec("detailNo", billNo + "-" + line[0], "billNo", billNo, "hid", hid, "cid", cid,
                    "chargeNo", line[0], "startDate", MONTHS[month] + "01", "endDate", MONTHS[month] + MONTH_ENDS[month],
                    "unitPrice", line[1], "paymentAmount", amount.toString(),
                    "paidDetailAmount", unpaid ? "0.00" : amount.toString(), "arreasAmount", unpaid ? amount.toString() : "0.00",
                    "penalty", "0.00", "overdueDate", MONTHS[month] + "25", "paymentStatus", unpaid ? "01" : "02"));
        }
        store.put("bill", rec("billNo", billNo, "hid", hid, "houseId", hid, "cid", cid, "pcid", "C001",
                "billDate", MONTHS[month], "billAmount", total.toString(), "paidAmount", unpaid ? "0.00" : total.toString(),
                "billStatus", unpaid ? "01" : "02", "roomNo", roomNo, "areaNo", "1", "ownerName", owner, "mobel", mobile));
    }
}
