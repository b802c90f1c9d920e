/*
 * Subclasses the library's conversation fragment without adding or overriding anything.
 */
package com.gallero.allchat.page.fragment;

import io.rong.imkit.fragment.MyConversationFragment;

public class AllChatConversationFragment extends MyConversationFragment {
}
