/*
 * Covers two prepaid account flows: the bill advance of a house, reached from the charge centre,
 * and the e-bike top-up. The advance tests pay in cash, then reopen the page and the advance
 * record list of H002. There they check the balance, the single account and the reversal of the
 * payment. The top-up tests pay by WeChat code, hand the pay result back to the top-up screen, and
 * check the free goods and the stored payment. openBillAdvance is the shared route, and it also
 * asserts that the centre shows its title button.
 */
package net.jalmenix.collect.main.charge.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.collect.main.charge.codepay.WXcodePayActivity;
import net.jalmenix.collect.main.charge.owner.percharge.BillAdvanceSuccessActivity;
import net.jalmenix.collect.main.charge.owner.percharge.PreChargeListActivity;
import net.jalmenix.collect.main.charge.performance.ChargeScreenTest;
import net.jalmenix.collect.main.firstpage.GridMainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class AccountRechargeTest extends ChargeScreenTest {

    /** The bill advance page of a house without arrears, from the charge centre's title button. */
    ContainFragmentActivity openBillAdvance(String hid) throws InterruptedException {
        // Charge type 1 is passed to the centre. The button's visibility is asserted before the
        // tap, so a centre that hides it fails here and not at a later step.
        ChargeCenterActivity centre = chargeCentre(hid, 1);
        View button = centre.findViewById(R.id.tvRightBillCharge);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The advance page is hosted in ContainFragmentActivity, so the contained page is returned
        // rather than the centre.
        return openContained();
    }

    @Test
    public void billAdvanceOpensTheAccountARechargeRaisesItsBalanceAndItsRecordIsReversedFromTheList() throws Exception {
        loginManager();
        ContainFragmentActivity page = openBillAdvance("H002");
        // H002 starts at 0.00. After the 200 cash advance it must read 200.00 and own exactly one
        // account record.
        assertEquals("0.00", ((TextView) page.findViewById(R.id.tvBalance)).getText().toString());
        ((EditText) page.findViewById(R.id.etAdvanceAmount)).setText("200");
        payWith(page, 0);
        BillAdvanceSuccessActivity done = open(BillAdvanceSuccessActivity.class, waitStarted(BillAdvanceSuccessActivity.class));
        assertTrue(texts(done), texts(done).contains("200.00"));

        // Reopening the page from the centre reads the balance afresh, which is how the raised
        // balance becomes visible.
        page = openBillAdvance("H002");
        assertEquals("200.00", ((TextView) page.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals(1, backend().store().find("account", "houseId", "H002").size());

        // The record list takes the house number through the houseNo extra.
        PreChargeListActivity records = open(PreChargeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreChargeListActivity.class).putExtra("houseNo", "H002"));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.perList)).getRefreshableView();
        // The first record row sits after the header views, and tapping its state control reverses
        // the advance.
        row(list, list.getHeaderViewsCount()).findViewById(R.id.per_state).performClick();
        pump(800);
        // After the reversal, the house's first payment must carry status "04". The list must
        // still count one record once header and footer views are excluded.
        assertEquals("04", backend().store().first("payment", "houseId", "H002").get("payStatus"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void billAdvanceWithoutAnAmountIsAskedForOneAndOpensNoAccount() throws Exception {
        loginManager();
        ContainFragmentActivity page = openBillAdvance("H002");
        // An empty amount and an amount of 0 each raise their own toast, checked in turn, and
        // neither may create an account for H002.
        payWith(page, 0);
        assertEquals("[请输入预收金额]", toast());
        ((EditText) page.findViewById(R.id.etAdvanceAmount)).setText("0");
        payWith(page, 0);
        assertEquals("[请输入大于0且最多两位小数的数字]", toast());
        assertEquals(0, backend().store().find("account", "houseId", "H002").size());
    }

    @Test
    public void anEBikeTopUpByWeChatStaysPendingAndClaimsItsFreeGoods() throws Exception {
        GridMainActivity home = loginManager();
        home.findViewById(R.id.layout_more_charge).performClick();
        // Row 4 of the other-charges sheet starts the e-bike top-up screen.
        pickInSheet(4);
        ElecAccountRechargeActivity recharge = open(ElecAccountRechargeActivity.class, waitStarted(ElecAccountRechargeActivity.class));
        // The rule of the default amount (50) offers one goods; its detail comes from the backend.
        View goods = row((AbsListView) recharge.findViewById(R.id.goodsListView), 0);
        // The goods detail opens from the row's detail area, and btn_choose picks the goods that
        // the success screen later lists.
        goods.findViewById(R.id.ll_goods_detail).performClick();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, waitStarted(GoodsDetailActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[充电线]") && texts(detail).contains("小区服务中心领取"));
        detail.findViewById(R.id.btn_choose).performClick();

        ((EditText) recharge.findViewById(R.id.et_mobile)).setText("13900000011");
        // With a phone set, choosing WeChat starts the code-pay screen. Its intent is kept so that
        // the same intent can be answered later.
        recharge.findViewById(R.id.weixinChooseView).performClick();
        pump(800);
        Intent payIntent = waitStarted(WXcodePayActivity.class);
        WXcodePayActivity pay = open(WXcodePayActivity.class, payIntent);
        // Confirming before any payment has arrived only shows the waiting toast and does not
        // finish the top-up.
        pay.findViewById(R.id.btnConfirm).performClick();
        pump(800);
        assertEquals("[尚未收到付款，订单待支付]", toast());
        // Robolectric delivers RESULT_OK for the kept pay intent to the top-up screen, which then
        // starts the success screen.
        shadowOf(recharge).receiveResult(payIntent, Activity.RESULT_OK, new Intent());

        PayElecSuccessActvitiy success = open(PayElecSuccessActvitiy.class, waitStarted(PayElecSuccessActvitiy.class));
        String shown = texts(success);
        assertTrue(shown, shown.contains("[送充电线]") && shown.contains("[充电线]"));
        assertEquals("0.00", ((TextView) success.findViewById(R.id.tv_total_amount)).getText().toString());
        // The last matching payment is checked, because the store may hold more than one 50.00
        // WeChat-code payment.
        List<Map<String, Object>> paid = backend().store().find("payment", "payAmount", "50.00", "payChannel", "WECHATCODE");
        assertEquals("01", paid.get(paid.size() - 1).get("payStatus"));
    }

    @Test
    public void anEBikeTopUpWithoutAPhoneOrCardIsAskedForIt() throws Exception {
        loginManager();
        // The screen is opened directly with no phone typed, so choosing WeChat must stop at the
        // phone toast.
        ElecAccountRechargeActivity recharge = open(ElecAccountRechargeActivity.class);
        recharge.findViewById(R.id.weixinChooseView).performClick();
        pump(800);
        assertEquals("[请输入手机号]", toast());
        // Switching to the IC card mode changes the required field, so the same WeChat tap now
        // asks for the card number.
        recharge.findViewById(R.id.tv_ic_card).performClick();
        pump(100);
        recharge.findViewById(R.id.weixinChooseView).performClick();
        pump(800);
        assertEquals("[请输入IC卡号]", toast());
    }
}
