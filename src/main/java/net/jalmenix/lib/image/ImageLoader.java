package net.jalmenix.lib.image;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows an image in a SimpleDraweeView through Fresco, from a url or from a drawable resource.
 */
public class ImageLoader {

    /**
     * The url may be http(s), file://, asset:// or res://. An animated image plays on its own.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    public static void displayResource(SimpleDraweeView view, int resId) {
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }
}
