/*
 * Binds the activity's list and ask button by id and type. It sends taps on the ask button and on
 * the search view to onQuizClicked and onViewClicked through debouncing listeners, and undoes all
 * of this on unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class OrderHomePageActivity_ViewBinding implements Unbinder {
  private OrderHomePageActivity target;

  /**
   * Both clicked views are kept so unbind can remove their listeners; the search view has no field
   * on the activity.
   */
  private View quizView;

  private View searchView;

  public OrderHomePageActivity_ViewBinding(final OrderHomePageActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'listView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.img_quiz, "field 'imgQuiz' and method 'onQuizClicked'");
    target.imgQuiz = Utils.castView(view, R.id.img_quiz, "field 'imgQuiz'", ImageButton.class);
    quizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuizClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.imgQuiz = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    quizView.setOnClickListener(null);
    quizView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
