/*
 * Hosts two pages in a ViewPager, the charge form at position 0 and the history list at position
 * 1, and keeps a two-button radio group in step with them. Swiping calls onPageSelected(), which
 * checks the matching button. Checking a button calls setCurrentItem(), which moves the pager. The
 * loop ends there, because RadioGroup.check() does nothing for the button that is already checked.
 */
package net.jalmenix.collect.main.charge.performance;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import java.util.ArrayList;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BasePagerAdapter;
import net.jalmenix.collect.base.ChargeBaseFragment;

public class PerformanceMainFragment extends ChargeBaseFragment {
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.menuGroup)
    RadioGroup menuGroup;

    @BindView(R.id.ownerMenu)
    RadioButton ownerMenu;

    @BindView(R.id.notOwnerMenu)
    RadioButton notOwnerMenu;

    /**
     * Page order sets the mapping used by both listeners: index 0 is the charge page and index 1
     * is the history page.
     */
    private void setupPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        final PerformanceChargeFragment chargeFragment = new PerformanceChargeFragment();
        final PerformanceHistFragment histFragment = new PerformanceHistFragment();
        fragments.add(chargeFragment);
        fragments.add(histFragment);
        BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager(), fragments);
        // With only two pages, a limit of 1 keeps both fragments alive, so the history list keeps
        // its loaded data while the charge page is shown.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the history page.
                if (position == 0) {
                    menuGroup.check(R.id.ownerMenu);
                } else {
                    menuGroup.check(R.id.notOwnerMenu);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int createContentView() {
        return R.layout.temp_charge_content_layout;
    }

    @Override
    public void loadView() {

    }

    @Override
    public void initView(View rootView) {
        // setupPager() must run before the radio listener below is attached, because that listener
        // calls mPager.
        isInit = true;
        setupPager();
        ownerMenu.setText("收取履约金");
        notOwnerMenu.setText("退还履约金");

        // Maps each button id to its page index; other ids are ignored.
        menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ownerMenu:
                        mPager.setCurrentItem(0);
                        break;
                    case R.id.notOwnerMenu:
                        mPager.setCurrentItem(1);
                        break;
                    default:
                }
            }
        });
    }
}
