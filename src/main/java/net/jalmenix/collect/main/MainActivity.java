/*
 * Hosts four bottom tabs (bill charging, owners, non-owners, notices) that share one fragment
 * container, with currentIndex as the shared state naming the tab now shown. Each show*Page method
 * returns early when its tab is already current. Otherwise it passes the outgoing fragment class,
 * from getCurrentFragmentClass, and the incoming one to switchFragment, then updates currentIndex,
 * recolours the tabs and reconfigures the top bar. The non-owner tab opens indirectly: its click
 * requests a token, and only onJsonSuccess with a non-empty token list shows the page. A static
 * instance exposes the live activity and its token to other code until onDestroy clears it.
 */
package net.jalmenix.collect.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.Room2Info;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.fragment.MainFragment;
import net.jalmenix.collect.main.fragment.NonOwnersFragment;
import net.jalmenix.collect.main.fragment.OwnersFragment;
import net.jalmenix.collect.main.fragment.PayFragment;
import net.jalmenix.collect.main.sidebar.ToReviewActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class MainActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * Set in initViews and cleared in onDestroy, so getInstance returns null before setup and
     * after destruction.
     */
    private static MainActivity instance;

    private YWTextView billText;
    private YWTextView ownerText;
    private YWTextView nonOwnerText;
    private YWTextView noticeText;

    private SimpleDraweeView billImage;
    private SimpleDraweeView ownerImage;
    private SimpleDraweeView nonOwnerImage;
    private SimpleDraweeView noticeImage;

    private LinearLayout billLayout;
    private LinearLayout ownerLayout;
    private LinearLayout nonOwnerLayout;
    private LinearLayout noticeLayout;

    private MainFragment mainFragment;

    /**
     * Stays null until onJsonSuccess stores the first BCCGetTokenId entry or setTokenId is called.
     */
    private String tokenId;

    /**
     * Tab codes are 0 bill, 1 owners, 2 non-owners and 3 notices. It starts at 0 because
     * initFragment adds MainFragment first.
     */
    private int currentIndex = 0;

    @Override
    protected void initViews() {
        instance = this;

        setContentView(R.layout.main_activity);

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        // User info is refreshed only when logged in; the reply arrives in onJsonSuccess under
        // USQueryUserInfo and is stored in UserInfo.
        if (UserInfo.getInstance().isLogin()) {
            ApiRequests.queryUserInfo(this, false);
        }
        // Order matters: views must be bound before updateTabs recolours them, and mainFragment
        // must exist before initFragment adds it.
        bindViews();
        // initTitle installs rightTextListener, but initFragment runs after it and replaces it
        // with a listener that starts ToReviewActivity for result 100.
        initTitle();
        mainFragment = new MainFragment();
        initFragment();
        updateTabs();
        setClickListeners();
    }

    private void setClickListeners() {
        billLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        nonOwnerLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    protected void bindViews() {
        billText = findViewById(R.id.pay_bill);
        ownerText = findViewById(R.id.pay_owner);
        nonOwnerText = findViewById(R.id.non_pay_owner);
        noticeText = findViewById(R.id.pay_notice);

        billImage = findViewById(R.id.billImage);
        ownerImage = findViewById(R.id.ownerImage);
        nonOwnerImage = findViewById(R.id.nonImage);
        noticeImage = findViewById(R.id.noticeImage);

        billLayout = findViewById(R.id.lin_bill);
        ownerLayout = findViewById(R.id.lin_owner);
        nonOwnerLayout = findViewById(R.id.lin_non);
        noticeLayout = findViewById(R.id.lin_notice);
    }

    private void initTitle() {
        // Titles the screen with the first community's name when the user has any community,
        // otherwise with the fixed bill-charging text.
        if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
            getTopBar().setTitle(UserInfo.getInstance().getClistList().get(0).getCommunityName());
        } else {
            getTopBar().setTitle("账单收费");
        }
        getTopBar().setRightTextListener(rightTextListener);
    }

    private void initFragment() {
        // 初始化右上角按钮
        getTopBar().setRightText("交易复核");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_005");

                Intent intent = new Intent(MainActivity.this, ToReviewActivity.class);
                // Request code 100 is the one onActivityResult checks, so a RESULT_OK return from
                // review reloads bills and moves to the notice tab.
                startActivityForResult(intent, 100);
            }
        });
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        mainFragment.setArguments(null);
        // Every tab's fragment is shown in the mianFrame container; MainFragment is added under
        // its simple class name as tag.
        beginTransaction.add(R.id.mianFrame, mainFragment, MainFragment.class.getSimpleName());

        beginTransaction.commit();

    }
    /**
     * Starts review with plain startActivity, not for a result, so returns through this listener
     * never reach onActivityResult.
     */
    private View.OnClickListener rightTextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity2(), ToReviewActivity.class);
            intent.setClass(getActivity2(), ToReviewActivity.class);
            startActivity(intent);
        }
    };

    private void showBillPage(Bundle extra) {
        // Tapping the tab already shown does nothing, so its extra bundle is ignored and no reload
        // happens.
        if (currentIndex == 0) {
            return;
        }
        // The outgoing class is read while currentIndex still names the old tab; updating the
        // index first would pass the incoming class twice.
        switchFragment(getCurrentFragmentClass(), MainFragment.class, extra);
        currentIndex = 0;
        updateTabs();

        if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
            getTopBar().setTitle(UserInfo.getInstance().getClistList().get(0).getCommunityName());
        } else {
            getTopBar().setTitle("账单收费");
        }
        // Restores the review button, which the owner and notice tabs hide and the non-owner tab
        // relabels, and gives it a listener with request code 100.
        getTopBar().setRightTextVisibility(View.VISIBLE);
        getTopBar().setRightText("交易复核");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity2(), ToReviewActivity.class);
                intent.setClass(getActivity2(), ToReviewActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        // Bills are reloaded on each return to this tab.
        mainFragment.loadBills(true);
    }

    private void showOwnerPage(Bundle extra) {
        if (currentIndex == 1) {
            return;
        }
        switchFragment(getCurrentFragmentClass(), OwnersFragment.class, extra);
        currentIndex = 1;
        updateTabs();
        getTopBar().setRightTextVisibility(View.GONE);
        getTopBar().setTitle(R.string.pay_owner);
    }

    private void showNonOwnerPage(Bundle extra) {
        if (currentIndex == 2) {
            return;
        }
        switchFragment(getCurrentFragmentClass(), NonOwnersFragment.class, extra);
        currentIndex = 2;
        updateTabs();
        // Unlike the owner and notice tabs, this tab keeps the right text visible, relabelled with
        // the record string.
        getTopBar().setTitle(R.string.non_pay_owner);
        getTopBar().setRightTextVisibility(View.VISIBLE);
        getTopBar().setRightText(R.string.record);
    }

    private void showNoticePage(Bundle extra) {
        if (currentIndex == 3) {
            return;
        }
        switchFragment(getCurrentFragmentClass(), PayFragment.class, extra);
        currentIndex = 3;
        updateTabs();
        getTopBar().setRightTextVisibility(View.GONE);
        getTopBar().setTitle(R.string.pay_notice);
    }

    private void updateTabs() {
        // Exactly one tab gets light_red text and its _down image, while the other three get
        // light_gray and _up images; for example, index 2 highlights only the non-owner tab. An
        // index outside 0..3 leaves the tabs unchanged.
        if (currentIndex == 0) {
            // 账单收费
            billText.setTextColor(getResources().getColor(R.color.light_red));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));

            ImageLoader.displayResource(billImage, R.drawable.bill_down);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentIndex == 1) {
            // 业主列表
            billText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_red));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));


            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_down);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentIndex == 2) {
            // 非业主
            billText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_red));
            noticeText.setTextColor(getResources().getColor(R.color.light_gray));

            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_down);
            ImageLoader.displayResource(noticeImage, R.drawable.record_up);
        } else if (currentIndex == 3) {
            // 付款提醒
            billText.setTextColor(getResources().getColor(R.color.light_gray));
            ownerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            noticeText.setTextColor(getResources().getColor(R.color.light_red));

            ImageLoader.displayResource(billImage, R.drawable.bill_up);
            ImageLoader.displayResource(ownerImage, R.drawable.owner_up);
            ImageLoader.displayResource(nonOwnerImage, R.drawable.notowner_up);
            ImageLoader.displayResource(noticeImage, R.drawable.record_down);
        }

    }

    /**
     * Maps currentIndex to the fragment class of the tab now shown and returns null for any value
     * outside 0..3. Callers must read it before changing currentIndex.
     */
    private Class<? extends Fragment> getCurrentFragmentClass() {
        Class<? extends Fragment> cls = null;
        switch (currentIndex) {
        case 0:
            cls = MainFragment.class;
            break;
        case 1:
            cls = OwnersFragment.class;
            break;
        case 2:
            cls = NonOwnersFragment.class;
            break;
        case 3:
            cls = PayFragment.class;
            break;
        }
        return cls;
    }

    public static MainActivity getInstance() {
        return instance;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /** Left image of the top bar: opens the personal centre, which holds the side menu. */
    void showMenu() {
        startActivity(new Intent(this, MainUserActivity.class));
    }

    /** Room choice of the record tab: one house, chosen with the house picker. */
    public void showRoomSelector(boolean all, final MainUnitCallback callback) {
        // The picker is scoped to the user's cid from UserInfo, and the chosen house is wrapped in
        // a Room2Info before being handed to callback.onSelectRoom.
        chooseSingleHouse(UserInfo.getInstance().getCid(), house -> callback.onSelectRoom(new Room2Info(house)));
    }

    /**
     * Receives the room picked in showRoomSelector, which calls only onSelectRoom.
     */
    public interface MainUnitCallback {

        void onSelectRoom(Room2Info roomInfo);

        void requestAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 100 reloads the bills and jumps
        // to the notice tab. If the notice tab is already shown, the early return in
        // showNoticePage drops the isFromCharge extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            mainFragment.loadBills(true);
            // The flag defaults to false when the review screen did not set it, and it is passed
            // on in a fresh bundle to the notice page.
            boolean isFromCharge = data.getBooleanExtra("isFromCharge", false);
            Bundle extra = new Bundle();
            extra.putBoolean("isFromCharge", isFromCharge);

            showNoticePage(extra);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lin_bill:

            // Each tab click logs its own analytics event, Charge_001 to Charge_004, before
            // switching. Of the review buttons, only the listener set in initFragment logs
            // Charge_005.
            MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_001");

            showBillPage(new Bundle());
            break;
        case R.id.lin_owner:

            MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002");

            showOwnerPage(new Bundle());
            break;
        case R.id.lin_non:

            MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_003");

            // The non-owner tab does not switch here: it opens only once the token reply reaches
            // onJsonSuccess, so a reply with an empty token list leaves the current tab showing.
            ApiRequests.getTokenId(this);
            break;
        case R.id.lin_notice:

            MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_004");

            showNoticePage(new Bundle());
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static reference keeps it from pointing at a destroyed activity.
        instance = null;

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);

        // Replies are dispatched by service code; other codes get only the base handling from
        // super.
        if ("USQueryUserInfo".equals(request.getServiceCode())) {
            UserInfo.getInstance().setUserInfoMap(response.getResponseBody());
        } else if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // The tokenId field arrives as a list of strings. Only its first entry is kept, and an
            // empty list leaves both tokenId and the current tab unchanged.
            List<String> tokenList = (List<String>) response.getResponseBody().get("tokenId");
            if (!FormatUtil.isEmpty(tokenList)) {
                tokenId = tokenList.get(0);
                setTokenId(tokenId);
                showNonOwnerPage(new Bundle());
            }
        }
    }
}
