// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, String s) { out.writeString(s); }
    public static void writeToParcel(Parcel out, int i) { out.writeInt(i); }
    public static String readFromParcel(Parcel in) { return in.readString(); }
    public static int readIntFromParcel(Parcel in) { return in.readInt(); }
}
