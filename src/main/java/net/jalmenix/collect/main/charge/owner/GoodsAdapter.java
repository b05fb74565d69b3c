/*
 * Shows a list of GoodsBean items, each row inflated from elec_goods_item with a choice icon, a
 * name and a spec line. The base adapter calls createItemView, createViewHolder and bindItemView;
 * bindItemView casts each item to GoodsBean and passes it to bindGoods, which fills the row.
 * Tapping the icon of a chosen item unchecks it, asks the host activity to update address
 * visibility from its goods list, and refreshes the list. Tapping an unchosen icon or the detail
 * area opens GoodsDetailActivity with the item's id. The context given to the constructor must be
 * an ElecAccountRechargeActivity.
 */
package net.jalmenix.collect.main.charge.owner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.owner.bean.GoodsAttr;
import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 用于显示已选商品
 *
 */
public class GoodsAdapter extends YWBaseAdapter
{
    private ElecAccountRechargeActivity activity;


    public GoodsAdapter(Context context, List beans)
    {
        super(context, beans);
        // The cast throws ClassCastException for any other context; the activity is needed later
        // for updateAddressVisibility and getGoodsList.
        activity = (ElecAccountRechargeActivity) context;
    }

    private void openGoodsDetail(String goodsId)
    {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The goods id travels in the intent under the key extra_goods_id.
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * 用于显示已选商品的规格
     * @param goodsBean
     */
    private void showGoodsAttr(final YWTextView tvGoodsAttr, GoodsBean goodsBean) {
        // For example, attribute values Red and Large with a personal give number of 2 produce
        // "已选：(Red Large )*2". With a blank give number the result is "已选：Red Large ". The line is
        // hidden when there is no current attribute or its list counts as empty.
        GoodsAttr goodsAttr = goodsBean.getCurrentGoodsAttr();
        StringBuilder sb = new StringBuilder("已选");
        if(goodsAttr != null && !FormatUtil.isEmpty2(goodsAttr.getAttrList())) {
            tvGoodsAttr.setVisibility(View.VISIBLE);
            List<GoodsAttr.Attr> goodsAttrList = goodsAttr.getAttrList();

            sb.append("：");

            // The parenthesis is opened only when a give number exists, matching the identical
            // check that closes it after the loop.
            if(!FormatUtil.isBlank(goodsAttr.getPersonalGiveNum()))
            {
                sb.append("(");
            }

            for (GoodsAttr.Attr attr : goodsAttrList) {
                // Every value is followed by a space, so the text always ends in one space before
                // ")" or at the end of the string.
                sb.append(attr.getValue() + " ");
            }

            if(!FormatUtil.isBlank(goodsAttr.getPersonalGiveNum()))
            {
                sb.append(")*");
                sb.append(goodsAttr.getPersonalGiveNum());
            }

            tvGoodsAttr.setText(sb.toString());
        } else {
            tvGoodsAttr.setVisibility(View.GONE);
        }
    }


    protected class GoodsViewHolder extends ViewHolder
    {
        @BindView(R.id.img_choosen)
        ImageView imgChoosen; // 选中未选中

        @BindView(R.id.tv_goods_name)
        YWTextView tvGoodsName; // 商品名称

        @BindView(R.id.tv_goods_attr)
        YWTextView tvGoodsAttr; // 商品规格


        @BindView(R.id.ll_goods_detail)
        View llGooodsDetail; // 商品详情

        protected GoodsViewHolder(View rootView)
        {
            super(rootView);
        }
    }


    public GoodsViewHolder newViewHolder(View rootView)
    {
        return new GoodsViewHolder(rootView);
    }


    public void bindGoods(int position, ViewHolder holder, final GoodsBean goods)
    {

        final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        // Both branches set the icon and the spec line, so the row shows the current choice no
        // matter what it displayed before.
        if(goods.isChoosen())
        {
            goodsViewHolder.imgChoosen.setBackgroundResource(R.drawable.charge_choosen_icon);

            // 显示商品规格
            showGoodsAttr(goodsViewHolder.tvGoodsAttr, goods);
        }
        else
        {
            goodsViewHolder.imgChoosen.setBackgroundResource(R.drawable.charge_unchoosen_icon);

            // 隐藏商品规格
            goodsViewHolder.tvGoodsAttr.setVisibility(View.GONE);
        }

        // 点击 未选取商品 跳转到商品详情， 点击已选商品 删除已选商品
        goodsViewHolder.imgChoosen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // goods is captured by the listener, so its chosen state is read at click time
                // rather than when the row was bound.
                if(goods.isChoosen())
                {
                    // The flag is changed first; notifyDataSetChanged then rebinds the rows, so
                    // this row switches to the unchosen icon and hides its spec.
                    goods.setChoosen(false);
                    // 移除
                    activity.updateAddressVisibility(activity.getGoodsList());
                    notifyDataSetChanged();
                }
                else
                {
                    // 跳转 商品详情
                    openGoodsDetail(goods.getGoodsId());
                }
            }
        });

        // 跳转 商品详情
        goodsViewHolder.llGooodsDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGoodsDetail(goods.getGoodsId());
            }
        });

        goodsViewHolder.tvGoodsName.setText(goods.getGoodsName());
    }


    @Override
    public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object bean)
    {
        // Every item in the list must be a GoodsBean, otherwise this cast throws
        // ClassCastException.
        bindGoods(position, holder, (GoodsBean) bean);
    }


    @Override
    public View createItemView(Context context, int i)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the layout_ attributes on the item layout's root are
        // not applied.
        return inflater.inflate(R.layout.elec_goods_item, null);
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        // Returns a GoodsViewHolder, which is the type bindGoods casts the holder back to.
        return newViewHolder(rootView);
    }
}
