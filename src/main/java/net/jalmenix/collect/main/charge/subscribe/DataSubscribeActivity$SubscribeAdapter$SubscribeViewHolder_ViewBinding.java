/*
 * Butter Knife binding for the subscribe list row holder: the constructor finds the theme, theme
 * detail and subscribe text views in the row by id and stores them in the holder's fields,
 * throwing if any is absent. unbind clears those fields once; a second call throws
 * IllegalStateException because target is already null.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class DataSubscribeActivity$SubscribeAdapter$SubscribeViewHolder_ViewBinding implements Unbinder {
  private DataSubscribeActivity.SubscribeAdapter.SubscribeViewHolder target;

  public DataSubscribeActivity$SubscribeAdapter$SubscribeViewHolder_ViewBinding(DataSubscribeActivity.SubscribeAdapter.SubscribeViewHolder target,
      View source) {
    this.target = target;

    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", YWTextView.class);
    target.tvThemeDetail = Utils.findRequiredViewAsType(source, R.id.tv_theme_detail, "field 'tvThemeDetail'", YWTextView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", YWTextView.class);
  }

  @Override
  public void unbind() {
    DataSubscribeActivity.SubscribeAdapter.SubscribeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTheme = null;
    target.tvThemeDetail = null;
    target.tvSubscribe = null;
  }
}
