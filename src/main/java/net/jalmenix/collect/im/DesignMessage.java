/*
 * Carries a design record (title, content, name, date, type, mobile and id) as a chat message
 * tagged "JALMENIX:design", counted as unread and stored locally. obtain creates outgoing messages
 * and cuts content to at most 100 characters. Received messages are rebuilt from JSON bytes or a
 * Parcel. encode and writeToParcel produce exactly what those two constructors read, with the same
 * key names and field order. The send services use the title as push text.
 */
package net.jalmenix.collect.im;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "JALMENIX:design", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DesignMessage extends MessageContent {

    /**
     * Every field starts as an empty string, so a message from the no-arg constructor encodes all
     * seven keys.
     */
    private String title = "";

    private String content = "";

    private String name = "";

    private String date = "";

    private String type = "";

    private String mobile = "";

    private String designId = "";

    // 接收消息的格式解析
    public DesignMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Each key is read with optString, so a missing key gives an empty string rather than
            // null.
            jsonStr = new String(data, "UTF-8");

            JSONObject jsonObj = new JSONObject(jsonStr);
            setTitle(jsonObj.optString("title"));
            setContent(jsonObj.optString("content"));
            setName(jsonObj.optString("name"));
            setDate(jsonObj.optString("date"));
            setType(jsonObj.optString("type"));
            setDesignId(jsonObj.optString("designId"));
            setMobile(jsonObj.optString("mobile"));
            // User info is set only when the payload has a user object.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // A malformed payload is logged, and the fields set before the error are kept.
            LogUtils.logException(e);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 给你的消息类定义一个静态的obtain()方法，供 app 调用，用于创建你的消息实例。这个方法的参数可以是消息类的属性。
     */
    public static DesignMessage obtain(String title, String content, String name, String date, String type, String mobile, String designId) {

        // Fields are assigned directly, bypassing the setters, and no user info is attached.
        DesignMessage designMessage = new DesignMessage();
        designMessage.title = title;

        // Blank content becomes an empty string, and longer content keeps its first 100
        // characters. A 150-character text is cut to 100, while a 99-character one is left whole.
        if (!FormatUtil.isBlank(content)) {
            if (content.length() >= 100) {
                content = content.substring(0, 100);
            }
        } else {
            content = "";
        }

        designMessage.content = content;
        designMessage.name = name;
        designMessage.date = date;
        designMessage.type = type;
        designMessage.mobile = mobile;
        designMessage.designId = designId;

        return designMessage;

    }


    // 将消息编码为 JSON 字节。
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null passed to obtain leaves that key
            // out of the payload.
            jsonObj.put("title", title);
            jsonObj.put("content", content);
            jsonObj.put("name", name);
            jsonObj.put("date", date);
            jsonObj.put("type", type);
            jsonObj.put("mobile", mobile);
            jsonObj.put("designId", designId);
            // The user key is written only when the base class supplies a JSON form of the user
            // info.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        try {

            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        // Returned when UTF-8 encoding fails, unlike DailyRecordMessage, which returns an empty
        // array there.
        return null;
    }


    public int describeContents() {
        return 0;
    }


    // 将类的数据写入外部提供的 Parcel 中。
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: title, content, name, date, type, mobile,
        // designId, then user info.
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, date);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, mobile);
        ParcelUtils.writeToParcel(dest, designId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    /**
     * 消息类实现 Parcelable 接口
     */
    public static final Creator<DesignMessage> CREATOR = new Creator<DesignMessage>() {

        @Override
        public DesignMessage createFromParcel(Parcel source) {
            return new DesignMessage(source);
        }

        @Override
        public DesignMessage[] newArray(int size) {
            return new DesignMessage[size];
        }
    };

    public DesignMessage() {
    }

    /**
     * Reads in the order writeToParcel writes, so adding a field means changing both methods
     * together.
     */
    public DesignMessage(Parcel in) {
        setTitle(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setDate(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setMobile(ParcelUtils.readFromParcel(in));
        setDesignId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDesignId() {
        return designId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DesignMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", type='" + type + '\'' +
                ", type='" + mobile + '\'' +
                ", designId='" + designId + '\'' +
                '}';
    }
}
