/*
 * Binds the activity's listView field to the R.id.listView view in the source view, and nulls it
 * on unbind. findRequiredViewAsType throws if the view is missing, and a second unbind throws
 * IllegalStateException.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ForwardedMessageActivity_ViewBinding implements Unbinder {
  private ForwardedMessageActivity target;

  public ForwardedMessageActivity_ViewBinding(ForwardedMessageActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ForwardedMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
