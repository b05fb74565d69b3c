/*
 * Shows one asset's hold records as a paged pull-to-refresh list and lets the user return a held
 * item. loadData picks the page and sends the list request with this activity as callback.
 * onJsonSuccess creates the adapter on the first reply, clears the shared holdBeans list only for
 * page 1, appends the parsed rows and turns pull-up off on the last page. onFailure steps
 * pageIndex back, and a confirmed return reloads the list from page 1.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.assets.bean.HoldBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class AssetHoldRecordActivity extends BizBaseActivity {
	@BindView(R.id.holdList)
	PullToRefreshListView holdList;
	@BindView(R.id.tvAssetsName)
	YWTextView tvAssetsName;
	@BindView(R.id.rlAssetsName)
	View rlAssetsName;

	/**
	 * Page of the most recent list request, starting at 1; loadData moves it and onFailure undoes
	 * a failed step forward.
	 */
	private int pageIndex = 1;
	private String assetsId;
	private AssetsHoldRecordAdapter adapter;
	/**
	 * Shared with the adapter as its data set, so rows appended here appear after
	 * adapter.changeData.
	 */
	private List<HoldBean> holdBeans = new ArrayList<>();

	@Override
	protected void initViews() {
		setContentView(R.layout.assets_hold_record_layout);
		onStatusUpdated();

		assetsId = getIntent().getStringExtra("assetsId");
		String assetName = getIntent().getStringExtra("extra_assets_name");
		// The name row is shown only when the intent carries a non-blank asset name.
		if (!FormatUtil.isBlank(assetName)) {
			rlAssetsName.setVisibility(View.VISIBLE);
			tvAssetsName.setText(assetName);
		} else {
			rlAssetsName.setVisibility(View.GONE);
		}

		holdList.setMode(PullToRefreshBase.Mode.BOTH);
		holdList.setOnRefreshListener(refreshListener);
		loadData(true);
	}

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadData(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadData(false);
		}
	};

	/**
	 * Pull-down passes true and restarts at page 1; pull-up passes false and asks for the next
	 * page, for example 3 becomes 4.
	 */
	private void loadData(boolean isFresh) {
		if (isFresh) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		ApiRequests.queryAssetsGetList(assetsId, Integer.toString(pageIndex), this);
	}

	private void onStatusUpdated() {
		getTopBar().setTitle("领用记录");
		getTopBar().setLeftImageListener(backListener);
	}

	@Override
	protected void hideLoadingIfNotCache(String url, String cachePath, RequestConfig config, YWResponseData result) {
		super.hideLoadingIfNotCache(url, cachePath, config, result);
		// Ends the pull indicator once a request's loading finishes.
		holdList.onRefreshComplete();
	}

	@Override
	public void onFailure(RequestConfig config) {
		holdList.onRefreshComplete();
		// Only list requests past page 1 are rolled back: if page 4 fails, pageIndex returns to 3,
		// so the next pull-up asks for page 4 again.
		if ("WRSQueryAssetsGetList".equals(config.getApiName()) && pageIndex > 1) {
			pageIndex--;
		}
		super.onFailure(config);
	}

	@Override
	public void onJsonSuccess(RequestConfig config, YWResponseData result) {
		super.onJsonSuccess(config, result);
		Map<String, Object> body = result.getResponseBody();
		if ("WRSQueryAssetsGetList".equals(config.getApiName())) {
			// The adapter and empty view are built lazily on the first list reply and reused
			// afterwards.
			if (adapter == null) {
				adapter = new AssetsHoldRecordAdapter(getActivity2(), holdBeans);
				holdList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无领用信息"));
				holdList.setAdapter(adapter);
			}
			if (pageIndex == 1) {
				holdBeans.clear();
			}
			holdList.onRefreshComplete();
			// An empty list adds no rows, yet the adapter is still refreshed, so an empty first
			// page leaves the empty view showing.
			List<Map<String, String>> assetsGetList = (List<Map<String, String>>) body.get("assetsGetList");
			if (!FormatUtil.isEmpty(assetsGetList)) {
				for (Map<String, String> assetMap : assetsGetList) {
					HoldBean holdBean = new HoldBean();
					BeanUtil.populateBean(assetMap, holdBean);
					holdBeans.add(holdBean);
				}
			}
			adapter.changeData(holdBeans);
			// On the last page only pull-down stays enabled, which stops further page requests;
			// otherwise both directions stay on.
			boolean isLastPage = FormatUtil.parseBoolean(getResponseString(body, "isLastPage"));
			if (isLastPage) {
				holdList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				holdList.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else if ("WRSReturnAssets".equals(config.getApiName())) {
			// The message from the response header is shown, then the list reloads from page 1 so
			// the returned row's state is refreshed.
			String returnDesc = (String) result.getResponseHeader().get("returnDesc");
			ToastUtil.getInstance().toastInCenter(returnDesc);
			// 刷新列表
			loadData(true);
		}
	}

	public class AssetsHoldRecordAdapter extends YWBaseAdapter {

		public AssetsHoldRecordAdapter(Context context, List<HoldBean> dataSet) {
			super(context, dataSet);
		}

		@Override
		public View createItemView(Context context, int position) {
			return LayoutInflater.from(context).inflate(R.layout.assets_hold_record_item, null);
		}

		@Override
		public YWBaseAdapter.ViewHolder createViewHolder(View view) {
			return createHolder(view);
		}

		@Override
		public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object object) {
			bindHoldItem(position, holder, (HoldBean) object);
		}

		public void bindHoldItem(int position, YWBaseAdapter.ViewHolder holder, final HoldBean item) {
			ViewHolder vh = (ViewHolder) holder;
			vh.tvSaveName.setText(item.getUserName());
			vh.tvStartDate.setText(DateUtils.formatDashedDate(item.getCollarDate()));
			// A blank return date means the item is still held, so a fixed text stands in for the
			// end date.
			if (FormatUtil.isBlank(item.getReturnDate())) {
				vh.tvEndDate.setText("至今");
			} else {
				vh.tvEndDate.setText(DateUtils.formatDashedDate(item.getReturnDate()));
			}
			// The status label comes from the dictionary's assetsUseType entries, keyed by the
			// record's use type.
			vh.tvStatus.setText(DictInfo.getInstance().getName("assetsUseType", item.getUseType()));
			if ("1".equals(item.getFlag())) {// 1 表示可归还
				vh.returnBtn.setVisibility(View.VISIBLE);
				vh.tvStatus.setTextColor(AssetHoldRecordActivity.this.getResources().getColor(R.color.topbar_red_text_color));
			} else {
				vh.returnBtn.setVisibility(View.GONE);
				vh.tvStatus.setTextColor(AssetHoldRecordActivity.this.getResources().getColor(R.color.tv_color_hint));
			}

			// Set on every bind so a reused row gets a listener for its current item. Confirming
			// sends that item's asset id and use type, cancelling does nothing, and touching
			// outside does not close the dialog.
			vh.returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseDialogManager.getInstance().showMessageDialog(AssetHoldRecordActivity.this, "是否确认归还", "取消",
							"确定", new DialogClickListener() {
								@Override
								public void leftClickListener() {
								}

								@Override
								public void rightClickListener() {
									ApiRequests.returnAssets(item.getAssetsId(), item.getUseType(), AssetHoldRecordActivity.this);
								}
							}).setCanceledOnTouchOutside(false);
				}
			});
		}

		public ViewHolder createHolder(View view) {
			return new ViewHolder(view);
		}

		/**
		 * Row view holder; its five fields are set by the matching binding class.
		 */
		class ViewHolder extends YWBaseAdapter.ViewHolder {

			@BindView(R.id.tvSaveName)
			YWTextView tvSaveName;
			@BindView(R.id.tvStartDate)
			YWTextView tvStartDate;
			@BindView(R.id.tvEndDate)
			YWTextView tvEndDate;
			@BindView(R.id.tvStatus)
			YWTextView tvStatus;
			@BindView(R.id.return_btn)
			YWButton returnBtn;

			public ViewHolder(View view) {
				super(view);
			}
		}
	}
}
