/*
 * Adds a third level to the province and city chooser it extends: the city field holds the chosen
 * city and decides which level is showing. onCityChosen loads that city's areas instead of
 * finishing, onRowChosen finishes with all three choices once a city is set, and back steps from
 * areas to cities before leaving.
 */
package net.jalmenix.collect.main.cusmanger;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.main.cusmanger.adapter.AreaAdapter;
import net.jalmenix.lib.db.entity.Area;
import net.jalmenix.lib.db.entity.City;

/**
 * 选择区域
 * <p>
 * BizBaseActivity.chooseArea (request 52): province, then city as in ChooseCityActivity, then the
 * city's areas; the chosen Province, City and Area go back under their BeanTableNames keys.
 */
public class ChooseAreaActivity extends ChooseCityActivity {

    private City city;
    private List<Area> areas = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        getTopBar().setTitle("选择区域");
    }

    @Override
    protected void showProvinces() {
        // Clearing city here makes rows count as province or city choices again.
        city = null;
        super.showProvinces();
    }

    @Override
    protected void onCityChosen(City chosen) {
        city = chosen;
        areas = Area.getAreas(chosen.getCityId());
        // A null lookup becomes an empty list, so the adapter gets a list and the screen shows no
        // rows.
        if (areas == null) {
            areas = new ArrayList<>();
        }
        listView.setAdapter(new AreaAdapter(this, areas));
    }

    @Override
    protected void onRowChosen(int position) {
        if (city == null) {
            // No city yet means the row belongs to the parent's province or city level.
            super.onRowChosen(position);
            return;
        }
        Intent data = new Intent();
        data.putExtra(BeanTableNames.provinceTableName, province);
        data.putExtra(BeanTableNames.cityTableName, city);
        data.putExtra(BeanTableNames.areaTableName, areas.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (city != null) {
            city = null;
            // province still holds the parent's chosen one, so the same city list comes back.
            showCities(province);
        } else {
            super.onBackPressed();
        }
    }
}
