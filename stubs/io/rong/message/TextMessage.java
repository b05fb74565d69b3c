// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * Plain text.
 */
public class TextMessage extends MessageContent {

    private final String content;

    protected TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return encodeFields(this, Collections.singletonMap("content", (Object) content));
    }

    /**
     * The fields as a JSON object with the sender's user info, in UTF-8.
     */
    static byte[] encodeFields(MessageContent message, Map<String, Object> fields) {
        JSONObject json = new JSONObject(fields);
        try {
            json.putOpt("user", message.getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }
}
