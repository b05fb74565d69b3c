// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * An image: a thumbnail and the full picture, local until uploaded (remote).
 */
public class ImageMessage extends MessageContent {

    private final Uri thumbUri;
    private final Uri localUri;
    private Uri remoteUri;

    protected ImageMessage(Uri thumbUri, Uri localUri) {
        this.thumbUri = thumbUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(thumbUri, localUri);
    }

    /**
     * Null while the picture exists only on this device.
     */
    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("thumbUri", String.valueOf(thumbUri));
        fields.put("localUri", String.valueOf(localUri));
        if (remoteUri != null) {
            fields.put("imageUri", remoteUri.toString());
        }
        return TextMessage.encodeFields(this, fields);
    }
}
