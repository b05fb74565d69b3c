// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import java.util.Collections;

/**
 * Text shown as a card.
 */
public class RichContentMessage extends MessageContent {

    private final String content;

    protected RichContentMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return TextMessage.encodeFields(this, Collections.singletonMap("content", (Object) content));
    }
}
