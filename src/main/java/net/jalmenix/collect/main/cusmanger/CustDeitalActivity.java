/*
 * Shows one customer across three pager pages, customer info, contacts and follow-ups, with the
 * pager and a segmented control kept in step. The customer arrives as a serializable intent extra.
 * When extra_from is "chat_detail", it is instead fetched with a WRSQueryCompanyCust request, and
 * the pages are built only after that response. The top bar depends on the launch: from a chat it
 * offers a button that sends the customer as a message card. Otherwise, if the user owns the
 * customer, it opens a menu to edit, delete, add a contact or add a follow-up. Results from those
 * screens come back through request codes 76 to 78.
 */
package net.jalmenix.collect.main.cusmanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

/**
 * 客户详情
 */
public class CustDeitalActivity extends BizBaseActivity {

    /**
     * Anchor for the owner menu popup; the generated view binding fills it.
     */
    @BindView(R.id.topbar_rightimage)
    ImageView topbarRightImage;

    /**
     * The customer shown on every page. It comes from the intent, or from the last entry of a
     * WRSQueryCompanyCust response.
     */
    CustBean custBean;

    /**
     * createItem stores each page fragment as it builds it, so onActivityResult can refresh the
     * contacts and follow-up pages.
     */
    CustDetialFragment detailFragment;    //客户信息

    CustContactFragment contactFragment;  //联系人

    FollowListFragment followFragment;    //跟进信息

    private ViewPager viewPager;

    private SegmentedControlView segmentControl;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Sets up the top bar from the launching intent: a chat origin gets a send action, the
     * customer's owner gets a settings menu, and anyone else gets neither. It runs once in
     * initViews, before any customer query returns, so isMyself sees only the bean passed in the
     * intent.
     */
    private void onStatusUpdated() {
        getTopBar().setLineGone();
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(backListener);
        final Bundle bundle = getIntent().getExtras();

        // A "chat" origin means the screen was opened to share a customer into a conversation.
        if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from"))
                && "chat".equals((bundle.getString("extra_from")))) {
            /**
             * 设置发送按钮
             */
            getTopBar().setRightText("");

            getTopBar().setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirmation dialog titled with extra_name comes first; only its right
                    // button sends the message.
                    BaseDialogManager.getInstance().sendMessageDialog(getActivity2(), bundle.getString("extra_name"), "", new DialogClickListener() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {

                            // The card carries the industry name looked up in the custIndustry
                            // dictionary, the customer name, today's dashed date, the fixed "15"
                            // and the customer number. The target id and conversation type come
                            // from the extra_target_id and extra_type extras.
                            DesignMessage designMessage = DesignMessage.obtain("", DictInfo.getInstance().getName("custIndustry", custBean.getEncustType()), custBean.getEncustName(), DateUtils.getTodayDashed(), "15", "", custBean.getEncustNo());
                            Message message = Message.obtain(bundle.getString("extra_target_id")
                                    , (Conversation.ConversationType) bundle.getSerializable("extra_type"), designMessage);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // On success the result is RESULT_OK and the screen closes; on
                                    // error a toast appears and the screen stays open for another
                                    // try.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.getInstance().toastInCenter("消息发送失败，请稍后再试");
                                }
                            });
                        }
                    });
                }
            });
        } else if (isMyself()) {
            /*
              设置本人操作菜单
             */
            getTopBar().setRightImage(R.drawable.icon_setting_right);

            getTopBar().setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (custBean != null) {
                        ScreeningPopWindow screeningPopWindow = new ScreeningPopWindow(CustDeitalActivity.this);
                        String menu[] = {"", "", "", ""};
                        // Menu indexes map to the switch: 0 edit, 1 delete, 2 add contact, 3 add
                        // follow-up.
                        screeningPopWindow.setRightMoreList(menu, new ScreeningPopWindow.MenuSelected() {
                            @Override
                            public void menuSelected(int index) {
                                switch (index) {
                                    case 0:
                                        Intent intent = new Intent(CustDeitalActivity.this, AddCustActivity.class);
                                        intent.putExtra("extra_type", "modify");
                                        intent.putExtra(BeanTableNames.custTableName, custBean);
                                        // A RESULT_OK under code 77 makes this screen finish with
                                        // RESULT_OK instead of refreshing in place.
                                        startActivityForResult(intent, 77);
                                        break;
                                    case 1:
                                        // The delete request is sent only after confirmation. Its
                                        // WRSDeleteCompanyCust response, handled in onJsonSuccess,
                                        // closes the screen.
                                        BaseDialogManager.getInstance().showMessageDialog(CustDeitalActivity.this, "", "确定要删除吗？", "", "", new DialogClickListener() {
                                            @Override
                                            public void leftClickListener() {

                                            }

                                            @Override
                                            public void rightClickListener() {
                                                ApiRequests.deleteCompanyCust(custBean.getEncustNo(), CustDeitalActivity.this);
                                            }
                                        });
                                        break;
                                    case 2:
                                        Intent intent1 = new Intent(CustDeitalActivity.this, AddContactPersonActivity.class);
                                        // Opens the add-contact screen with extra_type 2 and the
                                        // customer's name and number. Result 78 brings the
                                        // contacts page forward and reloads it.
                                        intent1.putExtra("extra_type", 2);
                                        intent1.putExtra("extra_en_cust_name", custBean.getEncustName());
                                        intent1.putExtra("extra_en_cust_no", custBean.getEncustNo());
                                        startActivityForResult(intent1, 78);
                                        break;
                                    case 3:                             //添加跟进信息
                                        // Passes the whole customer bean. Result 76 switches to
                                        // the follow-up page and reloads it.
                                        Intent intent2 = new Intent(getActivity2(), AddCustFollowActivity.class);
                                        intent2.putExtra(CustBean.class.getSimpleName(), custBean);
                                        startActivityForResult(intent2, 76);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        screeningPopWindow.showPopupWindow(topbarRightImage);
                    }
                }
            });
        }
    }

    /**
     * Finds the pager and segmented control. With three pages, an offscreen limit of 2 keeps every
     * page within range of the current one, so paging never destroys a page fragment.
     */
    private void onResponseReceived() {
        viewPager = findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(2);
        segmentControl = (SegmentedControlView) getView2(R.id.segment);
    }

    /**
     * Links the segmented control and pager: picking a segment moves the pager to that segment's
     * index, and swiping the pager selects the matching segment.
     */
    private void getItemLayoutId() {
        final String[] items = new String[]{"", "", ""};
        segmentControl.setItems(items, items);
        segmentControl.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String key, String value) {
                int position = segmentControl.getSelectedPosition(items, value);
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentControl.setDefaultSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * True only when the bean exists and its isMyself field is exactly "1". A null bean, a blank
     * field or any other value gives false.
     */
    private boolean isMyself() {   //判断是否为本人
        if (custBean != null) {
            if (!FormatUtil.isBlank(custBean.getIsMyself())) {
                return "1".equals(custBean.getIsMyself());
            }
        }
        return false;
    }

    /**
     * Order matters. custBean must be read before the top bar is set up, and the pager and segment
     * must be found before listeners or an adapter are attached.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.fix_commen_parent_layout);
        custBean = (CustBean) getIntent().getSerializableExtra(CustBean.class.getSimpleName());
        onStatusUpdated();
        onResponseReceived();
        getItemLayoutId();
        // From chat_detail, no adapter is set until WRSQueryCompanyCust answers for
        // extra_design_id. Any other origin builds the pages at once from the intent bean.
        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_from"))) {
            if ("chat_detail".equals(getIntent().getStringExtra("extra_from"))) {
                ApiRequests.queryCompanyCustList("", "", "", "", "", "", getIntent().getStringExtra("extra_design_id"), "", this);
            } else {
                CustDetailPagerAdapter adapter = new CustDetailPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
            }
        } else {
            CustDetailPagerAdapter adapter = new CustDetailPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Every branch acts only on RESULT_OK. A follow-up result moves to page 2 and reloads
            // it from page 1, but only if that fragment has been created.
            if (requestCode == 76) {     //跟进
                if (followFragment != null) {
                    viewPager.setCurrentItem(2);
                    segmentControl.setDefaultSelection(2);
                    followFragment.requestList(true);
                }
            } else if (requestCode == 77) {   //修改
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 78) {    //添加联系人
                // After a contact is added, the contacts page is shown and its list restarts at
                // page 1.
                viewPager.setCurrentItem(1);
                segmentControl.setDefaultSelection(1);
                contactFragment.requestList(true);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        // Shows the description returned for the deletion, then closes with RESULT_OK.
        if ("WRSDeleteCompanyCust".equals(requestConfig.getServiceCode())) {
            showReturnDesc(responseData);
            setResult(RESULT_OK);
            finish();
        } else if ("WRSQueryCompanyCust".equals(requestConfig.getServiceCode())) {
            Map<String, Object> bodyMap = responseData.getResponseBody();
            if (bodyMap != null) {
                // Each entry overwrites custBean, so with several entries the last one is shown.
                // The adapter is created only for a non-empty list, so an empty or missing list
                // leaves the pager without pages.
                List<Map<String, Object>> listCust = (List<Map<String, Object>>) bodyMap.get("companyCustList");
                if (!FormatUtil.isEmpty2(listCust)) {
                    for (Map<String, Object> details : listCust) {
                        CustBean custEntity = new CustBean();
                        BeanUtil.populateBean(details, custEntity);
                        custBean = custEntity;
                    }
                    CustDetailPagerAdapter adapter = new CustDetailPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                }
            }
        }
    }


    /**
     * Builds the three pages on demand from custBean, so custBean must be set before this adapter
     * is attached.
     */
    private class CustDetailPagerAdapter extends CacheFragmentStatePagerAdapter {
        private final String[] titles = { "", "", "" };
        public CustDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {

            // Positions 0, 1 and 2 give the info, contacts and follow-up fragments; any other
            // position returns null.
            BizFragment fragment = null;
            switch (position) {
                case 0:
                    detailFragment = new CustDetialFragment();
                    detailFragment.setCustBean(custBean);
                    fragment = detailFragment;
                    break;
                case 1:
                    contactFragment = new CustContactFragment();
                    contactFragment.setContactInfo(custBean.getEncustNo(), custBean.getEncustName());
                    // Only the owner gets contact mode 2, where tapping a contact opens it for
                    // editing. Otherwise the contact list keeps its default mode and taps do
                    // nothing.
                    if (isMyself())
                        contactFragment.setType(2);
                    fragment = contactFragment;
                    break;
                case 2:
                    followFragment = new FollowListFragment();
                    followFragment.setCustBean(custBean);
                    fragment = followFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 3, the length of titles.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
