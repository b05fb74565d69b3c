/*
 * Connects one list row's view holder to its three text views: the constructor looks up each
 * required view by id in the row and assigns it to the holder, and unbind sets them back to null.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AssetsAdministrationActivity$AssetsAdminAdapter$ViewHolder_ViewBinding implements Unbinder { private AssetsAdministrationActivity.AssetsAdminAdapter.ViewHolder target;

  public AssetsAdministrationActivity$AssetsAdminAdapter$ViewHolder_ViewBinding(AssetsAdministrationActivity.AssetsAdminAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", YWTextView.class);
    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tvAssetsName, "field 'tvAssetsName'", YWTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", YWTextView.class);
  }

  @Override
  public void unbind() {
    AssetsAdministrationActivity.AssetsAdminAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTypeName = null;
    target.tvAssetsName = null;
    target.tvNumber = null;

    this.target = null;
  }
}
