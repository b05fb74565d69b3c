/*
 * Runs on an IntentService worker thread when AsyncHttpHelper starts it after a failure, and looks
 * for another reachable host in the "UAT" environment only. onCreate loads the candidate hosts
 * from BaseConfig. onHandleIntent rotates them to begin just after the current
 * ServerConfig.uatHost, pings each other host once and adopts the first that answers, saving it to
 * shared preferences and calling ServerConfig.selectEnvironment. If none answers, the current host
 * stays.
 */
package net.jalmenix.lib.asynchttp;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.BaseConfig;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.ServerConfig;

public class IPChangeService extends IntentService {
    private static final String TAG = IPChangeService.class.getSimpleName();
    /**
     * Candidate hosts from BaseConfig, set in onCreate and never null after it.
     */
    private String[] ips;

    /**
     * Android creates services through this public no-argument constructor; the name only labels
     * the worker thread.
     */
    public IPChangeService() {
        super("IPChangeService");
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public IPChangeService(String name) {
        super(name);
    }

    /**
     * Returns the hosts reordered to start after the current one and wrap around; for example, [A,
     * B, C] with current B gives [C, A, B]. If the current host is absent, the original array
     * itself is returned. If it appears more than once, the last match is used.
     */
    private String[] getRotatedIps() {
        String[] rotatedIps = new String[this.ips.length];
        int oldIndex = -1;
        for (int i = 0; i < ips.length; i++) {
            if (ServerConfig.uatHost.equals(ips[i])) {
                oldIndex = i;
            }
        }
        if (oldIndex == -1) {
            rotatedIps = this.ips;
        } else {
            for (int i = 0; i < rotatedIps.length; i++) {
                if (oldIndex == rotatedIps.length - 1) {
                    oldIndex = 0;
                } else {
                    oldIndex++;
                }
                rotatedIps[i] = this.ips[oldIndex];
            }
        }
        return rotatedIps;
    }

    /** 判断网络是否通畅 */
    public String pingHost(String hostname)
    {
        String result = "";
        Process p = null;
        try
        {
            String ip = hostname.replaceAll("http://", "");
            ip = ip.replaceAll("https://", "");
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "5", ip});

            // Waits for exit before reading the output, which is only logged; the exit status
            // alone decides the result.
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while((line = in.readLine()) != null){
                buffer.append(line);
            }
            LogUtils.logInfo(TAG,buffer.toString());

            if (status == 0)
            {
                result = "SUCCESS";
            }
            else
            {
                result = "FAILD";
            }
        }
        catch (Exception e)
        {
           LogUtils.logException(e);
        }
        finally
        {
            // Closing all three streams and destroying the process releases it even when waitFor
            // or reading failed.
            if (p != null)
            {
                try { p.getInputStream().close(); } catch (Exception ignored) { }
                try { p.getOutputStream().close(); } catch (Exception ignored) { }
                try { p.getErrorStream().close(); } catch (Exception ignored) { }
                p.destroy();
            }
        }
        return result;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ips = BaseConfig.getInstance().getIpJalmenix();
        // A null host list becomes empty, so getRotatedIps and the loop in onHandleIntent see no
        // hosts.
        if (ips == null) {
            ips = new String[]{};
        }
        LogUtils.logWarning(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logWarning(TAG, "destroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.logWarning(TAG, "onHandleIntent");
        LogUtils.logDebug(TAG, "old: " + ServerConfig.uatHost);
        String[] rotatedIps = getRotatedIps();
        for (int i = 0; i < rotatedIps.length; i++) {
            LogUtils.logDebug(TAG, rotatedIps[i]);
        }
        String host;
        if ("UAT".equals(ServerConfig.environment)) {
            // The current host is skipped, and because rotation puts it last, the others are tried
            // in the order that follows it. The loop stops at the first success, so later hosts
            // are not pinged.
            for (String ip : rotatedIps) {
                if (!ServerConfig.uatHost.equals(ip)) {
                    long timeStart = System.currentTimeMillis();
                    String connectState = pingHost(ip);
                    long timeSpent = System.currentTimeMillis() - timeStart;
                    LogUtils.logWarning(TAG, "ip:" + ip + "   result:" + connectState + "   timeSpent:" + timeSpent + "毫秒");
                    if ("SUCCESS".equals(connectState)) {
                        host = ip;
                        ServerConfig.uatHost = host;
                        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "HTTP_UAT_BASE_HTTP_URL", ServerConfig.uatHost);
                        ServerConfig.selectEnvironment();
                        LogUtils.logDebug(TAG, "now: " + ServerConfig.uatHost);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logWarning(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
