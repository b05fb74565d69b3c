/*
 * Binds the issue hall list and search box into the activity, routes clicks on the search image to
 * onViewClicked, and undoes all of this on unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class QuestionHallActivity_ViewBinding implements Unbinder {
  private QuestionHallActivity target;

  private View imgSearchView;

  public QuestionHallActivity_ViewBinding(final QuestionHallActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.issue_hall_list, "field 'listView'", PullToRefreshListView.class);
    target.issueSearch = Utils.findRequiredViewAsType(source, R.id.issue_search, "field 'issueSearch'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener from the search image.
    imgSearchView = view;
    // The debouncing listener drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionHallActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.issueSearch = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
