/*
 * Binds the views of the NonSelfInfoActivity layout into the activity's fields, attaches two click
 * handlers, and undoes both in unbind. The constructor looks up each required view by id under the
 * given root and casts it to the field's type. It also keeps the header image and send button
 * views in its own fields so that unbind can later remove their listeners. unbind can run only
 * once: a second call throws IllegalStateException because the first call has already set target
 * to null.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class NonSelfInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind nulls it, and that null is also the marker that
   * bindings are already cleared.
   */
  private NonSelfInfoActivity target;

  /**
   * Held only so unbind can detach the click listener from the header view.
   */
  private View viewIvHeader;

  private View viewBtnSend;

  public NonSelfInfoActivity_ViewBinding(final NonSelfInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method that rely on this view, and it is
    // used in the error raised if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'ivHeader'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", SimpleDraweeView.class);
    viewIvHeader = view;
    // The Butter Knife debouncing listener filters rapid repeat clicks before it forwards to the
    // activity's ivHeader method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivHeader();
      }
    });
    target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.etPeopleName, "field 'etPeopleName'", YWTextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", YWTextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.etMail, "field 'etMail'", YWTextView.class);
    target.etTelPhone = Utils.findRequiredViewAsType(source, R.id.etTelPhone, "field 'etTelPhone'", YWTextView.class);
    target.etOrigin = Utils.findRequiredViewAsType(source, R.id.etOrigin, "field 'etOrigin'", YWTextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", YWTextView.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tvDep, "field 'tvDep'", YWTextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tvPos, "field 'tvPos'", YWTextView.class);
    target.tvEntryDate = Utils.findRequiredViewAsType(source, R.id.tvEntryDate, "field 'tvEntryDate'", YWTextView.class);
    target.tvFormalDate = Utils.findRequiredViewAsType(source, R.id.tvFormalDate, "field 'tvFormalDate'", YWTextView.class);
    // These row containers are bound as plain View with no cast. The YWTextView fields above are
    // cast, and a type mismatch fails at bind time.
    target.rlDepView = Utils.findRequiredView(source, R.id.rlDepView, "field 'rlDepView'");
    target.llSex = Utils.findRequiredView(source, R.id.llSex, "field 'llSex'");
    target.rlPosView = Utils.findRequiredView(source, R.id.rlPosView, "field 'rlPosView'");
    target.rlEntryDateView = Utils.findRequiredView(source, R.id.rlEntryDateView, "field 'rlEntryDateView'");
    target.rlFormalDateView = Utils.findRequiredView(source, R.id.rlFormalDateView, "field 'rlFormalDateView'");
    target.rlMailView = Utils.findRequiredView(source, R.id.rlMailView, "field 'rlMailView'");
    target.rlPhoneView = Utils.findRequiredView(source, R.id.rlPhoneView, "field 'rlPhoneView'");
    target.rlOriginView = Utils.findRequiredView(source, R.id.rlOriginView, "field 'rlOriginView'");
    target.rlAddressView = Utils.findRequiredView(source, R.id.rlAddressView, "field 'rlAddressView'");
    // Same pattern as iv_header: one lookup feeds both the btnSend field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'btnSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", YWButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSend();
      }
    });
  }

  @Override
  public void unbind() {
    NonSelfInfoActivity target = this.target;
    // The check runs before target is nulled, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.etPeopleName = null;
    target.tvSex = null;
    target.etMail = null;
    target.etTelPhone = null;
    target.etOrigin = null;
    target.etAddress = null;
    target.tvDep = null;
    target.tvPos = null;
    target.tvEntryDate = null;
    target.tvFormalDate = null;
    target.rlDepView = null;
    target.llSex = null;
    target.rlPosView = null;
    target.rlEntryDateView = null;
    target.rlFormalDateView = null;
    target.rlMailView = null;
    target.rlPhoneView = null;
    target.rlOriginView = null;
    target.rlAddressView = null;
    target.btnSend = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
