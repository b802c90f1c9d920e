// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push.notification;

/** A push notification's content; the stand-in has no push channel, so none is ever built by it. */
public class PushNotificationMessage {
}
