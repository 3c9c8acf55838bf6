/*
 * Adapter that binds three parallel arrays (titles, subtitles and drawable ids) into rows of the
 * modelsitem layout, and reports a tapped row's position to a ClickInterface supplied by the
 * owning activity.
 */
package com.solrivo.lgacremotecontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ModelListRecyclerView extends RecyclerView.Adapter<ModelListRecyclerViewHolder> {
    private final Activity context;
    public final ClickInterface listener;
    private final String[] maintitle;
    private final String[] subtitle;
    private final Integer[] imgid;

    public ModelListRecyclerView(Activity context, String[] maintitle, String[] subtitle, Integer[] imgid, ClickInterface clickInterface) {
        this.context = context;
        this.maintitle = maintitle;
        this.subtitle = subtitle;
        this.imgid = imgid;
        this.listener = clickInterface;
    }

    @Override
    public ModelListRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.modelsitem,parent,false);
        return new ModelListRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelListRecyclerViewHolder holder, int position) {
        // Each position indexes all three arrays, so subtitle and imgid must have at least as many
        // entries as maintitle, which alone sets the item count.
        holder.titleText.setText(maintitle[position]);
        if (holder.imageView != null)
            holder.imageView.setImageResource(imgid[position]);
        holder.subtitleText.setText(subtitle[position]);

        // The lambda captures the position as bound; rebinding a recycled holder replaces the
        // listener.
        holder.itemView.setOnClickListener(v -> listener.click(position));
    }

    @Override
    public int getItemCount() {
        return maintitle.length;
    }

    public interface ClickInterface {
        void click(int index);
    }
}
