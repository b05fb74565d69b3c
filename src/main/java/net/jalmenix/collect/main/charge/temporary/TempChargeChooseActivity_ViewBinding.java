/*
 * Connects the grid, charge panel and cancel button fields of TempChargeChooseActivity to its
 * layout. It also sends clicks on the cancel button and on the transparent background to btnCancle
 * and btnTransParentFinish. The two clickable views are kept in fields so that unbind can remove
 * their listeners.
 */
package net.jalmenix.collect.main.charge.temporary;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;

public class TempChargeChooseActivity_ViewBinding implements Unbinder {
  private TempChargeChooseActivity target;

  private View transparentView;

  private View btnCancleView;

  public TempChargeChooseActivity_ViewBinding(final TempChargeChooseActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.layoutCharge = Utils.findRequiredViewAsType(source, R.id.layout_charge, "field 'layoutCharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'btnCancle'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", YWButton.class);
    btnCancleView = view;
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // double tap runs the close method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.transparentView, "method 'btnTransParentFinish'");
    transparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTransParentFinish();
      }
    });
  }

  @Override
  public void unbind() {
    TempChargeChooseActivity target = this.target;
    // A second unbind throws. The first call nulls the three view fields and detaches both click
    // listeners, so those views no longer call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.layoutCharge = null;
    target.btnCancle = null;

    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    transparentView.setOnClickListener(null);
    transparentView = null;
  }
}
