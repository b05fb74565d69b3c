/*
 * Shows a fixed message text, and any touch closes the screen. Closing uses the order_enter and
 * order_exit animations.
 */
package net.jalmenix.collect.im.activity;

import android.view.MotionEvent;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.widget.YWTextView;

public class MessageShowAcivity extends BizBaseActivity {

    @BindView(R.id.tv_message)
    YWTextView tvMessage;

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.order_enter, R.anim.order_exit);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.message_show_layout);

        tvMessage.setText("您的验证码是123219");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
