/*
 * Runs Robolectric tests of the shake-to-win draw against the backend store that AppTest provides.
 * Most tests reach the draw through shakeAndCountWins, which logs in as manager, registers an
 * accelerometer, broadcasts an opened push message, follows the started screens to LotteryActivity
 * and counts winRecord rows around one shake. Before shaking, tests lower prize stock with
 * setStock to get either no win or a win of PZ01. They then act on the prize popup, the prize list
 * or the rules screen. The lottery field keeps the opened draw so that leaveTheDraw can finish it
 * after each test.
 */
package net.jalmenix.collect.main.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.WebViewLoadActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class LotteryTest extends AppTest {

    /**
     * Set once the draw is opened; it stays null in a test that fails earlier, which is why
     * leaveTheDraw checks it.
     */
    private LotteryActivity lottery;

    /**
     * Opens the draw of the seeded promotion the way the app gets there, from its opened push
     * message, shakes once and returns how many wins were recorded.
     */
    private int shakeAndCountWins() throws Exception {
        loginManager();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The accelerometer is added to the shadow manager before the draw opens, and
        // getDefaultSensor later returns this same sensor as the source of the shake event.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The broadcast is limited to the app's own package and category and carries a JSON extra
        // with msgType 4 and msgId PM001. The test expects this message to lead through
        // WebViewLoadActivity to a draw for promotion PM001.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).addCategory("net.jalmenix.collect")
                .putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"4\",\"msgId\":\"PM001\"}"));
        open(WebViewLoadActivity.class, waitStarted(WebViewLoadActivity.class));
        Intent draw = waitStarted(LotteryActivity.class);
        assertEquals("PM001", draw.getStringExtra("promotionId"));
        lottery = open(LotteryActivity.class, draw);
        pump(2500);
        // The count is taken after the wait and before the shake, so only rows written in response
        // to the shake are counted.
        int before = backend().store().list("winRecord").size();
        // A single event with 30 on each of the three axes, stamped with the current nanoTime and
        // sent to every listener on the shadow manager.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(System.nanoTime()).setValues(new float[]{30f, 30f, 30f}).build());
        pump(5000);
        // The result is a difference, not a total: with 3 rows before the shake and 4 after, it
        // returns 1.
        return backend().store().list("winRecord").size() - before;
    }

    /** Ends the round so that its firework and star timers draw nothing into the next test. */
    @After
    public void leaveTheDraw() {
        if (lottery != null) {
            lottery.finish();
        }
    }

    /**
     * Locks the store instance itself while it edits the prize row. The count is written as a
     * string, and readers parse prizeCount through toString, so both string and numeric values
     * work.
     */
    private void setStock(String prizeId, String count) {
        synchronized (backend().store()) {
            backend().store().get("prize", prizeId).put("prizeCount", count);
        }
    }

    @Test
    public void shakeDrawsAStockedPrizeAndRecordsTheWin() throws Exception {
        assertEquals(1, shakeAndCountWins());
        int stock = 0;
        for (Map<String, Object> prize : backend().store().find("prize", "promotionId", "PM001")) {
            // The stock of every PM001 prize row is summed, so the check does not depend on which
            // prize was drawn.
            stock += Integer.parseInt(prize.get("prizeCount").toString());
        }
        assertEquals(2, stock);
    }

    @Test
    public void drawWithNoStockLeftWinsNothing() throws Exception {
        // With both prizes at zero, a shake should record nothing, and the no-win hint should be
        // shown instead.
        setStock("PZ01", "0");
        setStock("PZ02", "0");
        assertEquals(0, shakeAndCountWins());
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.tvNoGetHint).getVisibility());
    }

    @Test
    public void winnerClaimsThePrizeWithAnSmsCode() throws Exception {
        // Only PZ02 is emptied, so the expected win is PZ01, the row that the claim is later
        // checked on.
        setStock("PZ02", "0");
        assertEquals(1, shakeAndCountWins());
        lottery.findViewById(R.id.giftBox).performClick();
        View popup = lottery.prizePopup.getContentView();
        EditText phone = popup.findViewById(R.id.etPhone);
        // A seven-digit number is tried first, so that the rejection toast is checked before a
        // valid number is sent.
        phone.setText("1380000");
        popup.findViewById(R.id.tvGetSmscode).performClick();
        pump(500);
        assertTrue(toast(), toast().contains("请输入正确的手机号"));
        phone.setText("13900000009");
        popup.findViewById(R.id.tvGetSmscode).performClick();
        pump(1000);
        ((EditText) popup.findViewById(R.id.etSMS)).setText(
                backend().store().find("sms", "mobile", "13900000009").get(0).get("SMSCode").toString());
        popup.findViewById(R.id.btnGetGift).performClick();
        pump(1000);
        Map<String, Object> win = backend().store().find("winRecord", "prizeId", "PZ01").get(0);
        // After the claim, the win record of PZ01 must carry getStatus "2" and the number the code
        // was sent to.
        assertEquals("2", win.get("getStatus"));
        assertEquals("13900000009", win.get("mobile"));
    }

    @Test
    public void closingThePrizePopupConfirmsItAndStaysOnTheDraw() throws Exception {
        setStock("PZ02", "0");
        assertEquals(1, shakeAndCountWins());
        lottery.findViewById(R.id.giftBox).performClick();
        pump(300);
        // Closing the popup should hide it while the draw stays open with shakeBig visible.
        lottery.prizePopup.getContentView().findViewById(R.id.icoClose).performClick();
        pump(300);
        assertFalse(lottery.prizePopup.isShowing());
        assertFalse(lottery.isFinishing());
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.shakeBig).getVisibility());
    }

    /**
     * Returns "" when no toast has been shown yet, so a failed assertion prints an empty message
     * instead of throwing.
     */
    private static String toast() {
        StringBuilder shown = new StringBuilder();
        if (ShadowToast.getLatestToast() != null) {
            texts(ShadowToast.getLatestToast().getView(), shown);
        }
        return shown.toString();
    }

    @Test
    public void prizeListShowsMyWinAndClaimsIt() throws Exception {
        setStock("PZ02", "0");
        assertEquals(1, shakeAndCountWins());
        lottery.findViewById(R.id.prizeList).performClick();
        LotteryPrizeListActivity prizes = open(LotteryPrizeListActivity.class, waitStarted(LotteryPrizeListActivity.class));
        pump(1000);
        String shown = texts(prizes);
        assertTrue(shown, shown.contains("物业费抵用券"));
        ArrayList<View> claim = new ArrayList<>();
        // Matches views by visible text. The first match in the list is taken as the claim button,
        // and in the confirmation dialog the last match is clicked.
        prizes.getWindow().getDecorView().findViewsWithText(claim, "领取", View.FIND_VIEWS_WITH_TEXT);
        claim.get(0).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "领取", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick();
        pump(1000);
        assertEquals("2", backend().store().find("winRecord", "prizeId", "PZ01").get(0).get("getStatus"));
    }

    @Test
    public void rulesShowThePromotionAndItsPrizes() throws Exception {
        // This test opens the draw directly with a promotionId extra, without the push message or
        // a shake.
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class);
        intent.putExtra("promotionId", "PM001");
        lottery = open(LotteryActivity.class, intent);
        lottery.findViewById(R.id.promDetail).performClick();
        LotteryPromDetialActivity rules = open(LotteryPromDetialActivity.class, waitStarted(LotteryPromDetialActivity.class));
        pump(500);
        String shown = texts(rules);
        assertTrue(shown, shown.contains("奖品数量有限，先到先得") && shown.contains("保温杯"));
    }
}
