/*
 * RecyclerView adapter that also answers SectionIndexer lookups for a letter side bar and takes
 * replacement data.
 */
package com.gallero.allchat.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.SectionIndexer;

import java.util.List;

public abstract class ListWithSideBarBaseAdapter<V, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements SectionIndexer {
    public abstract void updateData(List<V> data);
}
