/*
 * Handles taps on the voucher grid of the bill finish screen and receives the photo taken from it.
 */
package net.jalmenix.collect.main.bill;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Voucher grid of the finish screen: the last (add) cell takes a picture, any other shows the
 * photos.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener, BizBaseActivity.PictureCallback {

    private final BillFinishActivity host;

    PhotoItemClickListener(BillFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the add cell: with two photos, getCount is 3, and position 2 starts the
        // camera.
        if (position == host.photoAdapter.getCount() - 1) {
            host.takePicture(this);
        } else {
            List<String> photos = host.photoAdapter.getDataList();
            // The array is sized getCount() minus 1, the photo count without the add cell.
            host.showImages(photos.toArray(new String[host.photoAdapter.getCount() - 1]), position);
        }
    }

    @Override
    public void onPictureTaken(String path) {
        host.photoAdapter.addPhoto("file://" + path);
    }
}
