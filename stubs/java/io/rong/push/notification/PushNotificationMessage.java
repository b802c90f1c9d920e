// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push.notification;

/** A push notification's content; the app reads none of it, so PushMessageReceiver hands its hooks an empty one. */
public class PushNotificationMessage {
}
