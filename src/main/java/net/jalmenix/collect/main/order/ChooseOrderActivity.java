/*
 * Search screen for work-order services. The user types a keyword and presses Enter, and the
 * activity requests the matching service list and shows the results as rows. Tapping a row opens
 * OrderBuildActivity for that service, after a role check for configured service numbers.
 * initViews sets the layout and wires the list and keyword listeners. onJsonSuccess refills
 * serviceList from the response and hands it to a lazily created adapter. The screen finishes with
 * its exit animation when a build page opens or the cancel view is tapped.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderServiceBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseOrderActivity extends BizOrderActivity {

    @BindView(R.id.listView)
    ListView                 listView;

    @BindView(R.id.et_keyword)
    YWEditText               etKeyword;

    private OrderServiceAdapter serviceAdapter;
    /**
     * This list is shared with serviceAdapter and with the item click handler. It is cleared and
     * refilled in place for each response, so a tapped position indexes the same entry the row
     * shows.
     */
    private List<OrderServiceBean>  serviceList       = new ArrayList<OrderServiceBean>();

    /**
     * orderType stays empty and is sent as-is with every query. keyword holds the trimmed text
     * from the last Enter press.
     */
    private String           orderType        = "";
    private String           keyword          = "";

    /**
     * Bound to the cancel view. Closing goes through finish so the exit animation is applied.
     */
    @OnClick(R.id.tv_cancel)
    protected void click() {
        finish();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish so the close uses order_exit for this screen instead of the
        // default transition.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.order_exit);
    }

    // 获取控件
    @Override
    protected void initViews() {
        setContentView(R.layout.choose_order_type_layout);
        // onStatusUpdated reads listView and etKeyword, so it runs only after the content view is
        // set.
        onStatusUpdated();
    }

    /**
     * Adapter for the search result rows. Each row shows a service's name and description taken
     * from an OrderServiceBean.
     */
    protected class OrderServiceAdapter extends YWBaseAdapter {

        public OrderServiceAdapter(Context context, List<OrderServiceBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.order_service_item,
                                                        null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        public OrderServiceViewHolder newViewHolder(View convertView) {
            return new OrderServiceViewHolder(convertView);
        }

        protected class OrderServiceViewHolder extends ViewHolder {
            @BindView(R.id.tv_type)
            YWTextView  tvType;
            @BindView(R.id.tv_description)
            YWTextView  tvDescription;

            public OrderServiceViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            // Items are cast to OrderServiceBean, so the adapter's data list must hold only that
            // type.
            bindData(position, holder, (OrderServiceBean) item);
        }

        public void bindData(int position, ViewHolder holder, OrderServiceBean item) {
            OrderServiceViewHolder vh = (OrderServiceViewHolder) holder;
            vh.tvType.setText(item.getWorkOrdServName());
            vh.tvDescription.setText(item.getWorkOrdServDes());
        }
    }

    // 打开创建页面
    private void openBuild(OrderServiceBean model) {
        // Logs an analytics event, then passes the service number, name and type to
        // OrderBuildActivity as extras. It then finishes this search screen, so the search page is
        // not left open behind the build page.
        MobclickAgent.onEvent(getActivity2(),"FAQ_00000010");
        Intent intent = new Intent(this, OrderBuildActivity.class);
        intent.putExtra("extra_order_no", model.getWorkOrdServNo());
        // 给服务名字
        intent.putExtra("extra_keywords", model.getWorkOrdServName());
        intent.putExtra("extra_faq_type", model.getWorkOrdType());
        startActivity(intent);
        finish();
    }

    private void onStatusUpdated() {
        // Opens the soft keyboard on the keyword field as the screen appears.
        showKeyboardFor(etKeyword);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position comes straight from the list view and indexes serviceList, which is
                // the same list the adapter displays.
                final OrderServiceBean model = serviceList.get(position);
                String workOrdServNo = model.getWorkOrdServNo();
                // A blank service number stops here with a centered toast, and no page is opened.
                if (FormatUtil.isBlank(workOrdServNo)) {
                    ToastUtil.getInstance().toastInCenter("服务编号为空");
                    return;
                }
                // 需要角色权限的服务编号
                if (OrderConfig.getInstance().getProcessWorNo().contains(workOrdServNo)) {
                    // Example: a configured number other than 110001 opens for a user holding
                    // R000, R001 or R002. 110001 opens only with R000, so a user with just R001
                    // gets the permission toast.
                    List<String> userRoleList = UserInfo.getInstance().getUserRoleList();
                    // 110001 仅限 R000 角色
                    if ("110001".equals(workOrdServNo)) {
                        if (userRoleList.contains("R000")) {
                            openBuild(model);
                        } else {
                            ToastUtil.getInstance().toastInCenter("您没有提此类问题的权限");
                        }
                    } else {
                        // 其余需 R000、R001 或 R002 角色
                        if (userRoleList.contains("R000") || userRoleList.contains("R001") || userRoleList.contains("R002")) {
                            openBuild(model);
                        } else {
                            ToastUtil.getInstance().toastInCenter("您没有提此类问题的权限");
                        }
                    }
                } else {
                    // Service numbers outside the configured list skip the role check entirely.
                    openBuild(model);
                }
            }
        });

        etKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter starts a fresh search with the trimmed text. An empty keyword is still
                    // sent.
                    keyword = etKeyword.getText().toString().trim();
                    onResponseReceived();
                    hideKeyboard();
                }

                // Returning false leaves the key event unconsumed, so the field's own key handling
                // still runs.
                return false;
            }
        });
    }

    private void onResponseReceived() {
        // Sends the query with this activity as the callback, so the result comes back through
        // onJsonSuccess. The third argument is always empty here.
        ApiRequests.queryWorkOrderServiceList(orderType, keyword, "", this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);

        Map<String, Object> body = response.getResponseBody();
        // Only the service-list query is handled here. Other service codes get just the base-class
        // handling.
        if ("QASQueryWOServiceList".equals(config.getServiceCode())) {
            if (null != body) {
                // The adapter and the empty view are set up on the first non-null body only. Later
                // responses reuse them.
                if (null == serviceAdapter) {
                    serviceAdapter = new OrderServiceAdapter(this, serviceList);
                    listView.setAdapter(serviceAdapter);

                    EmptyViews.attachEmptyView(listView,
                                               R.drawable.nothing_list,
                                               "没有找到相关服务");
                }
                // The list is cleared before parsing. A response with a missing or empty
                // workOrdServList therefore leaves no rows.
                serviceList.clear();
                List<Map<String, String>> list = (List<Map<String, String>>) body.get("workOrdServList");
                if (!FormatUtil.isEmpty2(list)) {
                    for (Map<String, String> map : list) {
                        OrderServiceBean entity = new OrderServiceBean();

                        // BeanUtil fills the bean's fields from the map's string entries.
                        BeanUtil.populateBean(map, entity);
                        serviceList.add(entity);
                    }
                }
                // changeData receives the same list instance the adapter was created with.
                serviceAdapter.changeData(serviceList);
            }
        }
    }

}
