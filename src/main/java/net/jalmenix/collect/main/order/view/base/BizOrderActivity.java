/*
 * Base for order screens: after the parent's onCreate, it gives the top bar a blue back icon and
 * blue left and right text.
 */
package net.jalmenix.collect.main.order.view.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;

public abstract class BizOrderActivity extends BizBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the top bar views must already be in the layout or these
        // lookups return null.
        findViewById(R.id.topbar_leftimage).setBackgroundResource(R.drawable.back_blue);
        ((TextView) findViewById(R.id.topbar_lefttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
        ((TextView) findViewById(R.id.topbar_righttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
    }
}
