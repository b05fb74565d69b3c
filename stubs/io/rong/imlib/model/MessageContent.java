// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every message content. encode() gives the JSON bytes that travel; the sender's user
 * info may ride along as the "user" object.
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The user info as {"id", "name", "portrait"}, or null when there is none.
     */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName());
            json.putOpt("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String portrait = json.optString("portrait", "");
        return new UserInfo(json.optString("id", null), json.optString("name", null),
                portrait.isEmpty() ? null : Uri.parse(portrait));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * By default the encoded bytes; content types with their own fields override this.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
