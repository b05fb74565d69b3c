// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import java.util.Collections;

/**
 * A voice clip.
 */
public class VoiceMessage extends MessageContent {

    private final Uri uri;

    protected VoiceMessage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] encode() {
        return TextMessage.encodeFields(this, Collections.singletonMap("uri", (Object) String.valueOf(uri)));
    }
}
