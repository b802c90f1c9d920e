/*
 * Minimal BaseFragment subclass that keeps the base layout and refresh behaviour and only
 * registers a plain FramePresenter during setup.
 */
package com.gallero.allchat.page.fragment;

import android.os.Bundle;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.page.base.BaseFragment;

public class TemplateFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return super.layoutId();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        FramePresenter presenter = new FramePresenter<>();
        addPresenter(presenter);
    }

    @Override
    protected void refreshUI() {
        super.refreshUI();
    }


    /**
     * Attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static TemplateFragment newInstance() {

        TemplateFragment template = new TemplateFragment();

        Bundle args = new Bundle();
        template.setArguments(args);

        return template;

    }
}
