/*
 * Holds the rows in its own list, inflates layoutResId for each new holder and hands each bound
 * row and its item to convert. Every change method edits the list and then notifies RecyclerView.
 * Edits made through getData are not announced.
 */
package com.library.base.util.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; convert fills a row. Rows inflate from the
 * parent's context, as fragments build adapters in field initializers with a null context.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<H> {
    protected final int layoutResId;
    protected final List<T> data = new ArrayList<>();
    /**
     * The listener is read at each click, so one set after rows exist still applies.
     */
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(H helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // This method makes plain BaseAdapterHelper holders, cast unchecked to H.
        final H helper = (H) new BaseAdapterHelper(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves since binding. It can be
                // NO_POSITION (-1) when the row has no current position.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, helper.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemLongClick(v, helper.getAdapterPosition());
                // A long press is consumed only when a listener is set; without one, it falls back
                // to the view's default handling.
                return onItemClickListener != null;
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(H helper, int position) {
        convert(helper, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return data;
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        data.set(position, item);
        // Only that row is rebound.
        notifyItemChanged(position);
    }

    public void remove(int position) {
        data.remove(position);
        // The whole list is redrawn, with no removal animation.
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
