/*
 * Shows the result of an electricity payment and any free gifts earned with it. initViews sets the
 * layout, reads the intent extras and the shared goods selection through onStatusUpdated, and
 * shows the paid amount and today's date. It then sends a request for account detail and, when
 * goods were chosen, a request for free goods built by buildGoodsParams. onJsonSuccess tells the
 * replies apart by service code and either writes the current balance or fills goodsSuccessList
 * for GoodsSuccessAdapter. Back presses are ignored, so confirm, which sets RESULT_OK, is the only
 * way out.
 */
package net.jalmenix.collect.main.charge.owner;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.owner.bean.GoodsAttr;
import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.MyListView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * @description 电费交易成功
 */
public class PayElecSuccessActvitiy extends BizBaseActivity {

    /**
     * These extras are read by onStatusUpdated and reused as request parameters.
     */
    private String address;
    private String transNo;
    private String mobile;
    @BindView(R.id.tv_pay_amount)
    YWTextView tvPayAmount;
    @BindView(R.id.payDate)
    YWTextView tvPayDate;
    @BindView(R.id.tv_total_amount)
    YWTextView tvTotalAmount;
    @BindView(R.id.ll_goods)
    View llGoods;
    @BindView(R.id.tv_goods_msg)
    YWTextView tvGoodsMsg;

    @BindView(R.id.listView)
    MyListView listView;

    /**
     * Each successful free-goods reply adds to this list and it is never cleared, so a repeated
     * reply appends to the rows already shown.
     */
    private List<GoodsGetSuccessBean> goodsSuccessList = new ArrayList<GoodsGetSuccessBean>();
    /**
     * Taken from GoodsManager when the screen opens and read by buildGoodsParams.
     */
    private List<GoodsBean> goodsBeans;

    /**
     * Builds one map for each chosen goods item that has a non-blank goodsId; chosen items without
     * an id are skipped. attrId is added only when the current attribute has one. mrggiId comes
     * from that attribute when it is non-blank, and from the goods item otherwise. Example: goods
     * g1 with attribute a1 and a blank attribute mrggiId gives goodsId g1, attrId a1 and the goods
     * item's mrggiId. A null or empty input returns an empty list.
     */
    private List<Map<String, Object>> buildGoodsParams(List<GoodsBean> goodsBeans) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!FormatUtil.isEmpty2(goodsBeans)) {
            for (int i = 0; i < goodsBeans.size(); i++) {
                GoodsBean goodsBean = goodsBeans.get(i);
                if (goodsBean.isChoosen()) {
                    Map<String, Object> params = new HashMap();
                    if (!FormatUtil.isBlank(goodsBean.getGoodsId())) {
                        params.put("goodsId", goodsBean.getGoodsId());
                        GoodsAttr currentGoodsAttr = goodsBean.getCurrentGoodsAttr();
                        if (currentGoodsAttr != null && !FormatUtil.isBlank(currentGoodsAttr.getAttrId())) {
                            params.put("attrId", currentGoodsAttr.getAttrId());
                            if (!FormatUtil.isBlank(currentGoodsAttr.getMrggiId())) {
                                params.put("mrggiId", currentGoodsAttr.getMrggiId());
                            } else {
                                params.put("mrggiId", goodsBean.getMrggiId());
                            }
                        } else {
                            params.put("mrggiId", goodsBean.getMrggiId());
                        }
                        list.add(params);
                    }
                }
            }
        }
        return list;
    }

    private void onStatusUpdated() {
        address = getIntent().getStringExtra("extra_address");
        transNo = getIntent().getStringExtra("extra_trans_no");
        mobile = getIntent().getStringExtra("extra_mobile");

        // Reads the shared selection held by GoodsManager at this moment, not an intent extra.
        goodsBeans = GoodsManager.getInstance().getGoodsList();
    }

    @OnClick(R.id.btnConfirm)
    protected void click() {
        // Because back is disabled, this is the only exit, and the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.charge_elec_green);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.elec_pay_success_layout);
        // Must run before the requests below, which use mobile, address, transNo and goodsBeans.
        onStatusUpdated();

        String amount = getIntent().getStringExtra("extra_amount");
        String accountNo = getIntent().getStringExtra("extra_account_no");

        tvPayAmount.setText(amount);
        // Formats the total view before the balance reply replaces its text.
        FormatUtil.formatAmountView(tvTotalAmount);
        tvPayDate.setText(DateUtils.getTodayDashed());
        // 请求总金额
        ApiRequests.getAccountDetail("10", "2", "", "0", accountNo, "", mobile, "", this);
        List<Map<String, Object>> goodsParams = buildGoodsParams(goodsBeans);
        // The free-goods request is sent only when at least one chosen item has an id.
        if (!FormatUtil.isEmpty2(goodsParams)) {
            ApiRequests.getRechargeFreeGoods(goodsParams, address, UserInfo.getInstance().getCommunityName(), transNo, UserInfo.getInstance().getCid(), mobile, this);
        }
    }

    /**
     * Does not call super, so back does nothing.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        // The base handling runs first, and the reply is then routed by its service code.
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> response = responseData.getResponseBody();
        if ("CSGetAccountDetail".equals(requestConfig.getServiceCode())) {
            // 总金额请求成功
            if (!FormatUtil.isEmpty2(response)) {
                List accountList = (List) response.get("accountList");
                // Shown when the reply has no accounts, or the first account has no sub-accounts.
                String amount = "0.00";
                if (!FormatUtil.isEmpty2(accountList)) {
                    // Only the first account's first sub-account is read, from its currentBlance
                    // key.
                    Map accountInfo = (Map) accountList.get(0);
                    List subAccountList = (List) accountInfo.get("subAccountList");
                    if (!FormatUtil.isEmpty2(subAccountList)) {
                        Map subInfo = (Map) subAccountList.get(0);
                        String currentAmount = getResponseString(subInfo, "currentBlance");
                        amount = FormatUtil.formatTwoDecimals(currentAmount);
                    }
                }
                tvTotalAmount.setText(amount);
                // 设置金额的格式
                FormatUtil.formatAmountView(tvTotalAmount);

            }
        } else if ("MSGetRechargeFreeGoods".equals(requestConfig.getServiceCode())) {
            String status = getResponseString(response, "status");
            // Goods are listed only when status is "1"; any other status leaves the section as the
            // layout set it.
            if ("1".equals(status) && response != null) {
                List goodsList = (List) response.get("goodsList");
                if (goodsList != null) {
                    for (Object object : goodsList) {
                        Map goodsMap = (Map) object;
                        GoodsGetSuccessBean goodsBean = new GoodsGetSuccessBean();
                        BeanUtil.populateBean(goodsMap, goodsBean);
                        goodsSuccessList.add(goodsBean);
                    }
                    // The check is on the accumulated list, so it can pass even if this reply
                    // added nothing.
                    if (!FormatUtil.isEmpty2(goodsSuccessList)) {
                        llGoods.setVisibility(View.VISIBLE);
                        String msg = getResponseString(response, "msg");
                        tvGoodsMsg.setText(msg);
                        GoodsSuccessAdapter goodsAdapter;
                        // Each reply sets a new adapter over the same shared list.
                        goodsAdapter = new GoodsSuccessAdapter(this, goodsSuccessList);
                        listView.setAdapter(goodsAdapter);
                    }
                }
            }
        }
    }

    /**
     * 获得礼品列表适配器
     */
    protected class GoodsSuccessAdapter extends YWBaseAdapter {

        public GoodsSuccessAdapter(Context context, List<GoodsGetSuccessBean> dataList) {
            super(context, dataList);
        }

        /**
         * Items come from goodsSuccessList, so each one is cast to GoodsGetSuccessBean.
         */
        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindGoodsItem(position, holder, (GoodsGetSuccessBean) item);
        }

        public GoodsViewHodler newViewHolder(View convertView) {
            return new GoodsViewHodler(convertView);
        }

        @Override
        public View createItemView(Context context, int currentPosition) {
            return LayoutInflater.from(context).inflate(R.layout.goods_get_success_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        /**
         * Fills one row. The attribute line is hidden when attrValue is blank. Otherwise it shows
         * the value, with the give count added when that count is present; for example, attrValue
         * Red and personalGiveNum 2 show (Red)*2. Both branches set visibility so a reused row
         * does not keep the state of an earlier item.
         */
        public void bindGoodsItem(int position, ViewHolder viewHolder, final GoodsGetSuccessBean item) {
            final GoodsViewHodler holder = (GoodsViewHodler) viewHolder;
            holder.sdvGoodsImg.setImageURI(Uri.parse(item.getGoodsUrl_S()));
            holder.tvGoodsName.setText(item.getGoodsName());
            if (FormatUtil.isBlank(item.getAttrValue())) {
                holder.tvGoodsAttr.setVisibility(View.GONE);
            } else {
                holder.tvGoodsAttr.setVisibility(View.VISIBLE);
                if (!FormatUtil.isBlank(item.getPersonalGiveNum())) {
                    holder.tvGoodsAttr.setText("(" + item.getAttrValue() + ")*" + item.getPersonalGiveNum());
                } else {
                    holder.tvGoodsAttr.setText(item.getAttrValue());
                }
            }

            // The strike price text is set first and then reformatted in place as an amount.
            holder.tvGoodsAmount.setText(item.getStrikePrice());
            FormatUtil.setFormattedAmount(holder.tvGoodsAmount);
        }

        /**
         * Its fields are filled by the matching _ViewBinding class.
         */
        protected class GoodsViewHodler extends ViewHolder {
            @BindView(R.id.sdv_goods_img)
            SimpleDraweeView sdvGoodsImg;
            @BindView(R.id.tv_goods_name)
            YWTextView tvGoodsName;
            @BindView(R.id.tv_goods_attr)
            YWTextView tvGoodsAttr;
            @BindView(R.id.tv_goods_amount)
            YWTextView tvGoodsAmount;

            public GoodsViewHodler(View convertView) {
                super(convertView);
            }
        }
    }
}
