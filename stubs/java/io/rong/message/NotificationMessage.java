// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

public abstract class NotificationMessage extends JsonContent {
    protected NotificationMessage() { }
    protected NotificationMessage(byte[] data) { super(data); }
}
