package net.jalmenix.collect.main.workfix;

import org.mitre.ascv.SegmentedControlView;

/**
 * Segment tap in the worker's order history: shows the pager page of the chosen label.
 */
class SegmentSelectListener implements SegmentedControlView.OnSelectionChangedListener {

    private final FixWorkerHistoryOrderActivity host;

    private final String[] texts;

    SegmentSelectListener(FixWorkerHistoryOrderActivity host, String[] texts) {
        this.host = host;
        this.texts = texts;
    }

    @Override
    public void newSelection(String name, String rawName) {
        host.viewPager.setCurrentItem(host.segmentControl.getSelectedPosition(texts, rawName));
    }
}
