/*
 * Connects CommonChargeFragment to its layout. The constructor looks up each required view, stores
 * it in the fragment's fields, and attaches debounced click listeners that call the fragment's
 * click methods; unbind reverses all of this. Binding and unbinding happen once each, in that
 * order.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CommonChargeFragment_ViewBinding implements Unbinder {
    private CommonChargeFragment target;

    /**
     * Kept so unbind can detach the listeners from the same views they were attached to.
     */
    private View viewTopHouseInfo;
    private View viewBtnNext;

    public CommonChargeFragment_ViewBinding(final CommonChargeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or of another type, so each of these
        // ids must exist in the layout given as source.
        target.chargeListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'chargeListView'", ListView.class);
        target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tvHouseNum, "field 'tvHouseNum'", YWTextView.class);
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", YWTextView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", YWTextView.class);
        target.bottomTotalView = Utils.findRequiredView(source, R.id.bottomTotalView, "field 'bottomTotalView'");
        view = Utils.findRequiredView(source, R.id.topHouseInfoView, "method 'topHouseInfoView'");
        viewTopHouseInfo = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap does not open two house pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topHouseInfoView();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'doNext'");
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doNext();
            }
        });
    }

    @Override
    public void unbind() {
        CommonChargeFragment target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargeListView = null;
        target.tvHouseNum = null;
        target.tvOwnerName = null;
        target.llLabel = null;
        target.tvTotalAmount = null;
        target.bottomTotalView = null;

        viewTopHouseInfo.setOnClickListener(null);
        viewTopHouseInfo = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
