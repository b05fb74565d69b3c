package net.jalmenix.collect.main.bill;

import org.mitre.ascv.SegmentedControlView;

/**
 * Segment control of the bill orders: shows the page of the chosen segment.
 */
class SegmentSelectionListener implements SegmentedControlView.OnSelectionChangedListener {

    private final BillHistListActivity host;

    private final String[] values;

    SegmentSelectionListener(BillHistListActivity host, String[] values) {
        this.host = host;
        this.values = values;
    }

    @Override
    public void newSelection(String name, String rawName) {
        host.pager.setCurrentItem(host.segmentControl.getSelectedPosition(values, rawName));
    }
}
