/*
 * Shows a paged, searchable list of plates for the id passed as the PLOTID_KEY extra. loadPlates
 * sends a BSQueryPlates request for the first or the next page; onJsonSuccess takes the page
 * number from the sent parameters, clears the list on page one, appends the returned plates and
 * tells the pull-to-refresh list whether more pages exist. A search starts from the keyboard
 * search action, the search icon, or clearing the box, and each restarts at page one. A top-bar
 * action opens CarManagerActivity and reloads the list when that screen returns RESULT_OK.
 */
package net.jalmenix.collect.main.carbind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;

public class PlateListActivity extends BizBaseActivity {

    private EditText searchEdit;
    private RelativeLayout searchLayout;
    private PullToRefreshListView plateListView;

    private PlateListActivity.PlateListAdapter plateAdapter;

    /**
     * Shared with the adapter, which is built around this same list on the first response; page
     * one clears it and later pages append to it.
     */
    private List<CarInfo> plateInfos;
    /**
     * Holds the page of the last successful response; loadPlates moves it only while building a
     * request.
     */
    private int pageNum = 1;
    private String plotId;
    private String searchKeyword;

    /**
     * Sets or advances pageNum to build the request, then steps it back by one. With page 2
     * loaded, a load-more sends "3" and leaves 2; a refresh sends "1" and leaves 0. onJsonSuccess
     * then sets pageNum from the page actually sent, so only a successful response moves it.
     */
    private void loadPlates(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryPlates(searchKeyword, plotId, pageNum + "", this);
        pageNum--;

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.plate_list_activity);
        onStatusUpdated();
        searchEdit = findViewById(R.id.et_search);
        searchLayout = findViewById(R.id.iv_search);
        plateListView = findViewById(R.id.lv_plate_list);
        plateListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        plateInfos = new ArrayList<>();
        // Read once; every query from this screen sends it.
        plotId = getIntent().getStringExtra("PLOTID_KEY");
        // The top-bar action is hidden when UserInfo has a blank cid.
        if (FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            getTopBar().setRightTextVisibility(View.GONE);
        }
        plateListView.setInitPullState();
        // Attaches the search, text-change and refresh listeners.
        onResponseReceived();
    }

    private void onStatusUpdated() {
        getTopBar().setLineGone();
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("");
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the car manager; request code 27 is
                // matched again in onActivityResult.
                MobclickAgent.onEvent(BaseApplication.getApplication(), "Licence_00000002");
                Intent intent = new Intent(PlateListActivity.this, CarManagerActivity.class);
                startActivityForResult(intent, 27);
            }
        });
    }


    private void onResponseReceived() {
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is hidden while a search runs and shown again by the success, failure
                // or loading-finished handlers.
                plateListView.setVisibility(View.INVISIBLE);
                searchKeyword = searchEdit.getText().toString().trim();
                loadPlates(true);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a blank box triggers a reload, with an empty keyword, so clearing the
                // search text reloads page one while typing waits for an explicit search.
                String searchStr = searchEdit.getText().toString().trim();
                if (FormatUtil.isBlank(searchStr)) {
                    searchKeyword = searchStr;
                    loadPlates(true);
                }
            }
        });
        // The first callback reloads from page one and the second requests the next page.
        plateListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadPlates(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadPlates(false);
            }
        });
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int action, KeyEvent event) {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                plateListView.setVisibility(View.INVISIBLE);
                searchKeyword = searchEdit.getText().toString().trim();
                loadPlates(true);

            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the screen started with request code 27 finishes with RESULT_OK.
        if (27 == requestCode && RESULT_OK == resultCode) {
            loadPlates(true);
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Restores the list a search may have hidden and calls setOnLoadMoreFailure on it.
        plateListView.setOnLoadMoreFailure();
        plateListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoadingIfNotCache(String requestParam, String entitiesUri,
                                         RequestConfig requestConfig, YWResponseData responseEntity) {
        // Applies the same list reset as onFailure after the base handling.
        super.hideLoadingIfNotCache(requestParam, entitiesUri, requestConfig, responseEntity);

        this.plateListView.setOnLoadMoreFailure();
        this.plateListView.setVisibility(View.VISIBLE);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responeData) {
        super.onJsonSuccess(requestConfig, responeData);
        Map<String, Object> responseBody = responeData.getResponseBody();
        // 查询车牌列表
        if ("BSQueryPlates".equals(requestConfig.getServiceCode())) {

            // The page comes from the request's own pageNum parameter, which undoes the step-back
            // done in loadPlates.
            pageNum = FormatUtil.parseIntSafe(getResponseString(requestConfig.getParams(), "pageNum"));
            // Built on the first response over the shared plateInfos list, together with the
            // empty-state view.
            if (plateAdapter == null) {
                plateAdapter = new PlateListActivity.PlateListAdapter(this, plateInfos);
                plateListView.setAdapter(plateAdapter);
                View v = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "");
                plateListView.setEmptyView(v);
            }
            plateListView.j();
            // Page one replaces the list; later pages append.
            if (pageNum == 1) {
                plateInfos.clear();
            }
            // 车牌列表
            List<Map<String, Object>> plateListJsonArr = (List<Map<String, Object>>) responseBody.get("plateList");
            if (!FormatUtil.isEmpty2(plateListJsonArr)) {
                for (Map<String, Object> map : plateListJsonArr) {
                    CarInfo carInfo = new CarInfo();
                    BeanUtil.populateBean(map, carInfo);
                    plateInfos.add(carInfo);
                }
            }
            plateAdapter.changeData(plateInfos);

            // isLastPage arrives as a string and is parsed to pick one of the two list calls
            // below.
            if (FormatUtil.parseBoolean((String) responseBody.get("isLastPage"))) {
                plateListView.o();

            } else {
                plateListView.n();
            }
            plateListView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Binds CarInfo items to rows showing plate number, expiry, an optional owner block and a
     * phone icon.
     */
    class PlateListAdapter extends YWBaseAdapter {

        public PlateListAdapter(Context context, List<CarInfo> infoList) {
            super(context, infoList);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return buildViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder baseHolder, Object data) {
            CarInfo plateInfo = (CarInfo) data;
            bindData(position, baseHolder, plateInfo);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.plate_list_item_layout, null);
        }

        public PlateViewHolder buildViewHolder(View view) {
            PlateViewHolder holder = new PlateViewHolder(view);
            holder.plateNumView = (YWTextView) view.findViewById(R.id.tv_plate_num);
            holder.nameView = (YWTextView) view.findViewById(R.id.tv_name);
            holder.deadTimeView = (YWTextView) view.findViewById(R.id.tv_dead_time);
            holder.houseAddressView = (YWTextView) view.findViewById(R.id.tv_house_address);
            holder.mobileView = (SimpleDraweeView) view.findViewById(R.id.sd_mobile);
            holder.infoLayout = view.findViewById(R.id.rl_info);
            holder.itemLayout = view.findViewById(R.id.ll_plate_view);
            return holder;
        }

        public void bindData(final int position, ViewHolder baseHolder, final CarInfo plateInfo) {
            PlateViewHolder holder = (PlateViewHolder) baseHolder;
            String licenNumber = plateInfo.getLicensePlate();
            holder.plateNumView.setText(licenNumber);

            String name = plateInfo.getOwnnerName();

            String deadTime = plateInfo.getExpireDate();
            // A blank expiry shows "--"; any other value is formatted by DateUtils.
            if (FormatUtil.isBlank(deadTime)) {
                holder.deadTimeView.setText("--");
            } else {
                holder.deadTimeView.setText(DateUtils.formatDateTimeSeconds(deadTime));
            }

            String houseName = plateInfo.getHouseName();
            final String mobile = plateInfo.getOwnnerMobile();

            // The owner block is hidden only when mobile, name and house name are all blank, and
            // name and house name are written only when it is shown.
            if (FormatUtil.isBlank(mobile) && FormatUtil.isBlank(name) && FormatUtil.isBlank(houseName)) {
                holder.infoLayout.setVisibility(View.GONE);
            } else {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.nameView.setText(name);
                holder.houseAddressView.setText(houseName);
            }
            // Rows alternate by position parity: row 0 is white, row 1 takes the top-bar content
            // color, row 2 is white again.
            if (position % 2 == 0) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.topbar_conent_bg_color));
            }
            // Passes this row's mobile, which may be blank, to callPhone.
            holder.mobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(mobile);
                }
            });
        }

        /**
         * Holds the row views found once in buildViewHolder so bindData can reuse them.
         */
        class PlateViewHolder extends ViewHolder {
            YWTextView plateNumView;
            YWTextView nameView;
            YWTextView deadTimeView;
            YWTextView houseAddressView;
            SimpleDraweeView mobileView;
            View infoLayout, itemLayout;

            public PlateViewHolder(View rootView) {
                super(rootView);
            }
        }
    }
}
