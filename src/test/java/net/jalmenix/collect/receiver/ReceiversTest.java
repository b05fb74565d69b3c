/*
 * Sends the broadcasts the app's receivers react to and checks what each one leads to: the screen
 * an opened push notification starts, the registration id stored for the logged-in employee, and
 * the IM client's connection after a connectivity change. Every broadcast is addressed to the
 * app's own package. Each test calls pump before it reads started activities, preferences, the
 * backend store or the connection status. Login, the backend store and the activity checks come
 * from the AppTest base class.
 */
package net.jalmenix.collect.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ReceiversTest extends AppTest {

    /** A push notification opened by the user, as the push SDK broadcasts it. */
    private Intent opened(String extra) throws InterruptedException {
        // The action, category and extra key are the ones these tests expect the receiver to react
        // to, and setPackage keeps the broadcast inside this app.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory("net.jalmenix.collect")
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Callers check started activities and preferences as soon as this returns, so the
        // receiver's work must be visible once pump(200) is done.
        pump(200);
        return push;
    }

    @Test
    public void openedPushLeadsToItsScreenOrToWelcomeWhenLoggedOut() throws Exception {
        // While logged out, a msgType 4 push leads to the welcome screen carrying msgId M9, and M9
        // is stored as true in message_read_file; the false default makes the check fail if no
        // entry was written.
        opened("{\"msgType\":\"4\",\"msgId\":\"M9\"}");
        Intent welcome = waitStarted(WelcomGuidActivity.class);
        assertEquals("M9", welcome.getStringExtra("msgId"));
        assertTrue(SharedPreferencesUtil.getInstance().getBooleanValueOfFile(RuntimeEnvironment.getApplication(), "M9", false,
                "message_read_file"));

        // Once logged in, msgType picks the screen: 4 opens the web view flagged as a push, 2
        // opens it with a URL ending in ?msgno=M11, and 7 opens the grid main screen.
        loginManager();
        opened("{\"msgType\":\"4\",\"msgId\":\"M10\"}");
        assertTrue(waitStarted(WebViewLoadActivity.class).getBooleanExtra("isPush", false));
        opened("{\"msgType\":\"2\",\"msgId\":\"M11\"}");
        assertTrue(waitStarted(WebViewLoadActivity.class).getStringExtra("webviewUrl").endsWith("?msgno=M11"));
        opened("{\"msgType\":\"7\",\"msgId\":\"M12\"}");
        waitStarted(GridMainActivity.class);
    }

    @Test
    public void registrationIdIsSentToTheBackendWhileLoggedIn() throws Exception {
        loginManager();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory("net.jalmenix.collect")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-77"));
        // This pump runs longer than the 200 used for the other broadcasts before the backend
        // store is read.
        pump(1000);
        // The id is expected in the auroraId field of employee E001's record.
        assertEquals("reg-77", backend().store().get("employee", "E001").get("auroraId"));
    }

    @Test
    public void networkChangeReconnectsTheImWhenOneNetworkIsUp() throws Exception {
        // The client gets a saved token and is logged out, so it starts unconnected.
        UserInfo.getInstance().saveRongToken("E001");
        RongIMClient.getInstance().logout();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With wifi and mobile both marked disconnected, the first broadcast must leave the client
        // unconnected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        pump(200);
        assertTrue(RongIMClient.getInstance().getCurrentConnectionStatus() != ConnectionStatus.CONNECTED);

        // Only mobile is switched to connected and the same intent is sent again; one network up
        // is enough for the client to reach CONNECTED.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        pump(200);
        assertEquals(ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
    }
}
