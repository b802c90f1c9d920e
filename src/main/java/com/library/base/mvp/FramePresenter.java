package com.library.base.mvp;

/**
 * Presenter base: the host attaches itself as {@code v} and detaches on destroy, so late answers
 * find {@code v == null} and reach nobody.
 */
public class FramePresenter<V> {
    public V v;

    public void attachView(V view) {
        v = view;
    }

    public void detachView() {
        v = null;
    }
}
