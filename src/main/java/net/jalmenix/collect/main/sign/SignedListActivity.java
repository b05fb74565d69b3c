/*
 * Lists signed records on two pager tabs, one SignedListFragment for type "02" and one for "03",
 * with a segmented control kept in step with the pager. initViews sets the layout and control
 * items, attaches SignedPagerAdapter, then installs the listeners. Switching page updates
 * signedType, which decides which tab's filter the right text opens. Each fragment reports its
 * total through onTotalCount, and that total is shown in the title. A detail result with request
 * code 102 reloads the tab named by the returned type, and request code 103 closes this screen.
 */
package net.jalmenix.collect.main.sign;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.collect.main.sign.fragment.SignedListFragment;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

public class SignedListActivity extends BizBaseActivity implements SignedListFragment.TotalCallback {
    /**
     * Order must match pager positions 0 and 1, since titles and positions are mapped onto each
     * other.
     */
    private String[] tabTitles;

    @BindView(R.id.segment)
    SegmentedControlView segmentedControlView;

    @BindView(R.id.vp_signed)
    ViewPager viewPager;
    @BindView(R.id.tvTotalCount)
    YWTextView tvTotalCount;

    // 商机管理类型
    private String signedType;

    // 物业服务当前fragment
    private SignedListFragment propertyFragment;
    // 业务合作当前fragment
    private SignedListFragment businessFragment;
    private SignedListActivity.SignedPagerAdapter pagerAdapter;
    /**
     * Last filter chosen on each tab, handed back to chooseCheck each time that tab's filter is
     * opened.
     */
    private CheckChooseBean propertyFilter;
    private CheckChooseBean businessFilter;

    public SignedListActivity() {
        super();
        tabTitles = new String[]{"物业服务", "业务合作"};
        // Matches page 0, which the pager shows first.
        signedType = "02";
    }

    /**
     * Index 0 gives "02"; any other index gives "03".
     */
    private void setSignedTypeByIndex(int index) {
        if (0 == index) {
            signedType = "02";
        } else {
            signedType = "03";
        }
    }

    /**
     * Reuses an existing adapter, so its cached fragments are kept.
     */
    private void onStatusUpdated() {
        if (null == pagerAdapter) {
            pagerAdapter = new SignedListActivity.SignedPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Links the segmented control and the pager in both directions.
     */
    private void onResponseReceived() {

        segmentedControlView.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String s, String s1) {
                // Looks up the chosen title s1 in tabTitles, so picking the second title moves the
                // pager to page 1.
                int index = segmentedControlView.getSelectedPosition(tabTitles, s1);
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also keeps the control in step when the user swipes instead of tapping.
                segmentedControlView.setDefaultSelection(position);
                setSignedTypeByIndex(position);
                if (0 == position) {
                    // Lets the now visible fragment refresh the total shown in the title.
                    propertyFragment.initTotalTitle();
                } else {
                    businessFragment.initTotalTitle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @OnClick({R.id.img_leftimage, R.id.tv_right})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.img_leftimage:
                finish();
                return;

            case R.id.tv_right:
                // The filter opened belongs to the tab that signedType names, and only that tab's
                // fragment reloads with the result.
                if("02".equals(signedType)){
                    chooseCheck(propertyFilter,signedType, new CheckCallback() {
                        @Override
                        public void onCheckChosen(CheckChooseBean checkChooseBean) {
                            propertyFilter = checkChooseBean;

                            // Reloads with status, date, the current type, company id and customer
                            // type taken from the chosen filter.
                            propertyFragment.updateList(checkChooseBean.getStatus(), checkChooseBean.getCheckDate(), signedType,checkChooseBean.getCompanyId(),checkChooseBean.getCustType());
                        }
                    });
                }else {
                    chooseCheck(businessFilter,signedType, new CheckCallback() {
                        @Override
                        public void onCheckChosen(CheckChooseBean checkChooseBean) {
                            businessFilter = checkChooseBean;

                            businessFragment.updateList(checkChooseBean.getStatus(), checkChooseBean.getCheckDate(), signedType,checkChooseBean.getCompanyId(),checkChooseBean.getCustType());

                        }
                    });
                }
                return;

            default:
                break;
        }
    }
    @Override
    public void onTotalCount(String totalCount) {
        // A total of zero or below shows the plain title, while "5" shows the title followed by
        // "(5)".
        if (0 >= FormatUtil.parseIntSafe(totalCount)) {
            tvTotalCount.setText("商务管理");
        } else {
            tvTotalCount.setText("商务管理(" + totalCount + ")");
        }
    }

    @Override
    protected void initViews() {
        // The layout must be set before the bound views are used below.
        setContentView(R.layout.activity_signed_list);
        segmentedControlView.setItems(tabTitles, tabTitles);
        tvTotalCount.setText("商务管理");
        // The adapter is attached before the page listener is added.
        onStatusUpdated();

        this.onResponseReceived();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 102){
            // Any type other than "02", a missing one included, reloads the business tab.
            if("02".equals(data.getStringExtra("extra_signed_type"))){
                propertyFragment.requestList(true);
            }else{
                businessFragment.requestList(true);
            }

        }else if(resultCode == RESULT_OK && requestCode == 103 ){
            finish();
        }

    }

    /**
     * Keeps both pages in the activity's fields so the listeners, filters and results can reach
     * them directly.
     */
    private class SignedPagerAdapter extends CacheFragmentStatePagerAdapter {

        public SignedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            Fragment f;
            switch (position) {
                case 0:
                    // Creates each fragment once and registers this activity for its total.
                    if (propertyFragment == null) {
                        propertyFragment = SignedListFragment.getInstance("02");
                        propertyFragment.setTotalCallBack(SignedListActivity.this);
                    }
                    f = propertyFragment;
                    break;

                case 1:
                    if (businessFragment == null) {
                        businessFragment = SignedListFragment.getInstance("03");
                        businessFragment.setTotalCallBack(SignedListActivity.this);
                    }
                    f = businessFragment;
                    break;
                default:
                    // Not reached while getCount returns 2.
                    f = null;
            }
            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Pages brought back from saved state skip createItem, so the fields and callbacks are
            // set here as well.
            if (0 == position) {
                // The casts rely on both pages being SignedListFragment.
                propertyFragment = (SignedListFragment) item;
                propertyFragment.setTotalCallBack(SignedListActivity.this);
            } else if (1 == position) {
                businessFragment = (SignedListFragment) item;
                businessFragment.setTotalCallBack(SignedListActivity.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


}
