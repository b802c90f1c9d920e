// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.fragment;

/** The list of one conversation type, from the activity's rong://<package>/subconversationlist?type=.. uri or setUri. */
public class SubConversationListFragment extends ConversationListFragment { }
