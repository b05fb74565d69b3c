/*
 * Assigns PayChannelViewNew's listView from the required list view in source, failing if it is
 * absent or of another type. unbind clears target first, so a second call throws
 * IllegalStateException, and then nulls the field.
 */
package net.jalmenix.collect.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class PayChannelViewNew_ViewBinding implements Unbinder {
  private PayChannelViewNew target;

  public PayChannelViewNew_ViewBinding(PayChannelViewNew target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PayChannelViewNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
