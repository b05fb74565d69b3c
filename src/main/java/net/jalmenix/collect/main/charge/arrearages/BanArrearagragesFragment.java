/*
 * Page fragment with a bound ListView; it supplies its layout to LazyBaseFragment, while its view
 * setup and load-on-visible hooks do nothing.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.LazyBaseFragment;

public class BanArrearagragesFragment extends LazyBaseFragment {
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Returns a new fragment on each call; BanArrearagesAdapter caches the one per tab.
     */
    public static BanArrearagragesFragment getInstance() {
        return new BanArrearagragesFragment();
    }

    @Override
    public int createContentView() {
        return R.layout.arrearages_ban_fragment;
    }
    @Override
    public void initView(View v) {
    }

    @Override
    public void initDataOnVisable() {

    }
}
