/*
 * Shows the dictionary's collection pay types as a list and reports the one the user taps to a
 * PayChannelChooseCallBack. The optional ChannelCheckCallBack gates each tap first. Most keys are
 * reported at once, with a channel code and pay type from getChannelCode and getPayType. ALIPAY
 * instead starts a server query and is reported only when onJsonSuccess reads the response's
 * overdueDate, so the tapped key is kept in payKey in between. When the context is a
 * BizBaseActivity, that activity shows and hides a loading indicator around the query.
 */
package net.jalmenix.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.ResponseCallback;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWTextView;

public class PayChannelViewNew extends LinearLayout implements ResponseCallback {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Set only when the inflating context is a BizBaseActivity; while it is null, the loading
     * indicator steps are skipped.
     */
    private BizBaseActivity activity;

    /**
     * Key of the last tapped row; onJsonSuccess reads it when the ALIPAY query answers.
     */
    private String payKey;

    /**
     * Receiver of the chosen channel; while it is null, taps do nothing and payKey is not even
     * updated.
     */
    PayChannelChooseCallBack chooseCallBack;

    /**
     * Optional gate; when it is null, every tap is allowed.
     */
    ChannelCheckCallBack regexCallBack;

    public PayChannelViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PayChannelViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayChannelViewNew(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all three constructors. listView is bound from the inflated layout, so binding has
     * to come after inflate. The list is then filled with the "collPayType" dictionary entries,
     * each a map read by its "key" and "value" entries.
     */
    private void initView() {
        Context context = getContext();
        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.pay_channel_view_new_layout, this);
        ButterKnife.bind(this);
        // The click listener indexes this same list by position, which keeps rows and keys
        // aligned.
        final List<Map<String, String>> payTypes = DictInfo.getInstance().getListDataMapFromType("collPayType");
        PayChannelAdapter adapter = new PayChannelAdapter(context, payTypes);
        listView.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isCan = true;
                if (regexCallBack != null) {
                    isCan = regexCallBack.canSelect();
                }
                if (isCan && chooseCallBack != null) {
                    Map<String, String> item = payTypes.get(position);
                    payKey = FormatUtil.getMapValue(item, "key");
                    if ("ALIPAY".equals(payKey)) {   //支付宝
                        // ALIPAY is not reported here: the query's response goes to onJsonSuccess,
                        // which picks the channel, while onRequestStart and onFailure drive the
                        // loading indicator.
                        ApiRequests.queryAlipayCodeInfo(UserInfo.getInstance().getCid(), PayChannelViewNew.this);
                    } else {
                        // Example: key "01" is reported as ("01", "", "0"), and key "WECHATCODE"
                        // as ("WECHATCODE", "WECHATCODE", "2").
                        chooseCallBack.onChannelChosen(payKey, getChannelCode(payKey), getPayType(payKey));
                        if ("01".equals(payKey)) {
                            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000011");
                        } else if ("02".equals(payKey)) {
                            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000012");
                        } else if ("03".equals(payKey)) {
                            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000013");
                        } else if ("WECHATCODE".equals(payKey)) {
                            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000015");
                        }
                    }
                }
            }
        });
    }

    // 微信、支付宝渠道返回"2"，其余渠道返回"0"
    public String getPayType(String payKey) {
        return "WECHATCODE".equals(payKey) || "ALIPAY".equals(payKey) ? "2" : "0";
    }

    /**
     * Only WECHATCODE and ALIPAY map to a code, which equals the key; any other key, including
     * null, gives an empty string.
     */
    public String getChannelCode(String payKey) {
        return "WECHATCODE".equals(payKey) ? "WECHATCODE" : "ALIPAY".equals(payKey) ? "ALIPAY" : "";
    }

    /**
     * Adapter for the pay type rows; each row shows the map's "value" as its name and an icon
     * chosen by its "key".
     */
    class PayChannelAdapter extends YWBaseAdapter<Map<String, String>> {

        public PayChannelAdapter(Context context, List<Map<String, String>> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int index) {
            return LayoutInflater.from(context).inflate(R.layout.paychannel_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View root) {
            return buildHolder(root);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Map<String, String> item) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String key = item.get("key");
            itemViewHolder.nameView.setText(item.get("value"));
            // Keys without a dedicated drawable fall through to the generic icon in the final
            // branch.
            if ("01".equals(key)) {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.icon_cash);
            } else if ("02".equals(key)) {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.icon_card_pay);
            } else if ("03".equals(key)) {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.icon_card_transfer);
            } else if ("ALIPAY".equals(key)) {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.icon_alipay);
            }
            else if ("WECHATCODE".equals(key)) {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.weichatpay);
            } else {
                itemViewHolder.iconView.setBackgroundResource(R.drawable.icon_other_paychannel);
            }
        }

        /**
         * Looks up the icon and name views once per row view, so bindItemView can reuse them.
         */
        public ItemViewHolder buildHolder(View root) {
            ItemViewHolder holder = new ItemViewHolder(root);
            holder.iconView = holder.findViewById(R.id.iconView);
            holder.nameView = (YWTextView) holder.findViewById(R.id.tvName);
            return holder;
        }

        class ItemViewHolder extends ViewHolder {
            View iconView;
            YWTextView nameView;

            public ItemViewHolder(View view) {
                super(view);
            }
        }
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        if (activity != null) {
            activity.hideLoading();
        }

        if (chooseCallBack != null) {
            // 根据返回的overdueDate决定支付宝的支付方式
            String type = FormatUtil.getMapString(data.getResponseBody(), "overdueDate");
            if ("1".equals(type)) {
                chooseCallBack.onChannelChosen(payKey, "ALIPAY", getPayType(payKey));
            } else if ("2".equals(type)) {
                chooseCallBack.onChannelChosen("ALIPAYCODE", "ALIPAYCODE", getPayType(payKey));
            } else {
                ToastUtil.getInstance().toastInCenter("不支持支付宝");
            }
        }
    }

    @Override
    public boolean preFilter(RequestConfig config, YWResponseData data) {
        return false;
    }

    @Override
    public void onRequestStart(RequestConfig config) {
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void reLoad(RequestConfig config) {

    }

    public void setPayChannelChooseCallBack(PayChannelChooseCallBack callBack) {
        this.chooseCallBack = callBack;
    }

    /**
     * Receives the chosen key, a channel code (empty for keys that have none) and a pay type of
     * "2" or "0".
     */
    public interface PayChannelChooseCallBack {

        void onChannelChosen(String payKey, String payChannel, String payType);
    }

    public void setRegexCallBack(ChannelCheckCallBack regexCallBack) {
        this.regexCallBack = regexCallBack;
    }

    /**
     * Consulted before each tap is handled; returning false ignores the tap.
     */
    public interface ChannelCheckCallBack {

        boolean canSelect();
    }
}
