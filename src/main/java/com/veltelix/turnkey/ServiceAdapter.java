/*
 * Shows a list of ServiceItem objects in a RecyclerView, one
 * service_provider_service_listview_item row each. Each row shows the item's name and its icon
 * drawable.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryView;
        public final ImageView logoView;
        /**
         * This keeps the item bound to this holder, updated on each bind.
         */
        ServiceItem item;

        ServiceViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.serviceproviderservice_category);
            logoView = itemView.findViewById(R.id.serviceproviderservice_logo);
        }
    }

    /**
     * The caller keeps the list. After changing its contents, the caller must notify the adapter
     * before rows reflect the change.
     */
    private final ArrayList<ServiceItem> items;

    ServiceAdapter(ArrayList<ServiceItem> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.service_provider_service_listview_item,parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServiceViewHolder serviceViewHolder = (ServiceViewHolder)holder;
        // An item is expected at every position below getItemCount(), so the list must not shrink
        // between a count and a bind.
        final ServiceItem item = items.get(position);

        serviceViewHolder.item = item;
        serviceViewHolder.categoryView.setText(item.name);
        // A null icon clears the image, so a recycled row does not keep the previous item's icon.
        serviceViewHolder.logoView.setImageDrawable(item.icon);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
