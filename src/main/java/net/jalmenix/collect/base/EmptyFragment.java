/*
 * Fragment that shows an empty-state image and a hint text. Both values must be set through
 * setNothingImg and setNothingText before initView runs, because initView is where they are
 * applied to the views.
 */
package net.jalmenix.collect.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class EmptyFragment extends BizFragment {


    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.imgView)
    TextView imgView;
    @BindView(R.id.tvHint)
    YWTextView tvHint;

    private int imageRes;
    private String hintStr;

    @Override
    public int createContentView() {
        return R.layout.nothing_emptyview;
    }

    @Override
    public void initView(View view) {
        emptyView.setVisibility(View.VISIBLE);
        imgView.setBackgroundResource(imageRes);
        tvHint.setText(hintStr);
    }

    @Override
    public void setNothingImg(int imageRes) {
        // Only stores the value; the image appears once initView runs.
        this.imageRes = imageRes;
    }

    @Override
    public void setNothingText(String tipStr) {
        this.hintStr = tipStr;
    }
}
