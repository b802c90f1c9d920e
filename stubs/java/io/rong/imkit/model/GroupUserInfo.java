// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.model;

/** The app only passes this type on (its provider answers null), so it holds nothing. */
public class GroupUserInfo {
}
