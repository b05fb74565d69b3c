/*
 * Binds the plot container and "more" button of a ChooseMultiPlotView and sends clicks on the
 * "more" and "choose" buttons to its methods. unbind undoes the binding once and throws on any
 * later call.
 */
package net.jalmenix.collect.main.charge.subscribe.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;

public class ChooseMultiPlotView_ViewBinding implements Unbinder {
  private ChooseMultiPlotView target;

  /**
   * Kept for unbind; the choose button has no field on the target, so viewChoose is the only
   * handle for removing its listener.
   */
  private View viewMore;

  private View viewChoose;

  public ChooseMultiPlotView_ViewBinding(final ChooseMultiPlotView target, View source) {
    this.target = target;

    View view;
    target.llPlotView = Utils.findRequiredViewAsType(source, R.id.ll_plot_view, "field 'llPlotView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onMoreClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", YWButton.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClicked();
      }
    });
    // This view is looked up only for its click handler, because the target has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_choose, "method 'onViewClicked'");
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMultiPlotView target = this.target;
    // The target is cleared first, so a repeated unbind is detected and throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPlotView = null;
    target.btnMore = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
    viewChoose.setOnClickListener(null);
    viewChoose = null;
  }
}
