/*
 * Binds TransferActivity's view fields and click handlers to a root view and clears them again
 * through the Unbinder interface. The constructor looks up each required view by id and assigns it
 * to the activity. It wires llCheckView, llQuitReason and iv_add_person to debounced listeners
 * that call the matching activity methods. unbind may run once: it nulls the fields, detaches the
 * three listeners and drops the stored views.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  /**
   * Kept so unbind can detach the listeners; these three are the only views given click handlers
   * here.
   */
  private View viewCheckView;

  private View viewQuitReason;

  private View viewAddPerson;

  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    target.slTransferView = Utils.findRequiredViewAsType(source, R.id.slTransferView, "field 'slTransferView'", ScrollView.class);
    target.etQuitReason = Utils.findRequiredViewAsType(source, R.id.etQuitReason, "field 'etQuitReason'", EditText.class);
    target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.tvCheckPerson, "field 'tvCheckPerson'", YWTextView.class);
    // llCheckView is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.llCheckView, "field 'llCheckView' and method 'llCheckView'");
    target.llCheckView = view;
    viewCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCheckView();
      }
    });
    target.layoutCheckStep = Utils.findRequiredViewAsType(source, R.id.layout_check_step, "field 'layoutCheckStep'", RelativeLayout.class);
    target.tvCheckStep = Utils.findRequiredViewAsType(source, R.id.tv_check_step, "field 'tvCheckStep'", YWTextView.class);
    target.gvSendList = Utils.findRequiredViewAsType(source, R.id.gvSendList, "field 'gvSendList'", GridViewInScrollView.class);
    target.llSendView = Utils.findRequiredView(source, R.id.llSendView, "field 'llSendView'");
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.topbar_righttext, "field 'tvRightText'", TextView.class);
    // llQuitReason and iv_add_person are looked up only for their clicks and are never stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.llQuitReason, "method 'llQuitReason'");
    viewQuitReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llQuitReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_person, "method 'ivAddPerson'");
    viewAddPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivAddPerson();
      }
    });
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slTransferView = null;
    target.etQuitReason = null;
    target.tvCheckPerson = null;
    target.llCheckView = null;
    target.layoutCheckStep = null;
    target.tvCheckStep = null;
    target.gvSendList = null;
    target.llSendView = null;
    target.tvRightText = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    viewCheckView.setOnClickListener(null);
    viewCheckView = null;
    viewQuitReason.setOnClickListener(null);
    viewQuitReason = null;
    viewAddPerson.setOnClickListener(null);
    viewAddPerson = null;
  }
}
