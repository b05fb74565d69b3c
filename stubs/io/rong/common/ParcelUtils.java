// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes message fields to a Parcel, in the order the message classes use.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readParcelable(type.getClassLoader());
    }
}
