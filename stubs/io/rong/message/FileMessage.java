// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import java.util.Collections;

/**
 * A file attachment.
 */
public class FileMessage extends MessageContent {

    private final Uri fileUri;

    protected FileMessage(Uri fileUri) {
        this.fileUri = fileUri;
    }

    @Override
    public byte[] encode() {
        return TextMessage.encodeFields(this, Collections.singletonMap("fileUri", (Object) String.valueOf(fileUri)));
    }
}
