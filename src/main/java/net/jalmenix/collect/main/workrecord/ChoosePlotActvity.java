/*
 * Shows a paged, searchable list of communities for a company and acts on a pick in one of three
 * modes read from CHOOSE_ACTION_TYPE. Mode 0 returns the chosen plot's id and name as the result,
 * mode 1 opens PlateListActivity for the plot, and mode 2 turns rows into checkboxes that edit
 * selectedPlots, which the title bar's right text then returns. initViews reads the mode and any
 * earlier selection before getItemLayoutId sets the query ids and title bar. Requests leave
 * through loadPlots and come back in onJsonSuccess, which fills plotList; pageIndex moves forward
 * only when a response arrives.
 */
package net.jalmenix.collect.main.workrecord;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePlotActvity extends BizBaseActivity {

    // 小区列表
    private PullToRefreshListView plotListView;
    /**
     * Created on the first successful plot response and reused afterwards; null until then.
     */
    private ChoosePlotActvity.PlotListAdapter plotAdapter;
    /**
     * Rows from the server as string maps. The adapter, the item click handler and onJsonSuccess
     * share this one list, so it is cleared and refilled in place.
     */
    private List<Map<String, String>> plotList;

    // 标题栏
    private YWTextView titleText;
    /**
     * Right-hand text of the title bar; set to an empty string in every mode, and only in mode 2
     * does clicking it return the selection.
     */
    private YWTextView rightText;
    /**
     * Shows the total count from the latest plot response.
     */
    private TextView totalText;
    // 搜索输入框
    private EditText searchEdit;
    /**
     * Back control; clicking it finishes the activity.
     */
    private View headView;
    /**
     * Community id of the current user from UserInfo, sent with every plot query.
     */
    private String cid;
    private String keyword;
    // 请求参数
    private int pageIndex = 1;
    // 选择后的操作类型，我只是选择社区，还是选择完社区后选择车牌
    private int chooseActionType;
    /**
     * Selection passed in under extra_old_plot_list and edited in place by mode-2 row clicks; the
     * same list object goes back when the user confirms. Mode 2 is the only path here that reads
     * or changes it.
     */
    ArrayList<PlotBean> selectedPlots;
    /**
     * Company the plots are queried for: the intent's extra_company_id, or the user's own company
     * when that extra is blank.
     */
    private String companyId;
    /**
     * Icon beside the search box; shown while the box is blank and hidden while it holds text.
     */
    private ImageView clearIcon;


    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getActivity2().finish();
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Searches only on the keyboard's search action: hides the keyboard, takes the trimmed
            // text as keyword and reloads page one without a dialog. Returning false leaves the
            // event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keyword = searchEdit.getText().toString().trim();
                loadPlots(true, false);
            }
            return false;
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            searchEdit.setCursorVisible(true);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an emptied box queries by itself, resetting keyword to blank and reloading page
            // one; otherwise the user must press the search action.
            String keywords = searchEdit.getText().toString().trim();
            if(FormatUtil.isBlank(keywords)){
                clearIcon.setVisibility(View.VISIBLE);
                keyword = keywords;
                loadPlots(true, false);
            }else{
                clearIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Requests one page. pageIndex is moved to the wanted page only to build the request and then
     * moved back, so it keeps the last loaded page until onJsonSuccess advances it. Example: with
     * page 3 loaded, load-more sends "4" and leaves 3; a refresh sends "1" and leaves 0.
     */
    private void loadPlots(boolean clearOld, boolean showDialog) {
        if (clearOld) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Empty strings fill the positions this screen does not set; companyId, cid, keyword and
        // the page number are the only values taken from this screen.
        ApiRequests.queryPlot("", "", companyId, cid, keyword, "", String.valueOf(pageIndex), showDialog, this);
        pageIndex--;
    }

    /**
     * Needs the layout set first; also creates the shared plotList before any response can arrive.
     */
    private void findViews() {
        headView = getView2(R.id.headIcon);
        clearIcon = (ImageView)getView2(R.id.iv_search);
        rightText = (YWTextView) getView2(R.id.tv_right_text);
        plotListView = (PullToRefreshListView) getView2(R.id.lv_plot);
        titleText = (YWTextView) getView2(R.id.title_name);
        plotList = new ArrayList<Map<String, String>>();
        totalText = (TextView) getView2(R.id.tv_total);
        searchEdit = (EditText) getView2(R.id.et_search);
    }

    // 初始化请求参数，并按操作类型设置标题栏
    private void getItemLayoutId() {
        cid = UserInfo.getInstance().getCid();
        if (getIntent() != null) {
            companyId = getIntent().getStringExtra("extra_company_id");
        }
        // A caller that passes no company, or a blank one, gets the user's own company.
        if (FormatUtil.isBlank(companyId)) {
            companyId = UserInfo.getInstance().getCompanyID();
        }

        // In mode 2 the title comes from extra_title and the right text becomes the confirm
        // control, returning the edited selectedPlots under extra_old_plot_list with RESULT_OK. In
        // every other mode the right text gets no listener.
        if (chooseActionType == 2) {
            String title = getIntent().getStringExtra("extra_title");
            titleText.setText(title);
            rightText.setText("");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_old_plot_list",selectedPlots);
                    setResult(Activity.RESULT_OK, intent);
                    ChoosePlotActvity.this.finish();
                }
            });
        } else {
            rightText.setText("");
        }
    }

    // 设置监听事件
    private void bindListeners() {
        headView.setOnClickListener(backClickListener);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnClickListener(searchClickListener);
        plotListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // The first callback reloads from page one and the second asks for the next page; both
        // show a loading dialog.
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
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // position - 1 maps list position 1 to plotList index 0. The lookup runs in every
                // mode, but mode 2 has no branch here because its rows handle clicks on
                // contentLayout.
                String plotId = plotList.get(position - 1).get("cid");
                String communityName = plotList.get(position - 1).get("communityName");
                if (chooseActionType == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_plot_id", plotId);
                    intent.putExtra("extra_plot_name", communityName);
                    setResult(Activity.RESULT_OK, intent);
                    ChoosePlotActvity.this.finish();

                } else if (chooseActionType == 1) {
                    // Mode 1 starts PlateListActivity with the plot id under PLOTID_KEY and does
                    // not finish, so this list stays open underneath.
                    Intent intent = new Intent(getActivity2(), PlateListActivity.class);
                    intent.putExtra("PLOTID_KEY", plotId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs the base handling, then calls setOnLoadMoreFailure on the list, as onFailure does.
     * pageIndex is not changed here, so the same page is asked for next time.
     */
    @Override
    protected void hideLoadingIfNotCache(String tag, String msg, RequestConfig request, YWResponseData responseData) {
        super.hideLoadingIfNotCache(tag, msg, request, responseData);
        plotListView.setOnLoadMoreFailure();
    }

    /**
     * The layout comes first, then views, then the intent values that getItemLayoutId and the
     * listeners depend on.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.info_plot_activity_layout);
        findViews();
        chooseActionType = getIntent().getIntExtra("CHOOSE_ACTION_TYPE", 0);
        // Null when the caller passes no list.
        selectedPlots = (ArrayList<PlotBean>) getIntent().getSerializableExtra("extra_old_plot_list");
        getItemLayoutId();
        bindListeners();
        plotListView.setInitPullState();
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        plotListView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Responses to other service codes go only through the base class.
        if (requestConfig.getServiceCode().equals("CSQueryPlot")) {
            // Moves pageIndex onto the page this response carries, so a value of 1 marks a fresh
            // first page.
            pageIndex++;
            if (plotAdapter == null) {
                plotAdapter = new ChoosePlotActvity.PlotListAdapter(getActivity2(), plotList);
                plotListView.setAdapter(plotAdapter);
                if (getActivity2() != null) {
                    plotListView.setEmptyView(EmptyViews.createEmptyView(getActivity2(),R.drawable.nothing_list,""));
                }
            }

            plotListView.j();
            Map<String, Object> map = responseData.getResponseBody();
            // A first page replaces the old rows; later pages are appended.
            if (pageIndex == 1) {
                plotList.clear();
            }
            List<Map<String, String>> plotValues2 = (List<Map<String, String>>) map.get("communityList");
            plotList.addAll(plotValues2);
            plotAdapter.changeData(plotList);
            // total is read as a string and shown unchanged.
            String total = (String) map.get("total");
            totalText.setText("" + total + "");
            // isLastPage arrives as a string; the parsed value picks which of the list's two
            // end-of-load calls runs.
            if (FormatUtil.parseBoolean((String) map.get("isLastPage"))) {
                plotListView.o();
            } else {
                plotListView.n();
            }
        }
    }

    // 选中的小区
    public String getSelectedPlotIds() {
        // Joins the ids of selectedPlots with commas and no trailing comma: plots with ids 7, 12
        // and 30 give "7,12,30", one plot gives "7", and an empty list gives an empty string. The
        // break after the last id is what keeps the trailing comma off.
        StringBuilder plotsBuilder = new StringBuilder();
        for (int i = 0; i < selectedPlots.size(); i++) {
            plotsBuilder.append(selectedPlots.get(i).getPlotId());
            if (i == selectedPlots.size() - 1) {
                break;
            }
            plotsBuilder.append(",");
        }
        return plotsBuilder.toString();
    }

    private class PlotListAdapter extends YWBaseAdapter {

        public PlotListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent; the holder is made by createViewHolder.
            return LayoutInflater.from(context).inflate(R.layout.info_plot_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return bindViews(convertView);
        }

        class PlotViewHolder extends YWBaseAdapter.ViewHolder {
            SimpleDraweeView photoView;
            YWTextView nameText;
            YWTextView addressText;
            YWTextView rateText;
            SimpleDraweeView projectIcon;

            LinearLayout contentLayout;
            ImageView rightIcon;
            CheckBox checkBox;

            public PlotViewHolder(View v) {
                super(v);
            }

        }

        /**
         * Looks up the row's views once, so bindData can refill them when the row view is reused.
         */
        public ChoosePlotActvity.PlotListAdapter.PlotViewHolder bindViews(View convertView) {
            ChoosePlotActvity.PlotListAdapter.PlotViewHolder holder = new ChoosePlotActvity.PlotListAdapter.PlotViewHolder(convertView);
            holder.photoView = (SimpleDraweeView)findViewById(convertView, R.id.iv_header);
            holder.nameText = (YWTextView) findViewById(convertView, R.id.tv_plot_name);
            holder.addressText = (YWTextView) findViewById(convertView, R.id.tv_plot_address);
            holder.projectIcon = (SimpleDraweeView)findViewById(convertView, R.id.sd_project);
            holder.rateText = (YWTextView) findViewById(convertView, R.id.tv_collect_rate);
            holder.contentLayout = (LinearLayout) findViewById(convertView, R.id.ll_content);
            holder.rightIcon = (ImageView) findViewById(convertView, R.id.img_right_icon);
            holder.checkBox = (CheckBox) findViewById(convertView, R.id.check);

            return holder;
        }

        public void bindData(int position, YWBaseAdapter.ViewHolder vholder, final Map<String, String> plot) {
            final ChoosePlotActvity.PlotListAdapter.PlotViewHolder holder = (ChoosePlotActvity.PlotListAdapter.PlotViewHolder) vholder;
            holder.nameText.setText(plot.get("communityName"));
            holder.addressText.setText(plot.get("address"));
            String plotPhotoUrl = plot.get("plotPhotoUrl");
            if (!FormatUtil.isBlank(plotPhotoUrl)) {
                ImageLoader.loadImage(holder.photoView, plotPhotoUrl);
            } else {
                holder.photoView.setImageURI("");
            }
            // A non-blank collectRate is shown with a percent sign, so "85" becomes "85%"; a blank
            // value hides the label.
            String collectRate = getStringInMap(plot, "collectRate");
            if (FormatUtil.isBlank(collectRate)) {
                holder.rateText.setVisibility(View.GONE);
            } else {
                holder.rateText.setVisibility(View.VISIBLE);
                holder.rateText.setText("" + collectRate + "%");
            }
            // "01" shows R.drawable.ziying and "02" shows R.drawable.jiameng; blank or any other
            // value hides the badge. Each branch sets visibility so a reused row does not keep an
            // old badge.
            String projectType = plot.get("projectType");
            if(FormatUtil.isBlank(projectType)){
                holder.projectIcon.setVisibility(View.GONE);
            }else if("01".equals(projectType)){
                holder.projectIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(holder.projectIcon,R.drawable.ziying);
            }else if("02".equals(projectType)){
                holder.projectIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(holder.projectIcon,R.drawable.jiameng);
            }else{
                holder.projectIcon.setVisibility(View.GONE);
            }

            if (chooseActionType == 2) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.GONE);
                // Both sides are wrapped in commas so only whole ids match: with selection "7,112"
                // the test is whether ",7,112," contains ",12,", which fails, while a plain
                // contains("12") would match.
                if (("," + getSelectedPlotIds() + ",").contains("," + getStringInMap(plot, "cid") + ",")) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // A new listener is set on every bind, because a reused row may now show a
                // different plot; it captures this row's holder and map.
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.isChecked()) {
                            // Unchecking removes every selected entry whose id equals this row's
                            // cid. Removal goes through the iterator, since removing through the
                            // list during the loop would throw ConcurrentModificationException.
                            holder.checkBox.setChecked(false);

                            for (Iterator i = selectedPlots.iterator(); i.hasNext();){
                                PlotBean temPlotBean = (PlotBean) i.next();
                                if(temPlotBean.getPlotId().equals(getStringInMap(plot,"cid"))){
                                    i.remove();
                                }
                            }
                        } else {
                            // Checking adds a new PlotBean built from the row's communityName,
                            // cid, companyName and pcid; nothing stops the same id being added
                            // again if the box is toggled from another path.
                            holder.checkBox.setChecked(true);
                            String plotId = getStringInMap(plot, "cid");
                            String plotName = getStringInMap(plot, "communityName");
                            String companyName = getStringInMap(plot, "companyName");
                            String companyId = getStringInMap(plot, "pcid");
                            selectedPlots.add(new PlotBean(plotName, plotId, companyName,companyId));
                        }
                    }
                });
            } else {
                // In modes other than 2 the checkbox is hidden, and contentLayout keeps whatever
                // listener it last had.
                holder.checkBox.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder view, Object obj) {
            // Casts each item to the string map this adapter is given and delegates to bindData.
            bindData(position, view, (Map<String, String>) obj);
        }
    }
}
