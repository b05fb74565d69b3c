/*
 * Runs a four-tab charging screen (bill charge, owners, non-owners and the charge list) that
 * shares one fragment container and one top bar. A tap on one of four tab layouts reaches onClick,
 * which logs an analytics event and calls the matching show method. That method swaps the
 * fragment, records the new tab in currentTab, recolours the tab bar and sets the title and
 * right-hand action. Startup adds the bill fragment directly and, when logged in, chains a
 * user-info query into a supported-charges query. The package-private record methods act on the
 * payments held by the charge-list fragment, and a reversal answer reloads that list.
 */
package net.jalmenix.collect.main.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.billcharge.BillChargeFragment;
import net.jalmenix.collect.main.charge.notowner.NotOwnersFragment;
import net.jalmenix.collect.main.charge.chargerecord.PayRecordDetailFragment;
import net.jalmenix.collect.main.fragment.OwnersFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeMainActivity extends BizBaseActivity implements View.OnClickListener {
    private YWTextView payBillText;
    private YWTextView ownerText;
    private YWTextView nonOwnerText;
    private YWTextView noticeText;
    private SimpleDraweeView billImage;
    private SimpleDraweeView ownerImage;
    private SimpleDraweeView nonOwnerImage;
    private SimpleDraweeView noticeImage;
    private LinearLayout billLayoutView;
    private LinearLayout ownerLayout;
    private LinearLayout billLayout;
    private LinearLayout noticeLayout;

    /**
     * Created once in initViews and added to the container there; onActivityResult calls loadData
     * on this same instance, so it must stay the one that was added.
     */
    private BillChargeFragment billFragment;
    /**
     * Set only when the charge-list tab is first shown, because switchFragment returns the shown
     * instance; it stays null before that.
     */
    private ChargeListFragment chargeListFragment;

    /**
     * Index of the visible tab: 0 bill, 1 owners, 2 non-owners, 3 charge list. It starts at 0 to
     * match the bill fragment added in initViews, so tapping the bill tab at startup changes
     * nothing.
     */
    private int currentTab = 0;

    private void showBillTab(Bundle bundle) {
        if (currentTab != 0) {
            // switchFragment runs before currentTab changes because currentFragmentClass reads the
            // old tab to find the fragment that is leaving.
            switchFragment(currentFragmentClass(), BillChargeFragment.class, bundle);

            currentTab = 0;
            updateTabStyle();
            if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
                getTopBar().setTitle(UserInfo.getInstance().getCommunityName());
            } else {
                getTopBar().setTitle("");
            }
            // The bill tab shows an empty right-hand text that still has the filter listener
            // attached; startup attaches a different listener in addBillFragment.
            getTopBar().setRightTextVisibility(View.VISIBLE);
            getTopBar().setRightText("");
            getTopBar().setRightTextListener(new ChargeFilterListener(this));
        }
    }

    private void showOwnersTab(Bundle bundle) {
        if (currentTab != 1) {
            switchFragment(currentFragmentClass(), OwnersFragment.class, bundle);

            currentTab = 1;
            updateTabStyle();

            getTopBar().setRightTextVisibility(View.GONE);
            getTopBar().setTitle(R.string.pay_owner);
        }
    }

    private void showNotOwnersTab(Bundle bundle) {
        if (currentTab != 2) {
            switchFragment(currentFragmentClass(), NotOwnersFragment.class, bundle);
            currentTab = 2;
            updateTabStyle();
            getTopBar().setTitle(R.string.non_pay_owner);
            getTopBar().setRightTextVisibility(View.VISIBLE);
            getTopBar().setRightText(R.string.record);
            getTopBar().setRightTextListener(recordListener);
        }
    }

    private void showNoticeTab(Bundle bundle) {
        if (currentTab != 3) {
            // The returned fragment is kept so the record methods and the reversal handler can
            // reach its payments and reload it.
            chargeListFragment = (ChargeListFragment) switchFragment(currentFragmentClass(), ChargeListFragment.class, bundle);

            currentTab = 3;
            updateTabStyle();
            getTopBar().setRightTextVisibility(View.GONE);
            getTopBar().setTitle(R.string.pay_notice);
        }
    }

    /**
     * Built during construction with this activity, so the same listener is reused on every visit
     * to the non-owner tab.
     */
    private View.OnClickListener recordListener = new RecordListener(this);

    /** Opens the details of a payment of the record tab. */
    void goDetailBill(PaymentBean payment) {
        PayRecordDetailFragment fragment = new PayRecordDetailFragment();
        // The detail page gets the payment's transaction number and the current community id; the
        // third argument is left empty.
        fragment.setTransNo(payment.getTransNo(), UserInfo.getInstance().getCid(), "");
        startFragmentPage(fragment, "收缴详情");
    }

    /** Calls the payer of a payment of the record tab. */
    void phoneAction(PaymentBean payment) {
        callPhone(payment.getMobel());
    }

    /** Reverses a payment of the record tab; the tab reloads on the answer. */
    void revokeAction(PaymentBean payment) {
        // The activity is the callback, so the answer comes back through onJsonSuccess.
        ApiRequests.reversePayment("TC003009", payment.getPayChannel(), payment.getTransNo(), "",
                UserInfo.getInstance().getName(), this);
    }

    /** Lists the rooms of the record tab's payments; a pick is handed on with its index as id. */
    void showOwnerList(boolean all, final AdapterView.OnItemClickListener listener) {
        // The rooms array has one entry per payment, in the same order, so a dialog position is
        // also an index into payments. For example, with three payments, picking the second room
        // gives position 1.
        String[] rooms = new String[chargeListFragment.payments.size()];
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = chargeListFragment.payments.get(i).getRoomNo();
        }
        showSelectDialog(rooms, "", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                // Parent and view are passed as null, so the listener may use only the position,
                // which is also sent as the id.
                listener.onItemClick(null, null, position, position);
            }
        });
    }

    private void findViews() {
        payBillText = findViewById(R.id.pay_bill);
        ownerText = findViewById(R.id.pay_owner);
        nonOwnerText = findViewById(R.id.non_pay_owner);
        noticeText = findViewById(R.id.pay_notice);

        billImage = findViewById(R.id.billImage);
        ownerImage = findViewById(R.id.ownerImage);
        nonOwnerImage = findViewById(R.id.nonImage);
        noticeImage = findViewById(R.id.noticeImage);

        billLayoutView = findViewById(R.id.lin_bill);
        ownerLayout = findViewById(R.id.lin_owner);
        // billLayout is bound to lin_non, the non-owner tab, which onClick handles in the lin_non
        // case.
        billLayout = findViewById(R.id.lin_non);
        noticeLayout = findViewById(R.id.lin_notice);
    }

    private void bindClickListeners() {
        billLayoutView.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    private void refreshTitle() {
        if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
            getTopBar().setTitle(UserInfo.getInstance().getCommunityName());
        } else {
            getTopBar().setTitle("");
        }
    }

    /**
     * Adds the bill fragment without going through switchFragment, because nothing is in the
     * container yet. It is tagged with the class's simple name and given no arguments.
     */
    private void addBillFragment() {
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new BillRecordListener(this));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        billFragment.setArguments(null);
        fragmentTransaction.add(R.id.mianFrame, billFragment, BillChargeFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Exactly one tab is drawn in light red with its "down" icon, and the other three are gray
     * with "up" icons. Any value of currentTab outside 0 to 3 leaves the styles unchanged.
     */
    private void updateTabStyle() {
        if (currentTab == 0) {
            payBillText.setTextColor(getResources().getColor(R.color.light_red));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.bill_down);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentTab == 1) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_red));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_down);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentTab == 2) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_red));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_down);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentTab == 3) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_red));
            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_down);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Fragment> currentFragmentClass() {
        // A raw Class is used so each branch can be returned as a Fragment subclass. An index
        // outside 0 to 3 returns null.
        Class clazz = null;

        switch (currentTab) {
            case 0:
                clazz = BillChargeFragment.class;
                break;
            case 1:
                clazz = OwnersFragment.class;
                break;
            case 2:
                clazz = NotOwnersFragment.class;
                break;
            case 3:
                clazz = ChargeListFragment.class;
                break;
            default:
                break;
        }

        return clazz;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.main_activity);

        getTopBar().setLeftImageListener(new BackListener(this));

        // User info is requested only for a logged-in user; the success handler then fetches the
        // supported charges.
        if (UserInfo.getInstance().isLogin()) {
            ApiRequests.queryUserInfo(this, false);
        }

        // Views must be found before they are styled and bound, and billFragment must exist before
        // addBillFragment adds it.
        findViews();
        refreshTitle();
        bindClickListeners();

        billFragment = new BillChargeFragment();

        addBillFragment();

        updateTabStyle();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only OK results for request code 100. A "state" of "1" opens and reloads the
        // bill tab, "2" opens the owners tab, and an empty state opens and reloads the charge
        // list. Any other non-empty value does nothing.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String type = data.getStringExtra("state");
            if (!FormatUtil.isEmpty(type)) {
                if ("1".equals(type)) {
                    showBillTab(new Bundle());
                    // The reload runs even when showBillTab did nothing because the bill tab was
                    // already showing.
                    billFragment.loadData(true);
                } else if ("2".equals(type)) {
                    showOwnersTab(new Bundle());
                }
            } else {
                showNoticeTab(new Bundle());
                // The reload is skipped when FormatUtil.isEmpty reports that the charge-list
                // fragment is absent.
                if (!FormatUtil.isEmpty(chargeListFragment)) {
                    chargeListFragment.loadPage(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_bill:
                // The event is logged on every tap, even on the tab already showing, where the
                // show method then returns without changes.
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_001");
                showBillTab(new Bundle());
                break;
            case R.id.lin_owner:
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002");
                showOwnersTab(new Bundle());
                break;
            case R.id.lin_non:
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_003");
                showNotOwnersTab(new Bundle());
                break;
            case R.id.lin_notice:
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_004");
                showNoticeTab(new Bundle());
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        // Responses are routed by service code. The user map is stored before the charges query so
        // getCid reads the freshly stored values.
        if ("USQueryUserInfo".equals(request.getServiceCode())) {
            UserInfo.getInstance().setUserInfoMap(response.getResponseBody());
            ApiRequests.querySupportCharges("", UserInfo.getInstance().getCid(), "", "", true, this);
        } else if ("BSQuerySupportCharges".equals(request.getServiceCode())) {
            // Supported charges are handed to the inherited saveChargeList.
            saveChargeList(response);
        } else if ("BSPayReverse".equals(request.getServiceCode())) {
            // A reversal answer refreshes the charge list from its first page.
            chargeListFragment.loadPage(true);
        }
    }

}
