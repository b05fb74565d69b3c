/*
 * A screen that lists consult entries from a server query and, once an IM connection through
 * RongIMClient succeeds, offers a top-bar action that opens a private chat with a service account.
 * initViews sets up the bar and the list, asks for the entries, and then either connects with a
 * token cached today or requests a new token. onJsonSuccess handles replies by service code: the
 * list reply fills the adapter, the token reply connects, and the service-account reply opens the
 * chat. Tokens and server ids are stored in SharedPreferences with the date they were saved, and
 * are reused only on that same day.
 */
package net.jalmenix.collect.main.loading;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.DeviceUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ConsultActivity extends BizBaseActivity {

    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    /**
     * Backs the adapter. Each list reply appends to it, and nothing here clears it.
     */
    private List<OrderListBean> orders = new ArrayList<>();
    private ConsultAdapter adapter;
    /**
     * The token read from the cache; onTokenIncorrect and onConnected compare against it.
     */
    private String rongToken = "";
    private String rongTokenTime = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.consult_layout);

        // Called after setContentView, since both use views from that layout.
        onStatusUpdated();
        onResponseReceived();

        ApiRequests.queryServerCommend("03","",ConsultActivity.class.getSimpleName(),this);

        rongToken = SharedPreferencesUtil.getStringValue(this, "key_temp_rong_token", "");
        rongTokenTime = SharedPreferencesUtil.getStringValue(this, "key_temp_rong_token_time", "");
        // Dates are compared as the strings from DateUtils.getCurrentDate. A token saved on an
        // earlier day, or a blank token, leads to a fresh request.
        if (!FormatUtil.isBlank(rongToken) && DateUtils.getCurrentDate().equals(rongTokenTime)) {
            onTotalCount(rongToken);
        } else {
            getItemLayoutId();
        }
    }

    private void onStatusUpdated() {
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onResponseReceived() {
        // Pull-to-refresh is turned off, so the list loads only once.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConsultActivity.this, WebViewLoadActivity.class);
                // Click positions are one higher than indices in orders, so the first row maps to
                // orders.get(0).
                intent.putExtra("", orders.get(position - 1).getDetailURL());
                intent.putExtra("", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData ywResponseData) {
        super.onJsonSuccess(requestConfig, ywResponseData);
        Map<String, Object> map = ywResponseData.getResponseBody();
        if ("QASQueryServerCommend".equals(requestConfig.getServiceCode())) {
            // The adapter and the empty view are created on the first list reply only.
            if (adapter == null) {
                adapter = new ConsultAdapter(this, orders);
                listView.setAdapter(adapter);
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "");
                listView.setEmptyView(emptyView);
            }
            // Each raw map is copied into an OrderListBean. A null or empty list leaves orders
            // unchanged, but the adapter is still refreshed.
            List list = (List) map.get("resultList");
            if (!FormatUtil.isEmpty2(list)) {
                Iterator<Map> it = list.iterator();
                while (it.hasNext()) {
                    Map item = it.next();
                    OrderListBean orderListBean = new OrderListBean();
                    BeanUtil.populateBean(item, orderListBean);
                    orders.add(orderListBean);
                }
            }
            adapter.changeData(orders);
        } else if ("STSQueryUserIMNo".equals(requestConfig.getServiceCode())) {
            String rToken = getResponseString(map, "rToken");
            onTotalCount(rToken);
        } else if ("STSQueryCustomServer".equals(requestConfig.getServiceCode())) {
            String serverId = "";
            List list = (List) map.get("serverList");
            if (!FormatUtil.isEmpty2(list)) {
                // Only the first entry in serverList is used. It is cached with today's date so
                // that later clicks the same day skip the query; an empty list does nothing.
                Map<String, Object> temp = (Map<String, Object>) list.get(0);
                serverId = getResponseString(temp, "serverId");
                if (!FormatUtil.isBlank(serverId)) {
                    SharedPreferencesUtil.saveValue(this, "key_server_id", serverId);
                    SharedPreferencesUtil.saveValue(this, "key_server_id_time", DateUtils.getCurrentDate());
                    startPrivateChat(serverId,"","");
                }else{
                    ToastUtil.getInstance().toastInCenter(this,"");
                }
            }
        }

    }

    /**
     * Attached to the top bar only after a successful connect, in onConnected.
     */
    private View.OnClickListener serverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reuses a server id saved today; otherwise queries again, and the
            // STSQueryCustomServer reply starts the chat.
            String serverId = SharedPreferencesUtil.getStringValue(ConsultActivity.this, "key_server_id", "");
            String serverIdTime = SharedPreferencesUtil.getStringValue(ConsultActivity.this, "key_server_id_time", "");
            if (!FormatUtil.isBlank(serverId) && DateUtils.getCurrentDate().equals(serverIdTime)) {
                startPrivateChat(serverId,"","");
            } else {
                ApiRequests.queryCustomServer("03","0","0",ConsultActivity.this);
            }
        }
    };

    private void onTotalCount(String rToken) {
        RongIMClient.connect(rToken, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(Object o) {
                onConnected((String)o);
            }

            // Connection errors are ignored, so the chat action never appears.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onTokenIncorrect() {
                // A retry happens only for the cached token. Clearing rongToken means a rejected
                // fresh token fails this test, so there is no loop: a cached "abc" is rejected,
                // the cache is cleared and a new token is requested, and if that is rejected too,
                // nothing more happens.
                if (!FormatUtil.isBlank(rongToken) && rongToken.equals(rToken)) {
                    rongToken = "";
                    SharedPreferencesUtil.saveValue(ConsultActivity.this, "key_temp_rong_token", "");
                    getItemLayoutId();
                }
            }

            public void onConnected(String s) {
                getTopBar().setRightText("");
                getTopBar().setRightTextListener(serverClickListener);
                // Saves the token only if it did not come from today's cache, that is after a
                // fresh request or a change of date.
                if(FormatUtil.isBlank(rongToken) || !DateUtils.getCurrentDate().equals(rongTokenTime)){
                    SharedPreferencesUtil.saveValue(ConsultActivity.this, "key_temp_rong_token", rToken);
                    SharedPreferencesUtil.saveValue(ConsultActivity.this, "key_temp_rong_token_time", DateUtils.getCurrentDate());
                }
            }
        });
    }

    private void getItemLayoutId() {
        String regId = SharedPreferencesUtil.getStringValue(BaseApplication.getInstance(), "jiguang_regId_key", "");
        // Identifies the device by a stored registration id, or by the device's unique id when
        // none is stored.
        ApiRequests.queryUserImNo("","","","2", FormatUtil.isBlank(regId)?DeviceUtils.getDeviceUniqueId(BaseApplication.getInstance()):regId,this);
    }

    /**
     * Rows are inflated from consult_item_layout, wrapped in ConsultViewHolder, and each item is
     * cast to OrderListBean to show its FAQ content.
     */
    protected class ConsultAdapter extends YWBaseAdapter{

        public ConsultAdapter(Context context, List<OrderListBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflating with a null root means the layout params on the item layout's root element
            // are not applied.
            return LayoutInflater.from(context).inflate(R.layout.consult_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object item) {
            bindContent(position,viewHolder,(OrderListBean)item);
        }

        public void bindContent(int position, ViewHolder viewHolder, OrderListBean bean) {
            ConsultViewHolder consultViewHolder = (ConsultViewHolder) viewHolder;
            consultViewHolder.tvContent.setText(bean.getFaqContent());
        }

        public ConsultViewHolder newViewHolder(View view) {
            return new ConsultViewHolder(view);
        }

        class ConsultViewHolder extends ViewHolder{

            /**
             * Filled by ConsultActivity$ConsultAdapter$ConsultViewHolder_ViewBinding.
             */
            @BindView(R.id.tv_content)
            YWTextView tvContent;


            public ConsultViewHolder(View view) {
                super(view);
            }
        }
    }
}
