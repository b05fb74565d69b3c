// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows one picture of a message full size. Only pictures on this device (file: or content:)
 * can be shown in full; for any other the thumbnail is shown and the listener told of the error.
 */
public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri photo);

        void onDownloadError();
    }

    private ImageView imageView;
    private Uri shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getContext());
        imageView.setImageURI(shown);
        return imageView;
    }

    public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
        boolean local = "file".equals(photo.getScheme()) || "content".equals(photo.getScheme());
        shown = local ? photo : thumbnail;
        if (imageView != null) {
            imageView.setImageURI(shown);
        }
        if (listener != null) {
            if (local) {
                listener.onDownloaded(photo);
            } else {
                listener.onDownloadError();
            }
        }
    }
}
