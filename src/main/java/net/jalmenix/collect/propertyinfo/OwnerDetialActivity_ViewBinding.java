/*
 * Wires the views of an OwnerDetialActivity layout into the activity's fields and sends clicks
 * from six views to its onViewClicked method, then undoes both. The constructor looks up each
 * required view in the source hierarchy and assigns sixteen fields on the target. It also keeps
 * its own references to the six clickable views so unbind can detach their listeners later. unbind
 * works once after construction; a second call throws because target has already been cleared.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerDetialActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private OwnerDetialActivity target;

  /**
   * This and the next five fields hold the clickable views only so unbind can remove their
   * listeners; the target has no fields for them.
   */
  private View callingView;

  private View contactView;

  private View voiceView;

  private View messageView;

  private View newsView;

  private View collectView;

  /**
   * Utils.findRequiredViewAsType throws if an id is absent from source or the view is not of the
   * given class, and the quoted text names the member in that error. Because target is final, the
   * anonymous listeners below can call it.
   */
  public OwnerDetialActivity_ViewBinding(final OwnerDetialActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each value is copied into its own field before
    // the variable is overwritten.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", YWTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", YWTextView.class);
    target.tvArrearagesMoney = Utils.findRequiredViewAsType(source, R.id.tv_arrearages_money, "field 'tvArrearagesMoney'", YWTextView.class);
    target.tvNoArrearage = Utils.findRequiredViewAsType(source, R.id.tv_no_arrearage, "field 'tvNoArrearage'", YWTextView.class);
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", YWTextView.class);
    target.tvUnfinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'tvUnfinished'", YWTextView.class);
    target.tvAverageOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_average_order_time, "field 'tvAverageOrderTime'", YWTextView.class);
    target.tvAverageFinishedTime = Utils.findRequiredViewAsType(source, R.id.tv_average_finished_time, "field 'tvAverageFinishedTime'", YWTextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", YWTextView.class);
    target.tvCollectPrecentage = Utils.findRequiredViewAsType(source, R.id.tv_collect_precentage, "field 'tvCollectPrecentage'", YWTextView.class);
    target.llFix = Utils.findRequiredViewAsType(source, R.id.ll_fix, "field 'llFix'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.llArrearage = Utils.findRequiredViewAsType(source, R.id.ll_arrearage, "field 'llArrearage'", LinearLayout.class);
    target.llSelfCollect = Utils.findRequiredViewAsType(source, R.id.ll_self_collect, "field 'llSelfCollect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_calling, "method 'onViewClicked'");
    callingView = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another and passes the
    // rest to doClick. doClick forwards the clicked view, so onViewClicked can tell the six
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "method 'onViewClicked'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call fails
    // with IllegalStateException before touching the views again.
    OwnerDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the layout; any later use of these
    // fields in the activity sees null.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvArrearagesMoney = null;
    target.tvNoArrearage = null;
    target.tvFinished = null;
    target.tvUnfinished = null;
    target.tvAverageOrderTime = null;
    target.tvAverageFinishedTime = null;
    target.llCollect = null;
    target.tvCollectCount = null;
    target.tvCollectPrecentage = null;
    target.llFix = null;
    target.llLabel = null;
    target.llArrearage = null;
    target.llSelfCollect = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the activity, and the views can outlive this binding.
    callingView.setOnClickListener(null);
    callingView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
