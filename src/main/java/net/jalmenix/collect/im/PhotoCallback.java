package net.jalmenix.collect.im;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

import net.jalmenix.lib.dialog.ToastUtil;

/**
 * Result of loading the full picture in PhotoActivity: the loaded picture becomes the host's
 * photo; a failure is told to the user, who keeps seeing the thumbnail.
 */
class PhotoCallback implements PhotoFragment.PhotoDownloadListener {

    private final PhotoActivity host;

    PhotoCallback(PhotoActivity host) {
        this.host = host;
    }

    @Override
    public void onDownloaded(Uri photo) {
        host.photoUri = photo;
    }

    @Override
    public void onDownloadError() {
        ToastUtil.getInstance().toastInCenter("图片加载失败");
    }
}
