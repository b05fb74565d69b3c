/*
 * Fills one list row's holder by looking up its relation, name and phone labels and its delete
 * view by id in the row view. The lookup fails if any of them is absent. unbind nulls them and
 * throws if called twice. No listeners are attached here; FamilyAdapter.bindFamilyView wires the
 * delete click for each row.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class FamilyActivity$FamilyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyActivity.FamilyAdapter.ViewHolder target;

  public FamilyActivity$FamilyAdapter$ViewHolder_ViewBinding(FamilyActivity.FamilyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tvRelationship, "field 'tvRelationship'", YWTextView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tvFamilyName, "field 'tvFamilyName'", YWTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", YWTextView.class);
    target.delete = Utils.findRequiredView(source, R.id.llDeleteView, "field 'delete'");
  }

  @Override
  public void unbind() {
    FamilyActivity.FamilyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRelationship = null;
    target.tvFamilyName = null;
    target.tvMobile = null;
    target.delete = null;

    this.target = null;
  }
}
