/*
 * Butter Knife binding for AddEducationActivity. The constructor looks up the five input views and
 * assigns them to the activity's fields, then attaches debounced click listeners to four rows and
 * buttons that forward to the matching activity methods. unbind reverses this, and the view
 * references kept in the fields are there so unbind can detach those listeners.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.education;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddEducationActivity_ViewBinding implements Unbinder {
  private AddEducationActivity target;

  private View llEnterView;

  private View llEndView;

  private View llEduView;

  private View btnSave;

  /**
   * Each findRequired lookup throws if its id is absent from the layout, so the layout must
   * contain every id used here. DebouncingOnClickListener ignores repeated clicks that arrive in
   * quick succession, which keeps a double tap on btnSave from sending the save request twice.
   */
  public AddEducationActivity_ViewBinding(final AddEducationActivity target, View source) {
    this.target = target;

    View view;
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.etSchool, "field 'etSchool'", YWEditText.class);
    target.tvEnterDate = Utils.findRequiredViewAsType(source, R.id.tvEnterDate, "field 'tvEnterDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.etMajor = Utils.findRequiredViewAsType(source, R.id.etMajor, "field 'etMajor'", YWEditText.class);
    target.tvEduInfo = Utils.findRequiredViewAsType(source, R.id.tvEduInfo, "field 'tvEduInfo'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.llEnterView, "method 'llEnterView'");
    llEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEnterView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEndView, "method 'llEndView'");
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEndView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEduView, "method 'llEduView'");
    llEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEduView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  /**
   * Works once only: a second call throws IllegalStateException because target is cleared first.
   * Nulling the fields and listeners releases the activity from the views.
   */
  @Override
  public void unbind() {
    AddEducationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSchool = null;
    target.tvEnterDate = null;
    target.tvEndDate = null;
    target.etMajor = null;
    target.tvEduInfo = null;

    llEnterView.setOnClickListener(null);
    llEnterView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    llEduView.setOnClickListener(null);
    llEduView = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
