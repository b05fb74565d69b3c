/*
 * Shows the buildings of one plot as a searchable list and sends a tap on a building, or on one of
 * its units, to a house picker. The picker's result is then handed back to the caller or passed on
 * to the charge center. initViews reads the mode extras and requests the area list. onJsonSuccess
 * turns that response into BanBean rows, keeping allBans as the full set and filteredBans as the
 * adapter's data; on the first response it also builds the header, which sends the arrears-summary
 * request. onTotalCount rebuilds filteredBans from allBans on every search edit. BanAdapter picks
 * one of two row layouts per building, and its click handlers choose the target screen and the
 * request code that onActivityResult later branches on.
 */
package net.jalmenix.collect.main.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.ChargeArrearagesDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesStatisticsActivity;
import net.jalmenix.collect.main.charge.billcharge.BillChargeFragment;
import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;
import net.jalmenix.collect.main.charge.notowner.NotOwnersFragment;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.order.view.base.ChooseHousesActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Class description: 苑幢列表页
 */
public class BanListActivity extends BizBaseActivity {

    @BindView(R.id.tvTitle)
    YWTextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.topChooseChargeView)
    View topChooseChargeView;
    @BindView(R.id.titleRightIcon)
    ImageView titleRightIcon;

    // titleChooseView 右上角popwindow
    private ScreeningPopWindow titlePopWindow;
    // commenRightIcon 右上角popwindow
    private ScreeningPopWindow chargePopWindow;
    //搜索输入框
    private EditText searchEditText;

    /**
     * Created on the first area-list response and reused after that.
     */
    private BanAdapter banAdapter;
    /**
     * Header holding the search box and the arrears summary. It is inflated together with
     * banAdapter, so it exists before the arrears response is handled.
     */
    private View headerView;

    /**
     * Every building from the latest area-list response, with buildings that have units listed
     * first.
     */
    private List<BanBean> allBans = new ArrayList<>();
    /**
     * The same list object the adapter was built with; onTotalCount refills it in place from
     * allBans.
     */
    private List<BanBean> filteredBans = new ArrayList<>();

    /**
     * Charge type picked in the title popup (1 to 4), starting at 1. It is passed to
     * ChargeCenterActivity when houseType is 2.
     */
    private int chargeType = 1;
    private boolean onlyChooseHouse = false;
    private boolean chooseMultiHouses = false;
    private boolean isDesignBlue;
    /**
     * Read only when onlyChooseHouse is set, with a default of 1 there. Otherwise it stays 0, so
     * row clicks send OPERATION 1.
     */
    private int houseType;
    /**
     * Plot whose buildings are listed; it is forwarded to the house pickers, the bill charge
     * fragment and the charge records screen.
     */
    String plotId;

    /**
     * Rebuilds filteredBans from allBans. Empty text keeps every building; otherwise a building
     * stays when its build area joined with its ban name contains the text, ignoring case. For
     * example, build area "East" and ban "3a" give "EAST3A", which matches a search for "st3".
     */
    private void onTotalCount(String area) {
        filteredBans.clear();
        if ("".equals(area)) {
            filteredBans.addAll(allBans);
        } else {
            for (BanBean bean : allBans) {
                String houseName = bean.getBuildArea() + bean.getAreaBan();
                if (houseName.toUpperCase().contains(area.toUpperCase())) {
                    filteredBans.add(bean);
                }
            }
        }

        if (banAdapter != null) {
            banAdapter.changeData(filteredBans);
        }
    }

    /**
     * Wraps a value in a red HTML font tag so that Html.fromHtml renders it highlighted in the
     * summary text.
     */
    private String wrapRedFont(String num) {
        return "<font color='#eb413d'>" + num + "</font>";
    }

    /**
     * Returns true only when the stored marker differs from the current user's mobile joined with
     * today's date, and it saves that marker at once. So for one user it returns true at most once
     * per date value, and a second call on the same day returns false.
     */
    private boolean onStatusUpdated() {
        boolean newOne;
        String date = SharedPreferencesUtil.getStringValue(this, "IS_DAY_FIRST_COLLECT", "");
        String currentDate = DateUtils.getCurrentDate();
        String mobile = UserInfo.getInstance().getMobile();
        if (!date.equals(mobile + currentDate)) {
            SharedPreferencesUtil.saveValue(this, "IS_DAY_FIRST_COLLECT", mobile + currentDate);
            newOne = true;
        } else {
            newOne = false;
        }
        return newOne;
    }

    /**
     * The mode extras are read before the top bar is set up. chooseMultiHouses is applied after
     * the single-choice branches, so its title and its hiding of topChooseChargeView win when both
     * flags are set.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_commen_charge);

        onlyChooseHouse = getIntent().getBooleanExtra("ISONLYCHOOSEHOUSE_KEY", false);
        chooseMultiHouses = getIntent().getBooleanExtra("IS_CHOOSE_MULTY_HOUSES", false);
        isDesignBlue = getIntent().getBooleanExtra("DESIGN_BLUE", false);

        // In single-choice mode the charge chooser bar is hidden. houseType 2 shows it again and
        // uses that bar's own back button instead of the top bar's.
        if (onlyChooseHouse) {
            houseType = getIntent().getIntExtra("SINGLE_HOUSE_TYPE", 1);
            topChooseChargeView.setVisibility(View.GONE);
            if (houseType == 1 || houseType == 16) {
                getTopBar().setTitle("业主选择");
                getTopBar().setLeftImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (houseType == 4) {
                getTopBar().setTitle("业主选择");
                getTopBar().setLeftImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Only houseType 4 offers this right-text action. It returns an empty HouseNumBean
                // as the result without opening a house picker.
                getTopBar().setRightText("全部业主");
                getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseNumBean houseNumBean = new HouseNumBean();
                        Intent intent = new Intent();
                        intent.putExtra(BeanTableNames.houseNumTableName, houseNumBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            } else if (houseType == 8) {
                getTopBar().setLeftImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                getTopBar().setTitle("业主选择");
            } else if (houseType == 2) {
                topChooseChargeView.setVisibility(View.VISIBLE);
                findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        if (chooseMultiHouses) {
            topChooseChargeView.setVisibility(View.GONE);
            getTopBar().setTitle("业主选择");
            getTopBar().setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Recolors the top bar's back icon and both of its texts for the blue style; the same flag
        // is later passed on to ChooseHouseActivity.
        if (isDesignBlue) {
            findViewById(R.id.topbar_leftimage).setBackgroundResource(R.drawable.back_blue);
            ((TextView) findViewById(R.id.topbar_lefttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
            ((TextView) findViewById(R.id.topbar_righttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
        }
        plotId = getIntent().getStringExtra("plotId");
        // The list arrives asynchronously in onJsonSuccess under the CSQueryAreaList service code.
        ApiRequests.queryAreaList(plotId, this);

    }

    /**
     * Acts only on RESULT_OK. Request 63 comes from ChooseHouseActivity and is handled only in
     * single-choice mode: houseType 1 or 4 returns the picked HouseNumBean and 16 returns the
     * PayAddressModule. houseType 2 opens ChargeCenterActivity with the module and the current
     * chargeType while this screen stays open, and 8 just finishes. Request 64 comes from
     * ChooseHousesActivity and finishes with RESULT_OK and no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 63) {
                if (onlyChooseHouse) {
                    if (houseType == 1 || houseType == 4) {
                        HouseNumBean h = (HouseNumBean) data.getSerializableExtra(BeanTableNames.houseNumTableName);
                        Intent intent = new Intent();
                        intent.putExtra(BeanTableNames.houseNumTableName, h);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (houseType == 2) {
                        PayAddressModule p = (PayAddressModule) data.getSerializableExtra(BeanTableNames.payAddressModuleName);
                        Intent intent = new Intent(getActivity2(), ChargeCenterActivity.class);
                        intent.putExtra(BeanTableNames.payAddressModuleName, p);
                        intent.putExtra("CHARGE_YPYE_CODE", chargeType);
                        startActivity(intent);
                    } else if (houseType == 16) {
                        PayAddressModule p = (PayAddressModule) data.getSerializableExtra(BeanTableNames.payAddressModuleName);
                        Intent intent = new Intent();
                        intent.putExtra(BeanTableNames.payAddressModuleName, p);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (houseType == 8) {
                        finish();
                    }
                }
            } else if (requestCode == 64) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Two responses are handled, told apart by service code; any other code is only passed to the
     * superclass.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        if ("CSQueryArreasInfo".equals(config.getServiceCode())) {
            // All four values are read as strings. arreasAmount is formatted to two decimals
            // before the blank checks below.
            if (!FormatUtil.isEmpty2(responseBody)) {
                String collectRate = getResponseString(responseBody, "collectRate");
                String rankNo = getResponseString(responseBody, "rankNo");
                String arreasNum = getResponseString(responseBody, "arreasNum");
                String arreasAmount = FormatUtil.formatAmount(getResponseString(responseBody, "arreasAmount"), 2);
                // onStatusUpdated runs whenever the body is non-empty, so the day's marker is
                // stored even when every value is blank and no dialog is shown.
                if (onStatusUpdated()) {
                    if ((!FormatUtil.isBlank(collectRate) && !FormatUtil.isBlank(rankNo)) || !FormatUtil.isBlank(arreasNum)
                            || !FormatUtil.isBlank(arreasAmount)) {
                        ChargeArrearagesDialog clearArrearagesDialog = new ChargeArrearagesDialog(this, responseBody);
                        clearArrearagesDialog.setCanceledOnTouchOutside(false);
                        clearArrearagesDialog.show();
                    }
                }
                // headerView exists here because the arrears request is only sent after the header
                // is inflated.
                YWTextView textView = headerView.findViewById(R.id.tv_content);
                final View contentView = headerView.findViewById(R.id.ll_content);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(BanListActivity.this, ArrearagesStatisticsActivity.class));
                    }
                });
                // Builds the summary as HTML lines. The rate line needs both collectRate and
                // rankNo, and the ranking phrase is added only when the rate parses above zero.
                // For example, collectRate "0" gives just the rate followed by a line break.
                StringBuilder stringBuilder = new StringBuilder();
                if (!FormatUtil.isBlank(collectRate) && !FormatUtil.isBlank(rankNo)) {
                    stringBuilder.append("当月收缴率" + wrapRedFont(collectRate + "%"));
                    if (FormatUtil.parseDouble(collectRate) > 0) {
                        stringBuilder.append("打败了服务区" + wrapRedFont(rankNo) + "的小区<br/>");
                    } else {
                        stringBuilder.append("<br/>");
                    }
                }
                if (!FormatUtil.isBlank(arreasNum)) {
                    stringBuilder.append("截止目前还有" + wrapRedFont(arreasNum + "户") + "欠费<br/>");
                }
                if (!FormatUtil.isBlank(arreasAmount)) {
                    stringBuilder.append("欠费金额总计" + wrapRedFont("¥ " + arreasAmount) + "<br/>");
                }
                // contentView is made visible, and the closing phrase appended, only when at least
                // one line was added.
                if (!FormatUtil.isBlank(stringBuilder.toString())) {
                    stringBuilder.append("请及时关注");
                    contentView.setVisibility(View.VISIBLE);
                }
                textView.setText(Html.fromHtml(stringBuilder.toString()));
            }
        } else if ("CSQueryAreaList".equals(config.getServiceCode())) {
            // allBans is cleared on every area-list response, so a repeated request replaces the
            // whole list.
            if (responseBody != null) {
                allBans.clear();
                // On the first response only, this builds the adapter over filteredBans, inflates
                // the header, sends the arrears request and wires up the search box. The header is
                // added before setAdapter so that it sits above the rows.
                if (banAdapter == null) {
                    banAdapter = new BanAdapter(this, filteredBans);
                    headerView = LayoutInflater.from(this).inflate(R.layout.charge_banlist_arrearages_layout, null);
                    ApiRequests.queryArrearsInfo(this, UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid());
                    searchEditText = headerView.findViewById(R.id.et_search);
                    searchEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Each edit re-filters the full list using the trimmed text, so
                            // clearing the box shows every building again.
                            String areaBan = searchEditText.getText().toString().trim();
                            onTotalCount(areaBan);
                        }
                    });
                    listView.addHeaderView(headerView);
                    listView.setAdapter(banAdapter);
                }
                if (!FormatUtil.isEmpty2(responseBody)) {
                    // Buildings are split into those with units and those without, and the first
                    // group goes first; each group keeps the response order.
                    List<BanBean> haveUnitsBans = new ArrayList<>();
                    List<BanBean> noUnitsBans = new ArrayList<>();
                    List<Map> dataList = (List<Map>) responseBody.get("recordList");
                    if (!FormatUtil.isEmpty2(dataList)) {
                        for (Map map : dataList) {
                            BanBean parkToll = new BanBean();
                            parkToll.setBuildArea(getResponseString(map, "buildArea"));
                            parkToll.setAreaBan(getResponseString(map, "areaBan"));
                            // Each entry's unit value is collected as a string; a missing or empty
                            // unitList gives an empty list.
                            List<Map> subDataList = (List<Map>) map.get("unitList");
                            List<String> strings = new ArrayList<>();
                            if (!FormatUtil.isEmpty2(subDataList)) {
                                for (Map sMap : subDataList) {
                                    String unit = getResponseString(sMap, "unit");
                                    strings.add(unit);
                                }
                            }
                            // A building counts as having no units when its list is empty or holds
                            // exactly one empty string. getItemViewType applies the same test to
                            // choose the row layout, so the two groups map onto the two row types.
                            parkToll.setUnitList(strings);

                            //分情况
                            if (FormatUtil.isEmpty2(strings)) {
                                noUnitsBans.add(parkToll);
                            } else {
                                if (strings.size() == 1 && strings.get(0).equals("")) {
                                    noUnitsBans.add(parkToll);
                                } else {
                                    haveUnitsBans.add(parkToll);
                                }
                            }
                        }
                    }
                    allBans.addAll(haveUnitsBans);
                    allBans.addAll(noUnitsBans);
                    // Resets the filter so that every loaded building is shown.
                    onTotalCount("");
                }
            }
        }
    }


    /**
     * 选择Title处理
     */
    @OnClick(R.id.titleChooseView)
    public void titleChooseView() {
        // The popup and its listeners are built once and reused on later taps.
        if (titlePopWindow == null) {
            titlePopWindow = new ScreeningPopWindow(this);
            titlePopWindow.setCommonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titlePopWindow.dismiss();
                    // Every choice first resets ChargeCache.
                    ChargeCache.getInstance().reset();
                    // The tapped item's tag is parsed into a choice number. This local variable
                    // shadows the chargeType field, so the field is written through
                    // BanListActivity.this below.
                    int chargeType = FormatUtil.parseIntSafe((String) v.getTag());
                    // Choices 5 and 6 open other screens and leave the title and chargeType
                    // unchanged. Choice 6 opens GridMainActivity only after rechargeAccount calls
                    // back.
                    if (chargeType == 5) {
                        NotOwnersFragment fragment = new NotOwnersFragment();
                        startFragmentPage(fragment, "非业主临时收费");
                    } else if (chargeType == 6) {
                        rechargeAccount(new RechargeCallback() {
                            @Override
                            public void onRecharged() {
                                startActivity(new Intent(BanListActivity.this, GridMainActivity.class));
                            }
                        });
                    } else {
                        // Choices 1 to 4 set both the title and chargeType; any other number does
                        // nothing.
                        switch (chargeType) {
                        case 1:
                            tvTitle.setText("常用收费");
                            BanListActivity.this.chargeType = 1;
                            break;
                        case 2:
                            tvTitle.setText("临时收费");
                            BanListActivity.this.chargeType = 2;
                            break;
                        case 3:
                            tvTitle.setText("履约金收费");
                            BanListActivity.this.chargeType = 3;
                            break;
                        case 4:
                            tvTitle.setText("履约金退款");
                            BanListActivity.this.chargeType = 4;
                            break;
                        default:
                            break;
                        }
                    }
                }
            }, 0);
            // The arrow icon switches to the up drawable when the popup is shown and back to the
            // down drawable on dismiss.
            titlePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleRightIcon.setBackgroundResource(R.drawable.charge_menudropdown);
                }
            });
        }
        titleRightIcon.setBackgroundResource(R.drawable.charge_menudrop_up);
        titlePopWindow.showPopupWindow(findViewById(R.id.titleChooseView));
    }

    /**
     * 业主收费记录处理
     */
    @OnClick(R.id.commenRightIcon)
    public void rightMore() {
        // Built once and reused. Tag 1 opens BillChargeFragment for this plot and tag 2 opens
        // ChargeRecordActivity, each logged as an analytics event first; any other tag only
        // dismisses the popup.
        if (chargePopWindow == null) {
            chargePopWindow = new ScreeningPopWindow(this);
            chargePopWindow.setChargeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargePopWindow.dismiss();
                    int type = FormatUtil.parseIntSafe((String) v.getTag());
                    if (type == 1) {
                        MobclickAgent.onEvent(getActivity2(), "Charge_00000002");
                        BillChargeFragment billChargeFragment = new BillChargeFragment();
                        billChargeFragment.setPlotId(plotId, "");
                        startFragmentPageWithStatusColor(billChargeFragment, "", R.color.topbar_red_text_color);
                    } else if (type == 2) {
                        MobclickAgent.onEvent(getActivity2(), "Charge_00000003");
                        Intent intent = new Intent();
                        intent.setClass(getActivity2(), ChargeRecordActivity.class);
                        intent.putExtra("plotId", plotId);
                        startActivity(intent);
                    }
                }
            });
        }
        // Anchored to the title chooser view, like the title popup.
        chargePopWindow.showPopupWindow(findViewById(R.id.titleChooseView));
    }

    /**
     * Lists BanBean rows in two layouts: a building with units shows a grid of unit cells, and one
     * without units shows a single clickable row.
     */
    protected class BanAdapter extends YWBaseAdapter {
        public BanAdapter(Context context, List<BanBean> dataList) {
            super(context, dataList);
        }

        /**
         * Two view types let ListView recycle grid rows and plain rows separately, so a recycled
         * view always matches its holder.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Returns type 0 when the unit list is null or empty, or is exactly one empty string, and
         * 1 otherwise. For example, [""] gives 0 and ["1","2"] gives 1.
         */
        @Override
        public int getItemViewType(int position) {
            List<String> strings = ((BanBean) dataList.get(position)).getUnitList();
            if (FormatUtil.isEmpty2(strings)) {
                return 0;
            } else {
                if (strings.size() == 1 && strings.get(0).equals("")) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }

        /**
         * The view type is stored as the view's tag so that createViewHolder, which only receives
         * the view, can pick the matching holder.
         */
        @Override
        public View createItemView(Context context, int position) {
            View view = null;
            int type = getItemViewType(position);
            if (1 == type) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ban_list, null);
                view.setTag(1);
            } else if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ban_without_unit, null);
                view.setTag(0);
            }
            return view;
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            int type = (int) view.getTag();
            if (1 == type) {
                return new UnitViewHolder(view);
            } else if (type == 0) {
                return new NoUnitViewHolder(view);
            }
            return null;
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object data) {
            bindViewHolder(position, viewHolder, (BanBean) data);
        }

        /**
         * Sets the name and the click handling by row type. Both branches send the ban, build area
         * and plotId; the grid branch also sends the tapped unit, and the plain branch sends an
         * empty unit. With chooseMultiHouses the target is ChooseHousesActivity under request 64.
         * Otherwise it is ChooseHouseActivity under request 63, with OPERATION 2 for houseType 8,
         * 4 for houseType 16 or 2, and 1 for any other value, including 0.
         */
        public void bindViewHolder(int position, ViewHolder viewHolder, final BanBean data) {
            int type = getItemViewType(position);
            if (1 == type) {
                UnitViewHolder holder = (UnitViewHolder) viewHolder;
                // 设置房源名字
                String houseName = data.getBuildArea() + data.getAreaBan();
                holder.tvBanName.setText(houseName);
                // 设置单元格
                final List<String> unitList = data.getUnitList();
                // A new grid adapter and click listener are set on every bind, so a recycled row
                // never keeps another building's units.
                BanListGridAdapter adapter = new BanListGridAdapter(context, unitList);
                holder.gridView.setAdapter(adapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps are ignored while ClickUtil.isFastClick reports true.
                        if (!ClickUtil.isFastClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_area_ban", data.getAreaBan());
                            // Here position is the grid cell's index, which shadows the row
                            // position, so it selects the tapped unit.
                            intent.putExtra("extra_unit", unitList.get(position));
                            intent.putExtra("plotId", plotId);
                            intent.putExtra("extra_build_area", data.getBuildArea());
                            if (chooseMultiHouses) {
                                intent.setClass(context, ChooseHousesActivity.class);
                                startActivityForResult(intent, 64);
                            } else {
                                if (houseType == 8) {
                                    intent.putExtra("OPERATION", 2);
                                } else if (houseType == 16 || houseType == 2) {
                                    intent.putExtra("OPERATION", 4); //收费
                                } else {
                                    intent.putExtra("OPERATION", 1); //业主
                                }
                                intent.putExtra("extra_design_blue", isDesignBlue);
                                intent.setClass(context, ChooseHouseActivity.class);
                                startActivityForResult(intent, 63);
                            }
                        }
                    }
                });
            } else if (type == 0) {
                NoUnitViewHolder holder = (NoUnitViewHolder) viewHolder;
                // 设置房源名字
                holder.tvBanName.setText(data.getBuildArea() + data.getAreaBan());
                // 设置跳楼层的点击事件
                holder.layoutNoUnit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtil.isFastClick()) {
                            // The class given here is replaced by setClass in both branches below;
                            // the unit is sent as an empty string.
                            Intent intent = new Intent(context, ChooseHouseActivity.class);
                            intent.putExtra("extra_area_ban", data.getAreaBan());
                            intent.putExtra("extra_build_area", data.getBuildArea());
                            intent.putExtra("plotId", plotId);
                            intent.putExtra("extra_unit", "");
                            if (chooseMultiHouses) {
                                intent.setClass(context, ChooseHousesActivity.class);
                                startActivityForResult(intent, 64);
                            } else {
                                if (houseType == 8) {
                                    intent.putExtra("OPERATION", 2);
                                } else if (houseType == 16 || houseType == 2) {
                                    intent.putExtra("OPERATION", 4); //收费
                                } else {
                                    intent.putExtra("OPERATION", 1); //业主
                                }
                                intent.putExtra("extra_design_blue", isDesignBlue);
                                intent.setClass(context, ChooseHouseActivity.class);
                                startActivityForResult(intent, 63);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Holder for grid rows; UnitViewHolder_ViewBinding fills its two fields from the row view.
         */
        protected class UnitViewHolder extends ViewHolder {
            @BindView(R.id.tv_ban_name)
            YWTextView tvBanName;
            @BindView(R.id.grid_unit)
            GridViewInScrollView gridView;

            public UnitViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Holder for rows without units; NoUnitViewHolder_ViewBinding fills its name text and the
         * clickable row layout.
         */
        protected class NoUnitViewHolder extends ViewHolder {
            @BindView(R.id.tv_ban_name)
            YWTextView tvBanName;
            @BindView(R.id.layout_no_unit)
            LinearLayout layoutNoUnit;

            public NoUnitViewHolder(View view) {
                super(view);
            }
        }
    }
}
