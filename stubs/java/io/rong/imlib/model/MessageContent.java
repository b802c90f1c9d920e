// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imlib.model;

import android.os.Parcelable;

/** Base of every message content: JSON bytes via encode() and a (byte[]) constructor; Parcelable with a CREATOR. */
public abstract class MessageContent implements Parcelable {
    public MessageContent() { }

    public abstract byte[] encode();

    @Override
    public int describeContents() { return 0; }
}
