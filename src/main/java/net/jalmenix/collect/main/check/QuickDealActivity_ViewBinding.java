/*
 * Connects QuickDealActivity to its layout: four view fields are looked up by id and cast, and
 * four clickable views get a DebouncingOnClickListener that forwards the tap to onViewClicked.
 * References to the clicked views are kept so unbind can detach their listeners. unbind also nulls
 * the activity's fields and throws IllegalStateException when called a second time.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class QuickDealActivity_ViewBinding implements Unbinder {
  private QuickDealActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the three view fields below serve the same
   * purpose.
   */
  private View viewLlCheck;

  private View viewTvRefuse;

  private View viewTvAgree;

  private View viewTvChoose;

  public QuickDealActivity_ViewBinding(final QuickDealActivity target, View source) {
    this.target = target;

    View view;
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checkList, "field 'checkList'", PullToRefreshListView.class);
    target.checkAllSelect = Utils.findRequiredViewAsType(source, R.id.check_all_select, "field 'checkAllSelect'", CheckBox.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.tvChooseStatus = Utils.findRequiredViewAsType(source, R.id.tv_choose_status, "field 'tvChooseStatus'", YWTextView.class);
    // All four clickable ids route to one method, which tells them apart by view.getId().
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    viewLlCheck = view;
    // Butter Knife's debouncing listener ignores further taps until it re-enables itself on the
    // main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onViewClicked'");
    viewTvRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    viewTvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuickDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.checkList = null;
    target.checkAllSelect = null;
    target.llBottomView = null;
    target.tvChooseStatus = null;

    // Listeners are detached so the views no longer call back into a released activity.
    viewLlCheck.setOnClickListener(null);
    viewLlCheck = null;
    viewTvRefuse.setOnClickListener(null);
    viewTvRefuse = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvChoose.setOnClickListener(null);
    viewTvChoose = null;
  }
}
