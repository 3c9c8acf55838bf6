/*
 * Turns row taps into position callbacks without touching the adapter. The constructor registers
 * an attach-state listener on the RecyclerView, and every child attached to the window gets the
 * one shared click listener. That listener looks up the child's view holder to report its adapter
 * position. The listener can be set after addTo, because the click handler reads the field only
 * when a tap happens.
 */
package com.solrivo.lgacremotecontrol.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's rows with the row's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped. getAdapterPosition can return
            // NO_POSITION (-1) while the adapter is updating, and that value is passed on
            // unchanged.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildViewHolder(v).getAdapterPosition(), v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
