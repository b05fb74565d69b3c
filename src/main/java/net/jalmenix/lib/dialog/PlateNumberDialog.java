/*
 * Shows a grid of the names in PlateNumberData.plateNames, returns the tapped one through
 * PlateNumberChoose and then closes. The adapter wraps that same array with Arrays.asList, so a
 * grid position indexes the array directly. A tap with no callback set still closes the dialog.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.b.a.e.a.b;

import java.util.Arrays;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.util.PlateNumberData;
import net.jalmenix.lib.widget.YWTextView;

public class PlateNumberDialog extends b {

    private PlateNumberChoose plateNumberChoose;

    /**
     * Package-private, so it is built through BaseDialogManager.showPlateNumberDialog or other
     * code in this package.
     */
    PlateNumberDialog(Context context, PlateNumberChoose plateNumberChoose) {
        super(context);
        this.plateNumberChoose = plateNumberChoose;
        setCancelable(true);
        setCancel(true);
    }

    @Override
    public View onCreateView() {

        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.car_grid_layout, null);
        GridView gridView = view.findViewById(ResourceIds.IdRes.car_grid);
        gridView.setAdapter(new PlateNumberAdapter(context, Arrays.asList(PlateNumberData.plateNames)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (plateNumberChoose != null) {
                    // position comes from a grid whose list is a view of this same array, so it
                    // lines up with plateNames.
                    plateNumberChoose.getPlateName(PlateNumberData.plateNames[position]);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }


    /**
     * Inflates one item layout per cell, looks up its name text view in the holder, and binds each
     * name string into that view.
     */
    private class PlateNumberAdapter extends YWBaseAdapter<String> {

        public PlateNumberAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int pos) {
            return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.car_number_item, null);
        }

        @Override
        public CarViewHolder createViewHolder(View itemView) {
            CarViewHolder holder = new CarViewHolder(itemView);
            holder.carTv = (YWTextView) itemView.findViewById(ResourceIds.IdRes.tv_plate_name);
            return holder;
        }

        /**
         * The cast holds for holders made by createViewHolder above, which only creates
         * CarViewHolder.
         */
        @Override
        public void bindItemView(int pos, ViewHolder viewHolder, String model) {
            ((CarViewHolder) viewHolder).carTv.setText(model);
        }

        class CarViewHolder extends YWBaseAdapter.ViewHolder {

            YWTextView carTv;

            CarViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Receives the chosen name; despite the get prefix it is a callback, not a getter.
     */
    public interface PlateNumberChoose {
        void getPlateName(String plateName);
    }
}
