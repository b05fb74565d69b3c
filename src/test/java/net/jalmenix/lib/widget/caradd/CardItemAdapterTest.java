/*
 * Builds a CardItemAdapter over one bound and one unbound CarInfo and creates both rows in a
 * FrameLayout parent. It then checks the plate text, the bound badge, the hidden delete button,
 * what the delete callback is handed, and the comma-joined plate string.
 */
package net.jalmenix.lib.widget.caradd;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.jalmenix.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardItemAdapterTest {

    @Test
    public void boundPlateShowsAsBoundAndAnAddedOneCanBeDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        CarInfo bound = new CarInfo();
        bound.setLicensePlate("京A12345");
        bound.setIsBind(true);
        final CarInfo added = new CarInfo();
        added.setLicensePlate("沪B67890");
        final List<CarInfo> deleted = new ArrayList<CarInfo>();
        CardItemAdapter adapter = new CardItemAdapter(context, new ArrayList<CarInfo>(Arrays.asList(bound, added)));
        // The callback only records what it is handed, so the test can see which CarInfo a delete
        // click reports.
        adapter.setItemDeleteCallBack(new CardItemAdapter.ItemDeleteCallBack() {
            @Override
            public void deleteItem(CarInfo carInfo, int i) {
                deleted.add(carInfo);
            }
        });

        FrameLayout parent = new FrameLayout(context);
        View boundRow = adapter.getView(0, null, parent);
        View addedRow = adapter.getView(1, null, parent);

        assertEquals("京A12345", ((TextView) boundRow.findViewById(R.id.tvCarNum)).getText().toString());
        assertEquals(View.VISIBLE, boundRow.findViewById(R.id.bindView).getVisibility());
        // A bound plate hides its delete button, which is why only the added row is clicked below.
        assertEquals(View.GONE, boundRow.findViewById(R.id.itemDelete).getVisibility());
        addedRow.findViewById(R.id.itemDelete).performClick();
        assertEquals(Collections.singletonList(added), deleted);
        // Plates are joined in list order with a comma and no spaces. Both plates are still
        // present after the click, so the adapter itself keeps the added car; the callback is only
        // told of it.
        assertEquals("京A12345,沪B67890", adapter.getLicencNumStr());
    }
}
