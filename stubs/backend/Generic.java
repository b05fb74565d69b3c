// Replacement of the app's backend (a stand-in): the table-driven engine. Each row maps a service
// code to a list, get, save, delete or config operation on one kind of stored record, so a new
// area mostly adds rows here.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.isBlank;
import static backend.Store.str;

public class Generic {

    /**
     * code, operation, kind, list key (L) or id body key (D) or config name (K), filters, keyword
     * fields. A filter is "bodyKey" or "bodyKey=recordField"; it applies only when the body has
     * the key (the app leaves empty values out) and the record has the field, and a value such
     * as "01|02" means either. Operations: L list (paged when pageNum is sent), G get the first
     * match into the body, S save (update by id, else create), D delete by id, K config record.
     */
    static final String[][] TABLE = {
            // C. dictionaries and configuration
            {"BSQuerySupportCharges", "L", "chargeItem", "chargeList", "cid chargeType", ""},
            {"CSQueryServiceRateConfigList", "L", "serviceRate", "serviceList", "pcid cid businessType", ""},
            {"BSQueryPayControlRule", "G", "plot", "", "cid", ""},
            {"CSQueryAlipayCodeInfo", "G", "plot", "", "plotId=cid", ""},
            {"CSQueryAccountAuth", "L", "accountAuth", "authList", "orgId", ""},
            {"MSQueryRechargeRule", "L", "rechargeRule", "rechargeList", "accountType subAccountType", ""},
            {"QASQueryWOConfig", "K", "config", "woConfig", "", ""},
            {"WRSQueryPersonalInfo", "G", "personal", "", "companyId", ""},
    };

    static void register(Map<String, Handler> routes) {
        register(routes, TABLE);
    }

    /** Serves each row of an area's table (format as TABLE's) through run. */
    static void register(Map<String, Handler> routes, String[][] table) {
        for (final String[] row : table) {
            routes.put(row[0], call -> run(call, row));
        }
    }

    static Map<String, Object> run(Call call, String[] row) {
        String kind = row[2];
        switch (row[1]) {
            case "L":
                return page(call, row[3], select(call, kind, row[4], row[5]));
            case "G":
                List<Map<String, Object>> found = select(call, kind, row[4], row[5]);
                if (found.isEmpty()) {
                    throw new Fail("记录不存在");
                }
                return new LinkedHashMap<>(found.get(0));
            case "S":
                return save(call.store, kind, call.body);
            case "D":
                delete(call.store, kind, call.body.get(row[3]));
                return null;
            case "K":
                Map<String, Object> config = new LinkedHashMap<>();
                if (call.store.get(kind, row[3]) != null) {
                    config.putAll(call.store.get(kind, row[3]));
                    config.remove(call.store.idField(kind));
                }
                return config;
            default:
                throw new IllegalArgumentException(row[1]);
        }
    }

    /** Records of the kind that pass the row's filters and the body's "keywords". */
    static List<Map<String, Object>> select(Call call, String kind, String filters, String keywordFields) {
        List<Map<String, Object>> selected = new ArrayList<>();
        String keywords = call.s("keywords");
        for (Map<String, Object> record : call.store.list(kind)) {
            boolean match = true;
            for (String filter : filters.split(" ")) {
                if (filter.isEmpty()) {
                    continue;
                }
                String bodyKey = filter.contains("=") ? filter.substring(0, filter.indexOf('=')) : filter;
                String field = filter.substring(filter.indexOf('=') + 1);
                String wanted = call.s(bodyKey);
                if (!isBlank(wanted) && record.containsKey(field)) {
                    match &= ("|" + wanted + "|").contains("|" + str(record.get(field)) + "|");
                }
            }
            if (match && !isBlank(keywords) && !keywordFields.isEmpty()) {
                boolean hit = false;
                for (String field : keywordFields.split(" ")) {
                    hit |= str(record.get(field)).contains(keywords);
                }
                match = hit;
            }
            if (match) {
                selected.add(record);
            }
        }
        return selected;
    }

    /** The body of a list answer: one page when pageNum is sent (pageSize defaults to 20), else all. */
    static Map<String, Object> page(Call call, String listKey, List<Map<String, Object>> records) {
        int total = records.size();
        int pageNum = isBlank(call.s("pageNum")) ? 1 : Integer.parseInt(call.s("pageNum").trim());
        int pageSize = isBlank(call.s("pageNum")) ? Math.max(total, 1)
                : isBlank(call.s("pageSize")) ? 20 : Integer.parseInt(call.s("pageSize").trim());
        int from = Math.min(total, Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(total, from + pageSize);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> record : records.subList(from, to)) {
            items.add(new LinkedHashMap<>(record));
        }
        return Store.rec(listKey, items, "total", String.valueOf(total), "pageNum", String.valueOf(pageNum),
                "isLastPage", String.valueOf(to >= total));
    }

    /** Updates the record named by the kind's id field in the fields, or creates a new one. */
    static Map<String, Object> save(Store store, String kind, Map<String, Object> fields) {
        Map<String, Object> record = store.get(kind, str(fields.get(store.idField(kind))));
        if (record == null) {
            record = new LinkedHashMap<>();
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (!"employeeBaseInfo".equals(field.getKey())) {
                record.put(field.getKey(), field.getValue());
            }
        }
        store.put(kind, record);
        return Store.rec(store.idField(kind), record.get(store.idField(kind)));
    }

    /** Deletes the records with the given id, or with each id of a list. */
    static void delete(Store store, String kind, Object ids) {
        List<Object> list = ids instanceof List ? new ArrayList<>((List<?>) ids) : new ArrayList<Object>();
        if (!(ids instanceof List)) {
            list.add(ids);
        }
        for (Object id : list) {
            if (store.get(kind, str(id)) == null) {
                throw new Fail("记录不存在");
            }
        }
        for (Object id : list) {
            store.remove(kind, str(id));
        }
    }
}
