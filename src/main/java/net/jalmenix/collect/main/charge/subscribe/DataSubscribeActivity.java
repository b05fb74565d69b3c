/*
 * Lists the user's data subscriptions and recommends further themes. initViews builds a list
 * header holding the subscribed rows, a not-subscribed panel and a recommend label, reads the
 * theme catalog from AppConfig's JSON into allThemes and the user's role themes into roleThemes,
 * then requests the employee's subscription list. onJsonSuccess turns the reply into beans,
 * mergeThemes fills in their catalog details and drops already-subscribed themes from the
 * recommendations, and the header then shows either the subscribed rows or the empty panel. Every
 * row opens SubscribeActivity with request code 114, and a RESULT_OK for that code re-sends the
 * request.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.subscribe.bean.SubscribeThemeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class DataSubscribeActivity extends BizBaseActivity {

    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Header views found in onResponseReceived; they stay null until it runs, so code using them
     * must come after it in initViews.
     */
    private LinearLayout notSubscribeLayout;
    private LinearLayout subscribeListLayout;
    private YWTextView recommendView;
    /**
     * Created in onResponseReceived with the initial empty roleThemes; its data is replaced later
     * through changeData in mergeThemes.
     */
    private SubscribeAdapter subscribeAdapter;
    /**
     * Replaced by a new list in onTotalCount and pruned in mergeThemes; recommended-row click
     * positions index into it.
     */
    private List<SubscribeThemeBean> roleThemes = new ArrayList<>();
    /**
     * Every theme under every key of the configured JSON, built in onTotalCount; mergeThemes does
     * nothing while it is empty.
     */
    private List<SubscribeThemeBean> allThemes = new ArrayList<>();

    /**
     * Copies catalog id, name, type and description into each response bean whose theme code
     * equals a catalog id, e.g. a bean with theme "A" and a catalog entry with id "A" takes that
     * entry's name. Then, when the user has a cid, it removes from roleThemes each theme whose id
     * matches a subscribed bean, and shows the recommend label only if some remain.
     */
    private void mergeThemes(List<SubscribeThemeBean> responseThemes) {
        // With no catalog the method returns before touching the recommend label or the adapter,
        // so both keep their earlier state.
        if (FormatUtil.isEmpty2(allThemes)) {
            return;
        }

        for (int r = 0; r < responseThemes.size(); r++) {
            for (int i = 0; i < allThemes.size(); i++) {
                SubscribeThemeBean responseTheme = responseThemes.get(r);
                SubscribeThemeBean theme = allThemes.get(i);
                if (responseTheme.getTheme().equals(theme.getId())) {
                    responseTheme.setId(theme.getId());
                    responseTheme.setName(theme.getName());
                    responseTheme.setType(theme.getType());
                    responseTheme.setDesc(theme.getDesc());
                }
            }
        }

        // roleThemes is rebuilt only in onTotalCount, which runs once from initViews, so themes
        // removed here stay removed on later refreshes from onActivityResult.
        if (!FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            for (int r = 0; r < responseThemes.size(); r++) {
                // Removal goes through the iterator because removing through the list while
                // iterating it would throw ConcurrentModificationException.
                Iterator it = roleThemes.iterator();
                while (it.hasNext()) {
                    SubscribeThemeBean sub = (SubscribeThemeBean) it.next();
                    if (sub.getId().equals(responseThemes.get(r).getId())) {
                        it.remove();
                    }
                }
            }
        }

        if (FormatUtil.isEmpty2(roleThemes)) {
            recommendView.setVisibility(View.GONE);
        } else {
            recommendView.setVisibility(View.VISIBLE);
        }
        subscribeAdapter.changeData(roleThemes);
    }

    /**
     * Builds one header row per subscribed bean, showing its name, company and community, and due
     * date.
     */
    private void showSubscribed(List<SubscribeThemeBean> list) {
        // Clears rows from an earlier response so a refresh does not append duplicates.
        subscribeListLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final SubscribeThemeBean subscribeThemeBean = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.subscribe_item_layout, subscribeListLayout, false);
            YWTextView tvSubscribeTheme = (YWTextView) findView(view, R.id.tv_subscribe_theme);
            YWTextView tvSubscribeInformation = (YWTextView) findView(view, R.id.tv_subscribe_information);
            YWTextView tvDeadline = (YWTextView) findView(view, R.id.tv_deadline);
            tvSubscribeTheme.setText(subscribeThemeBean.getName());
            StringBuilder sb = new StringBuilder();
            // Company and community are joined with "." only when both are present: "A" and "B"
            // give "A.B", community "B" alone gives "B", neither gives an empty string.
            if (!FormatUtil.isBlank(subscribeThemeBean.getCompanyName())) {
                sb.append(subscribeThemeBean.getCompanyName());
            }
            if (!FormatUtil.isBlank(subscribeThemeBean.getCommunityName())) {
                if (!FormatUtil.isBlank(sb.toString())) {
                    sb.append("." + subscribeThemeBean.getCommunityName());
                } else {
                    sb.append(subscribeThemeBean.getCommunityName());
                }
            }
            tvSubscribeInformation.setText(sb.toString());
            tvDeadline.setText(DateUtils.formatDashedDate(subscribeThemeBean.getDueDate()) + " 到期");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DataSubscribeActivity.this, SubscribeActivity.class);
                    // Subscribed rows pass "extra_renew" and recommended rows pass
                    // "extra_subscribe" under the same extra key; both use request code 114, so a
                    // RESULT_OK from either triggers the same re-query.
                    intent.putExtra("extra_from", "extra_renew");
                    intent.putExtra(BeanTableNames.subscribeThemeTableName, subscribeThemeBean);
                    startActivityForResult(intent, 114);
                }
            });

            subscribeListLayout.addView(view);
        }
    }

    /**
     * Appends the suffix s to each of the user's roles to form config keys, e.g. role "R1" with
     * "_P" gives "R1_P". The config JSON maps such keys to lists of theme maps; every list goes
     * into allThemes, while only lists under the user's own keys go into roleThemes.
     */
    private void onTotalCount(String s) {

        // The copy lets the suffix be appended without changing the list UserInfo returned.
        List<String> list = new ArrayList<>(UserInfo.getInstance().getUserRoleList());
        for (int i = 0; i < list.size(); i++) {
            list.set(i, list.get(i) + s);
        }
        String subscribeTheme = AppConfig.getInstance().getSubscribeTheme();
        if (!FormatUtil.isBlank(subscribeTheme)) {
            Map<String, Object> allThemeMap = JSON.parseObject(subscribeTheme, Map.class);
            if (!FormatUtil.isEmpty2(allThemeMap)) {
                // A set drops duplicates only as far as SubscribeThemeBean's equals and hashCode
                // treat beans as equal, and HashSet iteration order is unspecified, so the lists
                // built from it have no set order.
                Set<SubscribeThemeBean> allthemes = new HashSet<>();
                for (Map.Entry<String, Object> roleThemeMap : allThemeMap.entrySet()) {
                    List<Map<String, Object>> roleTheme = (List<Map<String, Object>>) allThemeMap.get(roleThemeMap.getKey());
                    if (!FormatUtil.isEmpty2(roleTheme)) {
                        for (Map<String, Object> map : roleTheme) {
                            SubscribeThemeBean bean = new SubscribeThemeBean();
                            BeanUtil.populateBean(map, bean);
                            allthemes.add(bean);
                        }
                    }
                }

                allThemes = new ArrayList<>(allthemes);

                LogUtils.logInfo("list", list.toString());

                Set<SubscribeThemeBean> roleThemeset = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    List<Map<String, Object>> roleTheme = (List<Map<String, Object>>) allThemeMap.get(list.get(i));
                    if (!FormatUtil.isEmpty2(roleTheme)) {

                        for (Map<String, Object> map : roleTheme) {
                            SubscribeThemeBean bean = new SubscribeThemeBean();
                            BeanUtil.populateBean(map, bean);
                            roleThemeset.add(bean);
                        }
                    }
                }

                roleThemes = new ArrayList<>(roleThemeset);

            }

            // Set only when a theme config string exists; without one, tapping a recommended row
            // does nothing here.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int i, long id) {
                    // the first two rows are list headers
                    if (i > 1) {
                        Intent intent = new Intent(DataSubscribeActivity.this, SubscribeActivity.class);
                        intent.putExtra("extra_from", "extra_subscribe");
                        // Position i maps to roleThemes index i - 2, e.g. tapping position 3 opens
                        // roleThemes.get(1).
                        intent.putExtra(BeanTableNames.subscribeThemeTableName, (Serializable) roleThemes.get(i - 2));
                        startActivityForResult(intent, 114);
                    }

                }
            });
        }
    }

    private void onStatusUpdated() {
        getTopBar().setTitle("我的订阅");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Turns off pull to refresh and inserts the header above the adapter's items. It must run
     * before any reply is handled, since mergeThemes and onJsonSuccess use the views and adapter
     * made here.
     */
    private void onResponseReceived() {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        View headView = LayoutInflater.from(this).inflate(R.layout.subscribe_head_layout, llRoot, false);
        notSubscribeLayout = (LinearLayout) findView(headView, R.id.ll_not_subscribe);
        subscribeListLayout = (LinearLayout) findView(headView, R.id.ll_subscribe_list);
        recommendView = (YWTextView) findView(headView, R.id.tv_recommend);
        // Inflating against llRoot gives the header LinearLayout params, so they are replaced with
        // the AbsListView params a ListView header needs.
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.getRefreshableView().addHeaderView(headView);
        subscribeAdapter = new SubscribeAdapter(this, roleThemes);
        listView.setAdapter(subscribeAdapter);

    }

    /**
     * Sends the employee subscription query; the reply is handled in onJsonSuccess, picked out by
     * its service code.
     */
    private void getItemLayoutId() {
        ApiRequests.queryEmployeeSubscribeList(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.data_subscribe_layout);
        onStatusUpdated();
        onResponseReceived();
        // A blank cid selects the "_C" role keys, any other cid the "_P" keys.
        if (FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            onTotalCount("_C");
        } else {
            onTotalCount("_P");
        }

        getItemLayoutId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 114 with RESULT_OK triggers a fresh query; a cancelled return leaves the
        // screen as it is.
        if (resultCode == RESULT_OK && requestCode == 114) {
            getItemLayoutId();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);

        // Replies for other service codes get only the base class handling.
        if ("IPSQueryEmployeeSubscirbeList".equals(request.getServiceCode())) {
            Map<String, Object> result = data.getResponseBody();
            // An empty body leaves the screen unchanged; a body without subscribeList counts as no
            // subscriptions and shows the empty panel.
            if (!FormatUtil.isEmpty2(result)) {
                List<Map<String, Object>> subscribeList = (List<Map<String, Object>>) result.get("subscribeList");
                List<SubscribeThemeBean> beans = new ArrayList<>();
                if (!FormatUtil.isEmpty2(subscribeList)) {
                    for (Map<String, Object> map : subscribeList) {
                        SubscribeThemeBean bean = new SubscribeThemeBean();
                        BeanUtil.populateBean(map, bean);
                        beans.add(bean);
                    }
                }
                // Runs before showSubscribed so the rows show catalog names rather than raw reply
                // values.
                mergeThemes(beans);

                if (FormatUtil.isEmpty2(beans)) {
                    notSubscribeLayout.setVisibility(View.VISIBLE);
                    subscribeListLayout.setVisibility(View.GONE);
                } else {
                    notSubscribeLayout.setVisibility(View.GONE);
                    subscribeListLayout.setVisibility(View.VISIBLE);
                    showSubscribed(beans);
                }

            }
        }
    }

    /**
     * Adapter for the recommended themes below the header; each row shows a theme's name and
     * description.
     */
    protected class SubscribeAdapter extends YWBaseAdapter<SubscribeThemeBean> {

        public SubscribeAdapter(Context context, List<SubscribeThemeBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.not_subscribe_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, SubscribeThemeBean item) {
            bindTheme(position, holder, item);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        public SubscribeViewHolder createHolder(View view) {
            return new SubscribeViewHolder(view);
        }

        public void bindTheme(int position, ViewHolder holder, final SubscribeThemeBean item) {
            // The cast holds because createViewHolder always returns a SubscribeViewHolder.
            SubscribeViewHolder viewHolder = (SubscribeViewHolder) holder;
            viewHolder.tvTheme.setText(item.getName());
            viewHolder.tvThemeDetail.setText(item.getDesc());

        }

        /**
         * Its fields are assigned by the generated SubscribeViewHolder binding class.
         */
        class SubscribeViewHolder extends ViewHolder {
            @BindView(R.id.tv_theme)
            YWTextView tvTheme;
            @BindView(R.id.tv_theme_detail)
            YWTextView tvThemeDetail;
            @BindView(R.id.tv_subscribe)
            YWTextView tvSubscribe;

            public SubscribeViewHolder(View view) {
                super(view);
            }
        }
    }
}
