/*
 * Fills the four view fields of a GoodsAdapter.GoodsViewHolder from an item's root view and clears
 * them again on unbind. Each lookup is required and, where a type is given, checked, so an item
 * layout missing one of these ids fails when the binding is constructed. Calling unbind twice
 * throws IllegalStateException.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class GoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.GoodsViewHolder target;

  public GoodsAdapter$GoodsViewHolder_ViewBinding(GoodsAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    target.imgChoosen = Utils.findRequiredViewAsType(source, R.id.img_choosen, "field 'imgChoosen'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", YWTextView.class);
    target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.tv_goods_attr, "field 'tvGoodsAttr'", YWTextView.class);
    target.llGooodsDetail = Utils.findRequiredView(source, R.id.ll_goods_detail, "field 'llGooodsDetail'");
  }

  @Override
  public void unbind() {
    GoodsAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind call hits the check above.
    this.target = null;

    target.imgChoosen = null;
    target.tvGoodsName = null;
    target.tvGoodsAttr = null;
    target.llGooodsDetail = null;
  }
}
