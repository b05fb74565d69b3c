/*
 * Shows a paged list of office assets and opens one asset's detail screen from a row tap, a typed
 * code or a camera scan. loadAssets sends the list query for a page, and onJsonSuccess fills the
 * shared assetsItems list that the adapter displays. That list is replaced on page 1 and appended
 * to on later pages. loadAssets and onJsonSuccess share pageNum: loadAssets steps it back after
 * sending, and only a successful reply sets it to the requested page. The add and detail screens,
 * when started for a result, reload the list from page 1 if they return RESULT_OK.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.assets.bean.HoldBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AssetsAdministrationActivity extends BizBaseActivity {

    @BindView(R.id.assetsList)
    PullToRefreshListView assetsList;

    @BindView(R.id.etAssetsCode)
    YWEditText etAssetsCode;

    private AssetsAdminAdapter assetsAdapter;

    /**
     * Holds the last page confirmed by a successful reply. A failed pull-up leaves it unchanged,
     * so the next pull-up asks for the same page again.
     */
    private int pageNum = 1;
    //扫码得到的物品编号，输入框内容变化后据此打开详情页
    private String pendingAssetsId;

    /**
     * One list instance shared with the adapter. onJsonSuccess changes it in place and passes the
     * same instance to changeData.
     */
    private List<HoldBean> assetsItems = new ArrayList<>();

    //关闭当前页面
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //新增物品
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AssetsAdministrationActivity.this, AssetsAddActivity.class);
            startActivityForResult(intent,99);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(AssetsAdministrationActivity.this, AssetsInfoActivity.class);
            // position is one past the row's index in assetsItems, so the first data row reads
            // index 0.
            intent.putExtra("assetsId", assetsItems.get(position - 1).getAssetsId());

            startActivityForResult(intent,100);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every edit, including typing, but acts only after a scan has set
            // pendingAssetsId. Resetting it to an empty string stops later keystrokes from
            // reopening the detail screen. The start has no request code, so coming back from it
            // does not reload the list.
            if (!FormatUtil.isBlank(pendingAssetsId)){
                Intent intent = new Intent();
                intent.putExtra("assetsId", pendingAssetsId);
                intent.setClass(AssetsAdministrationActivity.this, AssetsInfoActivity.class);
                startActivity(intent);
                pendingAssetsId = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadAssets(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadAssets(false);
        }
    };


    //物品领用列表查询
    private void loadAssets(boolean reset) {
        // Example: with pageNum 2, a pull-up sends page 3 and leaves pageNum at 2 until
        // onJsonSuccess reads 3 back from the request params. A reset sends page 1 and leaves
        // pageNum at 0 until its reply arrives.
        if (reset) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryAssetsGetList("", pageNum + "", this);
        //请求发出后回退页码，成功时再按请求参数中的页码更新
        pageNum--;
    }

    /**
     * The title and back action are always set. The add button and its listener are attached only
     * when UserInfo reports isAssets.
     */
    private void onStatusUpdated() {

        getTopBar().setTitle("办公物品管理");
        getTopBar().setLeftImageListener(finishListener);
        //可增删改的，才显示加号
        if (UserInfo.getInstance().isAssets()) {
            getTopBar().setRightImage(R.drawable.cust_add_icon);
            getTopBar().setRightImageListener(addListener);
        }
    }

    @Override
    protected void hideLoadingIfNotCache(final String serviceCode, String cacheId, RequestConfig config, YWResponseData result) {
        super.hideLoadingIfNotCache(serviceCode, cacheId, config, result);
        // This runs after the base handling for every such call, whatever the service code.
        assetsList.setOnLoadMoreFailure();
    }


    //查询按钮点击
    @OnClick(R.id.btn_query)
    public void btnQuery() {
        YWEditText[] views = {etAssetsCode};
        // If the code field fails validation, nothing happens. Otherwise the trimmed code goes to
        // the detail screen under request code 100, so a RESULT_OK return reloads page 1.
        if (!InputValidator.checkYWEditTexts(this, views)) {
            return;
        }
        String assetsId = etAssetsCode.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("assetsId",assetsId);
        intent.setClass(this, AssetsInfoActivity.class);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.iv_scan)
    public void ivScan() {

        String[] permissions = {Manifest.permission.CAMERA};
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                scanCode(new ScanCallback(){
                    @Override
                    public void onScanned(String result) {
                        // pendingAssetsId must be set before setText. setText runs the text
                        // watcher synchronously, and the watcher opens the detail screen only if
                        // the id is already non-blank.
                        pendingAssetsId = result;
                        etAssetsCode.setText(result);

                    }
                });
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
            }
        };
        requestPermissionsThen(callback, permissions);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.assets_admin_layout);
        onStatusUpdated();
        assetsList.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        assetsList.setOnRefreshListener(refreshListener);
        assetsList.setOnItemClickListener(itemClickListener);
        etAssetsCode.addTextChangedListener(searchTextWatcher);
        assetsList.setInitPullState();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // 99 is the add screen and 100 the detail screen; other request codes are ignored.
            if (requestCode == 100 || requestCode == 99) {
                loadAssets(true);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        assetsList.setOnLoadMoreFailure();
        super.onFailure(config);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> dataMap = data.getResponseBody();
        if ("WRSQueryAssetsGetList".equals(config.getServiceCode())) {

            // The page number comes from the request's own params, not the response body, so
            // pageNum reflects the page that was asked for.
            String temppage = getResponseString(config.getParams(), "pageNum");
            pageNum = FormatUtil.parseIntSafe(temppage);

            // The adapter and empty view are created on the first successful list reply, not in
            // initViews.
            if (assetsAdapter == null) {
                assetsList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无领用信息"));
                assetsAdapter = new AssetsAdminAdapter(getActivity2(), assetsItems);
                assetsList.setAdapter(assetsAdapter);
            }

            // Page 1 replaces the items, which drops stale rows on a pull-down or a post-result
            // reload. Any other page appends.
            if (pageNum == 1) {
                assetsItems.clear();
            }
            assetsList.j();

            List<Map<String, String>> dicts = (List<Map<String, String>>) dataMap.get("assetsGetList");
            if (!FormatUtil.isEmpty2(dicts)) {
                // Each row map is copied into a new HoldBean. When isEmpty2 reports no rows, the
                // items stay as they are, but the adapter is still refreshed.
                for (Map<String, String> map : dicts) {
                    HoldBean temp = new HoldBean();
                    BeanUtil.populateBean(map, temp);
                    assetsItems.add(temp);
                }
            }
            assetsAdapter.changeData(assetsItems);

            //如果已经是最后一页，没有更多数据，就禁止继续上拉了。
            boolean isEnd = FormatUtil.parseBoolean(getResponseString(dataMap, "isLastPage"));
            // isLastPage arrives as a string in the body and is parsed to a boolean before one of
            // the two list calls is chosen.
            if (isEnd) {
                assetsList.o();
            } else {
                assetsList.n();
            }
        }
    }

    /**
     * Supplies the row layout, the holder and the field binding for each HoldBean through
     * YWBaseAdapter's three hooks.
     */
    public class AssetsAdminAdapter extends YWBaseAdapter {

        public AssetsAdminAdapter(Context context, List<HoldBean> items) {
            super(context, items);
        }

        @Override
        public View createItemView(Context context, int index) {
            // Inflating with no parent means the root layout parameters from the row XML are not
            // applied.
            return LayoutInflater.from(context).inflate(R.layout.assets_admin_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        @Override
        public void bindItemView(int index, YWBaseAdapter.ViewHolder holder, Object object) {
            bindHoldBean(index, holder, (HoldBean) object);
        }

        public void bindHoldBean(int index, YWBaseAdapter.ViewHolder baseHolder, HoldBean bean) {
            // The cast holds because createViewHolder always returns this adapter's ViewHolder,
            // through createHolder.
            ViewHolder holder = (ViewHolder) baseHolder;
            // The type column shows the name found in the assetsSorts dictionary for the bean's
            // code. The number column shows the asset id.
            holder.tvTypeName.setText(DictInfo.getInstance().getName("assetsSorts", bean.getAssetsSorts()));
            holder.tvAssetsName.setText(bean.getAssetsName());
            holder.tvNumber.setText(bean.getAssetsId());
        }

        /**
         * The matching ViewHolder_ViewBinding class assigns these text views from ids in the row
         * layout.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvTypeName)
            YWTextView tvTypeName;

            @BindView(R.id.tvAssetsName)
            YWTextView tvAssetsName;

            @BindView(R.id.tvNumber)
            YWTextView tvNumber;

            public ViewHolder(View view) {
                super(view);
            }

        }

        public ViewHolder createHolder(View convertView) {
            return new ViewHolder(convertView);
        }

    }
}
