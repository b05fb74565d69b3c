/*
 * Binds the views of CheckRemittanceActivity's layout to its fields and sends clicks on the phone
 * text, the proof image and the tv_no and tv_confirm views to the activity's single
 * onViewClicked(View), which has to tell them apart by view id. The constructor does every lookup
 * at once, so a missing id or a view of the wrong class fails during binding, not at first use.
 * unbind() reverses this by nulling the activity's fields and detaching each listener, and it may
 * be called only once.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckRemittanceActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); a null value is how a second unbind() call is detected.
   */
  private CheckRemittanceActivity target;

  /**
   * Each of these view references is kept only so unbind() can remove its click listener.
   */
  private View viewTvPhone;

  private View viewImgProof;

  private View viewTvNo;

  private View viewTvConfirm;

  public CheckRemittanceActivity_ViewBinding(final CheckRemittanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemittanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_remittance_amount, "field 'tvRemittanceAmount'", YWTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", YWTextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", YWTextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    // Looked up once as a plain View so the same reference can be cast into the field and also get
    // the listener; the description string is what ButterKnife reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", YWTextView.class);
    viewTvPhone = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_proof, "field 'imgProof' and method 'onViewClicked'");
    target.imgProof = Utils.castView(view, R.id.img_proof, "field 'imgProof'", SimpleDraweeView.class);
    viewImgProof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llProof = Utils.findRequiredViewAsType(source, R.id.ll_proof, "field 'llProof'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_no and tv_confirm have no field in the activity; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    viewTvNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckRemittanceActivity target = this.target;
    // target is cleared before any field, so a repeated call fails with this exception instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemittanceAmount = null;
    target.tvCheckStatus = null;
    target.tvServiceType = null;
    target.tvOrderNumber = null;
    target.tvCompanyName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.imgProof = null;
    target.llProof = null;
    target.llBottom = null;

    // Removing the listeners drops the references to the activity that the anonymous handlers hold
    // through target.
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewImgProof.setOnClickListener(null);
    viewImgProof = null;
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
