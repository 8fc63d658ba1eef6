/*
 * Shows lenders near a listing in an expandable card. setListing builds a square search box around
 * the listing's coordinates and sends a service-provider query. The reply arrives later in
 * LendersCallback: if there are no results it removes the card from its parent, otherwise it
 * inflates one row per lender into lenderContainer. Each row's check box adds or removes its
 * lender in contactLenders, and the contact button passes that list to contactHandler.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.DataLoadCallback;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderSearch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LendersCard extends ExpandableCard
{

    /**
     * Lenders the user has checked. LenderCheckListener changes it, ContactLenderClickListener
     * reads it, and setArrayContactLender can replace it.
     */
    ArrayList<Entity<ServiceProvider>> contactLenders;
    final DataLoadCallback contactHandler;
    private LatLng location;
    private Context context;
    private LinearLayout parentLayout;
    private boolean searchDone;
    private LinearLayout lenderContainer;
    /**
     * Same object as this, kept so the callback can remove the card from parentLayout.
     */
    private LendersCard cardView;
    Activity activity;
    private ArrayList<Entity<ServiceProvider>> lenders;
    /**
     * Service-provider category filter; it is set to 3 in the constructor and not reassigned
     * anywhere in this class.
     */
    private Long category;

    public LendersCard(Context context1, LinearLayout linearlayout, Activity activity1, DataLoadCallback dataloadcallback)
    {
        super(context1);
        location = null;
        searchDone = false;
        contactLenders = new ArrayList<>();
        lenders = new ArrayList<>();
        category = Long.valueOf(3L);
        setTitle("Lenders");
        inflateContent(R.layout.card_lenders_list_expanded);
        contactHandler = dataloadcallback;
        context = context1;
        cardView = this;
        activity = activity1;
        setExpanded(false);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(8, 8, 8, 8);
        // The card joins the parent before its params are set; parentLayout is kept so that an
        // empty result can detach the card.
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
        parentLayout = linearlayout;
        lenderContainer = (LinearLayout)findViewById(R.id.layoutDynamicLenders);
        ((Button)findViewById(R.id.buttonContactLender)).setOnClickListener(new ContactLenderClickListener(this));
    }

    /**
     * Precondition: listing is non-null. The query runs asynchronously, so rows appear later.
     * Calling this again sends another query, and its rows are appended after the earlier ones
     * because nothing clears lenderContainer.
     */
    public final void setListing(Listing listing)
    {
        location = new LatLng(listing.getLat(), listing.getLon());
        // Half side of a search box in degrees, taking about 69 miles per degree
        double d = (20D / Math.sqrt(2D)) / 2D / 69D;
        double latitude = location.latitude;
        double longitude = location.longitude;
        // The square has a diagonal of 20: its side is 20/√2 = 14.14 and half of that is 7.07, so
        // d = 7.07/69, about 0.1025 degrees. The same d is applied to both latitude and longitude.
        Bounds bounds = new Bounds(latitude + d, latitude - d, longitude + d, longitude - d);
        ServiceProviderSearch search = new ServiceProviderSearch(bounds);
        // The category is always 3 at this point, so the filter is always set.
        if (category.longValue() != 0L)
        {
            search.setCategory(category);
        }
        ApiUtils.getAuthed(context).serviceProviderQuery(search).enqueue(lendersCallback);
    }

    public final ArrayList<Entity<ServiceProvider>> getArrayContactLender()
    {
        return contactLenders;
    }

    public final void setArrayContactLender(ArrayList<Entity<ServiceProvider>> arraylist)
    {
        contactLenders = arraylist;
    }

    /**
     * Created with the field, before the constructor body runs, so it already exists when
     * setListing enqueues the call.
     */
    private final LendersCallback lendersCallback = new LendersCallback();

    /**
     * Builds one lender row per entry; its row click listener reaches the card through owner.
     */
    final class LendersCallback implements Callback<ArrayList<Entity<ServiceProvider>>>
    {
        final LendersCard owner = LendersCard.this;

        @Override
        public final void onFailure(Call<ArrayList<Entity<ServiceProvider>>> call, Throwable throwable)
        {
            // On failure, only a toast is shown, and the card keeps whatever rows it already has.
            Toast.makeText(context, "Could not load lenders", Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onResponse(Call<ArrayList<Entity<ServiceProvider>>> call, Response<ArrayList<Entity<ServiceProvider>>> response)
        {
            // Unsuccessful HTTP responses are ignored.
            if (response.isSuccessful())
            {
                lenders = response.body();
                // An empty result removes the whole card from the parent layout, and the row loop
                // below is then skipped.
                if (lenders.size() == 0)
                {
                    parentLayout.removeView(cardView);
                }
                if (lenders.size() > 0)
                {
                    for (Entity<ServiceProvider> entity : lenders)
                    {
                        // Inflating with a null root drops the item's own root layout params, so
                        // addView below gives the row the container's defaults.
                        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_lender_on_selected_card, null);
                        TextView nameView = (TextView)view.findViewById(R.id.textViewLenderName);
                        TextView typeView = (TextView)view.findViewById(R.id.textViewLenderType);
                        ImageView imageview = (ImageView)view.findViewById(R.id.imageViewLender);
                        RatingBar ratingbar = (RatingBar)view.findViewById(R.id.ratingBarLender);
                        CheckBox checkbox = (CheckBox)view.findViewById(R.id.lenderCheckBox);
                        TextView numberView = (TextView)view.findViewById(R.id.textViewLenderNumber);
                        TextView reviewsView = (TextView)view.findViewById(R.id.textViewNumberReviews);
                        nameView.setText(entity.getValue().getName());
                        // The type label is fixed text on two lines, the same for every lender.
                        typeView.setText("Premier\nLender");
                        // The check box listener gets the card itself, so it edits contactLenders
                        // directly.
                        checkbox.setOnCheckedChangeListener(new LenderCheckListener(LendersCard.this, entity));
                        // Loads the cover photo with no completion callback.
                        Picasso.with(context).load(entity.getValue().getCoverPhotoURL()).into(imageview, null);
                        if (entity.getValue().getRating() != null)
                        {
                            // A null rating leaves the bar at its layout default.
                            ratingbar.setRating((float)entity.getValue().getRating().doubleValue());
                        }
                        // For 12 reviews this shows "(12)".
                        reviewsView.setText(String.valueOf("(" + entity.getValue().getReviewCount() + ")"));
                        if (entity.getValue().getRocNumber() != null)
                        {
                            // A null value from getRocNumber leaves the view's layout text in
                            // place.
                            numberView.setText(entity.getValue().getRocNumber());
                        }
                        // Here "this" is the LendersCallback, not the LendersCard.
                        view.setOnClickListener(new LenderClickListener(this, entity));
                        lenderContainer.addView(view);
                    }
                }
            }
        }
    }

}
