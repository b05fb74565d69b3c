/*
 * A labelled on/off toggle: each click of btnIsDel flips selected and swaps the button background
 * between two drawables. handleResult adds an entry of elementKey and elementValue ("1" or "0") to
 * a switchList in the request params, creating that list if none exists, so several of these views
 * can add to one list. setPlotId ignores the id it is given and turns the toggle off.
 */
package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class DelElementView extends FrameLayout implements ElementNamed, ResponseHandler,PlotIdSettable {


    @BindView(R.id.tv_name)
    YWTextView tvName;

    @BindView(R.id.btn_is_del)
    YWButton btnIsDel;


    /**
     * Starts false, so a toggle that is never clicked reports "0".
     */
    private boolean selected;

    private String elementKey;

    public DelElementView(Context context) {
        super(context);
        initView(context);
    }

    public DelElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DelElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.order_del_element_view, this, true);
        ButterKnife.bind(this, view);

    }


    @Override
    public void handleResult(Map<String, Object> params) {
        // Reuses a switchList put there earlier by another view, so the order in which views write
        // their results decides the order of entries; a missing key starts a new list.
        Object objSwitchList = params.get("switchList");
        List<Map<String, Object>> switchList;
        if (objSwitchList == null){
            switchList =  new ArrayList<>();
            params.put("switchList",switchList);
        }else {
            switchList = (List<Map<String, Object>>)objSwitchList;
        }

        Map<String,Object> item = new HashMap<>();
        // Maps the toggle to a string: selected gives "1", unselected gives "0".
        String isSelected = selected? "1":"0";

        item.put("elementKey",elementKey);
        item.put("elementValue",isSelected);
        switchList.add(item);
    }

    @OnClick(R.id.btn_is_del)
    protected void click() {
        // The background is set right after the flip so that the button's look always matches
        // selected.
        selected = !selected;
        if (selected) {
            btnIsDel.setBackgroundResource(R.drawable.guid_psd_y);
        } else {
            btnIsDel.setBackgroundResource(R.drawable.guid_psd_n);
        }
    }

    /**
     * handleResult sends this key as stored, which is null if this setter was never called.
     */
    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;

    }

    @Override
    public void setElementName(String name) {
        // A blank name keeps the label text from the layout.
        if (!FormatUtil.isBlank(name)) {
            tvName.setText(name);
        }
    }

    @Override
    public void setPlotId(String plotId) {
        // Every call, whatever the id, resets both the field and the background to the unselected
        // state.
        selected = false;
        btnIsDel.setBackgroundResource(R.drawable.guid_psd_n);
    }
}
