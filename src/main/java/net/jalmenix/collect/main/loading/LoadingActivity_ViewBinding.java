/*
 * Binds the four views of LoadingActivity by id into its fields and clears them again on unbind.
 * Each lookup is required, so a layout missing one of these ids fails at bind time with the field
 * name in the message.
 */
package net.jalmenix.collect.main.loading;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.imgDefaultLogo = Utils.findRequiredViewAsType(source, R.id.img_default_logo, "field 'imgDefaultLogo'", ImageView.class);
    target.llPersonal = Utils.findRequiredView(source, R.id.ll_personal, "field 'llPersonal'");
    target.sdvPersonal = Utils.findRequiredViewAsType(source, R.id.sdv_personal, "field 'sdvPersonal'", SimpleDraweeView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", YWTextView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind finds target already set to null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDefaultLogo = null;
    target.llPersonal = null;
    target.sdvPersonal = null;
    target.tvCompany = null;
  }
}
