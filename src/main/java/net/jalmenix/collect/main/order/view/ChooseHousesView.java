/*
 * Shows a labelled form field where the user picks houses for a plot, listing at most two chosen
 * houses inline with delete buttons, plus a more button once three or more are chosen. The house
 * list comes from HouseSelectionManager at construction and is changed in place: the inline delete
 * buttons remove from it and redraw, and setPlotId clears it. refresh redraws the rows from the
 * list. handleResult copies the list into the request params as houseList, and isRequired blocks
 * submission when the field is required and the list is empty. setPlotId must supply a non-blank
 * id before the choose button will open the picker.
 */
package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.main.order.view.base.DelHousesActivity;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.HouseSelectionManager;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHousesView extends FrameLayout implements Refreshable, Requirable, ElementNamed, ResponseHandler, PlotIdSettable {

    @BindView(R.id.tv_element_name)
    YWTextView tvElementName;

    @BindView(R.id.ll_item_a)
    View llItemA;

    @BindView(R.id.tv_house_a)
    YWTextView tvHouseA;

    @BindView(R.id.btn_del_a)
    View btnDelA;

    @BindView(R.id.ll_item_b)
    View llItemB;

    @BindView(R.id.tv_house_b)
    YWTextView tvHouseB;

    @BindView(R.id.btn_del_b)
    View btnDelB;

    @BindView(R.id.btn_more)
    View btnMore;

    /**
     * Set only when the inflating context is a BizBaseActivity; while it is null, the picker and
     * the more button do nothing.
     */
    private BizBaseActivity activity;

    private String elementName;

    private boolean required;

    /**
     * The list object returned by HouseSelectionManager.getHouseList; every remove and clear in
     * this view acts on that same object.
     */
    private  List<HouseNumBean> houseList;

    /**
     * Null until setPlotId is called; while it is blank, the choose button shows a toast instead
     * of opening the picker.
     */
    private String plotId;

    public ChooseHousesView(Context context) {
        super(context);
        initView(context);
    }

    public ChooseHousesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseHousesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // reset runs before the list is fetched below, so the list this view holds reflects the
        // state that reset leaves.
        HouseSelectionManager.getInstance().reset();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choose_houses_view_layout, this, true);
        // Fills the @BindView fields through ChooseHousesView_ViewBinding; they are null before
        // this call, so nothing above may touch them.
        ButterKnife.bind(this, view);
        houseList = HouseSelectionManager.getInstance().getHouseList();
        View chooseHouse = view.findViewById(R.id.btn_choose);

        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity) context;
        }


        chooseHouse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or blank plotId stops here with a toast asking for a plot, so
                // chooseMultiHouses is only reached with a non-blank id.
                if (FormatUtil.isBlank(plotId)){
                    ToastUtil.getInstance().toastInCenter("请选择小区");
                    return ;
                }
                if(activity != null) {
                    activity.chooseMultiHouses(plotId,true, new BizBaseActivity.MultiHouseCallback() {
                        @Override
                        public void onHousesChosen(List<HouseNumBean> list) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Hides both rows and the more button first, then shows only what the current size needs, so a
     * shrinking list leaves no stale row visible.
     */
    private void refreshHouses() {
        int len = houseList.size();
        llItemA.setVisibility(GONE);
        llItemB.setVisibility(GONE);
        btnMore.setVisibility(GONE);
        // Caps the count at 3: every list of three or more gets the same layout, and entries past
        // index 1 are not shown inline.
        len = len > 3 ? 3 : len;

        // Cases 3, 2 and 1 have no break between them, so each falls into the next: with 5 houses
        // len is 3, the more button appears, row B shows index 1, row A shows index 0, and the
        // break after case 1 ends it; with 1 house only row A shows.
        switch (len) {
            case 3:
                btnMore.setVisibility(VISIBLE);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            // Nothing here redraws after this activity opens; the rows only change
                            // on a later refresh call.
                            activity.startActivity(new Intent(activity, DelHousesActivity.class));
                        }
                    }
                });
            case 2: {
                // Captured as final so the delete listener removes this exact object, even if the
                // list has shifted by the time it is clicked.
                final HouseNumBean house = houseList.get(1);
                llItemB.setVisibility(VISIBLE);
                tvHouseB.setText(house.getHouseNo());
                btnDelB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by equals, not by index; the redraw then moves the next house up
                        // into the freed row.
                        houseList.remove(house);
                        refreshHouses();
                    }
                });

            }
            case 1: {
                final HouseNumBean house = houseList.get(0);
                llItemA.setVisibility(VISIBLE);
                tvHouseA.setText(house.getHouseNo());

                btnDelA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        houseList.remove(house);
                        refreshHouses();
                    }
                });
            }
            break;

            case 0:
            default:
                break;
        }


    }

    @Override
    public void refresh() {
        refreshHouses();
    }


    @Override
    public void handleResult(Map<String, Object> params) {

        // Each house becomes a map of houseId and roomNo, with roomNo taken from getHouseNo; an
        // empty list still puts an empty houseList into params.
        List<Map<String, Object>> houseList2 = new ArrayList<>();
        for (HouseNumBean house : houseList) {
            Map<String, Object> item = new HashMap<>();
            item.put("houseId", house.getHouseId());
            item.put("roomNo", house.getHouseNo());
            houseList2.add(item);
        }
        params.put("houseList", houseList2);

    }

    @Override
    public boolean isRequired() {
        // Only a required field can fail, and only when FormatUtil.isEmpty2 reports the list
        // empty; the toast text is built from elementName.
        if (required) {
            if (FormatUtil.isEmpty2(houseList)) {
                ToastUtil.getInstance().toastInCenter("请选择" + elementName);
                return false;
            }
        }
        return true;
    }

    @Override
    public void setElementName(String name) {
        this.elementName = name;
        // A blank name keeps the layout's label text, though elementName still stores it for the
        // required-field toast.
        if (!FormatUtil.isBlank(name)) {
            tvElementName.setText(name);
        }
    }

    @Override
    public void setPlotId(String plotId) {
        this.plotId = plotId;
        // Any call, even with an unchanged id, empties the chosen houses and redraws; houseList is
        // null here only if the manager returned null.
        if (houseList != null){
            houseList.clear();
            refresh();
        }
    }

    @Override
    public void setRequird(boolean required) {
        this.required = required;
    }
}
