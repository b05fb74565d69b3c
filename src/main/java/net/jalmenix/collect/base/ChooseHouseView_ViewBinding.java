/*
 * Connects ChooseHouseView's annotated fields to views found in the inflated layout and sends
 * clicks on the header row to chooseOwner. The constructor looks up each required view by id and
 * type, and the lookup fails if a view is absent. unbind clears the same fields and the click
 * listener, after which the binding cannot be used again.
 */
package net.jalmenix.collect.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseView_ViewBinding implements Unbinder {
  private ChooseHouseView target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after it has
   * cleared the target's references.
   */
  private View chooseOwnerClickView;

  public ChooseHouseView_ViewBinding(final ChooseHouseView target, View source) {
    this.target = target;

    View view;
    target.listViewBan = Utils.findRequiredViewAsType(source, R.id.listViewBan, "field 'listViewBan'", ListView.class);
    target.listViewHouse = Utils.findRequiredViewAsType(source, R.id.listViewHouse, "field 'listViewHouse'", ListView.class);
    target.houseView = Utils.findRequiredView(source, R.id.houseView, "field 'houseView'");
    target.etBanSearch = Utils.findRequiredViewAsType(source, R.id.etBanSearch, "field 'etBanSearch'", YWEditText.class);
    target.etHouseSearch = Utils.findRequiredViewAsType(source, R.id.etHouseSearch, "field 'etHouseSearch'", YWEditText.class);
    target.chooseHouseContentView = Utils.findRequiredView(source, R.id.chooseHouseContentView, "field 'chooseHouseContentView'");
    target.tvChooseOwnerInView = Utils.findRequiredViewAsType(source, R.id.tvChooseOwnerInView, "field 'tvChooseOwnerInView'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.chooseOwnerViewInView, "field 'chooseOwnerViewInView' and method 'chooseOwner'");
    target.chooseOwnerViewInView = view;
    chooseOwnerClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap toggles the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseOwner();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseHouseView target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewBan = null;
    target.listViewHouse = null;
    target.houseView = null;
    target.etBanSearch = null;
    target.etHouseSearch = null;
    target.chooseHouseContentView = null;
    target.tvChooseOwnerInView = null;
    target.chooseOwnerViewInView = null;

    chooseOwnerClickView.setOnClickListener(null);
    chooseOwnerClickView = null;
  }
}
