/*
 * Two-level picker on one ListView: the province field decides whether the list shows provinces
 * (null) or one province's cities, and a row tap or back press branches on it. showProvinces and
 * showCities swap the adapter and the backing list together, so a tap position always indexes the
 * list on screen.
 */
package net.jalmenix.collect.main.cusmanger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.cusmanger.adapter.CityAdapter;
import net.jalmenix.collect.main.cusmanger.adapter.ProvinceAdapter;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;

/**
 * 选择城市
 * <p>
 * BizBaseActivity.chooseCity (request 42): the provinces of the dictionary database are listed,
 * a tap lists that province's cities, and a tap on a city returns extra_pro_name, extra_pro_id,
 * extra_city_name and extra_city_id. Back from the city list goes back to the provinces.
 */
public class ChooseCityActivity extends BizBaseActivity {

    protected ListView listView;
    /**
     * Null at the province level; otherwise the province whose cities are listed. onRowChosen and
     * onBackPressed branch on it, and onCityChosen reads its name and id.
     */
    protected Province province;
    /**
     * Backing lists of the current adapters; onRowChosen indexes them by tap position.
     */
    private List<Province> provinces = new ArrayList<>();
    private List<City> cities = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_area);
        getTopBar().setTitle("选择城市");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = getView2(R.id.lv_area_choose);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowChosen(position);
            }
        });
        showProvinces();
    }

    protected void showProvinces() {
        // Cleared before the adapter swap, so the next tap is read as a province choice again.
        province = null;
        provinces = Province.getProvinces();
        // A null result from getProvinces becomes an empty list, so the adapter and provinces.get
        // never see null.
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        listView.setAdapter(new ProvinceAdapter(this, provinces));
    }

    protected void showCities(Province chosen) {
        // Set before the city adapter goes in, so the next tap is read as a city choice.
        province = chosen;
        cities = City.getCityList(chosen.getProId());
        listView.setAdapter(new CityAdapter(this, cities));
    }

    /**
     * The position indexes whichever list matches the adapter on screen, e.g. with a province set,
     * position 3 is cities.get(3).
     */
    protected void onRowChosen(int position) {
        if (province == null) {
            showCities(provinces.get(position));
        } else {
            onCityChosen(cities.get(position));
        }
    }

    protected void onCityChosen(City city) {
        Intent data = new Intent();
        // Only reached from the city level, so province is non-null here.
        data.putExtra("extra_pro_name", province.getName());
        data.putExtra("extra_pro_id", province.getProId());
        data.putExtra("extra_city_name", city.getName());
        data.putExtra("extra_city_id", city.getCityId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // At the city level back returns to the province list instead of closing the screen.
        if (province != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
