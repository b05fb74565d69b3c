/*
 * Attaches the PullToRefreshListView with id listView in the activity's content to its listView
 * field. unbind() clears that field once, and a second unbind() throws IllegalStateException.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class ArrearagesBanActivity_ViewBinding implements Unbinder {
  private ArrearagesBanActivity target;

  public ArrearagesBanActivity_ViewBinding(ArrearagesBanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here if the layout has no listView of that type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ArrearagesBanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
