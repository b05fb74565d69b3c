/*
 * Binds the bill fragment's fields to views in its layout and sends clicks on the title, date area
 * and back button to the fragment's methods. The clicked views are kept so unbind can remove their
 * listeners after clearing the fragment's fields. unbind works once, then throws.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class BillChargeFragment_ViewBinding implements Unbinder {
  private BillChargeFragment target;

  /**
   * The three click views are held here because the fragment has no field for the date area or the
   * back button.
   */
  private View topbarTitleView;

  private View dateView;

  private View topbarLeftImageView;

  public BillChargeFragment_ViewBinding(final BillChargeFragment target, View source) {
    this.target = target;

    View view;
    target.colletedAmount = Utils.findRequiredViewAsType(source, R.id.colleted_amount, "field 'colletedAmount'", YWTextView.class);
    target.receivedAmount = Utils.findRequiredViewAsType(source, R.id.received_Amount, "field 'receivedAmount'", YWTextView.class);
    target.billList = Utils.findRequiredViewAsType(source, R.id.billList, "field 'billList'", PullToRefreshDeleListView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", YWTextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", YWTextView.class);
    target.scvStateChoose = Utils.findRequiredViewAsType(source, R.id.scvStateChoose, "field 'scvStateChoose'", SegmentedControlView.class);
    // One lookup serves both as the fragment's title field and as the source of clicks for
    // tvTopbarTitle(). castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_topbar_title, "field 'tvTopbarTitle' and method 'tvTopbarTitle'");
    target.tvTopbarTitle = Utils.castView(view, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    topbarTitleView = view;
    // The debounced listener suppresses rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTopbarTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'llDate'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topbar_leftimage, "method 'ivTopbarLeftimage'");
    topbarLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivTopbarLeftimage();
      }
    });
  }

  @Override
  public void unbind() {
    BillChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.colletedAmount = null;
    target.receivedAmount = null;
    target.billList = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.scvStateChoose = null;
    target.tvTopbarTitle = null;

    // Listeners are detached so these views no longer reference the fragment through them.
    topbarTitleView.setOnClickListener(null);
    topbarTitleView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    topbarLeftImageView.setOnClickListener(null);
    topbarLeftImageView = null;

    // Cleared last, so a second unbind hits the null check and throws.
    this.target = null;
  }
}
