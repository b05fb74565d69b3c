/*
 * Shows one page at a time of bill payment records for a house in a pull-to-refresh list, loading
 * more pages on demand. Each onResume calls requestBills(true), which resets paging and sends the
 * query with the fields stored by setQueryParams. onJsonSuccess turns each result map into a
 * BillPayItem, replaces or extends the shared billItems list, and switches between the list and an
 * empty view. The failure callbacks move the page counter back so the next request retries the
 * same page. The inner adapter chooses each row's buttons from the bill status, readOnly and
 * listType.
 */
package net.jalmenix.collect.main.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.bill.entity.BillPayItem;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class BillListFragment extends BizFragment {

    /**
     * Sent with every query; it stays null until setQueryParams runs.
     */
    String houseId;

    /**
     * The one list shared with the adapter; onJsonSuccess changes it in place and then calls
     * changeData.
     */
    List<BillPayItem> billItems = new ArrayList<BillPayItem>();

    private PullToRefreshListView listView;

    /**
     * One-based page of the latest request. requestBills changes it before sending. The failure
     * handlers undo a load-more step, so the next pull asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Empty unless set from outside the class, since no method here assigns it.
     */
    String billType = "";

    String statusFilter = "";

    /**
     * A value of "1" makes bindItem hide the row buttons, except "complete" on status "02" rows.
     */
    String listType = "2";

    /**
     * When true, requestBills forces the status filter and bindItem hides each row's action
     * container.
     */
    boolean readOnly = false;

    /**
     * Created on the first successful list response and reused afterwards.
     */
    BillListAdapter adapter;

    /**
     * Example: pages 1 and 2 are loaded and a load-more raises pageIndex to 3; if that request
     * fails, a failure handler sets it back to 2.
     */
    void requestBills(boolean isRefresh) {

        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // read-only mode always queries statuses 03 and 04
        if (readOnly) {
            // This overwrites the field itself, so the value from setQueryParams is also replaced
            // for every later request.
            statusFilter = "03|04";
        }
        // The page number is sent as a string, and the fragment is passed as the receiver of the
        // response callbacks.
        ApiRequests.queryBillPaymentList(listType, billType, statusFilter, houseId, pageIndex + "", this);
    }

    @Override
    public void initView(View rootView) {

        // Both onFailure and onJsonSuccess use listView, so this must run before any response
        // arrives.
        listView = findViewById(rootView, R.id.listview);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void dealBizFailuer(String LoadingMess, String failedMess, RequestConfig ywRequest, YWResponseData ribenResponseData) {

        super.dealBizFailuer(LoadingMess, failedMess, ywRequest, ribenResponseData);
        // The guard keeps the counter at least 1, so a failed first-page refresh leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }

        // The empty view appears only if nothing is loaded. A failed load-more keeps the rows
        // already shown.
        if (FormatUtil.isEmpty(billItems)) {
            setnothingViewVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setNothingText("暂无数据");
            setNothingImg(R.drawable.nothing_list);
        } else {
            setnothingViewVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the fragment resumes, because onResume sends the first request with
     * these fields. billType is not set here; the activity sets it per page.
     */
    public void setQueryParams(String houseId, String statusFilter, boolean readOnly, String listType) {
        this.houseId = houseId;
        this.statusFilter = statusFilter;
        this.readOnly = readOnly;
        this.listType = listType;
    }

    @Override
    public int createContentView() {
        return R.layout.fix_one_pull_listview_layout;
    }

    @Override
    public void onFailure(RequestConfig ywRequest) {
        super.onFailure(ywRequest);
        // Same rollback as dealBizFailuer, so a retry asks for the page that failed.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Ends the pull indicator, so the user can pull again after a failure.
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig ywRequest, YWResponseData ribenResponseData) {
        super.onJsonSuccess(ywRequest, ribenResponseData);

        Map<String, Object> result = ribenResponseData.getResponseBody();

        // Only the bill list service is handled here; other responses go only to the superclass.
        if ("BSQueryBillPaymentList".equals(ywRequest.getServiceCode())) {
            listView.onRefreshComplete();

            // Unchecked cast; the code expects "resultList" to hold one map per bill.
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) result.get("resultList");

            if (adapter == null) {
                // The adapter wraps billItems itself, so later additions to that list reach it
                // through changeData.
                adapter = new BillListFragment.BillListAdapter(getActivity(), billItems);
                listView.setAdapter(adapter);
            }

            // A refresh replaces the list and a later page adds to it. Example: 10 rows are shown
            // and page 2 returns 10, giving 20 rows.
            if (pageIndex == 1) {
                billItems.clear();
            }

            // A null or empty resultList adds nothing but still falls through to the adapter
            // update and the empty-view check.
            if (!FormatUtil.isEmpty(itemList)) {
                for (Map<String, Object> mapItem : itemList) {
                    BillPayItem billItem = new BillPayItem();
                    BeanUtil.populateBean(mapItem, billItem);
                    billItems.add(billItem);
                }
            }
            adapter.changeData(billItems);

            // Checks the combined list, so an empty later page keeps existing rows visible.
            if (FormatUtil.isEmpty(billItems)) {
                setnothingViewVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                setNothingText("暂无数据");
                setNothingImg(R.drawable.nothing_list);
            } else {
                setnothingViewVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            // When the server marks the last page, only pull-from-start (refresh) stays enabled;
            // otherwise both directions are allowed, which keeps load-more available.
            if (FormatUtil.parseBoolean(getStringInObjectMap(result, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from page 1, so returning from another screen refreshes the list
        // and resets paging.
        requestBills(true);
    }

    /**
     * Non-static inner class, so bindItem reads the fragment's current readOnly and listType each
     * time a row is bound.
     */
    public class BillListAdapter extends YWBaseAdapter {

        public BillListAdapter(Context context, List<BillPayItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent, so layout parameters come from the list when the row is
            // attached.
            return LayoutInflater.from(context).inflate(R.layout.bill_record_list_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            // Passes to the typed helper so the holder carries this layout's views.
            return createHolder(view);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder vHolder, Object item) {
            bindItem(position, vHolder, (BillPayItem) item);
        }

        /**
         * Looks up each child view once per row view; bindItem then uses these fields and does no
         * lookups.
         */
        public BillListFragment.BillListAdapter.BillItemHolder createHolder(View view) {
            BillListFragment.BillListAdapter.BillItemHolder holder = new BillListFragment.BillListAdapter.BillItemHolder(view);
            holder.dateView = (YWTextView) findViewById(view, R.id.tvDate);
            holder.statusView = (YWTextView) findViewById(view, R.id.tvStatus);
            holder.mobileView = (YWTextView) findViewById(view, R.id.tvMobile);
            holder.amountView = (YWTextView) findViewById(view, R.id.tvAmount);
            holder.dealButton = (YWButton) findViewById(view, R.id.btnDeal);
            holder.changeOrderButton = (YWButton) findViewById(view, R.id.btnChangeOrder);
            holder.callButton = (YWButton) findViewById(view, R.id.btnCallperson);
            holder.dealContainer = findViewById(view, R.id.dealView);

            holder.personalLayout = findViewById(view, R.id.bill_personal_rl);
            holder.fixerNameView = (YWTextView) findViewById(view, R.id.tv_fixer_name);
            holder.fixerPhoneView = (YWTextView) findViewById(view, R.id.tv_fixer_phone);
            holder.fixerCallIcon = (ImageView) findViewById(view, R.id.iv_fixer_call);
            holder.ownerNameView = (YWTextView) findViewById(view, R.id.tvOwnerName);
            holder.chargeTypeView = (YWTextView) findViewById(view, R.id.tv_charge_type);

            return holder;
        }

        /**
         * Later steps override earlier ones: status buttons first, then the readOnly container,
         * then the listType "1" override. Example: listType "1" with status "02" ends with only
         * the deal button visible, showing the complete text.
         */
        public void bindItem(int pos, YWBaseAdapter<BillPayItem>.ViewHolder convertView, BillPayItem item) {
            BillListFragment.BillListAdapter.BillItemHolder holder = (BillListFragment.BillListAdapter.BillItemHolder) convertView;

            String bpDate = item.getBpDate();
            holder.dateView.setText(DateUtils.formatDashedDate(bpDate));
            String billStatus = item.getBillStatus();
            // Status and pay type codes are shown as names looked up in DictInfo under the
            // "processStatus" and "payingType" dictionaries.
            holder.statusView.setText(DictInfo.getInstance().getName("processStatus", billStatus));
            holder.chargeTypeView.setText(DictInfo.getInstance().getName("payingType", item.getPayType()));
            holder.mobileView.setText(item.getMobileNo());
            holder.ownerNameView.setText(item.getSubmitName());
            holder.amountView.setText(item.getPayAmount());
            // Runs after setText because it reformats the text already in the view.
            FormatUtil.setFormattedAmount(holder.amountView);

            // Button set by status: "01" shows dispatch and call; "02" shows complete, change
            // order and call; any other status shows only call.
            if ("01".equals(item.getBillStatus())) {
                holder.dealButton.setVisibility(View.VISIBLE);
                holder.dealButton.setText("派单");
                holder.changeOrderButton.setVisibility(View.GONE);

            } else if ("02".equals(item.getBillStatus())) {
                holder.dealButton.setVisibility(View.VISIBLE);
                holder.dealButton.setText("完成订单");
                holder.changeOrderButton.setVisibility(View.VISIBLE);
                holder.callButton.setVisibility(View.VISIBLE);

            } else {
                holder.dealButton.setVisibility(View.GONE);
                holder.changeOrderButton.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.VISIBLE);
            }

            // Statuses "02" to "04" show the assigned personnel block; other statuses hide it.
            if ("02".equals(item.getBillStatus())
                    || "03".equals(item.getBillStatus())
                    || "04".equals(item.getBillStatus())) {
                holder.personalLayout.setVisibility(View.VISIBLE);
                holder.fixerNameView.setText(item.getPersonnelName());
                holder.fixerPhoneView.setText(item.getPersonnelMobile());
                // The call icon's listener is replaced only for these statuses, together with the
                // personnel text.
                holder.fixerCallIcon.setOnClickListener(new CallPersonnelClickListener(this, item));
            } else {
                holder.personalLayout.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on every bind with the current item, so a reused row view acts
            // on the bill it now shows.
            holder.dealButton.setOnClickListener(new DealClickListener(this, item));
            holder.changeOrderButton.setOnClickListener(new ChangeOrderClickListener(this, item));
            holder.callButton.setOnClickListener(new CallClickListener(this, item));

            if (readOnly) {
                // Hides the whole container whatever the button visibility set above.
                holder.dealContainer.setVisibility(View.GONE);
            } else {
                holder.dealContainer.setVisibility(View.VISIBLE);
            }

            if ("1".equals(listType)) {
                holder.dealButton.setVisibility(View.GONE);
                holder.changeOrderButton.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.GONE);

                if ("02".equals(item.getBillStatus())) {
                    holder.dealButton.setVisibility(View.VISIBLE);
                    holder.dealButton.setText("完成订单");
                }
            }
        }

        /**
         * Plain view references filled by createHolder and read by bindItem.
         */
        class BillItemHolder extends YWBaseAdapter<BillPayItem>.ViewHolder {
            YWTextView dateView;
            YWTextView statusView;
            YWTextView mobileView;
            YWTextView chargeTypeView;
            YWTextView amountView;
            YWButton dealButton;
            YWButton changeOrderButton;
            YWButton callButton;
            View personalLayout;
            View dealContainer;

            YWTextView fixerNameView;
            YWTextView fixerPhoneView;
            ImageView fixerCallIcon;

            YWTextView ownerNameView;

            public BillItemHolder(View view) {
                super(view);
            }
        }
    }
}
