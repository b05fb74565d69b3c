/*
 * Hosts four bottom tabs that swap fragments inside R.id.mianFrame. initViews finds the tab views,
 * adds InfoMainFragment as the first content and registers this activity as the click listener for
 * the four tab layouts. currentTab, from 0 to 3, is the shared state: each show method does
 * nothing when its tab is already current, otherwise it asks switchFragment to move from
 * currentFragmentClass() to its own fragment, then updates currentTab and recolors the tabs. That
 * order matters, because currentFragmentClass() must read currentTab before it changes.
 */
package net.jalmenix.collect.propertyinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.propertyinfo.fragment.InfoBranchComFragment;
import net.jalmenix.collect.propertyinfo.fragment.InfoContactFragment;
import net.jalmenix.collect.propertyinfo.fragment.InfoMainFragment;
import net.jalmenix.collect.propertyinfo.fragment.InfoPlotFragment;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.widget.YWTextView;

public class InfoMainActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * Tab icons in tab order 0 to 3, recolored by updateTabColors.
     */
    private SimpleDraweeView billImage, ownerImage, nonImage, noticeImage;

    private YWTextView payBillText, payOwnerText, nonPayOwnerText, payNoticeText;

    private LinearLayout billLayout, ownerLayout, nonLayout, noticeLayout;

    private InfoMainFragment mainFragment;

    /**
     * Tab index: 0 InfoMainFragment, 1 InfoContactFragment, 2 InfoPlotFragment, 3
     * InfoBranchComFragment; it starts at 0 to match the fragment added in initFragment.
     */
    private int currentTab = 0;

    private void findViews() {
        billImage = findViewById(R.id.billImage);
        ownerImage = (SimpleDraweeView) findViewById(R.id.ownerImage);
        nonImage = (SimpleDraweeView) findViewById(R.id.nonImage);
        noticeImage = (SimpleDraweeView) findViewById(R.id.noticeImage);
        payBillText = findViewById(R.id.pay_bill);
        payOwnerText = (YWTextView) findViewById(R.id.pay_owner);
        nonPayOwnerText = (YWTextView) findViewById(R.id.non_pay_owner);
        payNoticeText = (YWTextView) findViewById(R.id.pay_notice);
        billLayout = findViewById(R.id.lin_bill);
        ownerLayout = (LinearLayout) findViewById(R.id.lin_owner);
        nonLayout = (LinearLayout) findViewById(R.id.lin_non);
        noticeLayout = (LinearLayout) findViewById(R.id.lin_notice);
    }

    /**
     * Requires mainFragment to be constructed first; the fragment is added under its simple class
     * name as its tag.
     */
    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mainFragment.setArguments(null);
        ft.add(R.id.mianFrame, mainFragment, InfoMainFragment.class.getSimpleName());
        ft.commit();
    }

    private void initListeners() {
        billLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        nonLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    /** 首页 */
    private void showBillTab() {
        // currentFragmentClass() runs before currentTab is reassigned, so switchFragment receives
        // the outgoing fragment; for example, going from tab 2 to tab 0 passes InfoPlotFragment,
        // then InfoMainFragment.
        if (currentTab != 0) {
            switchFragment(currentFragmentClass(), InfoMainFragment.class, new Bundle());
            currentTab = 0;
            updateTabColors();
        }
    }

    /** 通讯录 */
    private void showContactTab() {
        if (currentTab != 1) {
            switchFragment(currentFragmentClass(), InfoContactFragment.class, new Bundle());
            currentTab = 1;
            updateTabColors();
        }
    }

    /** 所管小区 */
    private void showPlotTab() {
        if (currentTab != 2) {
            switchFragment(currentFragmentClass(), InfoPlotFragment.class, new Bundle());
            currentTab = 2;
            updateTabColors();
        }
    }

    /** 物业公司简介 */
    private void showBranchTab() {
        if (currentTab != 3) {
            switchFragment(currentFragmentClass(), InfoBranchComFragment.class, new Bundle());
            currentTab = 3;
            updateTabColors();
        }
    }

    /**
     * The current tab gets light_red text and its "_on" icon, the other three get light_gray and
     * "_off"; a value outside 0 to 3 leaves every view unchanged.
     */
    private void updateTabColors() {
        if (currentTab == 0) {
            payBillText.setTextColor(getResources().getColor(R.color.light_red));
            payOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonPayOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            payNoticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.home_on);
            ImageLoader.displayResource(ownerImage, R.drawable.contacts_off);
            ImageLoader.displayResource(nonImage, R.drawable.community_off);
            ImageLoader.displayResource(noticeImage, R.drawable.introduce_off);
        } else if (currentTab == 1) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            payOwnerText.setTextColor(getResources().getColor(R.color.light_red));
            nonPayOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            payNoticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.home_off);
            ImageLoader.displayResource(ownerImage, R.drawable.contacts_on);
            ImageLoader.displayResource(nonImage, R.drawable.community_off);
            ImageLoader.displayResource(noticeImage, R.drawable.introduce_off);
        } else if (currentTab == 2) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            payOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonPayOwnerText.setTextColor(getResources().getColor(R.color.light_red));
            payNoticeText.setTextColor(getResources().getColor(R.color.light_gray));
            ImageLoader.displayResource(billImage, R.drawable.home_off);
            ImageLoader.displayResource(ownerImage, R.drawable.contacts_off);
            ImageLoader.displayResource(nonImage, R.drawable.community_on);
            ImageLoader.displayResource(noticeImage, R.drawable.introduce_off);
        } else if (currentTab == 3) {
            payBillText.setTextColor(getResources().getColor(R.color.light_gray));
            payOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            nonPayOwnerText.setTextColor(getResources().getColor(R.color.light_gray));
            payNoticeText.setTextColor(getResources().getColor(R.color.light_red));
            ImageLoader.displayResource(billImage, R.drawable.home_off);
            ImageLoader.displayResource(ownerImage, R.drawable.contacts_off);
            ImageLoader.displayResource(nonImage, R.drawable.community_off);
            ImageLoader.displayResource(noticeImage, R.drawable.introduce_on);
        }
    }

    /**
     * Maps currentTab to its fragment class, returning null for any value outside 0 to 3.
     */
    private Class<? extends Fragment> currentFragmentClass() {
        Class<? extends Fragment> cls = null;
        switch (currentTab) {
            case 0:
                cls = InfoMainFragment.class;
                break;
            case 1:
                cls = InfoContactFragment.class;
                break;
            case 2:
                cls = InfoPlotFragment.class;
                break;
            case 3:
                cls = InfoBranchComFragment.class;
                break;
            default:
                break;
        }
        return cls;
    }

    /**
     * setContentView must come before findViews, and mainFragment must exist before initFragment
     * adds it.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.info_main_activity);

        findViews();
        mainFragment = new InfoMainFragment();
        initFragment();
        initListeners();
    }

    /**
     * Each tab tap logs an analytics event through MobclickAgent, then switches tabs; views with
     * other IDs are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_bill:
                MobclickAgent.onEvent(BizApplication.getInstance(), "");
                showBillTab();
                break;
            case R.id.lin_owner:
                MobclickAgent.onEvent(BizApplication.getInstance(), "");
                showContactTab();
                break;
            case R.id.lin_non:
                MobclickAgent.onEvent(BizApplication.getInstance(), "");
                showPlotTab();
                break;
            case R.id.lin_notice:
                MobclickAgent.onEvent(BizApplication.getInstance(), "");
                showBranchTab();
                break;
        }
    }
}
