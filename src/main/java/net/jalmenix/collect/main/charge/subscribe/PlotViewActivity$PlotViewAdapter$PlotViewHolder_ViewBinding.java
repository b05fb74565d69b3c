/*
 * Butter Knife binding for a row holder of the selected-plot list: the constructor stores the
 * row's name text view and its delete FrameLayout in the holder, throwing if either id is absent
 * from source. unbind clears both fields once; a second call finds target null and throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PlotViewActivity$PlotViewAdapter$PlotViewHolder_ViewBinding implements Unbinder {
  private PlotViewActivity.PlotViewAdapter.PlotViewHolder target;

  public PlotViewActivity$PlotViewAdapter$PlotViewHolder_ViewBinding(PlotViewActivity.PlotViewAdapter.PlotViewHolder target,
      View source) {
    this.target = target;

    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tv_plot_name, "field 'tvPlotName'", YWTextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlotViewActivity.PlotViewAdapter.PlotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlotName = null;
    target.btnDel = null;
  }
}
