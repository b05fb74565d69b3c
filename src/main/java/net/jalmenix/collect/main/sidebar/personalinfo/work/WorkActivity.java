/*
 * Shows the user's work-history entries from PersonalInfoCache in a slide-to-delete list and opens
 * AddWorkActivity for edits and additions. refreshList rebuilds the adapter from the cache and
 * switches between the list and the empty view. Tapping a row stores that entry in the cache,
 * while the add button stores null, and both then start AddWorkActivity with request code 35. A
 * RESULT_OK reply triggers queryEmployeeDetail, whose response updates the cache and refreshes the
 * list. A deletion sends deleteEmployeeInfo and remembers the row index until onJsonSuccess
 * removes the row locally.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.work;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.WorkBean;
import net.jalmenix.collect.main.sidebar.quit.QuitApplyActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 工作经历
 */
public class WorkActivity extends BizBaseActivity {

    @BindView(R.id.lvList)
    DelSlideListView lvList;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.llListView)
    View llListView;

    /**
     * The list object returned by the cache, held so that row clicks and deletes can index into
     * it; each refreshList replaces it.
     */
    private List<WorkBean> workList;
    private WorkAdapter workAdapter;

    private WorkBean selectedWork;
    /**
     * Index of the row whose delete request is still in flight, read back in onJsonSuccess; a
     * second delete sent before the reply arrives overwrites it.
     */
    private int deletePosition;

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Attached to the top bar's right text, which initTopBar sets to an empty string.
     */
    private View.OnClickListener rightTextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(WorkActivity.this, QuitApplyActivity.class));
        }
    };

    /**
     * Shared by the list's slide handling and the adapter's delete button. isCandelete allows
     * every row, and onDelete only records the position and sends the request, so the list does
     * not change until the server replies.
     */
    private OnDeleteListioner deleteListener = new OnDeleteListioner() {
        @Override
        public boolean isCandelete(int position) {
            return true;
        }

        @Override
        public void onDelete(int position) {
            deletePosition = position;
            String workNo = workList.get(position).getWorkNo();
            ApiRequests.deleteEmployeeInfo("03", workNo, WorkActivity.this);
        }
    };


    /**
     * Puts the tapped entry in PersonalInfoCache, where AddWorkActivity.loadWorkInfo reads it and
     * opens in update mode; onActivityResult matches request code 35.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            selectedWork = workList.get(i);
            PersonalInfoCache.getInstance().setWorkInfo(selectedWork);
            Intent intent = new Intent(WorkActivity.this, AddWorkActivity.class);
            startActivityForResult(intent, 35);
        }
    };


    /**
     * Each call creates a new WorkAdapter over the cache's current list and reattaches the delete
     * listener; an empty list instead shows the empty view with its background and hint.
     */
    private void refreshList() {
        workList = PersonalInfoCache.getInstance().getWorkList();
        if (!FormatUtil.isEmpty2(workList)) {
            emptyView.setVisibility(View.GONE);
            llListView.setVisibility(View.VISIBLE);
            workAdapter = new WorkAdapter(this, workList);
            lvList.setAdapter(workAdapter);
            workAdapter.setDeleteListener(deleteListener);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            setBackgroundRes(R.drawable.nothing_list);
            showHint("暂无工作经历");
            llListView.setVisibility(View.GONE);
        }
    }

    public class WorkAdapter extends YWBaseAdapter {

        private OnDeleteListioner deleteListener;

        WorkAdapter(Context context, List<WorkBean> objects) {
            super(context, objects);
        }

        void setDeleteListener(OnDeleteListioner listener) {
            this.deleteListener = listener;
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public View createItemView(Context context, final int position) {
            return LayoutInflater.from(context).inflate(R.layout.activity_work_item, null);
        }

        @Override
        public void bindItemView(final int position, YWBaseAdapter.ViewHolder holder, Object object) {
            this.bindWorkItem(position, holder, (WorkBean) object);
        }

        public void bindWorkItem(final int position, YWBaseAdapter.ViewHolder holder, WorkBean workBean) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCompanyName.setText(workBean.getCompanyName());
            // Dates stored on the entry are shown through DateUtils.formatYearMonthDash.
            viewHolder.tvStartDate.setText(DateUtils.formatYearMonthDash(workBean.getStartDate()));
            viewHolder.tvEndDate.setText(DateUtils.formatYearMonthDash(workBean.getEndDate()));
            viewHolder.tvPos.setText(workBean.getPosName());
            // The listener captures position, so each bind replaces it with one for the row now
            // shown in this view.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                }
            });
        }

        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvStartDate)
            YWTextView tvStartDate;
            @BindView(R.id.tvEndDate)
            YWTextView tvEndDate;
            @BindView(R.id.tvCompanyName)
            YWTextView tvCompanyName;
            @BindView(R.id.tvPos)
            YWTextView tvPos;
            @BindView(R.id.llDeleteView)
            View delete;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    private void initTopBar() {
        getTopBar().setTitle(R.string.work_info);
        getTopBar().setRightText("");
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(rightTextListener);
    }

    @OnClick(R.id.btn_add)
    public void btnAdd() {
        // Clearing the cached entry makes AddWorkActivity open in add mode.
        PersonalInfoCache.getInstance().setWorkInfo((WorkBean) null);
        Intent intent = new Intent(this, AddWorkActivity.class);
        startActivityForResult(intent, 35);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personal_layout);
        initTopBar();
        // Item clicks and slide deletes are wired on the list view itself, so they stay in place
        // when refreshList swaps the adapter.
        lvList.setOnItemClickListener(itemClickListener);
        lvList.setDeleteListioner(deleteListener);
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 35 refetches employee details; leaving the editor with
        // back returns no OK result and leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 35:
                    ApiRequests.queryEmployeeDetail("", "", false, this);
                    break;
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        if ("USDeleteEmployeeInfo".equals(config.getServiceCode())) {
            // Removes the row stored in deletePosition from the local list and from the slide list
            // view, then refreshList rebuilds the adapter from the cache's list.
            workList.remove(deletePosition);
            lvList.deleteItem();
            workAdapter.notifyDataSetChanged();
            refreshList();
        } else if ("USQueryEmployeeDetail".equals(config.getServiceCode())) {
            // Fresh details replace the cached data before the list is rebuilt from it.
            PersonalInfoCache.getInstance().updateInfo(responseBody);
            refreshList();
        }
    }
}
