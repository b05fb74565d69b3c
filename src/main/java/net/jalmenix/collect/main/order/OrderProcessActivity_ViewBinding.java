/*
 * Binds the order process screen: it stores the keyword box, type label and list in the activity's
 * fields and routes clicks on the type selector and the search icon to onViewClicked, then undoes
 * all of it on unbind. The two clickable views are kept in fields only so that unbind can remove
 * their listeners.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class OrderProcessActivity_ViewBinding implements Unbinder {
  private OrderProcessActivity target;

  private View orderTypeView;

  private View searchView;

  public OrderProcessActivity_ViewBinding(final OrderProcessActivity target, View source) {
    this.target = target;

    View view;
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", YWEditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvType'", YWTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.my_order_list, "field 'listView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_type, "method 'onViewClicked'");
    orderTypeView = view;
    // Both clickable views forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderProcessActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.tvType = null;
    target.listView = null;

    // Listeners are removed before the view references are dropped, because after this the fields
    // no longer reach the views.
    orderTypeView.setOnClickListener(null);
    orderTypeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
