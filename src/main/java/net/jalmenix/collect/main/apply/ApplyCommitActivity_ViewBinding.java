/*
 * Wires ApplyCommitActivity to its layout: the constructor finds each required view, stores it in
 * the activity's fields and attaches debouncing click listeners that call chooseApprover,
 * ivAddPerson and ll_etDesc. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once.
 */
package net.jalmenix.collect.main.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class ApplyCommitActivity_ViewBinding implements Unbinder {
  private ApplyCommitActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners later.
   */
  private View viewContactView;

  private View viewIvAddPerson;

  private View viewLlEtDesc;

  public ApplyCommitActivity_ViewBinding(final ApplyCommitActivity target, View source) {
    this.target = target;

    View view;
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.topbar_righttext, "field 'tvRightText'", TextView.class);
    target.ll_apply_commit_view = Utils.findRequiredViewAsType(source, R.id.ll_apply_commit_view, "field 'll_apply_commit_view'", ScrollView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", YWTextView.class);
    target.gvSendList = Utils.findRequiredViewAsType(source, R.id.gvSendList, "field 'gvSendList'", GridViewInScrollView.class);
    // findRequiredView fails if the id is missing from the layout, and the string names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.contactView, "method 'chooseApprover'");
    viewContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseApprover();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_person, "method 'ivAddPerson'");
    viewIvAddPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivAddPerson();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_etDesc, "method 'll_etDesc'");
    viewLlEtDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_etDesc();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCommitActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightText = null;
    target.ll_apply_commit_view = null;
    target.etDesc = null;
    target.etReason = null;
    target.tvContactName = null;
    target.gvSendList = null;

    viewContactView.setOnClickListener(null);
    viewContactView = null;
    viewIvAddPerson.setOnClickListener(null);
    viewIvAddPerson = null;
    viewLlEtDesc.setOnClickListener(null);
    viewLlEtDesc = null;
  }
}
