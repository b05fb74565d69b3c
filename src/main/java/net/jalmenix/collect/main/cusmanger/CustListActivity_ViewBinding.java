/*
 * Binds the customer list screen. It stores the segmented control, the pager and the count label
 * in the activity's fields, and routes clicks on the back image and the right text to the
 * activity's click method, which tells the two apart by view id. The two clickable views are kept
 * so that unbind can remove their listeners after clearing the fields. A second unbind throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.cusmanger;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class CustListActivity_ViewBinding implements Unbinder {
  private CustListActivity target;

  private View viewLeftImage;

  private View viewRight;

  public CustListActivity_ViewBinding(final CustListActivity target, View source) {
    this.target = target;

    View view;
    target.segmentedControlView = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentedControlView'", SegmentedControlView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_signed, "field 'viewPager'", ViewPager.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.img_leftimage, "method 'click'");
    viewLeftImage = view;
    // Each click passes through the library's debouncing listener before it reaches target.click,
    // so closely repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedControlView = null;
    target.viewPager = null;
    target.tvTotalCount = null;

    viewLeftImage.setOnClickListener(null);
    viewLeftImage = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
