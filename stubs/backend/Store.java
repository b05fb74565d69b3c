// Replacement of the app's backend (a stand-in): the record store. Each kind of record is an
// ordered map from its id to the record; ids of new records come from one counter per kind.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, String> idFields = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> kinds = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new LinkedHashMap<>();

    /** Declares a kind and the record field that holds its id. */
    public synchronized void kind(String kind, String idField) {
        idFields.put(kind, idField);
        if (!kinds.containsKey(kind)) {
            kinds.put(kind, new LinkedHashMap<String, Map<String, Object>>());
        }
    }

    public synchronized String idField(String kind) {
        String field = idFields.get(kind);
        if (field == null) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        return field;
    }

    /** Stores the record under its id, giving it a new id first when it has none. */
    public synchronized Map<String, Object> put(String kind, Map<String, Object> record) {
        String field = idField(kind);
        if (isBlank(str(record.get(field)))) {
            record.put(field, nextId(kind));
        }
        kinds.get(kind).put(str(record.get(field)), record);
        return record;
    }

    public synchronized Map<String, Object> get(String kind, String id) {
        idField(kind);
        return id == null ? null : kinds.get(kind).get(id);
    }

    public synchronized Map<String, Object> remove(String kind, String id) {
        idField(kind);
        return kinds.get(kind).remove(id);
    }

    /** A copy of the kind's records in insertion order. */
    public synchronized List<Map<String, Object>> list(String kind) {
        idField(kind);
        return new ArrayList<>(kinds.get(kind).values());
    }

    /** Records whose fields equal the given field/value pairs. */
    public synchronized List<Map<String, Object>> find(String kind, String... fieldValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : list(kind)) {
            boolean match = true;
            for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1].equals(str(record.get(fieldValues[i])));
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized Map<String, Object> first(String kind, String... fieldValues) {
        List<Map<String, Object>> found = find(kind, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new id for the kind: its prefix (the kind's first letter, upper case) and a counter. */
    public synchronized String nextId(String kind) {
        Map<String, Map<String, Object>> records = kinds.get(kind);
        String id;
        do {
            int next = counters.containsKey(kind) ? counters.get(kind) + 1 : 1;
            counters.put(kind, next);
            id = Character.toUpperCase(kind.charAt(0)) + String.format("%06d", next);
        } while (records.containsKey(id));
        return id;
    }

    // ---- helpers shared by the handlers ----

    public static Map<String, Object> rec(Object... keyValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            record.put((String) keyValues[i], keyValues[i + 1]);
        }
        return record;
    }

    public static List<String> strings(String commaList) {
        return isBlank(commaList) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(commaList.split(",")));
    }

    public static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static BigDecimal money(Object value) {
        String text = str(value);
        return isBlank(text) ? BigDecimal.ZERO.setScale(2) : new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }
}
