/*
 * Shows a searchable, letter-grouped list of cities loaded from the dictionary database, with a
 * side bar that jumps to a letter and a current-city row filled by a location request. initViews
 * sets up the title bar, search box, list and location, in that order. Typed text filters the full
 * city list into the list shown by the adapter and sorts it again. Tapping a city, or the located
 * city, looks up its code by name in the loaded database rows. It then returns that PayCity to the
 * caller through the result intent and closes with a slide-out animation.
 */
package net.jalmenix.collect.propertyinfo.citychoose;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

/**
 * 选择城市页面
 */
public class InfoChooseCityActivity extends BizBaseActivity {
    /**
     * Created at the end of initViews and used to post location results to the thread that built
     * the views.
     */
    private Handler handler;

    // 定位中...
    private String locatingText = "正在定位...";
    // 定位失败
    private String locateFailedText = "定位失败";

    /**
     * Every City row from the database, loaded once in initCityList. fillCityCode searches it by
     * name.
     */
    private List<City> dbCities;

    private YWEditText searchEdit;
    // 当前城市
    private YWTextView currentCityView;
    private ListView listView;
    private CitySortAdapter adapter;
    private View emptyView;
    /**
     * The list instance the adapter displays. initCityList replaces it with the converted list,
     * and the search watcher clears and refills it in place.
     */
    private List<PayCity> filteredCities = new ArrayList<PayCity>();
    /**
     * Unsorted copy of all converted cities, in database order. Every search filters from it.
     */
    private List<PayCity> allCities;

    private CityComparator cityComparator;
    private TencentLocationListener locationListener;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;


    /**
     * Rebuilds the shown list from allCities on each text change.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // 这里需要重新filter allcities，比对条件
                filteredCities.clear();

                // The query is trimmed and lowercased before matching.
                String search = searchEdit.getText().toString().trim().toLowerCase();
                emptyView.setVisibility(View.GONE);
                // A blank query restores every city.
                if (FormatUtil.isBlank(search)) {
                    filteredCities.addAll(allCities);
                } else {
                    for (PayCity city : allCities) {
                        String chinese = city.getCityName();
                        // 筛选条件
                        if (search.indexOf(chinese) != -1 || characterParser.getSelling(chinese).startsWith(search) || chinese.contains(search)) {
                            filteredCities.add(city);
                        }
                    }
                }

                // 利用上面的逻辑，添加按字母排序的结果
                Collections.sort(filteredCities, cityComparator);
                adapter.setCities(filteredCities);
                // The empty view was hidden above and is shown again only when nothing matched,
                // along with a hint and background.
                if (FormatUtil.isEmpty2(filteredCities)) {
                    emptyView.setVisibility(View.VISIBLE);
                    setBackgroundRes(R.drawable.nothing_list);
                    showHint("没有搜索到相关城市");
                }
                
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Converts database cities to PayCity with name, code and one sort letter. The sort letter is
     * the first character of getSelling's result uppercased when it falls in A to Z, and "#"
     * otherwise. For example, a result "shanghai" gives "S", and a blank name gives "#". Empty
     * input yields an empty list.
     */
    private List<PayCity> convertCities(List<City> dbCities) {
        List<PayCity> payCities = new ArrayList<PayCity>();
        if (!FormatUtil.isEmpty2(dbCities)) {
            for (int i = 0; i < dbCities.size(); i++) {
                PayCity city = new PayCity();
                String cityName = dbCities.get(i).getName();
                city.setCityName(cityName);
                city.setCityCode(dbCities.get(i).getCityId());
                String pinyin = characterParser.getSelling(cityName);

                if (FormatUtil.isBlank(cityName)) {
                    city.setSortLetters("#");
                } else {
                    // Takes one character, so getSelling must return a non-empty string for any
                    // non-blank name.
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    if (sortString.matches("[A-Z]")) {
                        city.setSortLetters(sortString.toUpperCase());
                    } else {
                        city.setSortLetters("#");
                    }
                }

                // 添加到本地
                payCities.add(city);
            }
        }

        return payCities;
    }

    /**
     * Finds the city code by exact name in dbCities. With no match, the PayCity's code stays as it
     * was.
     */
    private void fillCityCode(PayCity payCity) {
        if (!FormatUtil.isEmpty2(dbCities)) {
            for (int i = 0; i < dbCities.size(); i++) {
                // The first database city whose name equals the picked name wins. This
                // overwrites any code set earlier.
                if (dbCities.get(i).getName().equals(payCity.getCityName())) {
                    payCity.setCityCode(dbCities.get(i).getCityId());
                    break;
                }
            }
        }
    }

    /**
     * 把选中的地址返回给上一个Activity
     */
    private void returnPickedCity(int position) {
        // The click position indexes the adapter's current list, which may be filtered, so it
        // refers to the row the user tapped.
        PayCity city = (PayCity) adapter.getItem(position);
        fillCityCode(city);

        // The starting intent is reused as the result, carrying the PayCity under the table-name
        // key.
        Intent its = getIntent();
        its.putExtra(BeanTableNames.payCityTableName, city);
        setResult(RESULT_OK, its);
        finish();
    }

    /**
     * 把定位到的城市返回给上一个Activity
     */
    private void onResponseReceived() {
        // Builds the result only from the displayed located name. The code comes from the name
        // lookup.
        PayCity city = new PayCity();
        city.setCityName(currentCityView.getText().toString());
        fillCityCode(city);
        Intent app = getIntent();
        app.putExtra(BeanTableNames.payCityTableName, city);
        setResult(RESULT_OK, app);
        finish();
    }

    // 初始化标题栏
    private void getItemLayoutId() {
        // The top bar's left image closes the page, and the title is set from resources.
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setTitle(R.string.choose_city);
    }

    private void initCityList() {
        // The parser and comparator must exist before convertCities and the sort below use them.
        characterParser = CharacterParser.getInstance();
        cityComparator = new CityComparator();

        SideBar sideBar = findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                try {
                    // The touched letter's char code serves as the section index. -1 means no city
                    // has that letter, so the list does not move.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }

                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });

        listView = findViewById(R.id.lv_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                returnPickedCity(position);
            }
        });

        try {
            // Loads all cities. Conversion, the unsorted copy, the sort and the adapter setup
            // follow in that order, so allCities keeps database order.
            dbCities = YWDictDBHelper.getInstance(this).getDao(City.class).queryForAll();
            filteredCities = convertCities(dbCities);
            // allCities保存全部城市，用于搜索筛选
            allCities = new ArrayList<PayCity>(filteredCities);
            // 按照字母排序
            Collections.sort(filteredCities, cityComparator);
            // The adapter gets the same list instance the search watcher later mutates.
            adapter = new CitySortAdapter(this, this.filteredCities);
            listView.setAdapter(adapter);

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // locationListener is set only once a request was made. Removing it here stops updates
        // after the page closes.
        if (locationListener != null) {
            TencentLocationManager.getInstance(this).removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, whether back, picking a city or using the located city, goes through
        // here and gets the same closing animation.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected void initViews() {
        // The layout must be set before any view lookup below.
        setContentView(R.layout.info_select_city_layout);

        getItemLayoutId();

        searchEdit = (YWEditText) getView2(R.id.et_search);
        searchEdit.addTextChangedListener(searchWatcher);

        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        currentCityView = (YWTextView) getView2(R.id.tvCurrentCity);
        View currentCityParent = getView2(R.id.locationCityView);

        // 初始化listview
        initCityList();
        // 开始定位
        onStatusUpdated();

        currentCityParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click retries after a failure and is ignored while locating. Any other
                // non-empty name returns that city.
                if (!FormatUtil.isEmpty2((Object) currentCityView.getText().toString())) {
                    // 判断status
                    if (locateFailedText.equals(currentCityView.getText().toString())) {
                        onStatusUpdated();
                    } else if (!locatingText.equals(currentCityView.getText().toString()) && !locateFailedText.equals(currentCityView.getText().toString())) {
                        onResponseReceived();
                    }
                }
            }
        });

        handler = new Handler();
    }

    // 定位当前城市
    public void onStatusUpdated() {
        // Showing the locating text first makes clicks ignored until a result or failure arrives.
        currentCityView.setText(locatingText);
        // Location is requested only after checkLocation reports the permission as granted.
        checkLocation(new LocationCallback() {

            @Override
            public void onGranted() {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(3);
                // The listener is stored in the field as it is passed in, so onDestroy can remove
                // it.
                TencentLocationManager.getInstance(InfoChooseCityActivity.this).requestLocationUpdates(request, locationListener = new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(final TencentLocation location, int error, String reason) {
                        // An error code of 0 is treated as a successful fix.
                        if (error == 0) {
                            // The database lookup and text update run through the handler rather
                            // than directly in the callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String cityName = location.getCity();
                                    try {
                                        // Takes the first City row whose name matches the reported
                                        // city name through LIKE.
                                        City currentCity = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(City.class).queryBuilder().where().like("name", cityName).queryForFirst();
                                        
                                        // A null result throws here. The catch then shows the
                                        // failed text, which makes the row retry on click.
                                        LogUtils.logInfo("info", "currentCity == " + currentCity.getName() + "  " + currentCity.getCityId());
                                        
                                        if (!FormatUtil.isEmpty2(currentCity)) {
                                            currentCityView.setText(currentCity.getName());
                                        }

                                    } catch (Exception e) {
                                        LogUtils.logException(e);
                                        currentCityView.setText(locateFailedText);
                                    }
                                }
                            });
                            // Updates stop after the first successful fix. On error the listener
                            // is removed too and shows the failed text.
                            TencentLocationManager.getInstance(getActivity2()).removeUpdates(this);
                        } else {
                            // On a location error, updates stop and the failed text is shown, so
                            // the next click retries.
                            TencentLocationManager.getInstance(getActivity2()).removeUpdates(this);
                            currentCityView.setText(locateFailedText);
                        }
                    }

                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {
                    }
                });
            }

            @Override
            public void onDenied() {
                // A denied permission shows the failed text, and clicking the row asks again.
                currentCityView.setText(locateFailedText);
            }
        });
    }

}
