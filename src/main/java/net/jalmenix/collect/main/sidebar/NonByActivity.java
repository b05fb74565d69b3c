/*
 * Holds a one-field form for the record named by the transNo extra. The commit button gets a
 * NonByCommitListener built from this activity and transNo. Any successful JSON response closes
 * the screen with RESULT_OK.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;

public class NonByActivity extends BizBaseActivity {

    YWEditText noByInput;

    private YWButton commitButton;

    private View.OnClickListener backListener = new HistoryBackListener(this);

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.not_by);
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.non_by_layout);
        initTitleBar();

        noByInput = findViewById(R.id.no_by);
        commitButton = findViewById(R.id.no_commit);
        // getStringExtra returns null when the extra is absent, and that null is what the listener
        // receives.
        String transNo = getIntent().getStringExtra("transNo");

        commitButton.setOnClickListener(new NonByCommitListener(this, transNo));

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        // The result is set before finish so the calling screen's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }


}
