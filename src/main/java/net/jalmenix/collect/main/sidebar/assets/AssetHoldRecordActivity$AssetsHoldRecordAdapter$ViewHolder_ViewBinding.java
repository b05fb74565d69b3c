/*
 * Sets the row holder's five view fields to views found by id in the row view, and clears them
 * again on unbind. The constructor must run before any row binding writes to those fields. unbind
 * may run only once: it empties the target reference, so a second call throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class AssetHoldRecordActivity$AssetsHoldRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssetHoldRecordActivity.AssetsHoldRecordAdapter.ViewHolder target;

  public AssetHoldRecordActivity$AssetsHoldRecordAdapter$ViewHolder_ViewBinding(
      AssetHoldRecordActivity.AssetsHoldRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is not of the
    // requested type, so the row layout must contain all five.
    target.tvSaveName = Utils.findRequiredViewAsType(source, R.id.tvSaveName, "field 'tvSaveName'", YWTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", YWTextView.class);
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", YWButton.class);
  }

  @Override
  public void unbind() {
    AssetHoldRecordActivity.AssetsHoldRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvStatus = null;
    target.returnBtn = null;
  }
}
