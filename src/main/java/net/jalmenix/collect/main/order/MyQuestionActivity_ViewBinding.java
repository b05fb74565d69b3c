/*
 * Connects MyQuestionActivity's search field, pull-to-refresh list and search bar container to the
 * layout. It also routes taps on img_search to onViewClicked, and releases all of these on unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class MyQuestionActivity_ViewBinding implements Unbinder {
  private MyQuestionActivity target;

  private View viewImgSearch;

  public MyQuestionActivity_ViewBinding(final MyQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.issueSearch = Utils.findRequiredViewAsType(source, R.id.issue_search, "field 'issueSearch'", YWEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.my_issue_list, "field 'listView'", PullToRefreshListView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    viewImgSearch = view;
    // The debouncing listener calls the no-argument onViewClicked, so the tapped view is not
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyQuestionActivity target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueSearch = null;
    target.listView = null;
    target.llSearch = null;

    // The listener is removed before the reference is dropped, so the search icon no longer calls
    // back into the activity.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
