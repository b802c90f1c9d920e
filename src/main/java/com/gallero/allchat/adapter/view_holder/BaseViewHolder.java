/*
 * A minimal RecyclerView holder that only passes its item view to the base class.
 */
package com.gallero.allchat.adapter.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
