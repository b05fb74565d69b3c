/*
 * Lets the user pick one repair worker from a server-supplied list, plus a repair date and time,
 * and hands the choice back to the caller as the activity result. initViews fills the date and
 * time labels with the current moment, keeps separator-free copies in submitDate and submitTime,
 * sets up the list and sends the employee query. onJsonSuccess then fills the list from the
 * response. The pickers in onViewClicked overwrite the same two fields, and returnSelectedRepairer
 * reads them, so the last picked values are the ones returned. Tapping a row or checking a row's
 * checkbox both end in returnSelectedRepairer.
 */
package net.jalmenix.collect.main.fix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseRepairerActivity extends BizBaseActivity
{

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    @BindView(R.id.tv_dis_day)
    YWTextView tvDisDay;

    @BindView(R.id.tv_dis_time)
    YWTextView tvDisTime;

    /**
     * Date in digit-only form, with dashes stripped in initViews and in the date picker callback,
     * while tvDisDay keeps the dashed text.
     */
    private String submitDate;

    /**
     * Time in digit-only form with colons stripped, mirroring submitDate, while tvDisTime shows
     * the colon form.
     */
    private String submitTime;

    /**
     * Rows taken from the "personalList" key of the query response; null until that response
     * arrives.
     */
    private List<Map<String, String>> repairerList;

    private void onStatusUpdated() 
    {
        // Pull gestures are switched off because the list is filled once, from the single query
        // sent in initViews.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        getTopBar().setTitle("选择维修人员");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap can arrive before the response has filled repairerList, or after the
                // server returned no workers, and then there is nothing to return.
                if (repairerList == null || repairerList.isEmpty()) {
                    return;
                }
                // the list view's first position is the pull-to-refresh header
                returnSelectedRepairer(repairerList.get(position - 1));
            }
        });

    }

    /**
     * Puts the worker's name, phone and personnel id plus the joined date and time onto the
     * launching intent, reports RESULT_OK and closes, so the caller reads these extras in its
     * result callback.
     */
    private void returnSelectedRepairer(Map<String, String> info) 
    {
        Intent intent = getIntent();
        intent.putExtra("extra_name", getMapValue(info, "name"));
        // Both parts are already separator-free, so this extra is the date digits followed
        // directly by the time digits, with nothing between them.
        intent.putExtra("extra_submit_time", submitDate + submitTime);
        intent.putExtra("extra_phone", getMapValue(info, "phoneNumber"));
        intent.putExtra("extra_eid", getMapValue(info, "personnelId"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initViews() 
    {
        setContentView(R.layout.choose_repairer_layout);
        submitDate = DateUtils.getTodayDashed();
        tvDisDay.setText(submitDate);

        submitTime = DateUtils.extractTime(DateUtils.getNowDateTime());
        tvDisTime.setText(submitTime);

        // Separators are stripped only after both labels have been set, so the screen shows the
        // readable form and the fields hold the compact one.
        submitDate = submitDate.replace("-", "");
        submitTime = submitTime.replace(":", "");

        onStatusUpdated();
        // The query runs asynchronously with this activity as the callback, and its result arrives
        // in onJsonSuccess.
        ApiRequests.queryRepairEmployeeList("TC004002", UserInfo.getInstance().getCid(), UserInfo.getInstance().getCompanyID(), this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) 
    {
        super.onJsonSuccess(config, responseData);
        // Only the worker-list service code is handled here; other responses go only to the base
        // class.
        if ("DMSQueryRepairEmployeeList".equals(config.getServiceCode())) {
            repairerList = (List<Map<String, String>>) responseData.getResponseBody().get("personalList");
            // A new adapter is set on every matching response, replacing any earlier rows.
            listview.setAdapter(new RepairerAdapter(this, repairerList));
            // The placeholder is attached only when the list is empty, and otherwise any earlier
            // placeholder is cleared.
            if(FormatUtil.isEmpty2(repairerList)){
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无维修师傅");
                listview.setEmptyView(emptyView);
            }
            else{
                listview.setEmptyView(null);
            }
        }
    }

    /**
     * Binds one worker map per row: name and phone text, a call icon and a checkbox that selects
     * the worker.
     */
    private class RepairerAdapter extends YWBaseAdapter {
        public RepairerAdapter(Context context, List<Map<String, String>> datasource) {
            super(context, datasource);
        }

        /**
         * Looks up the row's child views once, when the row view is first created, so fillItem can
         * bind without further lookups.
         */
        public RepairerAdapter.RepairerViewHolder createHolder(View convertView) {
            RepairerViewHolder viewHolder = new RepairerViewHolder(convertView);
            SimpleDraweeView avatar = (SimpleDraweeView) findViewById(convertView, R.id.sd_worker);
            viewHolder.avatar = avatar;
            YWTextView nameText = (YWTextView) findViewById(convertView, R.id.tv_fixer_name);
            viewHolder.nameText = nameText;
            YWTextView phoneText = (YWTextView) findViewById(convertView, R.id.tv_fixer_phone);
            viewHolder.phoneText = phoneText;
            CheckBox callCheck = (CheckBox) findViewById(convertView, R.id.cb_fixer_call);
            viewHolder.callCheck = callCheck;
            ImageView phoneIcon = (ImageView) findViewById(convertView, R.id.iv_worker_phone);
            viewHolder.phoneIcon = phoneIcon;
            return viewHolder;
        }

        /**
         * Listeners are created again on every bind, so a recycled row always acts on the worker
         * it currently shows.
         */
        public void fillItem(int position, ViewHolder holder, final Map<String, String> workerInfo) {
            RepairerViewHolder viewHolder = (RepairerViewHolder) holder;
            String name = FormatUtil.getMapValue(workerInfo, "name");
            viewHolder.nameText.setText(name);
            final String phone = FormatUtil.getMapValue(workerInfo, "phoneNumber");
            viewHolder.phoneText.setText(phone);
            viewHolder.avatar.setImageURI("");
            viewHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank phone number makes the icon do nothing.
                    if(!FormatUtil.isBlank(phone))
                    {
                        callPhone(phone);
                    }
                }
            });
            viewHolder.callCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked selects the worker; unchecking does nothing.
                    if (isChecked)
                    {
                        returnSelectedRepairer(workerInfo);
                    }
                }
            });
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object item) {
            // Datasource elements are the response maps, so the raw cast to Map holds for items
            // from repairerList.
            fillItem(position, viewHolder, (Map) item);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent; the list attaches the returned view itself.
            return LayoutInflater.from(context).inflate(R.layout.fix_distri_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        class RepairerViewHolder extends ViewHolder {
            CheckBox callCheck;

            ImageView phoneIcon;

            SimpleDraweeView avatar;

            YWTextView nameText;

            YWTextView phoneText;

            public RepairerViewHolder(View view) {
                super(view);
            }
        }
    }

    @OnClick({R.id.tv_dis_day, R.id.iv_right_more, R.id.tv_dis_time, R.id.iv_right_more2})
    public void onViewClicked(View view)
    {
        // Each label shares a case with its arrow icon, so tapping either one opens the same
        // picker.
        switch (view.getId()) {
            case R.id.tv_dis_day:
            case R.id.iv_right_more:

                DateUtils.createTodayDatePickerDialog(this, "维修日期", new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String text) {
                        // The label shows the picker's dashed text while the field keeps digits
                        // only, the same split as in initViews.
                        submitDate = text.replace("-", "");
                        tvDisDay.setText(text);
                    }
                }).show();

                break;
            case R.id.tv_dis_time:
            case R.id.iv_right_more2:
                // The time picker receives the stored digit-only date, which includes any date
                // chosen earlier.
                final String date = submitDate;
                DateUtils.createTimePickerDialog(this, date, "维修时间", new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String text) {
                        // Same split as for the date: colon form on screen, digits in submitTime
                        // for the returned extra.
                        submitTime = text.replace(":", "");
                        tvDisTime.setText(text);
                    }
                }).show();

                break;
        }
    }
}
