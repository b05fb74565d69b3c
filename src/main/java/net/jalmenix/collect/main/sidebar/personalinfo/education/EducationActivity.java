/*
 * Lists the user's education records from PersonalInfoCache and lets the user open, add or delete
 * them. Opening or adding puts the chosen record, or null, into the cache and starts
 * AddEducationActivity with request code 33. A RESULT_OK reply triggers an employee-detail query,
 * and its answer refreshes the cache and the list. Deleting sends a request for the record at the
 * remembered position, and only the success reply removes the row. onStatusUpdated rebuilds the
 * list or the empty view from the cache after each change.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.education;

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
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.EduInfoBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWTextView;

public class EducationActivity extends BizBaseActivity {

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.llListView)
    View llListView;
    @BindView(R.id.lvList)
    DelSlideListView lvList;
    private List<EduInfoBean> eduList;
    private EducationAdapter adapter;
    private EduInfoBean eduInfo;
    /**
     * Position of the row most recently sent for deletion; the delete reply removes this index, so
     * one delete is expected in flight at a time.
     */
    private int mPosition;
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selected bean is handed over through the cache, and AddEducationActivity reads
            // it there to enter update mode.
            eduInfo = eduList.get(position);
            PersonalInfoCache.getInstance().setEduInfo(eduInfo);
            startActivityForResult(new Intent(EducationActivity.this, AddEducationActivity.class),
                                   33);
        }
    };
    private OnDeleteListioner deleteListener = new OnDeleteListioner() {

        @Override
        public boolean isCandelete(int position) {
            // Every row may be deleted.
            return true;
        }

        @Override
        public void onDelete(int position) {
            // The row stays in the list until the "USDeleteEmployeeInfo" reply arrives; only the
            // position is saved now.
            mPosition = position;
            EduInfoBean bean = eduList.get(position);
            ApiRequests.deleteEmployeeInfo("01", bean.getEduNo(), EducationActivity.this);
        }

    };

    /**
     * Re-reads the list from the cache and creates a new adapter on each call instead of notifying
     * the old one. When FormatUtil.isEmpty2 finds the list empty, the empty view and a hint are
     * shown instead.
     */
    private void onStatusUpdated() {
        eduList = PersonalInfoCache.getInstance().getEduList();
        if (!FormatUtil.isEmpty2(eduList)) {
            llListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new EducationAdapter(this, eduList);
            lvList.setAdapter(adapter);
            adapter.setDeleteListener(deleteListener);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            setBackgroundRes(R.drawable.nothing_list);
            showHint("暂无教育背景");
            llListView.setVisibility(View.GONE);
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle(R.string.education_info);
        getTopBar().setLeftImageListener(finishListener);

    }

    @OnClick(R.id.btn_add)
    public void btnAdd() {

        // A null cached record makes AddEducationActivity open in add mode.
        PersonalInfoCache.getInstance().setEduInfo((EduInfoBean)null);
        startActivityForResult(new Intent(this, AddEducationActivity.class), 33);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personal_layout);
        onResponseReceived();
        // The same delete listener goes to the list for slide deletion and, in onStatusUpdated, to
        // the adapter for each row's delete button.
        lvList.setOnItemClickListener(itemClickListener);
        lvList.setDeleteListioner(deleteListener);
        onStatusUpdated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save in AddEducationActivity causes a reload; leaving through its back
        // button returns no RESULT_OK and leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 33) {
            ApiRequests.queryEmployeeDetail("", "", false, this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> resultBody = responseData.getResponseBody();
        if ("USDeleteEmployeeInfo".equals(requestConfig.getApiName())) {
            // Removes the saved index from the list the adapter was built on, then rebuilds
            // through onStatusUpdated so the empty view appears when the last record is removed.
            eduList.remove(mPosition);
            lvList.deleteItem();
            adapter.notifyDataSetChanged();
            onStatusUpdated();
        } else if ("USQueryEmployeeDetail".equals(requestConfig.getApiName())) {
            // The query reply replaces the cached personal info, and onStatusUpdated reads the new
            // education list from it.
            PersonalInfoCache.getInstance().updateInfo(resultBody);
            onStatusUpdated();
        }
    }

    public class EducationAdapter extends YWBaseAdapter {

        private OnDeleteListioner deleteListener;

        public EducationAdapter(Context context, List<EduInfoBean> dataSource) {
            super(context, dataSource);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.activity_education_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View converView) {
            return createHolder(converView);
        }

        public ViewHolder createHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder t, Object item) {
            // Items are cast to EduInfoBean, so the data source must hold only that type.
            bindData(position, t, (EduInfoBean) item);
        }

        public void bindData(final int position, YWBaseAdapter.ViewHolder t, EduInfoBean item) {
            ViewHolder holder = (ViewHolder)t;
            // Dates go through DateUtils.formatDateTimeMinute, and the degree code is shown by its
            // "degrees" dictionary name.
            holder.tvStartDate.setText(DateUtils.formatDateTimeMinute(item.getStartDate()));
            holder.tvEndDate.setText(DateUtils.formatDateTimeMinute(item.getEndDate()));
            holder.tvSchool.setText(item.getSchool());
            holder.tvEduInfo.setText(DictInfo.getInstance().getName("degrees", item.getEducation()));
            holder.tvMajor.setText(item.getMajor());
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound; if no listener has been set,
                    // the tap does nothing.
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                }
            });
        }

        public void setDeleteListener(OnDeleteListioner listener) {
            deleteListener = listener;
        }

        /**
         * Its fields are filled by EducationActivity$EducationAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvStartDate)
            YWTextView tvStartDate;
            @BindView(R.id.tvEndDate)
            YWTextView tvEndDate;
            @BindView(R.id.tvSchool)
            YWTextView tvSchool;
            @BindView(R.id.tvEduInfo)
            YWTextView tvEduInfo;
            @BindView(R.id.tvMajor)
            YWTextView tvMajor;
            @BindView(R.id.llDeleteView)
            View delete;

            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
