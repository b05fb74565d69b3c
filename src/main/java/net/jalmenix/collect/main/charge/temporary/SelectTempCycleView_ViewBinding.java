/*
 * Connects the annotated view fields of SelectTempCycleView to the views of its inflated layout,
 * and clears those fields again on unbind.
 */
package net.jalmenix.collect.main.charge.temporary;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.SelectNumView;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class SelectTempCycleView_ViewBinding implements Unbinder {
  private SelectTempCycleView target;

  public SelectTempCycleView_ViewBinding(SelectTempCycleView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type fails here with an
    // exception naming the field, so the layout must keep all five ids.
    target.segmentedControlView = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentedControlView'", SegmentedControlView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
    target.selectNumView = Utils.findRequiredViewAsType(source, R.id.selectNumView, "field 'selectNumView'", SelectNumView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectTempCycleView target = this.target;
    // A second unbind throws. The first call drops the target and nulls its five view fields, so
    // the custom view must not use them afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedControlView = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.selectNumView = null;
    target.llEndTime = null;
  }
}
