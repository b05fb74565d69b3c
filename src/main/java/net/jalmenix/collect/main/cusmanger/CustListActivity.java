/*
 * Hosts two customer lists, all customers and the user's own, in a two-page pager that is linked
 * both ways to a segmented control, together with a total-count label and a filter button. Page
 * changes update custType. The filter click uses custType to pick the saved filter bean and
 * request code 84 or 85, and onActivityResult then hands the returned filter to the matching
 * fragment through updateList. The pager adapter creates each fragment once, caches it in a field,
 * and each fragment reports its count back through onTotalCount.
 */
package net.jalmenix.collect.main.cusmanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.cusmanger.bean.CustChooseBean;
import net.jalmenix.collect.main.cusmanger.fragment.CustListFragment;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

public class CustListActivity extends BizBaseActivity implements CustListFragment.TotalCountCallback {

    @BindView(R.id.segment)
    SegmentedControlView segmentedControlView;
    @BindView(R.id.vp_signed)
    ViewPager            viewPager;
    @BindView(R.id.tvTotalCount)
    YWTextView           tvTotalCount;



    private CustListActivity.CustListPagerAdapter pagerAdapter;
    /**
     * Used as both the segment labels and the segment values, so getSelectedPosition maps a
     * selected title back to its page index, for example "我的客户" to 1.
     */
    private String[]                              tabTitles = new String[] {"全部客户", "我的客户"};
    private CustListFragment                      allCustFragment;
    private CustListFragment                      myCustFragment;
    private CustChooseBean                        allChooseBean;
    private CustChooseBean                        myChooseBean;

    // 01全部客户 02我的客户
    private String custType    = "01";
    /**
     * Read from the starting intent's "extra_follow" extra in initViews, and passed to both
     * fragments when they are created.
     */
    private String followExtra = "";



    // ----------------------- 内部实现 --------------------------//


    /**
     * 设置客户的类型
     */
    private void setCustType(int position) {
        // Page 0 maps to "01". Any other position, which with two pages can only be 1, maps to
        // "02".
        if (position == 0) {
            custType = "01";
        } else {
            custType = "02";
        }
    }


    // ----------------------- UI--------------------------//

    /**
     * 设置分页适配器
     */
    private void onStatusUpdated() {
        if (pagerAdapter == null) {
            pagerAdapter = new CustListActivity.CustListPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
    }

    // ----------------------- 点击事件 --------------------------//

    /**
     * 联动分段控件与分页
     */
    private void onResponseReceived() {
        // Segment to pager: a new selection moves the pager to the page of that title.
        segmentedControlView.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            public void newSelection(String oldValue, String newValue) {
                int position = segmentedControlView.getSelectedPosition(tabTitles, newValue);
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Pager to segment: a page change updates the segment and custType, then calls
                // initTotalTitle on the fragment for that page.
                segmentedControlView.setDefaultSelection(position);
                setCustType(position);
                if (position == 0) {
                    allCustFragment.initTotalTitle();
                } else {
                    myCustFragment.initTotalTitle();
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    // ---------------------系统相关------------------------//

    @OnClick({R.id.img_leftimage, R.id.tv_right})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.img_leftimage: {
                finish();
                break;
            }
            case R.id.tv_right: {
                // custType decides which saved filter bean is sent and which request code comes
                // back. Both beans stay null until a filter result has been stored for that list.
                if ("01".equals(custType)) { // 全部客户
                    // 跳转客户列表筛选
                    Intent intent = new Intent(this, CustChooseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BeanTableNames.custChooseTableName, allChooseBean);
                    bundle.putString("extra_type", custType);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 84);
                } else { // 我的客户
                    // 跳转客户列表筛选
                    Intent intent = new Intent(this, CustChooseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BeanTableNames.custChooseTableName, myChooseBean);
                    bundle.putString("extra_type", custType);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 85);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onTotalCount(String totalCount) {
        // A count that parses to zero or less shows only "客户". A count of "12" shows "客户(12)".
        if (FormatUtil.parseIntSafe(totalCount) <= 0) {
            tvTotalCount.setText("客户");
        } else {
            tvTotalCount.setText("客户(" + totalCount + ")");
        }

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_signed_list);
        segmentedControlView.setItems(tabTitles, tabTitles);
        tvTotalCount.setText("客户");
        onStatusUpdated();
        onResponseReceived();

        // Read after the pager adapter is set. The fragments take the value only at the moment
        // createItem builds them.
        followExtra = getIntent().getStringExtra("extra_follow");
    }

    // ----------------------- 系统接口回调 --------------------------//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Codes 82 and 83 are handled the same way: they call requestList(true) on the
            // own-customer fragment and select its segment.
            if (requestCode == 82) {
                myCustFragment.requestList(true);
                segmentedControlView.setDefaultSelection(1);
            } else if (requestCode == 83) {
                myCustFragment.requestList(true);
                segmentedControlView.setDefaultSelection(1);
            } else if (requestCode == 84) {
                // 界面选择筛选项后，界面进行更新
                CustChooseBean bean = (CustChooseBean) data.getSerializableExtra(BeanTableNames.custChooseTableName);
                if (!FormatUtil.isEmpty2(bean)) {
                    allChooseBean = bean;
                    // The all-customers filter passes the chosen person id exactly as the filter
                    // screen returned it.
                    allCustFragment.updateList(allChooseBean.getCustType(), allChooseBean.getCityId(), allChooseBean.getCustStatus(), allChooseBean.getCompanyId(), allChooseBean.getCustPersonId(), allChooseBean.getCustName());
                }
            } else if (requestCode == 85) {
                // 界面选择筛选项后，界面进行更新
                CustChooseBean bean = (CustChooseBean) data.getSerializableExtra(BeanTableNames.custChooseTableName);
                if (!FormatUtil.isEmpty2(bean)) {
                    myChooseBean = bean;
                    // The own-customer filter ignores any person id in the bean and sends the
                    // current user's eid instead, so this list stays limited to that user.
                    myCustFragment.updateList(myChooseBean.getCustType(), myChooseBean.getCityId(), myChooseBean.getCustStatus(), myChooseBean.getCompanyId(), UserInfo.getInstance().getEid(), myChooseBean.getCustName());
                }
            } else if (requestCode == 86) {
                // A successful result for request 86 closes this screen as well.
                finish();
            }
        }
    }

    // -------------------------内部类------------------------//

    private class CustListPagerAdapter extends CacheFragmentStatePagerAdapter {

        /**
         * Two-page adapter. createItem builds each fragment only once, caches it in the activity
         * field, and returns that same instance on later calls.
         */
        public CustListPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return 2;
        }

        @Override
        protected Fragment createItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (allCustFragment == null) {
                        allCustFragment = CustListFragment.getInstance("", followExtra);
                        allCustFragment.setTotalCallBack(CustListActivity.this);
                    }
                    fragment = allCustFragment;
                    break;
                case 1:
                    if (myCustFragment == null) {
                        // The own list gets the user's eid as its first argument, while the all
                        // list gets an empty string.
                        myCustFragment = CustListFragment.getInstance(UserInfo.getInstance().getEid(), followExtra);
                        myCustFragment.setTotalCallBack(CustListActivity.this);
                    }
                    fragment = myCustFragment;
                    break;
            }
            // Positions other than 0 and 1 return null, and getCount limits the pager to those
            // two.
            return fragment;
        }

    }
}
