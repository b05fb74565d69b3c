/*
 * Two-pane service picker. On start it requests the full work-order service list and groups the
 * services by work-order type into a left navigation list. The right list shows the services of
 * the selected type. Tapping a navigation entry refilters typeItems from allServices. Tapping a
 * service checks roles for configured numbers and opens OrderBuildActivity. The top bar's search
 * icon opens ChooseOrderActivity, and an EventBus SelectFlag whose value is true closes this
 * screen.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderServiceBean;
import net.jalmenix.collect.main.order.bean.SelectFlag;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择服务的界面
 *
 */
public class ChooseServiceActivity extends BizOrderActivity {

    @BindView(R.id.navigation_list)
    ListView            navigationList;
    @BindView(R.id.type_list)
    ListView            typeList;

    private NavigationAdapter navigationAdapter;
    private TypeAdapter       typeAdapter;

    /**
     * Left-pane entries, one per distinct work-order type. Each is a bean whose name field holds
     * the type's dictionary name.
     */
    private List<OrderServiceBean>    navigationItems = new ArrayList<>();
    /**
     * Right-pane services for the selected type. TypeAdapter holds this same list, so it is always
     * filled in place rather than replaced.
     */
    private List<OrderServiceBean>    typeItems       = new ArrayList<>();
    /**
     * Every service parsed from the response. Both panes are derived from this list.
     */
    private List<OrderServiceBean>    allServices = new ArrayList<>();

    /**
     * Index of the highlighted navigation row, or -1 before any selection.
     */
    private int selectedPosition = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.choose_service_type_layout);
        onResponseReceived();
        // The navigation click listener must exist before the response arrives, because the
        // response handler selects the first row through performItemClick.
        onStatusUpdated();
        ApiRequests.queryWorkOrderServiceList("", "", "", this);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    // 收到结束标志时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(SelectFlag flag) {
        // A SelectFlag whose value is false is ignored.
        if (flag.value) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);

        Map<String, Object> body = response.getResponseBody();
        if ("QASQueryWOServiceList".equals(config.getServiceCode())) {
            // An empty body skips parsing, but the grouping below still runs over whatever
            // allServices already holds.
            if (!FormatUtil.isEmpty2(body)) {
                List<Map<String, String>> list = (List<Map<String, String>>) body.get("workOrdServList");
                if (!FormatUtil.isEmpty2(list)) {
                    for (Map<String, String> map : list) {
                        OrderServiceBean entity = new OrderServiceBean();
                        BeanUtil.populateBean(map, entity);
                        // Entries are appended without clearing first, so every response for this
                        // service code adds to allServices.
                        allServices.add(entity);
                    }
                }
            }
            // Types are grouped in first-seen order. Example: services with types A, B, A, C give
            // navigation entries A, B, C, each named through DictInfo's workOrderType dictionary.
            List<String> types  = new ArrayList<>();
            for (int i = 0; i < allServices.size(); i++) {
                if (!types.contains(allServices.get(i).getWorkOrdType())) {
                    types.add(allServices.get(i).getWorkOrdType());
                    String str = DictInfo.getInstance().getName("workOrderType", allServices.get(i).getWorkOrdType());
                    OrderServiceBean entity = new OrderServiceBean();
                    entity.setWorkOrdServName(str);
                    entity.setWorkOrdType(allServices.get(i).getWorkOrdType());
                    navigationItems.add(entity);
                }
            }
            navigationList.setVisibility(View.VISIBLE);
            // A new NavigationAdapter is created and set on each response for this service code.
            navigationAdapter = new NavigationAdapter(ChooseServiceActivity.this, navigationItems);
            navigationList.setAdapter(navigationAdapter);
            // Selecting row 0 runs the navigation listener, which fills the right pane with the
            // first type's services and highlights that row. The listener does not read the null
            // view. With no types, both panes stay empty.
            if (!navigationItems.isEmpty()) {
                navigationList.performItemClick(null, 0, 0);
            }
        }
    }

    /**
     * Left-pane adapter. It shows each type's name, paints selected rows with the blue drawable
     * and paints the others whitesmoke.
     */
    protected class NavigationAdapter extends YWBaseAdapter {

        public NavigationAdapter(Context context, List<OrderServiceBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_order_navigation_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        public NavigationViewHolder newViewHolder(View convertView) {
            return new NavigationViewHolder(convertView);
        }

        protected class NavigationViewHolder extends ViewHolder {
            @BindView(R.id.tv_item)
            TextView tvItem;

            public NavigationViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindData(position, holder, (OrderServiceBean) item);
        }

        public void bindData(int position, ViewHolder holder, OrderServiceBean item) {
            NavigationViewHolder vh = (NavigationViewHolder) holder;
            vh.tvItem.setText(item.getWorkOrdServName());
            // Left padding is read before the background changes and reapplied afterwards, because
            // setting a background drawable can replace a view's padding. Top, right and bottom
            // padding end up at zero.
            int paddingLate = vh.tvItem.getPaddingLeft();
            if (item.isSelect()) {
                vh.tvItem.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.select_blue_bg));
            } else {
                vh.tvItem.setBackgroundColor( ContextCompat.getColor(context, R.color.whitesmoke));
            }
            vh.tvItem.setPadding(paddingLate, 0, 0, 0);
        }
    }

    /**
     * Right-pane adapter that shows only each service's name.
     */
    protected class TypeAdapter extends YWBaseAdapter {

        public TypeAdapter(Context context, List<OrderServiceBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_order_type_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        public TypeViewHolder newViewHolder(View convertView) {
            return new TypeViewHolder(convertView);
        }

        protected class TypeViewHolder extends ViewHolder {
            @BindView(R.id.tv_item)
            TextView  tvItem;

            public TypeViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindData(position, holder, (OrderServiceBean) item);
        }

        public void bindData(int position, ViewHolder holder, OrderServiceBean item) {
            TypeViewHolder vh = (TypeViewHolder) holder;
            vh.tvItem.setText(item.getWorkOrdServName());
        }
    }

    /**
     * Rebuilds typeItems in place with the services whose type equals the given one, keeping their
     * order in allServices. The adapter is created on the first call and only notified after that,
     * which works because it holds this same list. type must not be null, since equals is called
     * on it.
     */
    private void onTotalCount(String type) {
        if (!typeItems.isEmpty()) {
            typeItems.clear();
        }
        for (int i = 0; i < allServices.size(); i++) {
            if (type.equals(allServices.get(i).getWorkOrdType())) {
                typeItems.add(allServices.get(i));
            }
        }
        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(ChooseServiceActivity.this, typeItems);
            typeList.setAdapter(typeAdapter);
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }

    // 打开创建页面
    private void openBuild(int position, String workNo) {
        // position indexes the current typeItems, matching the right pane's rows. Unlike the
        // search screen, this activity stays open after starting the build page.
        MobclickAgent.onEvent(getActivity2(),"FAQ_00000009");
        Intent intent = new Intent(this, OrderBuildActivity.class);
        intent.putExtra("extra_order_no", workNo);
        intent.putExtra("extra_keywords", typeItems.get(position).getWorkOrdServName());
        intent.putExtra("extra_faq_type", typeItems.get(position).getWorkOrdType());
        startActivity(intent);
    }

    private void onStatusUpdated() {
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the row that is already selected skips refiltering and re-highlighting.
                if (selectedPosition != position) {
                    String type = navigationItems.get(position).getWorkOrdType();
                    onTotalCount(type);
                    // The previous row loses its select flag before the new row gets it. The -1
                    // check skips this on the first selection.
                    if (selectedPosition != -1) {
                        navigationItems.get(selectedPosition).setSelect(false);
                    }
                    navigationItems.get(position).setSelect(true);
                    navigationAdapter.notifyDataSetChanged();
                }
                selectedPosition = position;
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes typeItems, the list the right pane currently shows.
                String workNo = typeItems.get(position).getWorkOrdServNo();
                if (FormatUtil.isBlank(workNo)) {
                    ToastUtil.getInstance().toastInCenter("服务编号为空");
                    return;
                }
                // 需要角色权限的服务编号
                if (OrderConfig.getInstance().getProcessWorNo().contains(workNo)) {
                    // Example: 110001 opens only for R000, while any other configured number also
                    // opens for R001 or R002. A user without a matching role gets the permission
                    // toast.
                    List<String> userRoleList = UserInfo.getInstance().getUserRoleList();
                    // 110001 仅限 R000 角色
                    if ("110001".equals(workNo)) {
                        if (userRoleList.contains("R000")) {
                            openBuild(position, workNo);
                        } else {
                            ToastUtil.getInstance().toastInCenter("您没有提此类问题的权限");
                        }
                    } else {
                        // 其余需 R000、R001 或 R002 角色
                        if (userRoleList.contains("R000") || userRoleList.contains("R001") || userRoleList.contains("R002")) {
                            openBuild(position, workNo);
                        } else {
                            ToastUtil.getInstance().toastInCenter("您没有提此类问题的权限");
                        }
                    }
                } else {
                    // Service numbers outside the configured list open without a role check.
                    openBuild(position, workNo);
                }
            }
        });
    }

    private void onResponseReceived() {
        // Sets up the top bar. The left icon finishes the screen, and the right search icon logs
        // an analytics event and opens ChooseOrderActivity on top of this screen.
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("选择服务");
        getTopBar().setRightImage(R.drawable.choose_search);
        // 搜索事项
        getTopBar().setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity2(),"FAQ_00000008");
                startActivity(new Intent(ChooseServiceActivity.this, ChooseOrderActivity.class));
                // Called right after startActivity, so order_enter applies to the incoming search
                // page and activity_no_anim applies to this screen.
                overridePendingTransition(R.anim.order_enter, R.anim.activity_no_anim);
            }
        });
    }
}
