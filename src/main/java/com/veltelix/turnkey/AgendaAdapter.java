/*
 * Binds a list of entity-wrapped agenda items into RecyclerView rows inflated from one layout,
 * writing each item's title, location, start time, AM/PM marker and duration into the row's text
 * views. Each row holder registers itself as its row's click handler and passes the adapter
 * position to the one listener given to the adapter, so the caller maps a click back to data
 * through getItem. setItems swaps the whole backing list and rebinds every row.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

final class AgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AgendaItemClickListener listener;
    /**
     * Holds the caller's list reference as given, with no copy; setItems replaces it wholesale,
     * and it must be non-null because getItemCount calls size on it.
     */
    private ArrayList<Entity<AgendaItem>> items;

    public interface AgendaItemClickListener {
        void onItemClick(int position);
    }

    private static final class AgendaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView amPmText;
        final TextView durationText;
        final TextView locationText;
        private final AgendaItemClickListener listener;
        final TextView timeText;
        final TextView titleText;

        public AgendaViewHolder(View itemView, AgendaItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // The whole row view is the click target, so a tap anywhere on the row reaches
            // onClick.
            itemView.setOnClickListener(this);
            this.titleText = (TextView) itemView.findViewById(R.id.eventTitleText);
            this.locationText = (TextView) itemView.findViewById(R.id.textViewEventLocation);
            this.amPmText = (TextView) itemView.findViewById(R.id.outerAmPm);
            this.timeText = (TextView) itemView.findViewById(R.id.outerTime);
            this.durationText = (TextView) itemView.findViewById(R.id.outerDuration);
        }

        @Override
        public final void onClick(View v) {
            if (this.listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and that value is passed on unchanged.
                this.listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public AgendaAdapter(ArrayList<Entity<AgendaItem>> items, AgendaItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public final void setItems(ArrayList<Entity<AgendaItem>> items) {
        this.items = items;
        // With no diff of the old and new lists, every visible row is rebound.
        notifyDataSetChanged();
    }

    public final Entity<AgendaItem> getItem(int position) {
        // Reads the current backing list by index with no bounds check, so an index outside it,
        // including -1 from a click, throws IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_component, parent, false);
        RecyclerView.ViewHolder viewHolder = new AgendaViewHolder(view, this.listener);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AgendaViewHolder instances.
        AgendaViewHolder viewHolder = (AgendaViewHolder) holder;
        AgendaItem item = this.items.get(position).getValue();
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.locationText.setText(item.getLocation());
        viewHolder.amPmText.setText(item.getStartAmPm());
        viewHolder.timeText.setText(item.getStartTimeFormatted());
        viewHolder.durationText.setText(item.getFormattedDuration());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
