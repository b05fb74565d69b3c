/*
 * Connects the six view fields of the check-process row holder to views inside one inflated row,
 * and releases them again. The constructor looks up each field by resource id in the given source
 * view. The required-view helpers throw when an id is absent, and the typed ones also throw when
 * the view is not the declared class. unbind may follow the constructor only once.
 */
package net.jalmenix.collect.main.sidebar.quit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckProcessFragment$CheckProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckProcessFragment.CheckProcessAdapter.ViewHolder target;

  public CheckProcessFragment$CheckProcessAdapter$ViewHolder_ViewBinding(
      CheckProcessFragment.CheckProcessAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tvCheckDate, "field 'tvCheckDate'", YWTextView.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tvCheckName, "field 'tvCheckName'", YWTextView.class);
    target.tvOpinion = Utils.findRequiredViewAsType(source, R.id.tvOpinion, "field 'tvOpinion'", YWTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tvCheckStatus, "field 'tvCheckStatus'", YWTextView.class);
    // rlSendView is only shown or hidden by the adapter, so it is bound as a plain View with no
    // type check.
    target.rlSendView = Utils.findRequiredView(source, R.id.rlSendView, "field 'rlSendView'");
    target.tvChaoSend = Utils.findRequiredViewAsType(source, R.id.tvChaoSend, "field 'tvChaoSend'", YWTextView.class);
  }

  @Override
  public void unbind() {
    CheckProcessFragment.CheckProcessAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckDate = null;
    target.tvCheckName = null;
    target.tvOpinion = null;
    target.tvCheckStatus = null;
    target.rlSendView = null;
    target.tvChaoSend = null;
  }
}
