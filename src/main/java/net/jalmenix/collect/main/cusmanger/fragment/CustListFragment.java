/*
 * Lists company customers page by page through ApiRequests.queryCompanyCustList, filtered by the
 * values last given to updateList. A pull down or updateList restarts at page 1 and a pull up asks
 * for the next page. onJsonSuccess turns each companyCustList row into a CustBean, fills the
 * adapter, sets the last-page state and reports the total to an optional TotalCountCallback.
 * Tapping a row returns the customer to the caller or opens CustDeitalActivity, depending on
 * extra_follow.
 */
package net.jalmenix.collect.main.cusmanger.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.base.LazyBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.cusmanger.CustDeitalActivity;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CustListFragment extends LazyBaseFragment {
    
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    
    /**
     * Number of the last page that arrived, 0 before the first response; requestList raises it to
     * the requested page only while building the request.
     */
    private int page = 1;//页码值
    private String follow;
    private String totalCount;//总数量
    
    private TotalCountCallback totalCallBack;//统计回调
    
    private String encustType = "";//客户类型
    private String cityId = "";//城市id
    private String encoopreStatus = "";//客户状态
    private String companyId = "";//公司id
    private String fllowEid = "";//跟进人id
    private String keywords = "";//关键字
    
    protected CustListAdapter adapter;
    /**
     * Starts null; the first page-1 response replaces it with a new list, and later pages append
     * to that same list.
     */
    protected List<CustBean> custBeanList;//客户列表数据集合
    
    
    private void loadArguments() {
        if (getArguments() != null) {
            fllowEid = getArguments().getString("CUSTNO");
            follow = getArguments().getString("extra_follow");
        }
    }
    
    private void bindListeners() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {//刷新回调
                requestList(true);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {//加载更多回调
                requestList(false);
            }
        });
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("follow".equals(follow)) {
                    Intent intent = new Intent();
                    // The index is position - 1, so the row at position 1 reads custBeanList
                    // element 0.
                    intent.putExtra("extra_en_cust_no", custBeanList.get(position - 1).getEncustNo());
                    intent.putExtra("extra_en_cust_name", custBeanList.get(position - 1).getEncustName());
                    // The customer number and name go back to the caller as the activity result,
                    // and the activity closes.
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), CustDeitalActivity.class);
                    intent.putExtra(CustBean.class.getSimpleName(), custBeanList.get(position - 1));
                    Bundle bd = getActivity().getIntent().getExtras();
                    // When the hosting activity was started with extra_from equal to "chat", all
                    // its extras are forwarded to the detail screen with request code 86;
                    // otherwise only the bean is sent, with code 82.
                    if (bd != null && !FormatUtil.isBlank(bd.getString("extra_from")) && "chat".equals(bd.getString("extra_from"))) {
                        intent.putExtras(bd);
                        getActivity().startActivityForResult(intent, 86);
                    } else {
                        getActivity().startActivityForResult(intent, 82);
                    }
                }
            }
        });
    }
    
    /**
     * CUSTNO ends up in fllowEid, the follower filter sent with each request, and extra_follow
     * chooses the tap behaviour; both are read only when initDataOnVisable runs.
     */
    public static CustListFragment getInstance(String custNo, String follow) {
        CustListFragment listFragment = new CustListFragment();
        Bundle bd = new Bundle();
        bd.putString("CUSTNO", custNo);
        bd.putString("extra_follow", follow);
        listFragment.setArguments(bd);
        return listFragment;
    }
    
    @Override
    public int createContentView() {
        return R.layout.cust_list_layout;
    }
    
    @Override
    public void initView(View view) {
    
    }
    
    @Override
    protected void dealBizFailuer(String code, String msg, RequestConfig config, YWResponseData data) {
        super.dealBizFailuer(code, msg, config, data);
        listview.setOnLoadMoreFailure();
    }
    
    @Override
    public void initDataOnVisable() {
        loadArguments();
        // Arguments are read and listeners bound before setInitPullState, so the follow mode and
        // follower filter are in place for any request the list starts.
        listview.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        bindListeners();
        listview.setInitPullState();
    }
    
    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listview.setOnLoadMoreFailure();
    }
    
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        
        // Responses for other service codes only reach the base class.
        if ("WRSQueryCompanyCust".equals(config.getServiceCode())) {
            // Undoes the decrement in requestList: after a refresh page goes from 0 to 1, and
            // after loading page 3 it goes from 2 to 3.
            page++;
            Map<String, Object> map = data.getResponseBody();
            
            //创建适配器
            if (adapter == null) {
                // The adapter is created once, on the first matching response; later responses
                // only feed it through changeData.
                adapter = new CustListAdapter(getActivity(), custBeanList);
                listview.setAdapter(adapter);
                listview.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无客户信息"));
            }
            
            // Only a page-1 response clears the list, so a refresh replaces the rows and any later
            // page appends to them.
            if (page == 1) {
                custBeanList = new ArrayList<>();
            }
            //刷新完毕
            listview.j();
            
            //集合写入实体集合
            List<Map<String, Object>> maplist = (List<Map<String, Object>>) map.get("companyCustList");
            // A missing or empty companyCustList adds nothing, but the adapter is still updated,
            // so a refresh with no rows leaves the list empty and the empty view shows.
            if (!FormatUtil.isEmpty(maplist)) {
                CustBean custBean;
                for (Map<String, Object> list : maplist) {
                    custBean = new CustBean();
                    BeanUtil.populateBean(list, custBean);
                    custBeanList.add(custBean);
                }
            }
            adapter.changeData(custBeanList);
            
            //判断是否是最后一页
            if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
                // Runs when isLastPage parses as true; n() below runs otherwise.
                listview.o();
            } else {
                listview.n();
            }
            //更新统计信息
            totalCount = getStringInObjectMap(map, "total");
            // The total is kept as the raw string from the response and pushed to the callback.
            initTotalTitle();
        }
    }
    
    //条件筛选后刷新回调
    public void updateList(String encustType, String cityId, String encoopreStatus, String companyId, String fllowEid, String keywords) {
        // The filters are stored so that later load-more requests reuse them, and the refresh
        // restarts at page 1.
        this.encustType = encustType;
        this.cityId = cityId;
        this.encoopreStatus = encoopreStatus;
        this.companyId = companyId;
        this.fllowEid = fllowEid;
        this.keywords = keywords;
        requestList(true);
    }
    
    //请求客户列表
    public void requestList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Argument order differs from updateList: keywords is sent before fllowEid, and an empty
        // string fills the slot before the page number.
        ApiRequests.queryCompanyCustList(encustType, cityId, encoopreStatus, keywords, fllowEid, companyId, "", Integer.toString(page) , this);
        // Trace: with page at 2, a load-more sends "3", page drops back to 2 and onJsonSuccess
        // raises it to 3; if no response arrives, page stays 2, so a retry asks for page 3 again.
        page--;//请求成功后在回调中再加回
    }
    
    //更新统计
    public void initTotalTitle() {
        // A callback set later hears the total only on the next response.
        if (totalCallBack != null) {
            totalCallBack.onTotalCount(totalCount);
        }
    }
    
    //设置总数回调
    public void setTotalCallBack(TotalCountCallback totalCallBack) {
        this.totalCallBack = totalCallBack;
    }
    
    //总数回调
    public interface TotalCountCallback {
        void onTotalCount(String count);
    }
    
    class CustListAdapter extends YWBaseAdapter<CustBean> {
        
        class ItemViewHolder extends ViewHolder {
            YWTextView industryText;//行业
            YWTextView statusText;//客户状态
            YWTextView companyNameText;//客户名称
            
            public ItemViewHolder(View view) {
                super(view);
            }
        }
        
        public CustListAdapter(Context context, List<CustBean> dataList) {
            super(context, dataList);
        }
        
        public ItemViewHolder createHolder(View view) {
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.industryText = (YWTextView) findViewById(view, R.id.tvCustIndustry);
            holder.statusText = (YWTextView) findViewById(view, R.id.tvCustStatus);
            holder.companyNameText = (YWTextView) findViewById(view, R.id.tv_company_name);
            return holder;
        }
        
        public void fillItem(int position, ViewHolder vh, CustBean data) {
            ItemViewHolder holder = (ItemViewHolder) vh;
            holder.industryText.setText(DictInfo.getInstance().getName("custIndustry", data.getEncustType()));//客户行业
            holder.statusText.setText(DictInfo.getInstance().getName("custStatus", data.getEncoopreStatus()));//客户状态
            holder.companyNameText.setText(data.getEncustName());//客户名称
            // Statuses "01" and "02" get their own colors; every other value, including an empty
            // one, uses tv_color_hint.
            if ("01".equals(data.getEncoopreStatus())) {
                holder.statusText.setTextColor(CustListFragment.this.getResources().getColor(R.color.fix_color_status));
            } else if ("02".equals(data.getEncoopreStatus())) {
                holder.statusText.setTextColor(CustListFragment.this.getResources().getColor(R.color.topbar_red_text_color));
            } else {
                holder.statusText.setTextColor(CustListFragment.this.getResources().getColor(R.color.tv_color_hint));
            }
        }
        
        @Override
        public void bindItemView(int position, ViewHolder vh, CustBean data) {
            fillItem(position, vh, data);
        }
        
        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.cust_list_item_layout, null);
        }
        
        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }
    }
}
