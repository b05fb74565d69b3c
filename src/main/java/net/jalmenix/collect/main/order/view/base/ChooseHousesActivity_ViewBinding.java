/*
 * Connects the activity's four view fields and three click targets to the inflated layout. The
 * constructor finds each id and assigns the fields, and it routes clicks on the cancel button,
 * tv_right and empty_view to the single click method, which switches on the view id. unbind clears
 * the fields and listeners once.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHousesActivity_ViewBinding implements Unbinder {
  private ChooseHousesActivity target;

  /**
   * These references let unbind detach listeners from views that have no matching field on the
   * activity.
   */
  private View viewBtnCancle;

  private View viewTvRight;

  private View viewEmptyView;

  public ChooseHousesActivity_ViewBinding(final ChooseHousesActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", YWTextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
    // btnCancle is both a field and a click target, so one untyped lookup is cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'click'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", YWButton.class);
    viewBtnCancle = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'click'");
    viewEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseHousesActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.btnCancle = null;

    // Listeners are removed so the views no longer reach the activity through target.click.
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;
  }
}
