/*
 * Binds one row holder of the gift list on the electricity success screen. The constructor finds
 * the image, name, attribute and amount views in the row and stores them on the holder, and unbind
 * clears them again. Each id must exist in the row layout, or the lookup throws.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PayElecSuccessActvitiy$GoodsSuccessAdapter$GoodsViewHodler_ViewBinding implements Unbinder {
  private PayElecSuccessActvitiy.GoodsSuccessAdapter.GoodsViewHodler target;

  public PayElecSuccessActvitiy$GoodsSuccessAdapter$GoodsViewHodler_ViewBinding(PayElecSuccessActvitiy.GoodsSuccessAdapter.GoodsViewHodler target,
      View source) {
    this.target = target;

    target.sdvGoodsImg = Utils.findRequiredViewAsType(source, R.id.sdv_goods_img, "field 'sdvGoodsImg'", SimpleDraweeView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", YWTextView.class);
    target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.tv_goods_attr, "field 'tvGoodsAttr'", YWTextView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", YWTextView.class);
  }

  @Override
  public void unbind() {
    PayElecSuccessActvitiy.GoodsSuccessAdapter.GoodsViewHodler target = this.target;
    // Guards against unbinding the same holder twice; the target reference is dropped before its
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsAttr = null;
    target.tvGoodsAmount = null;
  }
}
