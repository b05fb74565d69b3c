// Replacement of the app's backend (a stand-in): session and platform calls: update check
// and its download file, SMS codes, one-time payment tokens, logout, upload tokens, the picture
// upload that the Qiniu SDK's form upload is pointed at, the app config file, and the flat map of
// charge item names (CSQueryChargeNo), and the join-us contact (BSCommAddCompanyContact).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Store.isBlank;
import static backend.Store.rec;
import static backend.Store.str;

public class Platform {

    static final String IMAGE_PREFIX = "$YWImagePath$";
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    static final long UP_TOKEN_VALID_S = 3600L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Handler> routes) {
        routes.put("BCCCheckUpdate", Platform::checkUpdate);
        routes.put("BCCGetSMSCode", Platform::smsCode);
        routes.put("BCCGetTokenId", call -> {
            Map<String, Object> token = call.store.put("payToken",
                    rec("tokenId", UUID.randomUUID().toString().replace("-", ""), "eid", call.eid(), "used", "0"));
            List<Object> tokenIds = new ArrayList<>();
            tokenIds.add(token.get("tokenId"));
            return rec("tokenId", tokenIds);
        });
        routes.put("BCCExit", call -> {
            call.store.remove("session", str(call.header.get("accessToken")));
            return null;
        });
        routes.put("CSGetQiNiuUpToken", call -> rec("upToken", newUpToken(call.store)));
        routes.put("CSDeleteQiNiuFile", call -> {
            List<Object> keys = new ArrayList<>();
            for (Object key : call.body.get("fileList") instanceof List ? (List<?>) call.body.get("fileList")
                    : new ArrayList<Object>()) {
                keys.add(str(key).replace(IMAGE_PREFIX, ""));
            }
            Generic.delete(call.store, "file", keys);
            return null;
        });
        routes.put("CSQueryChargeNo", call -> {
            Map<String, Object> names = new LinkedHashMap<>();
            for (Map<String, Object> item : Generic.select(call, "chargeItem", "cid chargeType", "")) {
                names.put(str(item.get("chargeNo")), item.get("chargeName"));
            }
            return names;
        });
        routes.put("BSCommAddCompanyContact", call -> Generic.save(call.store, "companyContact", call.body));
        routes.put("USUpdatePush", call -> {
            call.user().put("auroraId", call.s("auroraId"));
            return null;
        });
    }

    /** Offers the stored release when it is newer than the app's softTerminalVersion. */
    static Map<String, Object> checkUpdate(Call call) {
        Map<String, Object> release = call.store.get("config", "release");
        Map<String, Object> body = new LinkedHashMap<>();
        if (release != null && compareVersions(str(release.get("newVersion")),
                str(call.header.get("softTerminalVersion"))) > 0) {
            body.put("newVersion", release.get("newVersion"));
            body.put("downUrl", call.server.baseUrl() + "/files/" + release.get("fileName"));
            body.put("updateInstruction", release.get("updateInstruction"));
            body.put("forceUpdate", release.get("forceUpdate"));
        }
        return body;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** Makes a code for (mobile, type) and stores it; it is never sent anywhere. */
    static Map<String, Object> smsCode(Call call) {
        if (!call.s("mobile").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.put("sms", rec("mobile", call.s("mobile"), "SMSCodeType", call.s("SMSCodeType"), "SMSCode", code,
                "expires", System.currentTimeMillis() + SMS_VALID_MS));
        return null;
    }

    /** Checks and uses up the newest unexpired SMS code sent to the mobile. */
    static void useSmsCode(Store store, String mobile, String code) {
        List<Map<String, Object>> sent = store.find("sms", "mobile", mobile);
        Map<String, Object> last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (isBlank(code) || last == null || !code.equals(last.get("SMSCode"))
                || (Long) last.get("expires") < System.currentTimeMillis()) {
            throw new Fail("验证码错误或已过期");
        }
        store.remove("sms", str(last.get("smsId")));
    }

    /** Checks and uses up a one-time payment token of the body (for the paying calls). */
    static void usePayToken(Call call) {
        Map<String, Object> token = call.store.get("payToken", call.s("tokenId"));
        if (token == null || "1".equals(token.get("used"))) {
            throw new Fail("请勿重复提交");
        }
        token.put("used", "1");
    }

    /** An upload token in the form the Qiniu SDK parses: accessKey:sign:urlsafeBase64(policy). */
    static String newUpToken(Store store) {
        long deadline = System.currentTimeMillis() / 1000 + UP_TOKEN_VALID_S;
        String policy = JSON.toJSONString(rec("scope", "uploads", "deadline", deadline));
        // The middle part is a random hex string here, whereas a real Qiniu upload token carries
        // the URL-safe Base64 HMAC-SHA1 signature of the encoded policy, made with the secret key.
        // This stub accepts a token only by finding it among the stored upTokens and checking its
        // deadline.
        String token = "backend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.put("upToken", rec("upToken", token, "deadline", deadline));
        return token;
    }

    /** The form upload: multipart fields token, key and file; answers {key, hash} as Qiniu does. */
    static void upload(BackendServer server, HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            BackendServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, byte[]> fields = multipart(BackendServer.readAll(exchange.getRequestBody()),
                type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        byte[] data = fields.get("file");
        Map<String, Object> answer;
        int status;
        synchronized (server.store) {
            Map<String, Object> issued = server.store.get("upToken", token);
            if (issued == null || (Long) issued.get("deadline") < System.currentTimeMillis() / 1000) {
                status = 401;
                answer = rec("error", "bad token");
            } else if (data == null) {
                status = 400;
                answer = rec("error", "file not specified");
            } else {
                // The hash is the lower-case hex SHA-1 of the bytes, and it is also the key when
                // none is sent. Qiniu's form upload instead answers with its own etag: for a small
                // file, a prefix byte followed by the SHA-1, in URL-safe Base64. That etag is also
                // its default key.
                String hash = sha1(data);
                String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
                server.store.put("file", rec("name", key, "data", data, "hash", hash));
                status = 200;
                answer = rec("key", key, "hash", hash);
            }
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        BackendServer.send(exchange, status, "application/json", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, byte[]> multipart(byte[] data, String boundary) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                fields.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                        text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next + 2;
        }
        return fields;
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /files/{name}: appconfig.json (made from the stored config and roles) or a stored file. */
    static void serveFile(BackendServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (server.store) {
            Map<String, Object> file = server.store.get("file", name);
            data = "appconfig.json".equals(name) ? appConfigFile(server.store).getBytes(StandardCharsets.UTF_8)
                    : file == null ? null : (byte[]) file.get("data");
        }
        if (data == null) {
            BackendServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(exchange, 200, "application/octet-stream", data);
        }
    }

    /**
     * The file AppInitService reads: encoded {"key", "config"}, where config is the AppConfig JSON
     * (with the role to function map of the stored roles) and key is config.hashCode() followed by
     * the package name without dots in upper case (HashUtil.hashString passes it through).
     */
    static String appConfigFile(Store store) {
        Map<String, Object> config = new LinkedHashMap<>(store.get("config", "appConfig"));
        config.remove("name");
        Map<String, Object> functions = new LinkedHashMap<>();
        for (Map<String, Object> role : store.list("role")) {
            functions.put(str(role.get("roleId")), Store.strings(str(role.get("functions"))));
        }
        config.put("function", functions);
        config.put("ipJalmenix", new ArrayList<Object>());
        String json = JSON.toJSONString(config);
        String packageKey = System.getProperty("backend.appPackage", "net.jalmenix.collect").replace(".", "").toUpperCase();
        return BackendServer.encode(JSON.toJSONString(rec("key", json.hashCode() + packageKey, "config", json)));
    }
}
