/*
 * Wires a BanListActivity to its inflated layout. The constructor looks up four views by id into
 * the activity's fields and attaches click handlers to two more views, and unbind reverses both
 * steps. The two clickable views are kept in private fields only so that unbind can detach their
 * listeners later. All lookups are required ones, so a layout missing any of these ids fails at
 * bind time rather than later with a null field.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BanListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private BanListActivity target;

  private View viewRightMore;

  private View viewTitleChooseView;

  public BanListActivity_ViewBinding(final BanListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", YWTextView.class);
    target.topChooseChargeView = Utils.findRequiredView(source, R.id.topChooseChargeView, "field 'topChooseChargeView'");
    target.titleRightIcon = Utils.findRequiredViewAsType(source, R.id.titleRightIcon, "field 'titleRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rightMore, "method 'rightMore'");
    viewRightMore = view;
    // The debounced listener filters out rapid repeat taps before calling rightMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleChooseView, "method 'titleChooseView'");
    viewTitleChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleChooseView();
      }
    });
  }

  @Override
  public void unbind() {
    BanListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvTitle = null;
    target.topChooseChargeView = null;
    target.titleRightIcon = null;

    viewRightMore.setOnClickListener(null);
    viewRightMore = null;
    viewTitleChooseView.setOnClickListener(null);
    viewTitleChooseView = null;
  }
}
