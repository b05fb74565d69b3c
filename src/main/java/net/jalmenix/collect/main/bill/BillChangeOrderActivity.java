/*
 * Lets the user pick one worker from a personnel list for a bill payment item and commit that
 * choice. initViews reads the BillPayItem from the intent and stores its current personnelId and
 * cityCode. It then builds the title, list and listeners, and sends the personnel query with this
 * activity as the callback. onJsonSuccess receives the list, sets each entry's "isSelected" flag
 * by comparing it with the stored personnelId, and hands the list to the nested adapter, which
 * shows the flag as a checked box. A response for the order-make service shows a toast and closes
 * the screen.
 */
package net.jalmenix.collect.main.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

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
import net.jalmenix.collect.main.bill.entity.BillPayItem;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class BillChangeOrderActivity extends BizBaseActivity {

    private PullToRefreshListView listView;

    ChangeOrderWorkerAdapter   workerAdapter;
    List<Map<String, String>>  workers;
    /**
     * Stays null until a response holds an entry whose personnelId matches the item's; it then
     * points at that same map inside workers, not at a copy.
     */
    Map<String, String>        selectedWorker;
    private YWButton           commitButton;

    BillPayItem payItem;

    private String personnelId;
    private String cityCode;

    private View.OnClickListener leftClickListener = new HistoryBackListener(
            this);

    /**
     * Built during field initialization, so it already exists when initListeners attaches it to
     * commitButton.
     */
    private View.OnClickListener commitListener = new ChangeOrderCommitListener(
            this);

    private void initTitle() {
        // An item with no personnelId yet gets the title 派单; an item that already has one gets 改派.
        if (FormatUtil.isEmpty(payItem.getPersonnelId())) {
            getTopBar().setTitle("派单");
        }
        else {
            getTopBar().setTitle("改派");
        }
        getTopBar().setLeftImageListener(leftClickListener);
    }

    private void initListView() {
        listView = findViewById(R.id.listview);
        // Pull-to-refresh is off because the list is filled once, from the query response.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter starts with an empty list so the screen has data before the response
        // arrives; onJsonSuccess later swaps in the real list through changeData.
        workers = new ArrayList<Map<String, String>>();
        workerAdapter = new ChangeOrderWorkerAdapter(this, workers);
        listView.setAdapter(workerAdapter);

        commitButton = findViewById(R.id.btn_commit);
    }

    private void initListeners() {
        commitButton.setOnClickListener(commitListener);
        listView.setOnItemClickListener(new WorkerItemClickListener(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.bill_order_activity);

        payItem = (BillPayItem) getIntent().getSerializableExtra("billPayItem");
        // The original assignee is kept here so the response handler can pre-select that worker.
        personnelId = payItem.getPersonnelId();
        cityCode = payItem.getCityCode();

        // Order matters: initListeners needs the commitButton and listView that initListView looks
        // up.
        initTitle();
        initListView();
        initListeners();

        // This activity is passed as the callback, so the result comes back through the
        // USQueryPersonnelList branch of onJsonSuccess.
        ApiRequests.queryPersonnelList("TC000047",
                cityCode,
                "",
                "R006", this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        String serviceCode = request.getServiceCode();
        if ("USQueryPersonnelList".equals(serviceCode)) {
            // The response list replaces the field. A missing "personalList" becomes an empty
            // list, so the loop and the empty check below never see null.
            workers = (List<Map<String, String>>) data.getResponseBody()
                    .get("personalList");
            if (workers == null) {
                workers = new ArrayList<Map<String, String>>();
            }
            // Each entry gets "1" or "0". For example, with personnelId P2 and entries P1, P2, P3,
            // only P2 gets "1" and becomes selectedWorker. If several entries match,
            // selectedWorker ends on the last one.
            for (Map<String, String> map : workers) {
                if (map.get("personnelId").equals(personnelId)) {
                    map.put("isSelected", "1");
                    selectedWorker = map;
                }
                else {
                    map.put("isSelected", "0");
                }
            }
            workerAdapter.changeData(workers);
            // An empty result hides both the list and the commit button and shows the base
            // activity's empty view with a hint text and background image; a non-empty result
            // reverses all three.
            if (FormatUtil.isEmpty(workers)) {
                setEmptyViewVisibility(View.VISIBLE);
                showHint("未查询到代缴师傅");
                setBackgroundRes(R.drawable.nothing_list);
                listView.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);
            }
            else {
                setEmptyViewVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.VISIBLE);
            }
        }
        else if ("BSBillPaymentOrderMake".equals(serviceCode)) {
            // Reached when the order request succeeds: the user sees 操作成功 and the screen closes.
            ToastUtil.getInstance().toastInCenter("操作成功");
            finish();
        }

    }

    /**
     * createViewHolder and bindItemView delegate to buildViewHolder and fillItem, and
     * createItemView inflates each row.
     */
    class ChangeOrderWorkerAdapter extends
            YWBaseAdapter<Map<String, String>> {

        public ChangeOrderWorkerAdapter(Context context,
                List<Map<String, String>> listData) {
            super(context, listData);
        }

        class ChangeOrderViewHolder extends ViewHolder {
            SimpleDraweeView avatar;
            YWTextView       nameView;
            YWTextView       phoneView;
            CheckBox         callCheck;

            public ChangeOrderViewHolder(View convertView) {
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

        public ChangeOrderViewHolder buildViewHolder(
                View convertView) {

            // The child views are looked up once per inflated row and kept in the holder for
            // reuse.
            ChangeOrderViewHolder viewHolder = new ChangeOrderViewHolder(
                    convertView);
            viewHolder.avatar = (SimpleDraweeView) findViewById(
                    convertView,
                    R.id.sd_worker);
            viewHolder.nameView = (YWTextView) findViewById(convertView,
                    R.id.tv_fixer_name);
            viewHolder.phoneView = (YWTextView) findViewById(convertView,
                    R.id.tv_fixer_phone);
            viewHolder.callCheck = (CheckBox) findViewById(convertView,
                    R.id.iv_fixer_call);
            return viewHolder;
        }

        public void fillItem(int position, ViewHolder holder,
                Map<String, String> data) {

            ChangeOrderViewHolder viewHolder = (ChangeOrderViewHolder) holder;

            String name = FormatUtil.getMapValue(data, "name");
            viewHolder.nameView.setText(name);

            String phone = FormatUtil.getMapValue(data, "phoneNumber");
            viewHolder.phoneView.setText(phone);

            String photoUrl = FormatUtil.getMapValue(data,
                    "personnelPhotoUrl");
            ImageLoader.loadImage(viewHolder.avatar, photoUrl);

            // Any value other than "0", including a missing key, checks the box. onJsonSuccess
            // sets every entry to "0" or "1" before the rows are shown.
            if ("0".equals(data.get("isSelected"))) {
                viewHolder.callCheck.setChecked(false);
            }
            else {
                viewHolder.callCheck.setChecked(true);
            }
        }

        @Override
        public View createItemView(Context cxt, int position) {
            // Inflated with a null parent, so no parent layout params are applied to the row's
            // root.
            return LayoutInflater.from(cxt).inflate(
                    R.layout.fix_distri_item_layout, null);
        }

    }

}
