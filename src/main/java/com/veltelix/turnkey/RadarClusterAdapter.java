/*
 * Binds each MapProfitIcon in the given list to one row, in list order, using a single view type.
 * The holder looks up a row's views once per inflation. onBindViewHolder then resets the text,
 * colour, image and click handler on every bind, so a recycled row carries nothing over from its
 * previous item. The list is held by reference, so changes to it appear only after the adapter is
 * notified.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Lists the radar results of a tapped map cluster in the radar list's row layout: price, address,
 * beds, baths, square feet and npv (green above 0, red otherwise). A tapped row goes to
 * iconSelectListener, when one is set.
 */
final class RadarClusterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface RadarItemListener {
        void onIconSelected(MapProfitIcon icon);
    }

    private final Context context;
    private final ArrayList<MapProfitIcon> icons;
    /**
     * Null until a caller sets it; while it is null, a tapped row is ignored.
     */
    IconSelectListener iconSelectListener;

    RadarClusterAdapter(Context context, ArrayList<MapProfitIcon> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public final int getItemCount() {
        return icons.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_radar_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder vh = (IconViewHolder) holder;
        final MapProfitIcon icon = icons.get(position);
        vh.priceText.setText("$" + icon.price);
        vh.addressText.setText(icon.address);
        vh.bedsText.setText(icon.beds);
        vh.bathsText.setText(icon.baths);
        vh.squareFeetText.setText(icon.sqft);
        // profit is the npv grouped as "###,###", so commas come out before the sign test.
        boolean positive = Double.parseDouble(icon.profit.replace(",", "")) > 0;
        // Zero and negative values both turn red: "-1,250" parses to -1250.0 and is red, while
        // "1,250" parses to 1250.0 and is green. Text that is still not a number once the commas
        // are gone throws NumberFormatException.
        vh.npvText.setTextColor(ContextCompat.getColor(context, positive ? R.color.TurnKeyDarkGreen : R.color.red));
        vh.npvText.setText("$" + icon.profit);
        // ImageLoader.getInstance must be initialised before displayImage is called.
        ImageLoader.getInstance().displayImage(icon.imageUrl, vh.thumbnailImage);
        // The icon captured here belongs to this bind, so a recycled row reports its current item.
        // The listener is read at tap time, so one set after binding still applies.
        vh.itemView.setOnClickListener(v -> {
            if (iconSelectListener != null) {
                iconSelectListener.onIconSelected(icon);
            }
        });
    }

    /**
     * Static, so it keeps no reference to the adapter; each field is filled once from the inflated
     * row.
     */
    private static final class IconViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnailImage;
        final TextView priceText;
        final TextView addressText;
        final TextView bedsText;
        final TextView bathsText;
        final TextView squareFeetText;
        final TextView npvText;

        IconViewHolder(View view) {
            super(view);
            thumbnailImage = view.findViewById(R.id.image);
            priceText = view.findViewById(R.id.Price);
            addressText = view.findViewById(R.id.address);
            bedsText = view.findViewById(R.id.numBeds);
            bathsText = view.findViewById(R.id.numBath);
            squareFeetText = view.findViewById(R.id.numFt);
            npvText = view.findViewById(R.id.textViewNPV);
        }
    }
}
