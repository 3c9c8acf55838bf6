/*
 * Looks up the title, subtitle and image views of one model-list row once, when the holder is
 * built, so binding a recycled row needs no further findViewById calls.
 */
package com.solrivo.lgacremotecontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ModelListRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView imageView;

    public ModelListRecyclerViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.titleText);
        subtitleText = itemView.findViewById(R.id.subtitleText);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
