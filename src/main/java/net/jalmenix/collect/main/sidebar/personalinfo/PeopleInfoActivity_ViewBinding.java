/*
 * Binds PeopleInfoActivity's four view fields and attaches click handlers to the header image, the
 * close button and the four info rows, then reverses all of it in unbind. Every clickable view is
 * kept in a field of this class so its listener can be removed later. The close button and the
 * rows exist only here and have no field in the activity. A second unbind throws
 * IllegalStateException because target is already null.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PeopleInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the bindings as cleared.
   */
  private PeopleInfoActivity target;

  private View viewIvHeader;

  private View viewIvClose;

  private View viewRlBasic;

  private View viewRlEducation;

  private View viewRlWork;

  private View viewRlFamily;

  public PeopleInfoActivity_ViewBinding(final PeopleInfoActivity target, View source) {
    this.target = target;

    View view;
    // ivHeader is both a field and a click target, so one lookup serves both, and the description
    // names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'ivHeader'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", SimpleDraweeView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivHeader();
      }
    });
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", YWTextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", YWTextView.class);
    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tvPlotName, "field 'tvPlotName'", YWTextView.class);
    // Looked up for its click handler only, since the activity declares no field for ivClose.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'leftImageBtn'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftImageBtn();
      }
    });
    // Each row forwards to an activity method that logs an analytics event and opens the matching
    // screen.
    view = Utils.findRequiredView(source, R.id.rl_basic, "method 'rlBasic'");
    viewRlBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlBasic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_education, "method 'rlEducation'");
    viewRlEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlEducation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_work, "method 'rlWork'");
    viewRlWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family, "method 'rlFamily'");
    viewRlFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlFamily();
      }
    });
  }

  @Override
  public void unbind() {
    PeopleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.ivHeader = null;
    target.tvStaffName = null;
    target.tvCompany = null;
    target.tvPlotName = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlBasic.setOnClickListener(null);
    viewRlBasic = null;
    viewRlEducation.setOnClickListener(null);
    viewRlEducation = null;
    viewRlWork.setOnClickListener(null);
    viewRlWork = null;
    viewRlFamily.setOnClickListener(null);
    viewRlFamily = null;
  }
}
