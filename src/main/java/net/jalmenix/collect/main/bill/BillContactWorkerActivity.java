/*
 * Shows a read-only list of workers, each row offering a call action. initViews reads workType and
 * cityId from the intent and sets up the title and an empty list with a placeholder empty view. It
 * then queries personnel for that city and work type, with this activity as the callback.
 * onJsonSuccess hands the returned list straight to the nested adapter. The adapter binds name,
 * phone and avatar for each row and attaches a call listener that carries that row's phone number.
 */
package net.jalmenix.collect.main.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.collect.main.workfix.fragment.RepairCallDistributerListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class BillContactWorkerActivity extends BizBaseActivity {

    private PullToRefreshListView listView;

    private ContactWorkerAdapter   workerAdapter;
    private List<Map<String, String>>  workers;
    /**
     * Taken from the intent and passed as the work-type filter of the personnel query.
     */
    String workType;

    private View.OnClickListener backListener = new HistoryBackListener(
            this);

    private void initTitle() {
        getTopBar().setTitle("联系师傅");
        getTopBar().setLeftImageListener(backListener);
    }

    private void initList() {
        listView = findViewById(R.id.listview);
        // Pull-to-refresh is disabled; the list is loaded once.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        workers = new ArrayList<Map<String, String>>();
        workerAdapter = new ContactWorkerAdapter(this, workers);
        listView.setAdapter(workerAdapter);
        // The list shows this placeholder image and 暂无数据 by itself whenever the adapter has no
        // rows, so this screen never toggles visibility.
        listView.setEmptyView(EmptyViews.createEmptyView(this,
                R.drawable.nothing_list, "暂无数据"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_common_list_layout);

        workType = getIntent().getStringExtra("workType");

        initTitle();
        initList();

        // The city comes straight from the intent's "cityId" extra rather than from a bill item.
        ApiRequests.queryPersonnelList("TC000047",
                getIntent().getStringExtra("cityId"),
                "",
                workType,
                this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        String serviceCode = request.getServiceCode();
        if ("USQueryPersonnelList".equals(serviceCode)) {
            // This local list hides the workers field, which keeps its initial empty list; only
            // the adapter receives the response.
            List<Map<String, String>> workers = (List<Map<String, String>>) data.getResponseBody()
                    .get("personalList");
            workerAdapter.changeData(workers);
        }
    }

    class ContactWorkerAdapter extends
            YWBaseAdapter<Map<String, String>> {

        public ContactWorkerAdapter(Context context,
                List<Map<String, String>> listData) {
            super(context, listData);
        }

        class ContactWorkerViewHolder extends ViewHolder {
            SimpleDraweeView avatar;
            YWTextView       nameView;
            YWTextView       phoneView;
            ImageView        callIcon;

            public ContactWorkerViewHolder(View convertView) {
                super(convertView);
            }

        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder,
                Map<String, String> data) {
            fillItem(position, holder, data);
        }

        public ContactWorkerViewHolder buildViewHolder(
                View convertView) {

            ContactWorkerViewHolder viewHolder = new ContactWorkerViewHolder(
                    convertView);
            viewHolder.avatar = (SimpleDraweeView) findViewById(
                    convertView,
                    R.id.sd_worker);
            viewHolder.nameView = (YWTextView) findViewById(convertView,
                    R.id.tv_fixer_name);
            viewHolder.phoneView = (YWTextView) findViewById(convertView,
                    R.id.tv_fixer_phone);
            viewHolder.callIcon = (ImageView) findViewById(convertView,
                    R.id.iv_fixer_call);
            return viewHolder;
        }

        public void fillItem(int position, ViewHolder holder,
                Map<String, String> data) {

            ContactWorkerViewHolder viewHolder = (ContactWorkerViewHolder) holder;

            String name = FormatUtil.getMapValue(data, "name");
            viewHolder.nameView.setText(name);

            String phone = FormatUtil.getMapValue(data, "phoneNumber");
            viewHolder.phoneView.setText(phone);

            // A new listener is made on each bind, so a recycled row always calls the number it
            // currently shows. Here this is the adapter, not the activity.
            viewHolder.callIcon.setOnClickListener(new RepairCallDistributerListener(
                    this, phone));

            String photoUrl = FormatUtil.getMapValue(data,
                    "personnelPhotoUrl");
            ImageLoader.loadImage(viewHolder.avatar, photoUrl);

        }

        @Override
        public View createItemView(Context cxt, int position) {
            // Inflated with a null parent, so the row's root gets no layout params from a parent.
            return LayoutInflater.from(cxt).inflate(
                    R.layout.fix_contact_item_layout,
                    null);
        }

    }

}
