/*
 * Calls the dispatcher of a personal repair order. The number is set when the listener is made and
 * dialed on click through the adapter's context, cast to BizBaseActivity. This class is public,
 * while the matching listener for public orders is package-private.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.view.View;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.base.BizBaseActivity;

/**
 * "联系派单员" on a personal repair order: calls the dispatcher.
 */
public class RepairCallDistributerListener implements View.OnClickListener {

    private final YWBaseAdapter<?> adapter;

    private final String phone;

    public RepairCallDistributerListener(YWBaseAdapter<?> adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(phone);
    }
}
