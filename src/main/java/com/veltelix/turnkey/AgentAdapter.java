package com.veltelix.turnkey;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds agent entities to rows. listener must be set before any row is clicked, because the click
 * handler calls it without a null check.
 */
public final class AgentAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Entity<AgentInfo>> agents;
    AgentClickListener listener;
    /**
     * NO_POSITION means no row shows the checkmark.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Picasso picasso;
    private final Map<Uri, Picasso.Listener> photoListeners = new HashMap<>();

    private Picasso getPicasso(Context ctx) {
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(ctx);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso p, Uri uri, Exception e) {
                    Picasso.Listener l = photoListeners.get(uri);
                    if (l != null) l.onImageLoadFailed(p, uri, e);
                }
            });
            picasso = builder.build();
        }
        return picasso;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        photoListeners.clear();
    }

    public AgentAdapter(Context context, ArrayList<Entity<AgentInfo>> agents) {
        this.agents = agents;
        this.context = context;
    }

    /**
     * Return the size of your dataset
     */
    @Override
    public final int getItemCount() {
        return agents.size();
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p/>
     * This new RecyclerView.ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p/>
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serviceprovider_row, parent, false);
        return new AgentViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the item view to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AgentViewHolder vh = (AgentViewHolder) holder;
        Entity<AgentInfo> agent = agents.get(position);
        vh.addressText.setText(agent.getValue().getAddress());
        // ratingText shows the review count; the stars use the average, or 0 when it is null.
        vh.ratingText.setText(String.valueOf(agent.getValue().getReviewCount()));
        float rating = 0;
        if (agent.getValue().getReviewAvg() != null) {
            rating = agent.getValue().getReviewAvg().floatValue();
        }
        vh.ratingBar.setRating(rating);
        vh.titleText.setText(agent.getValue().getName());
        if (agent.getValue().getPhoto() != null) {
            ImageView imageView = vh.logoView;
            // The photo value is appended to a fixed storage prefix via toString.
            String url = ViewUtils.toPhotoUrl(agent.getValue().getPhoto());
            if (url != null) {
                // Loads into logoView through the adapter's shared Picasso instance, built on the
                // adapter's context, with AgentPhotoErrorCallback registered for this url.
                photoListeners.put(Uri.parse(url), new AgentPhotoErrorCallback(vh, imageView));
                getPicasso(vh.getContext()).load(url).into(imageView, null);
            }
        }

        // Set both ways on every bind, since a recycled holder may carry the previous row's
        // checkmark.
        if (selectedPosition == position) {
            vh.setCheckmarkVisible(true);
        } else {
            vh.setCheckmarkVisible(false);
        }


        // A new listener per bind, so it carries this row's current position.
        View.OnClickListener itemListener = new AgentRowClickListener(this, position);
        vh.layoutWhole.setOnClickListener(itemListener);
    }

    public interface AgentClickListener {
        void onAgentSelected(Entity<AgentInfo> item);
    }

    final class AgentViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        TextView titleText;
        TextView ratingText;
        RatingBar ratingBar;
        private ImageView checkmarkView;
        ImageView logoView;
        private TextView tagsText;
        private LinearLayout layoutWhole;

        final void setCheckmarkVisible(boolean isVisible) {
            // GONE rather than INVISIBLE, so a hidden checkmark takes no layout space.
            if (isVisible)
                checkmarkView.setVisibility(View.VISIBLE);
            else
                checkmarkView.setVisibility(View.GONE);
        }

        /** The owning adapter's context. */
        final Context getContext() {
            return context;
        }

        protected AgentViewHolder(View view) {
            super(view);

            addressText = view.findViewById(R.id.serviceprovider_address);
            titleText = view.findViewById(R.id.serviceprovider_title);
            ratingText = view.findViewById(R.id.serviceprovider_rating);
            ratingBar = view.findViewById(R.id.serviceprovider_rating_stars);
            checkmarkView = view.findViewById(R.id.serviceprovider_checkmark);
            logoView = view.findViewById(R.id.serviceprovider_logo);
            tagsText = view.findViewById(R.id.serviceprovider_tags);
            layoutWhole = view.findViewById(R.id.layoutWhole);
        }
    }

}
