/*
 * Connects the recharge screen's balance text and grid fields to views found by resource id, and
 * sends taps on the Alipay and WeChat views to aliChooseView and weixinChooseView. The two
 * clickable views are kept so unbind can remove their listeners and clear the screen's fields. A
 * missing or wrongly typed view makes the constructor fail.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class OrderAccountRechargeActivity_ViewBinding implements Unbinder {
    private OrderAccountRechargeActivity target;

    private View viewAliChoose;
    private View viewWeixinChoose;

    public OrderAccountRechargeActivity_ViewBinding(final OrderAccountRechargeActivity target, View source) {
        this.target = target;

        View view;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", YWTextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridViewInScrollView.class);
        view = Utils.findRequiredView(source, R.id.aliChooseView, "method 'aliChooseView'");
        viewAliChoose = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, which limits duplicate
        // recharge requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.aliChooseView();
            }
        });
        view = Utils.findRequiredView(source, R.id.weixinChooseView, "method 'weixinChooseView'");
        viewWeixinChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.weixinChooseView();
            }
        });
    }

    @Override
    public void unbind() {
        OrderAccountRechargeActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.gridView = null;

        // The listeners are removed so the views no longer refer to the activity.
        viewAliChoose.setOnClickListener(null);
        viewAliChoose = null;
        viewWeixinChoose.setOnClickListener(null);
        viewWeixinChoose = null;
    }
}
