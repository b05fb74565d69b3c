/*
 * Lets the user pick a plot from a paged, searchable server list and returns the chosen id and
 * name to the caller. initViews inflates the layout, reads the intent, attaches the listeners and
 * puts the list into its initial pull state. The search box and both pull gestures all go through
 * loadPlots, which sends a plot query with the current keyword and page. onJsonSuccess fills
 * plotList and the adapter, and the two failure hooks reset the list's load-more state. pageNo is
 * shared by loadPlots and onJsonSuccess, which between them move it forward only when a page
 * arrives.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePlotActvityB extends BizOrderActivity {

	private ImageView searchIcon;
	private PullToRefreshListView plotListView;
	/**
	 * Rows from the plot query, each a map read by the keys cid, communityName, companyName,
	 * plotPhotoUrl, collectRate and projectType; item clicks index it with position - 1.
	 */
	private List<Map<String, String>> plotList;
	private PlotAdapter plotAdapter;
	private View headView;
	private TextView totalText;
	/**
	 * After a load-more, this is the last page that arrived: loadPlots sets it to the page it
	 * requests and steps it back once the request is sent, and onJsonSuccess steps it forward
	 * again. A fresh load resets it to 1, sends page 1, and leaves it at 0 until the response
	 * raises it back to 1.
	 */
	private int pageNo = 1;
	private EditText searchInput;
	/**
	 * Search filter sent with every query; it is set from the input on the search key, or cleared
	 * when the input becomes blank.
	 */
	private String keyword;
	private String userCompanyId;
	private String companyId;
	private boolean designBlue;
	/**
	 * Plot the caller already has. When it is blank a tap returns at once; otherwise picking the
	 * same plot cancels, and picking another asks for confirmation first.
	 */
	private String oldPlotId;

	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// Only the keyboard's search action runs a query. Returning false lets the editor keep
			// its default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				keyword = searchInput.getText().toString().trim();
				loadPlots(true, false);
			}
			return false;
		}
	};

	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			searchInput.setCursorVisible(true);
		}
	};

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Emptying the box brings back the search icon and reloads page 1 with the blank keyword,
		// so the unfiltered list returns without pressing search. Typing text only hides the icon
		// and waits for the search action.
		@Override
		public void afterTextChanged(Editable editable) {
			String value = searchInput.getText().toString().trim();
			if (FormatUtil.isBlank(value)) {
				searchIcon.setVisibility(View.VISIBLE);
				keyword = value;
				loadPlots(true, false);
			} else {
				searchIcon.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * isFresh chooses page 1 instead of the next page. Search passes false for isShowLoading and
	 * the pull gestures pass true. Example: after page 2 has loaded, a load-more sets pageNo to 3,
	 * requests page 3 and drops back to 2; a successful response raises it to 3 and the rows are
	 * appended.
	 */
	private void loadPlots(boolean isFresh, boolean isShowLoading) {

		if (isFresh) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		ApiRequests.queryPlot("", "", companyId, userCompanyId, keyword, "", pageNo + "", isShowLoading, this);
		// Undoes the step right away, so pageNo only advances when onJsonSuccess confirms that the
		// page arrived.
		pageNo--;
	}

	private void findView() {
		headView = getView2(R.id.headIcon);
		searchIcon = (ImageView) getView2(R.id.iv_search);
		plotListView = (PullToRefreshListView) getView2(R.id.lv_plot);
		plotList = new ArrayList<>();
		totalText = (TextView) getView2(R.id.tv_total);
		searchInput = (EditText) getView2(R.id.et_search);

	}

	private void getIntentValue() {
		// Taken from the UserInfo singleton rather than from the intent, and sent alongside
		// companyId in every query.
		userCompanyId = UserInfo.getInstance().getCid();

		if (getIntent() != null) {
			companyId = getIntent().getStringExtra("extra_company_id");
			designBlue = getIntent().getBooleanExtra("extra_design_blue", false);
			oldPlotId = getIntent().getStringExtra("extra_old_plot_id");
		}
	}

	private void onListener() {
		headView.setOnClickListener(backListener);
		searchInput.setOnEditorActionListener(editorActionListener);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.setOnClickListener(searchClickListener);

		// Both ends of the list are active: pulling down reloads page 1 and pulling up fetches the
		// next page, and each asks for a loading indicator.
		plotListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
		plotListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				loadPlots(true, true);
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				loadPlots(false, true);
			}
		});

		plotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are one ahead of plotList indexes, so the data row is at
				// position - 1.
				final String plotId = plotList.get(position - 1).get("cid");
				final String plotName = plotList.get(position - 1).get("communityName");

				if (FormatUtil.isBlank(oldPlotId)) {
					Intent intent = new Intent();
					intent.putExtra("extra_plot_id", plotId);
					intent.putExtra("extra_plot_name", plotName);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Picking the current plot again returns RESULT_CANCELED, so the caller keeps
					// what it has.
					if (plotId.equals(oldPlotId)) {
						setResult(RESULT_CANCELED);
						finish();
					} else {
						// Switching to a different plot resets information already set, as the
						// dialog says. The result is returned only from the right button; the left
						// button does nothing here, so the list stays open.
						BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "切换小区后，已设置的信息将会重置，确定切换？", "", "", new DialogClickListener() {

							@Override
							public void leftClickListener() {

							}

							@Override
							public void rightClickListener() {
								Intent intent = new Intent();
								intent.putExtra("extra_plot_id", plotId);
								intent.putExtra("extra_plot_name", plotName);
								setResult(RESULT_OK, intent);
								finish();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Besides the base handling, this resets the list's load-more state in the same way onFailure
	 * does.
	 */
	@Override
	protected void hideLoadingIfNotCache(String cacheKey, String cacheType, RequestConfig request, YWResponseData response) {
		super.hideLoadingIfNotCache(cacheKey, cacheType, request, response);
		plotListView.setOnLoadMoreFailure();
	}

	/**
	 * Views are looked up only after setContentView, and designBlue is read from the intent before
	 * it is used to recolour headView.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.info_plot_activity_layout);
		findView();
		getIntentValue();

		if (designBlue) {
			headView.setBackgroundResource(R.drawable.back_blue);
		}

		// initViews sends no request itself, so the refresh listener is attached before the list
		// enters its initial pull state.
		onListener();
		plotListView.setInitPullState(); // 下拉刷新

	}

	@Override
	public void onFailure(RequestConfig requestConfig) {
		super.onFailure(requestConfig);
		plotListView.setOnLoadMoreFailure();
	}

	@Override
	public void onJsonSuccess(RequestConfig requestConfig, YWResponseData response) {
		super.onJsonSuccess(requestConfig, response);

		// Only plot-query responses are handled here. The increment restores the page that
		// loadPlots stepped back.
		if (requestConfig.getServiceCode().equals("CSQueryPlot")) {

			pageNo++;

			// The adapter and empty view are created on the first response, so the list has no
			// adapter until data arrives.
			if (plotAdapter == null) {
				plotAdapter = new PlotAdapter(getActivity2(), plotList);
				plotListView.setAdapter(plotAdapter);

				if (getActivity2() != null) {
					plotListView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, ""));
				}
			}

			plotListView.j();
			Map<String, Object> responseMap = response.getResponseBody();
			// pageNo is 1 only after a fresh load succeeds, so old rows are dropped there and
			// every later page is appended.
			if (pageNo == 1) {

				plotList.clear();
			}

			List<Map<String, String>> infoList = (List<Map<String, String>>) responseMap.get("communityList");
			plotList.addAll(infoList);
			plotAdapter.changeData(plotList);
			String total = (String) responseMap.get("total");
			totalText.setText("" + total + "");

			// isLastPage arrives as a string, is parsed to a boolean, and chooses which of two
			// list-state calls follows each page.
			if (FormatUtil.parseBoolean((String) (responseMap.get("isLastPage")))) {
				plotListView.o();
			} else {
				plotListView.n();
			}
		}
	}

	/**
	 * Binds each plotList map to an info_plot_item row. Views are looked up once per row in
	 * buildViewHolder, and bindPlot then fills them.
	 */
	private class PlotAdapter extends YWBaseAdapter {

		public PlotAdapter(Context context, List<Map<String, String>> list) {
			super(context, list);
		}

		@Override
		public View createItemView(Context context, int position) {
			return LayoutInflater.from(context).inflate(R.layout.info_plot_item, null);
		}

		@Override
		public YWBaseAdapter.ViewHolder createViewHolder(View view) {
			return buildViewHolder(view);
		}

		@Override
		public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object object) {
			bindPlot(position, viewHolder, (Map<String, String>) object);
		}

		public PlotViewHolder buildViewHolder(View view) {
			PlotViewHolder holder = new PlotViewHolder(view);
			holder.plotImage = (SimpleDraweeView) this.findViewById(view, R.id.iv_header);
			holder.nameView = (YWTextView) this.findViewById(view, R.id.tv_plot_name);
			holder.addressView = (YWTextView) this.findViewById(view, R.id.tv_plot_address);
			holder.projectTypeIcon = (SimpleDraweeView) this.findViewById(view, R.id.sd_project);
			holder.rateView = (YWTextView) this.findViewById(view, R.id.tv_collect_rate);
			return holder;
		}

		public void bindPlot(int position, YWBaseAdapter.ViewHolder viewHolder, Map<String, String> item) {
			PlotViewHolder holder = (PlotViewHolder) viewHolder;
			holder.nameView.setText(item.get("communityName"));
			holder.addressView.setText(item.get("companyName"));
			String url = item.get("plotPhotoUrl");
			// A blank URL clears the image with an empty URI, so the row does not keep a photo
			// from an earlier binding.
			if (FormatUtil.isBlank(url)) {
				holder.plotImage.setImageURI("");
			} else {
				ImageLoader.loadImage(holder.plotImage, url);

			}
			// collectRate is shown with a percent sign, so "85" becomes "85%"; a blank value hides
			// the view.
			String collectRate = getStringInMap(item, "collectRate");
			if (FormatUtil.isBlank(collectRate)) {
				holder.rateView.setVisibility(View.GONE);
			} else {
				holder.rateView.setVisibility(View.VISIBLE);
				holder.rateView.setText("" + collectRate + "%");
			}

			// projectType "01" and "02" each show their own icon, and a blank or any other value
			// hides it. Every branch sets visibility, so no state from an earlier binding
			// survives.
			String projectType = item.get("projectType");
			if (FormatUtil.isBlank(projectType)) {
				holder.projectTypeIcon.setVisibility(View.GONE);
			} else if ("01".equals(projectType)) {
				holder.projectTypeIcon.setVisibility(View.VISIBLE);
				ImageLoader.displayResource(holder.projectTypeIcon, R.drawable.ziying);
			} else if ("02".equals(projectType)) {
				holder.projectTypeIcon.setVisibility(View.VISIBLE);
				ImageLoader.displayResource(holder.projectTypeIcon, R.drawable.jiameng);
			} else {
				holder.projectTypeIcon.setVisibility(View.GONE);
			}

		}

		class PlotViewHolder extends ViewHolder {
			SimpleDraweeView plotImage;
			YWTextView nameView;
			YWTextView addressView;
			YWTextView rateView;
			SimpleDraweeView projectTypeIcon;

			public PlotViewHolder(View view) {
				super(view);
			}
		}
	}
}
