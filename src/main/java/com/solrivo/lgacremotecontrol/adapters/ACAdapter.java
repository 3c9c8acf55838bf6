/*
 * Shows a list of names in a RecyclerView and filters it by case-insensitive substring. The
 * constructor uses the caller's list as the displayed list and keeps a separate snapshot of it.
 * The filter always searches that snapshot. publishResults then empties and refills the displayed
 * list in place and redraws. Because the displayed list is the same object the caller passed in,
 * filtering also changes the caller's list.
 */
package com.solrivo.lgacremotecontrol.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.lgacremotecontrol.R;

import java.util.ArrayList;
import java.util.List;

public class ACAdapter extends RecyclerView.Adapter<ACAdapter.AcViewHolder> implements Filterable {

    private ArrayList<String> acs;
    /**
     * Snapshot taken once in the constructor, so later changes to the caller's list never reach
     * the filter.
     */
    private ArrayList<String> acsFull; // copy of original list
    private Activity activity;

    public ACAdapter(Activity activity, ArrayList<String> acs) {
        this.activity = activity;
        this.acs = acs;
        acsFull = new ArrayList<>(acs);
    }

    public static class AcViewHolder extends RecyclerView.ViewHolder {
        private TextView ac_name;

        public AcViewHolder(View itemView) {
            super(itemView);
            ac_name = itemView.findViewById(R.id.ac_name);
        }
    }

    @NonNull
    @Override
    public AcViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
        return new AcViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AcViewHolder holder, int position) {
        holder.ac_name.setText(acs.get(position));
    }

    @Override
    public int getItemCount() {
        return acs.size();
    }

    /**
     * Positions refer to the filtered list, so after a search index 0 is the first match, not the
     * first original entry.
     */
    public String getItem(int position) {
        return acs.get(position);
    }

    @Override
    public Filter getFilter() {
        return acFilter;
    }

    private Filter acFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Background thread
            List<String> filtered = new ArrayList<>();

            // A null or empty query restores every snapshot entry in its original order.
            if (constraint == null || constraint.length() == 0) {
                filtered.addAll(acsFull);
            } else {
                // The query is lowercased and trimmed, while entries are only lowercased. For
                // example " Lg " becomes "lg" and matches "LG Split".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (String ac : acsFull) {
                    if (ac.toLowerCase().contains(filterPattern)) {
                        filtered.add(ac);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filtered;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // UI thread
            acs.clear();
            // results.values is the ArrayList built by performFiltering, refilled into the list
            // the adapter reads from.
            acs.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    };
}
