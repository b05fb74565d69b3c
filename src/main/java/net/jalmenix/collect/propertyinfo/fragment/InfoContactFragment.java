/*
 * Lists employee contacts for a chosen city and plot, with a side drawer listing that city's
 * plots. On start it looks up views, takes the saved city from BizApplication, attaches listeners
 * and asks for page 1 of both contacts and plots. City changes arrive through onCityPayChosen and
 * reset the plot filter. Each list pages with its own counter, which is raised before a request,
 * stepped back on failure and reset to 1 on refresh; onJsonSuccess tells the two responses apart
 * by service code. A list switches to pull-from-start only once its response reports the last
 * page.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.collect.propertyinfo.citychoose.PayCity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoContactFragment extends BizFragment implements BizBaseActivity.CityPayCallback {

    private LinearLayout cityChooseLayout;

    private SimpleDraweeView rightIconView;

    /**
     * Locked closed in initViews, so a swipe gesture does not open it.
     */
    DrawerLayout drawerLayout;

    private PullToRefreshListView plotListView;

    /**
     * Backs the plot adapter; this same list object is changed in place and passed back through
     * changeData.
     */
    List<Map<String, String>> plots;

    private PullToRefreshListView contactListView;

    private List<Map<String, String>> contacts;

    private ContactListAdapter contactAdapter;

    private PlotListAdapter plotAdapter;

    private SimpleDraweeView headIconView;

    private YWTextView cityNameView;

    TextView plotNameView;

    private TextView totalView;

    /**
     * Sent with both list requests; it stays empty when no city was saved.
     */
    private String cityCode;

    /**
     * The plot filter for the contact query; it is cleared when the city changes.
     */
    String plotId;

    String searchKeyword;

    private RelativeLayout searchLayout;

    EditText searchEdit;



    @Override
    public int createContentView() {
        return R.layout.info_contact_fragment_layout;
    }


    /**
     * FormatUtil.isEmpty guards the missing case and equals("") covers the empty name; either way
     * cityCode becomes empty. Otherwise the code is looked up from the name with City.getCityId.
     */
    private void restoreCitySelection() {
        String city = BizApplication.getInstance().cityName;
        if (FormatUtil.isEmpty(city) || city.equals("")) {
            cityNameView.setText("");
            cityCode = "";
        } else {
            cityNameView.setText(city);
            cityCode = City.getCityId(city);
        }
    }

    /**
     * The page of the most recent contact request; it starts at 1.
     */
    private int contactPage = 1;

    /**
     * true restarts at page 1 and false asks for the next page. Because the counter moves before
     * the request, onFailure must step it back: if page 3 fails, the counter returns to 2 and the
     * next load-more asks for page 3 again.
     */
    void requestContacts(boolean refresh) {
        if (refresh) {
            contactPage = 1;
        } else {
            contactPage++;
        }
        ApiRequests.queryEmployeeContact("", cityCode, plotId, searchKeyword, String.valueOf(contactPage), this);
    }

    private void initViews(View view) {
        searchLayout = findViewById(view, R.id.iv_search);
        headIconView = findViewById(view, R.id.headIcon);
        cityChooseLayout = findViewById(view, R.id.ll_choose_city);
        cityNameView = findViewById(view, R.id.text_name);
        rightIconView = findViewById(view, R.id.rightName);
        drawerLayout = findViewById(view, R.id.plot_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        contactListView = findViewById(view, R.id.lv_contact);
        // The contact list exists from here on, but its adapter is only created when the first
        // contact response arrives.
        contacts = new ArrayList<>();
        plotListView = findViewById(view, R.id.pro_listview);
        plots = new ArrayList<>();
        // The plot adapter is attached at once, over the plots list that later responses fill in
        // place.
        plotAdapter = new PlotListAdapter(getActivity(), plots);
        plotListView.setAdapter(plotAdapter);
        searchEdit = findViewById(view, R.id.et_search);
        plotNameView = findViewById(view, R.id.txt_plot_name);
        totalView = findViewById(view, R.id.tv_total);
    }

    private int plotPage = 1;

    void requestPlots(boolean refresh) {
        if (refresh) {
            plotPage = 1;
        } else {
            plotPage++;
        }
        // Only the city code and the page vary; the other arguments are passed as empty strings.
        ApiRequests.queryPlotList("", cityCode, "", "", "", "", String.valueOf(plotPage), this);
    }

    private void bindListeners() {

        headIconView.setOnClickListener(headClickListener);

        searchLayout.setOnClickListener(new SearchClickListener(this));

        cityChooseLayout.setOnClickListener(cityClickListener);

        rightIconView.setOnClickListener(rightClickListener);

        // BOTH lets the user pull down to refresh and pull up to load the next page; each response
        // may narrow this.
        contactListView.setMode(PullToRefreshBase.Mode.BOTH);
        contactListView.setOnRefreshListener(new ContactRefreshListener(this));

        searchEdit.setOnEditorActionListener(editorActionListener);

        searchEdit.addTextChangedListener(searchTextWatcher);

        plotListView.setMode(PullToRefreshBase.Mode.BOTH);
        plotListView.setOnRefreshListener(new PlotRefreshListener(this));

        plotListView.setOnItemClickListener(new PlotItemClickListener(this));
    }

    @Override
    public void initView(View v) {
        // The views must exist before the city is written into cityNameView, and cityCode must be
        // set before the two requests that send it.
        initViews(v);
        restoreCitySelection();
        bindListeners();
        requestContacts(true);
        requestPlots(true);
    }

    private View.OnClickListener headClickListener  = new ContactHeadClickListener(this);

    private View.OnClickListener cityClickListener = new ContactCityClickListener(this);

    private View.OnClickListener rightClickListener = new ContactRightClickListener(this);

    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    /**
     * The plot name and id are cleared, and both lists reload from page 1 for the new city code.
     */
    @Override
    public void onCityPayChosen(PayCity newCity) {
        cityNameView.setText(newCity.getCityName());
        cityCode = newCity.getCityCode();
        plotNameView.setText("");
        plotId = "";
        requestContacts(true);
        requestPlots(true);
    }

    @Override
    public void onFailure(RequestConfig info) {
        super.onFailure(info);
        // Steps back the counter raised by a failed load-more so that a retry asks for the same
        // page; the counter never drops below 1.
        if (info.getServiceCode().equals("DMSQueryEmployeeContact") && contactPage > 1) {
            contactPage--;
        } else if (info.getServiceCode().equals("DMSQueryPlot") && plotPage > 1) {
            plotPage--;
        }
        // Both lists stop their refresh indicator whichever request failed.
        contactListView.onRefreshComplete();
        plotListView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig info, YWResponseData responseData) {
        super.onJsonSuccess(info, responseData);
        if (info.getServiceCode().equals("DMSQueryEmployeeContact")) {
            // The adapter and empty view are created on the first contact reply; the empty view is
            // skipped while the fragment has no activity.
            if (contactAdapter == null) {
                contactAdapter = new ContactListAdapter(getActivity(), contacts);
                contactListView.setAdapter(contactAdapter);
                if (getActivity() != null) {
                    contactListView.setEmptyView(EmptyViews.createEmptyView(getActivity(),
                            R.drawable.nothing_list, ""));
                }
            }
            contactListView.onRefreshComplete();
            Map<String, Object> response = responseData.getResponseBody();
            // Page 1 replaces the list; later pages append to it.
            if (contactPage == 1) {
                contacts.clear();
            }
            List<Map<String, String>> list = (List<Map<String, String>>) response
                    .get("employeeContactsList");
            contacts.addAll(list);
            contactAdapter.changeData(contacts);

            String total = (String) response.get("total");
            totalView.setText("" + total + "");

            // Only the string "true" marks the last page and turns off pull-up loading; any other
            // value, or no value, keeps both directions.
            String last = (String) response.get("isLastPage");
            if (!FormatUtil.isEmpty(last)) {
                if (last.equals("true")) {
                    contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    contactListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                contactListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else if (info.getServiceCode().equals("DMSQueryPlot")) {
            plotListView.onRefreshComplete();
            Map<String, Object> response = responseData.getResponseBody();
            // A refresh rebuilds the plots from scratch; the leading entry is added only on page
            // 1, so later pages do not repeat it.
            if (plotPage == 1) {
                plots.clear();
                // an empty entry always heads the plot list
                Map<String, String> item = new HashMap<>();
                item.put("plotId", "");
                item.put("plotName", "");
                plots.add(0, item);
            }
            List<Map<String, String>> list = (List<Map<String, String>>) response
                    .get("plotList");
            // A page with a missing or empty plotList still refreshes the adapter but adds no
            // rows.
            if (!FormatUtil.isEmpty(list)) {
                plots.addAll(list);
            }
            plotAdapter.changeData(plots);


            String last = (String) response.get("isLastPage");
            if (!FormatUtil.isEmpty(last)) {
                if (last.equals("true")) {
                    plotListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    plotListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                plotListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Binds each contact map's name, company, duty and mobile into a row.
     */
    class ContactListAdapter extends YWBaseAdapter {

        public ContactListAdapter(Context context, List<Map<String, String>> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int index) {
            return LayoutInflater.from(context).inflate(R.layout.info_contact_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindContactItem(position, holder, (Map<String, String>) item);
        }

        public void bindContactItem(int position, ViewHolder holder, Map<String, String> data) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            viewHolder.nameView.setText(data.get("name"));
            viewHolder.companyView.setText(data.get("company"));
            viewHolder.jobView.setText(data.get("duty"));
            String phone = data.get("mobile");
            // Each bind attaches a fresh listener holding this row's mobile, so a recycled row is
            // never left with the number of the contact it showed before.
            viewHolder.phoneButton.setOnClickListener(new ContactPhoneClickListener(this,phone));
            viewHolder.messageButton.setOnClickListener(new ContactMessageClickListener(this));
        }

        public ContactViewHolder createHolder(View view) {
            ContactViewHolder viewHolder = new ContactViewHolder(view);
            viewHolder.nameView = (YWTextView) findViewById(view, R.id.tv_name);
            viewHolder.jobView = (YWTextView) findViewById(view, R.id.tv_job);
            viewHolder.companyView = (YWTextView) findViewById(view, R.id.tv_company_name);
            viewHolder.phoneButton = (ImageButton) findViewById(view, R.id.ib_phone);
            viewHolder.messageButton = (ImageButton) findViewById(view, R.id.tv_send_message);
            return viewHolder;
        }

        class ContactViewHolder extends ViewHolder {

            YWTextView nameView;

            YWTextView jobView;

            YWTextView companyView;

            ImageButton phoneButton;

            ImageButton messageButton;

            public ContactViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Rows show only the plot name, so the leading empty entry appears as a row with blank text.
     */
    private class PlotListAdapter extends YWBaseAdapter {

        public PlotListAdapter(Context context, List<Map<String, String>> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int index) {
            return LayoutInflater.from(context).inflate(R.layout.info_right_plot_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindPlotItem(position, holder, (Map<String, String>) item);
        }

        public void bindPlotItem(int position, ViewHolder holder, Map<String, String> data) {
            PlotViewHolder viewHolder = (PlotViewHolder) holder;
            viewHolder.nameView.setText(data.get("plotName"));
        }

        public PlotViewHolder createHolder(View view) {
            PlotViewHolder viewHolder = new PlotViewHolder(view);
            viewHolder.nameView = (YWTextView) findViewById(view, R.id.tv_plot_name);
            return viewHolder;
        }

        class PlotViewHolder extends ViewHolder {
            YWTextView nameView;

            public PlotViewHolder(View view) {
                super(view);
            }
        }
    }
}
