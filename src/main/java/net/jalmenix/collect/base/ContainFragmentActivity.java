/*
 * Hosts a single BizFragment handed over through FragmentDate. The status bar color comes from an
 * intent extra. The title and back handling come from the fragment and from the "is_can_back"
 * extra.
 */
package net.jalmenix.collect.base;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.lib.statusbarcompats.StatusBarCompat;
import net.jalmenix.lib.util2.FormatUtil;

public class ContainFragmentActivity extends BizBaseActivity {

    private BizFragment fragment;

    @Override
    protected void setStatusBarColor() {
        Intent intent = getIntent();
        int statusBarColor = R.color.status_bar;
        if (intent != null) {
            // The extra holds an already resolved color value, and the resource color is resolved
            // only to serve as its default.
            statusBarColor = intent.getIntExtra("extra_status_color", ContextCompat.getColor(this, statusBarColor));
        } else {
            statusBarColor = ContextCompat.getColor(this, statusBarColor);
        }
        StatusBarCompat.setStatusBarColor(this, statusBarColor, 0);
    }

    @Override
    protected String getPageName() {
        // Reports the hosted fragment's simple class name, or an empty string before initViews has
        // run.
        return fragment != null ? fragment.getClass().getSimpleName() : "";
    }

    @Override
    protected void initViews() {
        // 软件区域自适应整个屏幕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        setContentView(R.layout.contain_fragment_layout);
        // The fragment must already be stored in FragmentDate before this activity starts; its
        // title decides whether the top bar gets a title and a back listener.
        fragment = FragmentDate.getInstance().getFragment();
        String titleStr = fragment.getTitle();
        if (!FormatUtil.isBlank(titleStr)) {
            getTopBar().setTitle(fragment.getTitle());
            // The back arrow is wired only when a title exists and "is_can_back" is not false; the
            // extra defaults to true.
            boolean isCanBack = getIntent().getBooleanExtra("is_can_back", true);
            if (isCanBack) {
                getTopBar().setLeftImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
        replaceFragment(R.id.fragment, fragment);


    }

    @Override
    public void onBackPressed() {
        // With "is_can_back" set to false, the back key does nothing and the page stays open.
        boolean isCanBack = getIntent().getBooleanExtra("is_can_back", true);
        if (isCanBack) {
            finish();
        }
    }

}
