/*
 * Butter Knife binding class for AddContactPersonActivity. The constructor assigns the six
 * @BindView fields and wraps the three @OnClick views in debouncing listeners that forward to
 * target.onClick. unbind nulls the fields, detaches the listeners and may run only once.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddContactPersonActivity_ViewBinding implements Unbinder {
  private AddContactPersonActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View btnDeleteCustView;

  private View imgContactView;

  private View llContactSexView;

  public AddContactPersonActivity_ViewBinding(final AddContactPersonActivity target,
      View source) {
    // The target stays set until unbind. Null marks bindings that were already cleared.
    this.target = target;

    View view;
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", YWEditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", YWEditText.class);
    target.tvContactSex = Utils.findRequiredViewAsType(source, R.id.tv_contact_sex, "field 'tvContactSex'", YWTextView.class);
    target.etDep = Utils.findRequiredViewAsType(source, R.id.et_dep, "", YWEditText.class);
    target.etPos = Utils.findRequiredViewAsType(source, R.id.et_pos, "field 'etPos'", YWEditText.class);
    // btn_delete_cust is both a field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_cust, "field 'btnDeleteCust' and method 'onClick'");
    target.btnDeleteCust = Utils.castView(view, R.id.btn_delete_cust, "field 'btnDeleteCust'", YWButton.class);
    btnDeleteCustView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_contact and ll_contact_sex have no field. They are looked up only to attach the click
    // forwarding.
    view = Utils.findRequiredView(source, R.id.img_contact, "method 'onClick'");
    imgContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_sex, "method 'onClick'");
    llContactSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddContactPersonActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactName = null;
    target.etContactPhone = null;
    target.tvContactSex = null;
    target.etDep = null;
    target.etPos = null;
    target.btnDeleteCust = null;

    // Each listener is detached so the views stop holding the activity through the anonymous
    // listener classes.
    btnDeleteCustView.setOnClickListener(null);
    btnDeleteCustView = null;
    imgContactView.setOnClickListener(null);
    imgContactView = null;
    llContactSexView.setOnClickListener(null);
    llContactSexView = null;
  }
}
