/*
 * Base fragment that inflates layoutId and injects its views in onCreateView, then runs
 * initComponent and refreshUI once the view exists. Presenters added through addPresenter and the
 * EventBus registration are released in onDestroyView, so they last as long as the view rather
 * than the fragment, and are set up again when the view is recreated.
 */
package com.gallero.allchat.page.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.base.frame.FrameFragment;
import com.library.base.mvp.FramePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Fragment base: layoutId is inflated and injected, then initComponent and refreshUI run. Presenters
 * and the EventBus registration live as long as the view.
 */
public abstract class BaseFragment extends FrameFragment {
    private final List<FramePresenter> presenters = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so injected views are already bound.
        initComponent();
        refreshUI();
    }

    protected int layoutId() {
        return 0;
    }

    protected void initComponent() {
    }

    protected void refreshUI() {
    }

    @SuppressWarnings("unchecked")
    public void addPresenter(FramePresenter presenter) {
        presenter.attachView(this);
        presenters.add(presenter);
    }

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus refuses a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void gotoActivityNotClose(Class<?> cls, Bundle bundle) {
        // The intent is built on the host returned by getFrameActivity; a null bundle adds no
        // extras.
        Intent intent = new Intent(getFrameActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view, so a fragment kept on the back stack without its view holds no
        // presenter link and no EventBus subscription.
        for (FramePresenter presenter : presenters) presenter.detachView();
        presenters.clear();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
