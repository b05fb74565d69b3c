/*
 * Looks the goods up by id in GoodsManager's shared list, draws its name and one single-choice row
 * per spec, and asks the server for the detail text. Choosing checks the picked spec and its
 * stock, counts the other chosen goods against the maximum, then marks the shared bean and closes
 * with RESULT_OK. attrs holds the specs in row order, so a checked position indexes it directly.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.owner.bean.GoodsAttr;
import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Detail of one free goods offered with an e-bike account recharge, opened from GoodsAdapter with
 * "extra_goods_id". It shows the goods (MSQueryGoodsDetail) and its specs; the choose button
 * marks the goods chosen in GoodsManager's shared list with the picked spec, as long as no more
 * than GoodsManager's maximum are chosen. The recharge screen redraws the list on resume.
 */
public class GoodsDetailActivity extends BizBaseActivity {

    /**
     * This is the same object as the one in GoodsManager's list, so chooseGoods changes it there
     * too. It is null when no id matches.
     */
    private GoodsBean goods;
    private List<GoodsAttr> attrs = new ArrayList<GoodsAttr>();
    private ListView attrListView;

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_detail_layout);
        getTopBar().setTitle("商品详情");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String goodsId = getIntent().getStringExtra("extra_goods_id");
        for (GoodsBean bean : GoodsManager.getInstance().getGoodsList()) {
            // The loop doesn't break, so with duplicate ids the last match is used.
            if (bean.getGoodsId().equals(goodsId)) {
                goods = bean;
            }
        }
        attrListView = getView2(R.id.lv_goods_attr);
        // With no match, the name and specs stay blank and the choose button just closes the
        // screen.
        if (goods != null) {
            ((YWTextView) getView2(R.id.tv_goods_name)).setText(goods.getGoodsName());
            showAttrs();
        }
        getView2(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGoods();
            }
        });
        if (!FormatUtil.isBlank(goodsId)) {
            ApiRequests.queryGoodsDetail(goodsId, this);
        }
    }

    private void showAttrs() {
        List<String> names = new ArrayList<String>();
        // Holds the row index of the spec that is the goods' current one by reference, else -1. It
        // is read before the add, so it matches that spec's row.
        int checked = -1;
        if (!FormatUtil.isEmpty(goods.getGoodsAttrs())) {
            for (GoodsAttr attr : goods.getGoodsAttrs()) {
                StringBuilder sb = new StringBuilder();
                if (attr.getAttrList() != null) {
                    for (GoodsAttr.Attr value : attr.getAttrList()) {
                        // The label is each value plus a space, then the price to 2 places. The
                        // trim drops the trailing space, so values Red and L with no price give
                        // "Red L".
                        sb.append(value.getValue()).append(" ");
                    }
                }
                if (!FormatUtil.isBlank(attr.getStrikePrice())) {
                    sb.append(FormatUtil.formatAmount(attr.getStrikePrice(), 2));
                }
                if (attr == goods.getCurrentGoodsAttr()) {
                    checked = attrs.size();
                }
                attrs.add(attr);
                names.add(sb.toString().trim());
            }
        }
        attrListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        attrListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            attrListView.setItemChecked(checked, true);
        }
    }

    private void chooseGoods() {
        if (goods == null) {
            finish();
            return;
        }
        GoodsAttr attr = null;
        if (!attrs.isEmpty()) {
            int position = attrListView.getCheckedItemPosition();
            // When no row is checked the position is -1, which the lower bound catches.
            if (position < 0 || position >= attrs.size()) {
                ToastUtil.getInstance().toastInCenter(this, "请选择规格");
                return;
            }
            attr = attrs.get(position);
            // Only the string "0" blocks; a null or any other stock value lets the spec through.
            if ("0".equals(attr.getStock())) {
                ToastUtil.getInstance().toastInCenter(this, "该规格已无库存");
                return;
            }
        }
        int chosen = 0;
        for (GoodsBean bean : GoodsManager.getInstance().getGoodsList()) {
            // The current goods is skipped so that re-choosing it doesn't count against itself.
            // With a maximum of 2 and two others chosen, the count is 2 and the choice is refused.
            if (bean != goods && bean.isChoosen()) {
                chosen++;
            }
        }
        if (chosen >= GoodsManager.getInstance().getMaxGoodsNum()) {
            ToastUtil.getInstance().toastInCenter(this, "最多可选" + GoodsManager.getInstance().getMaxGoodsNum() + "件商品");
            return;
        }
        // attr stays null when the goods has no specs.
        goods.setCurrentGoodsAttr(attr);
        goods.setChoosen(true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        if ("MSQueryGoodsDetail".equals(config.getServiceCode())) {
            Map<String, Object> body = data.getResponseBody();
            String name = getResponseString(body, "goodsName");
            // The name is replaced only when it is non-blank; the description is set even when
            // blank.
            if (!FormatUtil.isBlank(name)) {
                ((YWTextView) getView2(R.id.tv_goods_name)).setText(name);
            }
            ((YWTextView) getView2(R.id.tv_goods_desc)).setText(getResponseString(body, "goodsDesc"));
        }
    }
}
