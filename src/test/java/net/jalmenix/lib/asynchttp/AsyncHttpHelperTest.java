/*
 * Runs AsyncHttpHelper, FileDownloader and HttpUtils against an in-process HttpServer on a free
 * local port, which setUp points ServerConfig at through a system property and the LOCAL
 * environment. The /BCC/ handler records each decoded request in requests and answers with the
 * service code and a name built from the mobile parameter, using the status field as the HTTP
 * code. Each test starts a call, then idles the Robolectric main looper with 10 ms pauses until
 * the callback reports done or 10 seconds pass, so that anything posted to the main looper runs.
 * tearDown stops the server and puts the UAT environment back.
 */
package net.jalmenix.lib.asynchttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.BaseConfig;
import net.jalmenix.lib.asynchttp.bean.YWRequestHeader;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.asynchttp.responder.JsonResponder;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AsyncHttpHelper against a server on 127.0.0.1 that speaks the app's envelope: the body is the
 * Base64 of the UTF-8 request JSON, and the answer is the Base64 of a YWResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpHelperTest {

    private HttpServer server;
    /**
     * Requests the /BCC/ handler parsed, in arrival order; tests read the header of the first one
     * and count entries to see how many calls reached the network.
     */
    private final List<JSONObject> requests = new ArrayList<JSONObject>();
    /**
     * HTTP code for /BCC/ answers; a test sets it before sending, for example 500 to take the
     * failure path.
     */
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 makes HttpServer use the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/BCC/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    // Any body that is not Base64 of JSON, or lacks request, requestHeader or
                    // requestBody, throws here and goes to the catch block.
                    JSONObject request = JSON.parseObject(decode(read(exchange.getRequestBody())));
                    requests.add(request);
                    JSONObject header = request.getJSONObject("request").getJSONObject("requestHeader");
                    JSONObject body = request.getJSONObject("request").getJSONObject("requestBody");
                    // With mobile 13800000000 the body name is "Name of 13800000000"; the envelope
                    // is still written when status is 500, so only the HTTP code differs.
                    reply(exchange, status, encode("{\"response\":{\"responseHeader\":{\"returnStatus\":\"1\",\"returnCode\":\"000000\","
                            + "\"serviceCode\":\"" + header.getString("serviceCode") + "\"},"
                            + "\"responseBody\":{\"name\":\"Name of " + body.getString("mobile") + "\"}}}"));
                } catch (Exception e) {
                    // a request outside the envelope gets a 400, and so ends in onFailure
                    try {
                        // A length of -1 tells HttpExchange no response body follows.
                        exchange.sendResponseHeaders(400, -1);
                    } catch (Exception ignored) {
                    }
                    exchange.close();
                }
            }
        });
        // Answers in plain text, not Base64, naming the requested path, so the download test can
        // compare the saved file with its URL.
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, "file at " + exchange.getRequestURI().getPath());
            }
        });
        server.createContext("/upload/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                // Takes the text between the first name=" and the next quote in the multipart
                // body; for the upload test that is img_a.txt.
                String part = body.substring(body.indexOf("name=\"") + 6, body.indexOf("\"", body.indexOf("name=\"") + 6));
                reply(exchange, 200, encode("{\"response\":{\"responseHeader\":{\"returnStatus\":\"1\"},\"responseBody\":{\"part\":\"" + part + "\"}}}"));
            }
        });
        server.start();
        // Together with the LOCAL environment this is what makes ServerConfig URLs reach this
        // server, as the download test shows: getWebUrl("/files/config.json") is answered by the
        // /files/ handler.
        System.setProperty("jalmenix.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ServerConfig.environment = "LOCAL";
        // The application and an empty BaseConfig subclass are set up before any request is made.
        BaseApplication.init(RuntimeEnvironment.getApplication());
        BaseConfig.setInstance(new BaseConfig() {
        });
        // The request headers are expected to carry this value as accessToken.
        SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "accessToken", "token-7");
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("jalmenix.server");
        // Puts the static configuration back to UAT, so the LOCAL setting does not outlive this
        // test.
        ServerConfig.environment = "UAT";
        ServerConfig.selectEnvironment();
    }

    @Test
    public void sendJsonRequestPostsTheEnvelopeAndHandsTheParsedResponseToTheCallback() {
        Recorder callback = send(false);

        // Exactly one start and one success; returnStatus 1 is the value the handler wrote.
        assertEquals("[start, success]", callback.events.toString());
        assertEquals("Name of 13800000000", callback.responses.get(0).getResponseBody().get("name"));
        assertEquals("1", callback.responses.get(0).getResponseHeader().get("returnStatus"));
        JSONObject header = requests.get(0).getJSONObject("request").getJSONObject("requestHeader");
        assertEquals("USQueryUserInfo", header.getString("serviceCode"));
        // the token has only a getter, which reads it from the preferences
        assertEquals("token-7", header.getString("accessToken"));
    }

    @Test
    public void aNon2xxAnswerEndsInOnFailure() {
        // The body still holds a valid envelope, so the HTTP code alone has to lead to onFailure
        // with no response delivered.
        status = 500;
        Recorder callback = send(false);

        assertEquals("[start, failure]", callback.events.toString());
        assertTrue(callback.responses.isEmpty());
    }

    @Test
    public void withTheCacheOnAStoredAnswerComesFirstMarkedAsCached() {
        // The first cached call gets a fresh answer; the second gets the stored answer first,
        // marked as cached, then a fresh one, and requests counting 2 shows the cached answer did
        // not replace the network call.
        Recorder first = send(true);
        assertFalse(first.responses.get(0).isCashData());

        Recorder second = send(true);

        assertEquals("[start, success, success]", second.events.toString());
        assertTrue(second.responses.get(0).isCashData());
        assertEquals("Name of 13800000000", second.responses.get(0).getResponseBody().get("name"));
        assertFalse(second.responses.get(1).isCashData());
        assertEquals(2, requests.size());
    }

    @Test
    public void postJsonSendsTheRequestWithTheTokenAndDeliversTheFreshAnswer() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", "13900000000");
        Recorder callback = new Recorder();
        // Only the service code and params are given; the header and its token come from
        // AsyncHttpHelper.
        AsyncHttpHelper.postJson("USQueryUserInfo", params, callback);
        // Same wait as in send but without its assert, so a timeout shows up as a mismatch in the
        // events.
        long end = System.currentTimeMillis() + 10000;
        while (!callback.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        assertEquals("[start, success]", callback.events.toString());
        assertEquals("Name of 13900000000", callback.responses.get(0).getResponseBody().get("name"));
        assertEquals("token-7", requests.get(0).getJSONObject("request").getJSONObject("requestHeader").getString("accessToken"));
    }

    @Test
    public void fileDownloaderFetchesAFileOverGet() throws Exception {
        // A one-element array lets the anonymous listener hand back the file, and the loop waits
        // until it is set.
        final File[] got = new File[1];
        FileDownloader downloader = new FileDownloader(new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(File targetFile) {
                got[0] = targetFile;
            }

            @Override
            public void onFailure2() {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
        downloader.download(RuntimeEnvironment.getApplication(), ServerConfig.getWebUrl("/files/config.json"));
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        // If no file arrived within 10 seconds, got[0] is null and FileInputStream throws, failing
        // the test.
        assertEquals("file at /files/config.json", read(new FileInputStream(got[0])));
    }

    @Test
    public void httpUtilsUploadsAFileAndHandsOnTheDecodedAnswer() throws Exception {
        // A five-byte file named a.txt in the cache directory, whose name makes up the expected
        // part name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes(StandardCharsets.UTF_8));
        out.close();
        final List<YWResponseData> got = new ArrayList<YWResponseData>();
        // The prefix img_ plus the file name a.txt gives the img_a.txt part name the assertion
        // expects.
        HttpUtils.uploadFile(file, "img_", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/", new JsonResponder() {
            @Override
            public void onRequestStart(YWRequest request) {
            }

            @Override
            public void onFailure(YWRequest request) {
            }

            @Override
            public void reLoad(YWRequest request) {
            }

            @Override
            public boolean preFilter(YWRequest request, YWResponseData response) {
                return false;
            }

            @Override
            public void onJsonSuccess(YWRequest request, YWResponseData response) {
                got.add(response);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        // If nothing arrived within 10 seconds, got is empty and get(0) throws, failing the test.
        assertEquals("img_a.txt", got.get(0).getResponseBody().get("part"));
    }

    /**
     * Builds the config the way the tests need it: service code in both header and config, mobile
     * 13800000000, errors hidden and the cache switched by the argument; it waits up to 10 seconds
     * for done.
     */
    private Recorder send(boolean cache) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", "13800000000");
        Recorder callback = new Recorder();
        YWRequestHeader header = new YWRequestHeader();
        header.setServiceCode("USQueryUserInfo");
        RequestConfig config = new RequestConfig();
        config.setHeader(header);
        config.setServiceCode("USQueryUserInfo");
        config.setParams(params);
        config.setCallback(callback);
        config.setHideError(true);
        config.setCacheEnabled(cache);
        AsyncHttpHelper.sendJsonRequest(config);
        long end = System.currentTimeMillis() + 10000;
        while (!callback.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // Fails with this message when the 10 seconds ran out before any fresh answer or failure.
        assertTrue("no answer reached the callback", callback.done);
        return callback;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * The length is the UTF-8 byte count, and HttpExchange needs sendResponseHeaders before the
     * body is written.
     */
    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /** Records the callback's events; done once the network answer has arrived. */
    private static class Recorder implements RequestCallback {
        final List<String> events = new ArrayList<String>();
        final List<YWResponseData> responses = new ArrayList<YWResponseData>();
        /**
         * Set on failure or on a fresh success; a cached answer leaves it false, so send keeps
         * waiting for the network answer that follows.
         */
        boolean done;

        @Override
        public void onRequestStart(RequestConfig config) {
            events.add("start");
        }

        @Override
        public void onFailure(RequestConfig config) {
            events.add("failure");
            done = true;
        }

        @Override
        public boolean preFilter(RequestConfig config, YWResponseData response) {
            return false;
        }

        @Override
        public void onJsonSuccess(RequestConfig config, YWResponseData response) {
            events.add("success");
            responses.add(response);
            done = !response.isCashData();
        }

        @Override
        public void reLoad(RequestConfig config) {
        }
    }
}
