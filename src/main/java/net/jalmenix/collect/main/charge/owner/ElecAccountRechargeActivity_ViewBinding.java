/*
 * Connects an ElecAccountRechargeActivity to its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the activity's fields. It also attaches debounced
 * click listeners that forward to the activity's click, goodsClick, aliChooseView and
 * weixinChooseView methods. Views that carry a listener are kept in this object's own fields so
 * unbind can detach them later. unbind clears the activity's view fields and those listeners, and
 * calling it a second time throws IllegalStateException.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.MyListView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ElecAccountRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private ElecAccountRechargeActivity target;

  /**
   * This field and the six below keep each view that has a click listener, so unbind can remove
   * the listener without looking the view up again.
   */
  private View tvMobileClickView;

  private View tvICCardClickView;

  private View goodsChooseWayView;

  private View goodsAreaView;

  private View elecProtocolView;

  private View aliChooseView;

  private View weixinChooseView;

  public ElecAccountRechargeActivity_ViewBinding(ElecAccountRechargeActivity target, View source) {
    this.target = target;

    // Reused for every lookup whose view also gets a click listener.
    View view;
    // findRequiredView throws if no view with this id exists under source; the quoted text names
    // the field in that error.
    target.btnChargeType = Utils.findRequiredView(source, R.id.btn_charge_type, "field 'btnChargeType'");
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", YWEditText.class);
    target.etICCard = Utils.findRequiredViewAsType(source, R.id.et_ic_card, "field 'etICCard'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'click'");
    // castView checks that the found view really is a YWTextView and reports the field name if it
    // is not.
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", YWTextView.class);
    tvMobileClickView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvMobile and tvICCard both call the same click(View), so the activity tells them apart
        // by the view passed in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ic_card, "field 'tvICCard' and method 'click'");
    target.tvICCard = Utils.castView(view, R.id.tv_ic_card, "field 'tvICCard'", YWTextView.class);
    tvICCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvGoodsMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_max_num, "field 'tvGoodsMaxNum'", YWTextView.class);
    target.llGoods = Utils.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.goodsListView, "field 'goodsListView'", MyListView.class);
    target.tvGoodsChooseWay = Utils.findRequiredViewAsType(source, R.id.tv_goods_choose_way, "field 'tvGoodsChooseWay'", YWTextView.class);
    target.llLayoutAddress = Utils.findRequiredView(source, R.id.ll_layout_address, "field 'llLayoutAddress'");
    target.llGoodsAreaLayout = Utils.findRequiredView(source, R.id.ll_goods_area_layout, "field 'llGoodsAreaLayout'");
    target.tvGoodsArea = Utils.findRequiredViewAsType(source, R.id.tv_goods_area, "field 'tvGoodsArea'", YWTextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", YWEditText.class);
    target.imgGoodsAddressArrow = Utils.findRequiredViewAsType(source, R.id.img_goods_address_arrow, "field 'imgGoodsAddressArrow'", ImageView.class);
    // These three views are bound only for clicks and have no activity field; all of them call
    // goodsClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_goods_choose_way, "method 'goodsClick'");
    goodsChooseWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_area, "method 'goodsClick'");
    goodsAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elec_protocol, "method 'goodsClick'");
    elecProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsClick(p0);
      }
    });
    // The two payment choice views call methods that take no arguments, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.aliChooseView, "method 'aliChooseView'");
    aliChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliChooseView();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinChooseView, "method 'weixinChooseView'");
    weixinChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinChooseView();
      }
    });
  }

  @Override
  public void unbind() {
    ElecAccountRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.btnChargeType = null;
    target.etMobile = null;
    target.etICCard = null;
    target.tvMobile = null;
    target.tvICCard = null;
    target.tvGoodsMaxNum = null;
    target.llGoods = null;
    target.listView = null;
    target.goodsListView = null;
    target.tvGoodsChooseWay = null;
    target.llLayoutAddress = null;
    target.llGoodsAreaLayout = null;
    target.tvGoodsArea = null;
    target.etAddressDetail = null;
    target.imgGoodsAddressArrow = null;

    // Each anonymous listener holds target, so removing the listeners stops the views from keeping
    // the activity reachable.
    tvMobileClickView.setOnClickListener(null);
    tvMobileClickView = null;
    tvICCardClickView.setOnClickListener(null);
    tvICCardClickView = null;
    goodsChooseWayView.setOnClickListener(null);
    goodsChooseWayView = null;
    goodsAreaView.setOnClickListener(null);
    goodsAreaView = null;
    elecProtocolView.setOnClickListener(null);
    elecProtocolView = null;
    aliChooseView.setOnClickListener(null);
    aliChooseView = null;
    weixinChooseView.setOnClickListener(null);
    weixinChooseView = null;
  }
}
