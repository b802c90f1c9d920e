/*
 * Pager adapter that serves FrameFragment pages from its own list: the constructor copies the
 * given fragments in, getItem returns them by position, and each add or remove changes the list
 * first and then asks the pager to refresh.
 */
package com.gallero.allchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.base.frame.FrameFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment Adapter
 *
 */

public class FragmentAdapter<T extends FrameFragment> extends FragmentPagerAdapter {
    /**
     * Owned list; later changes to the list given to the constructor do not reach it.
     */
    private List<T> list = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<T> fragmentList) {
        super(fm);
        this.list.addAll(fragmentList);
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void addAll(List<T> fragmentList) {
        list.addAll(fragmentList);
        notifyDataSetChanged();
    }

    public void add(T fragment) {
        list.add(fragment);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes by equality with the given fragment rather than by position.
     */
    public void remove(Fragment fragment) {
        list.remove(fragment);
        notifyDataSetChanged();
    }
}
