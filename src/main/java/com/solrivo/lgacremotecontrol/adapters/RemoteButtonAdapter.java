/*
 * Lists commands as rows in a RecyclerView, showing each command name with underscores turned into
 * spaces. The constructor reverses the caller's list in place before any binding. As a result the
 * first row shows the last command passed in, and getItem returns the command at that reversed
 * position.
 */
package com.solrivo.lgacremotecontrol.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.lgacremotecontrol.R;
import com.solrivo.lgacremotecontrol.models.CommandModel;

import java.util.ArrayList;

public class RemoteButtonAdapter extends RecyclerView.Adapter<RemoteButtonAdapter.RemoteViewHolder> {
    private static final String TAG = "RemoteButtonAdapter";

    private ArrayList<CommandModel> commands;
    private Activity activity;

    public RemoteButtonAdapter(Activity activity, ArrayList<CommandModel> commands) {
        this.activity = activity;
        this.commands = commands;
        ChangeSequence();
    }

    public static class RemoteViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_mode;
        private TextView tv_mode;

        public RemoteViewHolder(View itemView) {
            super(itemView);
            img_mode = itemView.findViewById(R.id.img_mode);
            tv_mode = itemView.findViewById(R.id.tv_mode);
        }
    }

    @NonNull
    @Override
    public RemoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_item, parent, false);
        return new RemoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull RemoteViewHolder holder, int position) {
        // The icon is hidden on every row, including rows recycled from earlier binds; only the
        // text label shows.
        holder.img_mode.setVisibility(View.GONE);
        // For example "MODE_COOL" is shown as "MODE COOL".
        holder.tv_mode.setText(commands.get(position).command.replace("_", " "));

    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    public CommandModel getItem(int position) {
        return commands.get(position);
    }

    /**
     * Reverses commands in place by copying them to a temporary list and re-adding from the end,
     * so [a, b, c] becomes [c, b, a]. A second call restores the order. It does not notify the
     * adapter, so calls after items are shown need a refresh.
     */
    public void ChangeSequence() {
        ArrayList<CommandModel> com = new ArrayList<>();
        com.addAll(commands);
        commands.clear();
        for (int i = com.size() - 1; i >= 0; i--) {
            commands.add(com.get(i));
        }
    }
}
