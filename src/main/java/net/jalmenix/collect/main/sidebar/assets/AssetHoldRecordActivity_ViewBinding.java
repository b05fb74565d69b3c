/*
 * Sets the activity's asset name text, its name row and its pull-to-refresh list from views found
 * by id, and nulls them on unbind. A second unbind throws IllegalStateException because the first
 * one clears the target reference.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AssetHoldRecordActivity_ViewBinding implements Unbinder {
  private AssetHoldRecordActivity target;

  public AssetHoldRecordActivity_ViewBinding(AssetHoldRecordActivity target, View source) {
    this.target = target;

    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tvAssetsName, "field 'tvAssetsName'", YWTextView.class);
    target.holdList = Utils.findRequiredViewAsType(source, R.id.holdList, "field 'holdList'", PullToRefreshListView.class);
    // Looked up as a plain View, so any widget type with this id is accepted.
    target.rlAssetsName = Utils.findRequiredView(source, R.id.rlAssetsName, "field 'rlAssetsName'");
  }

  @Override
  public void unbind() {
    AssetHoldRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssetsName = null;
    target.holdList = null;
    target.rlAssetsName = null;
  }
}
