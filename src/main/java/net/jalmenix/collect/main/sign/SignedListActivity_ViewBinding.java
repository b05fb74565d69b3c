/*
 * Binds SignedListActivity's segmented control, pager and total-count text, and routes debounced
 * clicks from the back image and the right text to the activity's click, which tells them apart by
 * view id. unbind clears the fields and the listeners and throws if it runs twice.
 */
package net.jalmenix.collect.main.sign;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class SignedListActivity_ViewBinding implements Unbinder {
  private SignedListActivity target;

  private View leftImageView;

  private View rightTextView;

  public SignedListActivity_ViewBinding(final SignedListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the layout lacks the id or the view has another type.
    target.segmentedControlView = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentedControlView'", SegmentedControlView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_signed, "field 'viewPager'", ViewPager.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", YWTextView.class);
    // The back image and right text are not stored on the activity; they are kept only here so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.img_leftimage, "method 'click'");
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.segmentedControlView = null;
    target.viewPager = null;
    target.tvTotalCount = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
