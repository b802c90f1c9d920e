package com.gallero.allchat.page.fragment;

import com.gallero.allchat.page.base.LazyLoadFragment;

/**
 * A lazy page that can take the back key: onBackPressed returns true when it consumed it.
 */
public abstract class BackHandledFragment extends LazyLoadFragment {

    public abstract boolean onBackPressed();
}
