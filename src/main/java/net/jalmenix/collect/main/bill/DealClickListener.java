package net.jalmenix.collect.main.bill;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.bill.entity.BillPayItem;

/**
 * Deal button of a bill row: status "01" (派单) opens the worker choice, otherwise (完成订单) the
 * finish screen.
 */
class DealClickListener implements View.OnClickListener {

    private final BillListFragment.BillListAdapter adapter;

    private final BillPayItem item;

    DealClickListener(BillListFragment.BillListAdapter adapter, BillPayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Class<?> target = "01".equals(item.getBillStatus()) ? BillChangeOrderActivity.class : BillFinishActivity.class;
        Intent intent = new Intent(adapter.getContext(), target);
        intent.putExtra("billPayItem", item);
        adapter.getContext().startActivity(intent);
    }
}
