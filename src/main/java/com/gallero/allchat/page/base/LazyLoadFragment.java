package com.gallero.allchat.page.base;

/**
 * Calls onFirstUserVisible the first time the resumed view is shown to the user (pager page
 * selected, not hidden), and onUserVisible on every later showing, also on return from another
 * screen.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean shown;

    public abstract void onFirstUserVisible();

    public abstract void onUserVisible();

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shown = false;
    }

    private void dispatchVisible() {
        if (!getUserVisibleHint() || isHidden()) return;
        if (shown) {
            onUserVisible();
        } else {
            shown = true;
            onFirstUserVisible();
        }
    }
}
