/*
 * Connects FrequentlyQuestionActivity's listView field and its onViewClicked handler to the views
 * in the activity layout, and undoes both on unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class FrequentlyQuestionActivity_ViewBinding implements Unbinder {
  private FrequentlyQuestionActivity target;

  private View viewTranslucence;

  private View viewImgClose;

  public FrequentlyQuestionActivity_ViewBinding(final FrequentlyQuestionActivity target,
      View source) {
    this.target = target;

    // Both translucence and img_close get a debouncing listener that forwards the clicked view to
    // onViewClicked, which switches on the view's id.
    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.translucence, "method 'onViewClicked'");
    viewTranslucence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FrequentlyQuestionActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewTranslucence.setOnClickListener(null);
    viewTranslucence = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
