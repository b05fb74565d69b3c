/*
 * Binds the five header and list views of BillChargeDetailsActivity by id into its fields, and
 * nulls them again on unbind.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BillChargeDetailsActivity_ViewBinding implements Unbinder {
  private BillChargeDetailsActivity target;

  public BillChargeDetailsActivity_ViewBinding(BillChargeDetailsActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", YWTextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // The list must be a PullToRefreshListView, because the activity calls its refresh methods.
    target.listView = Utils.findRequiredViewAsType(source, R.id.Bill_list, "field 'listView'", PullToRefreshListView.class);
    target.billDetailCheck = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'billDetailCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BillChargeDetailsActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.address = null;
    target.topLayout = null;
    target.listView = null;
    target.billDetailCheck = null;
  }
}
