/*
 * Shows a pull-to-refresh, paged list of bills for the user's first clist entry, with filter
 * headers for owner, time and status, and running totals for collected and received bills.
 * loadBills sets the page number and sends the query with the current keyword fields.
 * onJsonSuccess handles only the "BSPayQueryBillList" reply: it fills or extends the shared bills
 * list, refreshes the totals and chooses the pull mode. onFailure steps the page back. BillAdapter
 * draws each BillBean into a reused row.
 */
package net.jalmenix.collect.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.BillBean;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.widget.YWTextView;

public class MainFragment extends BizFragment implements View.OnClickListener {

	/**
	 * The same list instance is handed to BillAdapter and later to changeData, so clearing or
	 * adding here changes the adapter's data directly.
	 */
	List<BillBean> bills = new ArrayList<BillBean>();

	YWTextView ownerText;       // 全部业主
	YWTextView nearText;        // 近一个月
	YWTextView stateText;       // 全部状态

	String ownerFilter;         // 业主筛选
	String timeFilter;          // 时间筛选
	String statusFilter;        // 全部状态筛选

	private BillAdapter adapter;                            // 账单列表适配器
	private PullToRefreshDeleListView billList;             // 账单列表控件
	/**
	 * Page numbers start at 1. loadBills moves the page before the request is sent, and onFailure
	 * moves it back.
	 */
	private int pageIndex = 1;
	private YWTextView collectedBillText;
	private YWTextView collectedAmountText;
	private YWTextView receivedBillText;
	private YWTextView receivedAmountText;

	/**
	 * These keywords are sent as they are to queryBillList. While they stay empty strings, the
	 * query applies no filter for them.
	 */
	String timeRange = "";          // 查询时间范围
	String stateKeyword = "";       // 查询状态
	String sortKeyword = "";        // 查询日期排序
	private String extraFilter = "";
	String ownerKeyword = "";       // 业主查询关键字
	private LinearLayout topLayout;
	private RelativeLayout ownerLayout;
	private RelativeLayout nearLayout;
	private RelativeLayout stateLayout;

	@Override
	public int createContentView() {
		return R.layout.main_bill_fragment_layout;
	}

	@Override
	public void initView(View content) {
		bindViews(content);
		// On first display no filter is chosen, so each header falls back to its "all" string
		// resource.
		updateFilterTexts();
		ownerLayout.setOnClickListener(MainFragment.this);
		nearLayout.setOnClickListener(MainFragment.this);
		stateLayout.setOnClickListener(MainFragment.this);
		// These are placeholder zeros until the first list reply sets the real totals.
		collectedBillText.setText(0 + "笔");
		receivedBillText.setText(0 + "笔");
		FormatUtil.setAmountString(collectedAmountText, "0");
		FormatUtil.setAmountString(receivedAmountText, "0");
		billList.getRefreshableView().setDividerHeight(0);
		// BOTH turns on pull-down refresh and pull-up load-more. onJsonSuccess narrows this to
		// pull-down only when the server reports the last page.
		billList.setMode(PullToRefreshBase.Mode.BOTH);
		billList.setOnItemClickListener(new ItemClickListener(MainFragment.this));
		billList.setOnRefreshListener(new PullRefreshListener(MainFragment.this));
		billList.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无相关记录"));

		adapter = new BillAdapter(getActivity(), bills);

		billList.setAdapter(adapter);
		// The first load is a refresh, so pageIndex starts at 1.
		loadBills(true);
		billList.setDeleteListion(new DeleteListener(MainFragment.this));
	}

	/**
	 * Each header shows the chosen filter text, or its "all" resource when that filter is empty.
	 */
	private void updateFilterTexts() {
		if (!FormatUtil.isEmpty(ownerFilter)) {
			ownerText.setText(ownerFilter);
		} else {
			ownerText.setText(R.string.bill_all_Owner);
		}

		if (!FormatUtil.isEmpty(timeFilter)) {
			nearText.setText(timeFilter);
		} else {
			nearText.setText(R.string.bill_all_time);
		}

		if (!FormatUtil.isEmpty(statusFilter)) {
			stateText.setText(statusFilter);
		} else {
			stateText.setText(R.string.bill_all_status);
		}
	}

	private void bindViews(View content) {
		billList = findViewById(content, R.id.billList);
		ownerText = findViewById(content, R.id.top_owoner);
		nearText = findViewById(content, R.id.top_near);
		stateText = findViewById(content, R.id.top_state);
		collectedBillText = findViewById(content, R.id.colleted_bill);
		collectedAmountText = findViewById(content, R.id.colleted_amount);
		receivedBillText = findViewById(content, R.id.received_bill);
		receivedAmountText = findViewById(content, R.id.received_amount);
		topLayout = findViewById(content, R.id.top_layout);
		ownerLayout = findViewById(content, R.id.realOwner);
		nearLayout = findViewById(content, R.id.realNear);
		stateLayout = findViewById(content, R.id.realState);
	}

	public void showTimeSheet() {
		// The same array goes to the listener, so it can turn the chosen button index back into a
		// label.
		String[] addressList = {"全部时间", "近一个月", "近一个季度", "近一年"};
		ActionSheet.createBuilder(getActivity(), getFragmentManager())
			.setOtherButtonTitles(addressList)
			.setCancelButtonTitle("取消")
			.setListener(new TimeSelectListener(MainFragment.this, addressList))
			.show();
	}

	public void showStatusSheet() {
		// Status names come from the "billStatus" dictionary, the same one bindBill uses to show a
		// row's status.
		String[] statusList = DictInfo.getInstance().getNameArray("billStatus");
		ActionSheet.createBuilder(getActivity(), getFragmentManager())
			.setOtherButtonTitles(statusList)
			.setCancelButtonTitle("取消")
			.setListener(new StatusSelectListener(MainFragment.this, statusList))
			.show();
	}

	/**
	 * With refresh the page resets to 1, otherwise it advances. For example, page 2 becomes 3 on
	 * pull-up. With no clist entries no request is sent, and only the refresh indicator is
	 * stopped.
	 */
	public void loadBills(boolean refresh) {
		if (refresh) {
			pageIndex = 1;
		} else {
			pageIndex += 1;
		}
		List<ClistBean> clistList = UserInfo.getInstance().getClistList();
		if (!FormatUtil.isEmpty(clistList)) {
			// Only the first clist entry's id is queried. The page number is sent as a string, and
			// the two empty arguments are sent blank.
			ApiRequests.queryBillList(clistList.get(0).getCid(), ownerKeyword, stateKeyword, timeRange, "", "", pageIndex + "", MainFragment.this);
		} else {
			billList.onRefreshComplete();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.realOwner: // 全部业主
				// The owner picker needs a logged-in user and a host that is a MainActivity.
				// Otherwise the login screen opens.
				if (UserInfo.getInstance().isLogin()) {
					((MainActivity) getActivity()).chooseSingleHouse(UserInfo.getInstance().getCid(), new MainActivityCallback(MainFragment.this));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;

			case R.id.realNear:  // 近一个月
				showTimeSheet();
				break;

			case R.id.realState: // 全部状态
				showStatusSheet();
				break;
		}
	}

	@Override
	public void onFailure(RequestConfig request) {
		billList.onRefreshComplete();
		// For example, after a pull-up moves the page to 3, a failure brings it back to 2, so the
		// next pull-up asks for page 3 again. Page 1 is never reduced.
		if ("BSPayQueryBillList".equals(request.getServiceCode()) && pageIndex > 1) {
			pageIndex -= 1;
		}
		super.onFailure(request);
	}

	@Override
	public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
		super.onJsonSuccess(request, responseData);
		Map<String, Object> body = responseData.getResponseBody();
		if ("BSPayQueryBillList".equals(request.getServiceCode())) {
			// Page 1 replaces the list and later pages append to it, so a refresh drops rows from
			// earlier pages.
			if (pageIndex == 1) {
				bills.clear();
			}
			billList.onRefreshComplete();
			// This local list shadows the view field only inside this block. The setMode calls
			// further down refer to the view.
			List<Map<String, Object>> billList = (List<Map<String, Object>>) body.get("billList");
			if (!FormatUtil.isEmpty(billList)) {
				// The top bar is made visible once a page contains rows. Nothing in this class
				// hides it again.
				topLayout.setVisibility(View.VISIBLE);
				for (Map<String, Object> map : billList) {
					BillBean bill = new BillBean();
					BeanUtil.populateBean(map, bill);
					bills.add(bill);
				}
			}
			collectedBillText.setText(getStringInObjectMap(body, "colletedBill") + "笔");
			collectedAmountText.setText(getStringInObjectMap(body, "colletedAmount"));
			receivedBillText.setText(getStringInObjectMap(body, "receivedBill") + "笔");
			receivedAmountText.setText(getStringInObjectMap(body, "receivedAmount"));
			// setFormattedAmount reformats the text already set, so it must run after the setText
			// calls above.
			FormatUtil.setFormattedAmount(receivedAmountText);
			FormatUtil.setFormattedAmount(collectedAmountText);
			adapter.changeData(bills);
		}
		// This runs only for the bill list. On the last page, pull-up
		// load-more is turned off.
		if ("BSPayQueryBillList".equals(request.getServiceCode())) {
			// The isLastPage value is read as text and then parsed to a boolean.
			if (FormatUtil.parseBoolean(getStringInObjectMap(body, "isLastPage"))) {
				billList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				billList.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	public class BillAdapter extends YWBaseAdapter<BillBean> {

		public BillAdapter(Context context, List<BillBean> list) {
			super(context, list);
		}

		@Override
		public View createItemView(Context context, int position) {
			return LayoutInflater.from(context).inflate(R.layout.main_bill_item_layout, null);
		}

		/**
		 * Looks up each row's subviews once, so rebinding a reused row needs no further lookups.
		 */
		public BillViewHolder findViews(View convertView) {
			BillViewHolder hd = new BillViewHolder(convertView);
			hd.addressText = hd.findViewById(R.id.bill_address);
			hd.ownerNameText = hd.findViewById(R.id.owner_name);
			hd.billStateText = hd.findViewById(R.id.bill_state);
			hd.payCostText = hd.findViewById(R.id.pay_cost);
			hd.hasCostText = hd.findViewById(R.id.has_cost);
			hd.oweCostText = hd.findViewById(R.id.owe_cost);
			hd.billDateText = hd.findViewById(R.id.bill_date);
			hd.stateLayout = hd.findViewById(R.id.relative_state);
			hd.phoneActionLayout = hd.findViewById(R.id.phone_action);
			return hd;
		}

		@Override
		public ViewHolder createViewHolder(View convertView) {
			return findViews(convertView);
		}

		public void bindBill(int position, ViewHolder hd, BillBean data) {
			BillViewHolder hdr = (BillViewHolder) hd;
			hdr.addressText.setText(data.getAddressInfo());
			hdr.ownerNameText.setText(data.getOwnerName());
			// The status code is turned into its display name through the "billStatus" dictionary.
			hdr.billStateText.setText(DictInfo.getInstance().getName("billStatus", data.getBillStatus()));
			hdr.payCostText.setText(data.getBillAmount());
			hdr.hasCostText.setText(data.getPaidAmount());
			hdr.oweCostText.setText(data.getArrearsInfo());
			hdr.billDateText.setText(DateUtils.formatDashedDate(data.getBillDate()));
			// Each amount is formatted after its raw value is set.
			FormatUtil.setFormattedAmount(hdr.payCostText);
			FormatUtil.setFormattedAmount(hdr.hasCostText);
			FormatUtil.setFormattedAmount(hdr.oweCostText);
			// Codes "01", "02" and "03" each choose a background. Any other code leaves the row's
			// background unchanged.
			if ("01".equals(data.getBillStatus())) {
				hdr.stateLayout.setBackgroundResource(R.drawable.weijiao);
			} else if ("02".equals(data.getBillStatus())) {
				hdr.stateLayout.setBackgroundResource(R.drawable.yijiao);
			} else if ("03".equals(data.getBillStatus())) {
				hdr.stateLayout.setBackgroundResource(R.drawable.daijiao);
			}
			// A new listener is attached on every bind with this row's bill, so a reused row acts
			// on the bill it currently shows.
			hdr.phoneActionLayout.setOnClickListener(new PhoneActionListener(this, data));
		}

		@Override
		public void bindItemView(int position, ViewHolder hd, BillBean data) {
			bindBill(position, hd, data);
		}

		class BillViewHolder extends ViewHolder {

			YWTextView addressText;
			YWTextView ownerNameText;
			YWTextView billStateText;
			YWTextView payCostText;
			YWTextView hasCostText;
			YWTextView oweCostText;
			YWTextView billDateText;
			RelativeLayout stateLayout;
			LinearLayout phoneActionLayout;

			public BillViewHolder(View convertView) {
				super(convertView);
			}
		}
	}
}
