/*
 * Looks up the seven row views of an order list item by id and stores each in the matching field
 * of the holder passed in, then clears them all on unbind. Every lookup is required, so a layout
 * missing any of these ids fails at construction instead of leaving a null field.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OrderProcessActivity$OrderProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderProcessActivity.OrderProcessAdapter.ViewHolder target;

    public OrderProcessActivity$OrderProcessAdapter$ViewHolder_ViewBinding(OrderProcessActivity.OrderProcessAdapter.ViewHolder target, View source) {
        this.target = target;

        // The id, the field name used in the error message and the expected class must all match
        // the holder's declared field, so a type mismatch fails here rather than at first use.
        target.iconAsk = Utils.findRequiredViewAsType(source, R.id.icon_ask, "field 'iconAsk'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", YWTextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", YWTextView.class);
        target.tvOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_order_describe, "field 'tvOrderDescribe'", YWTextView.class);
        target.division = Utils.findRequiredView(source, R.id.division, "field 'division'");
        target.tvLastReply = Utils.findRequiredViewAsType(source, R.id.tv_last_reply, "field 'tvLastReply'", YWTextView.class);
    }

    @Override
    public void unbind() {
        OrderProcessActivity.OrderProcessAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconAsk = null;
        target.tvName = null;
        target.tvOrderDate = null;
        target.tvOrderType = null;
        target.tvOrderDescribe = null;
        target.division = null;
        target.tvLastReply = null;
    }
}
