package com.library.base.frame;

import android.support.v4.app.Fragment;

import com.gallero.allchat.page.base.BaseActivity;

public abstract class FrameFragment extends Fragment {

    /** The host activity; null before attach (field initializers) and after detach. */
    public BaseActivity getFrameActivity() {
        return (BaseActivity) getActivity();
    }
}
