/*
 * Carries a summary and a plan as a chat message tagged "app:jalmenix", counted as unread and
 * stored locally. It is built from received JSON bytes, from a Parcel, or by obtain for sending.
 * encode writes the same summary, plan and optional user keys that the byte constructor reads.
 * writeToParcel writes fields in the order the Parcel constructor reads them.
 */
package net.jalmenix.collect.im;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import net.jalmenix.lib.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:jalmenix", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DailyRecordMessage extends MessageContent {


    private String summary;
    private String plan;


    /**
     * Must read in exactly the order writeToParcel writes: summary, plan, then user info.
     */
    public DailyRecordMessage(Parcel in) {
        setSummary(ParcelUtils.readFromParcel(in));
        setPlan(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    // 接收消息的格式解析
    public DailyRecordMessage(byte[] data) {
        String jsonStr = null;
        try {
            // optString turns missing keys into empty strings, so a payload of {"plan":"x"} yields
            // an empty summary.
            jsonStr = new String(data, "UTF-8");

            JSONObject jsonObj = new JSONObject(jsonStr);
            setSummary(jsonObj.optString("summary"));
            setPlan(jsonObj.optString("plan"));
            // User info is attached only when the payload has a user object.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // A malformed payload is logged, and any fields set before the failure are kept.
            LogUtils.logException(e);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 给你的消息类定义一个静态的obtain()方法，供 app 调用，用于创建你的消息实例。这个方法的参数可以是消息类的属性。
     */
    public static DailyRecordMessage obtain(String summary, String plan) {
        // Fields are assigned directly and no user info is set here.
        DailyRecordMessage dailyRecordMessage = new DailyRecordMessage();
        dailyRecordMessage.summary = summary;
        dailyRecordMessage.plan = plan;
        return dailyRecordMessage;
    }


    // 将消息编码为 JSON 字节。
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("summary", summary);
            jsonObj.put("plan", plan);

            // The user key is written only when the base class supplies a JSON form of the user
            // info.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {

            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        // Returned when UTF-8 encoding fails, so callers get an empty payload rather than null.
        return new byte[0];
    }


    public int describeContents() {
        return 0;
    }


    /**
     * 消息类实现 Parcelable 接口
     */
    public static final Creator<DailyRecordMessage> CREATOR = new Creator<DailyRecordMessage>() {

        @Override
        public DailyRecordMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so both rely on the same field order.
            return new DailyRecordMessage(source);
        }

        @Override
        public DailyRecordMessage[] newArray(int size) {
            return new DailyRecordMessage[size];
        }
    };

    public DailyRecordMessage() {
    }

    public String getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, summary);
        ParcelUtils.writeToParcel(dest, plan);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
