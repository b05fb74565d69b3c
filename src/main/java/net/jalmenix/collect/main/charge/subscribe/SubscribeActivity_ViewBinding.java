/*
 * Wires the views of the SubscribeActivity layout into the activity's fields and sends clicks on
 * four of them to the activity's single onViewClicked method. The constructor looks up each view
 * by id in the source view. It fails at once if a required view is missing or has the wrong type.
 * It keeps its own references to the four clickable views. unbind reverses all of this: it nulls
 * every bound field on the activity, detaches the four listeners, and throws IllegalStateException
 * if called a second time.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.subscribe.view.ChooseMultiPlotView;
import net.jalmenix.lib.widget.YWTextView;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null so that a repeated unbind can be
   * detected.
   */
  private SubscribeActivity target;

  /**
   * These four references are kept so unbind can remove the click listeners even after the
   * activity's own fields have been nulled.
   */
  private View viewChooseCompany;

  private View viewFree;

  private View viewWeixinChoose;

  private View viewAliChoose;

  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same instance can be cast
    // into the field and also given a listener.
    View view;
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", YWTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_company, "field 'llChooseCompany' and method 'onViewClicked'");
    target.llChooseCompany = Utils.castView(view, R.id.ll_choose_company, "field 'llChooseCompany'", LinearLayout.class);
    viewChooseCompany = view;
    // ButterKnife's debouncing listener lets a burst of quick taps trigger onViewClicked only
    // once; the clicked view is forwarded so the activity can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.choosePlot = Utils.findRequiredViewAsType(source, R.id.choose_plot, "field 'choosePlot'", ChooseMultiPlotView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", YWTextView.class);
    viewFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same shared handler as the other clickable views; only the id of the clicked view separates
    // this case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.weixinChooseView, "field 'weixinChooseView' and method 'onViewClicked'");
    target.weixinChooseView = Utils.castView(view, R.id.weixinChooseView, "field 'weixinChooseView'", RelativeLayout.class);
    viewWeixinChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliChooseView, "field 'aliChooseView' and method 'onViewClicked'");
    target.aliChooseView = Utils.castView(view, R.id.aliChooseView, "field 'aliChooseView'", RelativeLayout.class);
    viewAliChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", YWTextView.class);
    target.llRenewSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_renew_subscribe, "field 'llRenewSubscribe'", LinearLayout.class);
    target.llFirstSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_first_subscribe, "field 'llFirstSubscribe'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
    target.tvSubscribeRange = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_range, "field 'tvSubscribeRange'", YWTextView.class);
    target.tvFirstSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_first_subscribe, "field 'tvFirstSubscribe'", YWTextView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", YWTextView.class);
    target.llCommunity = Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared before any work, so a second call finds null and
    // throws instead of clearing fields again.
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTheme = null;
    target.tvDetail = null;
    target.llChooseCompany = null;
    target.choosePlot = null;
    target.tvCompanyName = null;
    target.tvFree = null;
    target.weixinChooseView = null;
    target.aliChooseView = null;
    target.tvCompany = null;
    target.llRenewSubscribe = null;
    target.llFirstSubscribe = null;
    target.tvAmount = null;
    target.tvSubscribeRange = null;
    target.tvFirstSubscribe = null;
    target.tvCommunityName = null;
    target.llCommunity = null;
    target.llCompany = null;

    // Listeners are removed from the retained views so that those views no longer hold handlers
    // that reference the activity.
    viewChooseCompany.setOnClickListener(null);
    viewChooseCompany = null;
    viewFree.setOnClickListener(null);
    viewFree = null;
    viewWeixinChoose.setOnClickListener(null);
    viewWeixinChoose = null;
    viewAliChoose.setOnClickListener(null);
    viewAliChoose = null;
  }
}
