/*
 * Lists the user's family members from PersonalInfoCache and lets the user add, edit or delete
 * one. Tapping a row or the add button puts that member, or null, into the cache and opens
 * AddFamilyActivity with request code 34. A RESULT_OK return for that code calls
 * queryEmployeeDetail, whose response refreshes the cache and redraws the list. Deleting stores
 * the row index and sends deleteEmployeeInfo; the row leaves familyList only when the server
 * answers. onStatusUpdated switches between the list and the empty-state hint and rebuilds the
 * adapter.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.family;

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
import net.jalmenix.collect.main.sidebar.personalinfo.bean.FamilyBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.SlideListViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 家庭成员
 */
public class FamilyActivity extends BizBaseActivity {

    @BindView(R.id.lvList)
    SlideListViewInScrollView lvList;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.llListView)
    View llListView;
    /**
     * Re-read from the cache on each onStatusUpdated, and row positions index into it.
     */
    private List<FamilyBean> familyList;
    /**
     * Set in onDelete and read back when USDeleteEmployeeInfo succeeds, so only one pending delete
     * is tracked at a time.
     */
    private int deletePosition;
    private FamilyAdapter adapter;
    private FamilyBean selectedFamily;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row's member is handed to the editor through the cache, not through the intent.
            selectedFamily = familyList.get(i);
            PersonalInfoCache.getInstance().setFamilyInfo(selectedFamily);
            startActivityForResult(new Intent(FamilyActivity.this, AddFamilyActivity.class), 34);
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
            deletePosition = position;
            ApiRequests.deleteEmployeeInfo("02", familyList.get(position).getFamilyNo(), FamilyActivity.this);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private void onStatusUpdated() {
        familyList = PersonalInfoCache.getInstance().getFamilyList();
        if (!FormatUtil.isEmpty2(familyList)) {
            llListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on every refresh, so the delete listener has to be set again
            // each time.
            adapter = new FamilyAdapter(this, familyList);
            lvList.setAdapter(adapter);
            adapter.setDeleteListener(deleteListener);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            setBackgroundRes(R.drawable.nothing_list);
            showHint("暂无家庭信息");
            llListView.setVisibility(View.GONE);
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle(R.string.family_info);
        getTopBar().setLeftImageListener(backClickListener);
    }


    @OnClick(R.id.btn_add)
    public void btnAdd() {
        // Clearing the cached member makes AddFamilyActivity open in add mode with blank fields.
        PersonalInfoCache.getInstance().setFamilyInfo((FamilyBean) null);
        startActivityForResult(new Intent(this, AddFamilyActivity.class), 34);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_family_layout);
        onResponseReceived();

        lvList.setOnItemClickListener(itemClickListener);
        lvList.setDeleteListioner(deleteListener);
        onStatusUpdated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the family list after a member was added or edited
        if (resultCode == RESULT_OK && requestCode == 34) {
            ApiRequests.queryEmployeeDetail("", "", false, FamilyActivity.this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);

        Map<String, Object> body = responseData.getResponseBody();
        if ("USDeleteEmployeeInfo".equals(config.getServiceCode())) {
            // Removal waits for the server's confirmation and uses the index saved in onDelete.
            // Deleting row 1 of three leaves two rows. onStatusUpdated then rebuilds the adapter,
            // or shows the empty state once none remain.
            familyList.remove(deletePosition);
            lvList.deleteItem();
            adapter.notifyDataSetChanged();
            onStatusUpdated();
        } else if ("USQueryEmployeeDetail".equals(config.getServiceCode())) {
            // The detail body is written back into the cache, so the list re-read in
            // onStatusUpdated reflects the saved add or edit.
            PersonalInfoCache.getInstance().updateInfo(body);
            onStatusUpdated();
        }
    }

    /**
     * Adapter for family rows. The overrides split row inflation, holder creation and binding, and
     * bindItemView casts each item to FamilyBean before filling the row.
     */
    public class FamilyAdapter extends YWBaseAdapter {

        private OnDeleteListioner deleteListener;

        public FamilyAdapter(Context context, List<FamilyBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.activity_family_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View itemView) {
            return buildViewHolder(itemView);
        }

        public ViewHolder buildViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object itemData) {

            bindFamilyView(position, holder, (FamilyBean) itemData);
        }

        public void bindFamilyView(final int position, YWBaseAdapter.ViewHolder holder, FamilyBean familyBean) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvFamilyName.setText(familyBean.getName());
            // The relation code is shown as its dictionary name.
            vh.tvRelationship.setText(DictInfo.getInstance().getName("familRelate", familyBean.getRelation()));
            vh.tvMobile.setText(familyBean.getMobile());

            // A new listener is set on every bind and captures this row's position, so a recycled
            // row deletes the item it currently shows.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is null until setDeleteListener runs, and taps do nothing until
                    // then.
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                }
            });
        }

        public void setDeleteListener(OnDeleteListioner deleteListener) {
            this.deleteListener = deleteListener;
        }

        /**
         * Its fields are filled by FamilyActivity$FamilyAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tvRelationship)
            YWTextView tvRelationship;
            @BindView(R.id.tvFamilyName)
            YWTextView tvFamilyName;
            @BindView(R.id.tvMobile)
            YWTextView tvMobile;
            @BindView(R.id.llDeleteView)
            View delete;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
