/*
 * Lists signed entries of one type with pull-to-refresh paging. The pull listener calls
 * requestList, which sends one page query with the current filters. The answer reaches
 * onJsonSuccess, which replaces or appends rows in datas, refreshes the adapter and reports the
 * total through TotalCallback. page counts only confirmed pages: requestList raises it for the
 * request and lowers it right after sending, and a successful answer raises it again. loadingMore
 * and reloadPending stop a reload from overlapping a page load, and finishLoadMore sends the
 * deferred reload after either success or failure.
 */
package net.jalmenix.collect.main.sign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.base.LazyBaseFragment;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sign.SignedDetailActivity;
import net.jalmenix.collect.main.sign.bean.SignedListBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class SignedListFragment extends LazyBaseFragment {

    @BindView(R.id.list_signed)
    PullToRefreshListView listView;
    private SignedListAdapter adapter;

    /**
     * The adapter is built on this same list, and item clicks index into it.
     */
    private List<SignedListBean> datas = new ArrayList<SignedListBean>();
    private String signedType = "";//签单类型
    private String signedStatus = "";// 签单状态
    private String createDate = "";// 创建日期
    private String encustNo = "";// 客户ID
    private String companyId = "";// 企业ID
    private String encustType = "";// 客户分类

    /**
     * The last page whose answer has been applied, or 0 after a reload is sent but before it
     * answers.
     */
    private int page = 1;
    /**
     * True from sending a next-page request until finishLoadMore handles its answer or failure.
     */
    private boolean loadingMore = false;
    /**
     * Set when a reload is asked for during a page load, so the reload is sent afterwards instead
     * of overlapping.
     */
    private boolean reloadPending = false;
    String totalCount;
    TotalCallback totalCallBack;
    /**
     * 传入签单类型
     */
    private void loadArguments() {
        if (getArguments() != null) {
            signedType = getArguments().getString("SIGNETYPE");
        }
    }

    private void setListeners() {
        // a reloads from the first page; b asks for the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                requestList(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                requestList(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), SignedDetailActivity.class);
                // List positions run one ahead of datas, so position 1 maps to index 0.
                SignedListBean bean = datas.get(position - 1);
                intent.putExtra("extra_signed_type", bean.getSigneType());
                intent.putExtra("extra_signed_status", bean.getSigneStatus());
                intent.putExtra("extra_signed_no", bean.getSigneNo());

                Bundle bundle = getActivity().getIntent().getExtras();
                // If the host activity carries extra_from "chat", its extras are copied into the
                // detail intent and request code 103 is used; otherwise the code is 102.
                if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from")) &&
                        "chat".equals(bundle.getString("extra_from"))) {
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent, 103);
                } else {
                    getActivity().startActivityForResult(intent, 102);
                }


            }
        });
    }

    public static SignedListFragment getInstance(String type) {
        SignedListFragment signedListFragment = new SignedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SIGNETYPE", type);
        signedListFragment.setArguments(bundle);
        return signedListFragment;
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_signed_list;
    }

    @Override
    protected void dealBizFailuer(String serviceCode, String serviceMsg, RequestConfig requestConfig, YWResponseData responseData) {
        super.dealBizFailuer(serviceCode, serviceMsg, requestConfig, responseData);
        listView.setOnLoadMoreFailure();
        // Ending a page load here can send a reload that was deferred.
        if (loadingMore) {
            finishLoadMore();
        }
    }

    private boolean finishLoadMore() {
        // The flags are cleared before requestList(true) runs; otherwise that call would see
        // loadingMore and only set reloadPending again.
        boolean reload = reloadPending;
        loadingMore = false;
        reloadPending = false;
        if (reload) {
            requestList(true);
        }
        // A true result tells onJsonSuccess that a reload was sent, so the page answer it holds is
        // stale.
        return reload;
    }

    @Override
    public void initDataOnVisable() {
        loadArguments();
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        setListeners();
        listView.setInitPullState();
    }

    public void initTotalTitle() {
        if (totalCallBack != null) {
            totalCallBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listView.setOnLoadMoreFailure();
        if (loadingMore) {
            finishLoadMore();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        if ("WRSQuerySignedList".equals(config.getServiceCode())) {
            // A stale page answer is dropped without touching page.
            if (loadingMore && finishLoadMore()) {
                return;
            }
            // Example: a reload sent page 1 and left page at 0, so here it becomes 1 and the list
            // is cleared below. A next-page answer moves page from 1 to 2 and its rows are
            // appended.
            page++;
            if (adapter == null) {
                adapter = new SignedListAdapter(getContext(), datas);
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无相关记录"));
                listView.setAdapter(adapter);
            }
            Map<String, Object> map = responseData.getResponseBody();

            if (page == 1) {
                datas.clear();
            }

            listView.j();
            List<Map<String, String>> listMap = (List<Map<String, String>>) map.get("signedList");
            if (!FormatUtil.isEmpty2(listMap)) {
                // Each map in signedList is copied into a new bean through BeanUtil.populateBean.
                for (Map<String, String> map2 : listMap) {
                    SignedListBean bean = new SignedListBean();
                    BeanUtil.populateBean(map2, bean);
                    datas.add(bean);
                }
            }
            adapter.changeData(datas);
            if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
                listView.o();
            } else {
                listView.n();
            }
            totalCount = getStringInObjectMap(map, "total");
            initTotalTitle();
        }

    }

    public void requestList(boolean isFirst) {
        // A reload asked for while a page is loading is sent once that page has answered.
        if (isFirst && loadingMore) {
            reloadPending = true;
            return;
        }
        if (isFirst) {
            page = 1;
        } else {
            page++;
            loadingMore = true;
        }
        ApiRequests.querySignedList(signedStatus,//状态
                signedType,//签单类型
                DateUtils.removeDashes(createDate),//日期
                encustNo,//客户id
                companyId,//企业id
                encustType,//客户类型
                page + "",
                this);
        // Example: with page 2 confirmed, a next-page request raises page to 3, sends "3" and
        // drops back to 2. Only a successful answer moves it to 3, so a failure leaves 2 in place.
        page--;
    }


    public void setTotalCallBack(TotalCallback totalCallBack) {
        this.totalCallBack = totalCallBack;
    }

    /**
     * Replaces the filters, leaves encustNo unchanged and reloads from the first page. During a
     * page load, the reload waits for that page's answer.
     */
    public void updateList(String signedStatus, String createDate,String signedType,String companyId,String encustType) {
        this.signedStatus = signedStatus;
        this.createDate = createDate;
        this.signedType = signedType;
        this.companyId = companyId;
        this.encustType = encustType;
        requestList(true);
    }

    public interface TotalCallback {
        void onTotalCount(String totalCount);
    }
}
