/*
 * Lists the signed-in seller's listings with promotion controls. onCreateView shows a progress
 * dialog and requests both the credit balance and the listings. The listings reply builds a
 * ListingsAdapter whose rows show price, size, address, a removal status and either a promoted
 * banner or an add-promotion area, with photos loaded by Universal Image Loader. Row taps open
 * ListingStatsFragment. Promo taps go through PromoClickListener and the confirm listeners, which
 * store the target row in the adapter's holder before the request so promoteCallback or
 * demoteCallback can update it and then refresh the static promotedCredits.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Credits;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for the listings request itself; creditsCallback handles the
 * credit balance separately.
 */
public class MyListingsFragment extends BaseFragment implements Callback<ArrayList<MapResponse>> {
    private ProgressDialog loadingDialog;
    private ListView listingsList;
    /**
     * Replaced by the response body, so the adapter and openListingDetail index the same list.
     */
    private ArrayList<MapResponse> listings;
    /**
     * Static, so it holds the count view of the most recently created instance; creditsCallback
     * writes to it.
     */
    private static TextView promotedCountView;
    private Credits credits;
    private ArrayList<Listing> listingObjects = new ArrayList<>();

    //Lazy Loading & Cache
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed to PauseOnScrollListener in onResume: image loading goes on during a normal scroll
     * and pauses only during a fling.
     */
    private final boolean pauseOnScroll = false;
    private final boolean pauseOnFling = true;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_listings, container, false);
        super.onCreate(savedInstanceState);
        LinearLayout app = rootView.findViewById(R.id.listingsLayout);
        listingsList = rootView.findViewById(R.id.myListingsLayout);
        listings = new ArrayList<>();
        promotedCountView = rootView.findViewById(R.id.textViewPromotedListingCount);
        setHasOptionsMenu(true);

        ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("My Listings");
        }

        // Creating The ProgressDialog
        loadingDialog = new ProgressDialog(getHostActivity());
        loadingDialog.setTitle("My Listings");
        loadingDialog.setMessage("Loading Properties...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.show();

        // The two requests run independently and may answer in either order; promotedCredits stays
        // 0 until the credits reply arrives.
        ApiUtils.getAuthed(getHostActivity()).getMyCredits().enqueue(creditsCallback);
        ApiUtils.getAuthed(getHostActivity()).getMyListings().enqueue(this);
        return rootView;
    }

    @Override
    public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
        // Dismissed before the checks, so an unsuccessful reply or a null body leaves an empty
        // list with no message.
        loadingDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            listings = response.body();

            ListingsAdapter adapter = new ListingsAdapter(getHostActivity(), listings);
            listingsList.setAdapter(adapter);
            // imageLoader must be initialised before any row's getView calls displayImage.
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext());
            imageLoader.init(config);
            listingsList.setOnItemClickListener(new ListingItemClickListener(this));
        }
    }

    /**
     * position comes from the list tap and indexes listings, the same list the adapter renders.
     * The listing travels whole under "MapResponse" and its id as a string, e.g. id 42 becomes
     * "42". The replace is added to the back stack, so Back returns to this list.
     */
    final void openListingDetail(int position) {
        Fragment stats = new ListingStatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MapResponse", listings.get(position));
        args.putString("listingID", "" + listings.get(position).getListingId());
        args.putString("propertyAddress", listings.get(position).getAddress());
        stats.setArguments(args);

        getHostActivity().getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, stats, "Detailed Listing")
                .addToBackStack("Agent Lead Priority Listview")
                .commit();
    }

    /**
     * On success it stores the balance in the static promotedCredits, which PromoClickListener
     * checks before offering a promotion, and shows it. promoteCallback and demoteCallback enqueue
     * it again after each change.
     */
    private final Callback<Credits> creditsCallback = new Callback<Credits>() {
      @Override
      public final void onResponse(Call<Credits> call, Response<Credits> response) {
          if (response.isSuccessful()) {
              credits = response.body();
              promotedCredits = credits.getRemainingPremiumListingsClient();
              promotedCountView.setText(String.valueOf(promotedCredits));
          }
      }

      @Override
      public final void onFailure(Call<Credits> call, Throwable t) {
          Log.e("FPromoCount", t.toString());
      }

    };

    /**
     * Called for network or conversion errors; the list stays empty and a toast tells the user.
     */
    @Override
    public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
        loadingDialog.dismiss();
        Log.e("FMyListingsUILAgent", t.toString());
        Toast.makeText(getHostActivity(), "Call Map Response Failed", Toast.LENGTH_LONG).show();

    }
    /**
     * Renders one row per MapResponse and holds the shared state used by the promo dialogs and
     * their callbacks.
     */
    final class ListingsAdapter extends BaseAdapter {
        final Context context;
        /**
         * Lets the confirm listeners reach the host activity when building the authenticated API.
         */
        final MyListingsFragment fragment = MyListingsFragment.this;
        private final ArrayList<MapResponse> adapterListings;
        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;
        // Row whose promotion is being changed; read by the promote/demote callbacks
        ViewHolder holder = new ViewHolder();
        /**
         * One listener serves all rows; it fades in each image URI the first time it loads.
         */
        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInDisplayListener();

        ListingsAdapter(Context c, ArrayList<MapResponse> list) {
            adapterListings = list;
            context = c;
            inflater = LayoutInflater.from(context);

            // Placeholders cover loading, an empty URI and a failure; images are cached in memory
            // and on disk and rotated by EXIF data. SimpleBitmapDisplayer shows them without
            // animation, because displayListener applies the fade.
            DisplayImageOptions.Builder cfgBuilder = new DisplayImageOptions.Builder();
            cfgBuilder.showImageOnLoading(R.drawable.loading_image_large);
            cfgBuilder.showImageForEmptyUri(R.drawable.ic_empty);
            cfgBuilder.showImageOnFail(R.drawable.ic_error);
            cfgBuilder.cacheInMemory(true);
            cfgBuilder.cacheOnDisk(true);
            cfgBuilder.considerExifParams(true);
            cfgBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            displayOptions = cfgBuilder.build();
        }
        @Override
        public int getCount() {
            return adapterListings.size();
        }

        /**
         * Returns the position itself, not the MapResponse, so callers get an Integer.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a recycled convertView carries its ViewHolder in the tag,
         * and every field is bound again below because it still shows the previous row's data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DecimalFormat formatter = new DecimalFormat("###,###");
            MapResponse list = adapterListings.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_my_listing_item, parent, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                holder.priceView = convertView.findViewById(R.id.Price);
                holder.addressView = convertView.findViewById(R.id.address);
                holder.bedsView = convertView.findViewById(R.id.numBeds);
                holder.bathsView = convertView.findViewById(R.id.numBath);
                holder.sqftView = convertView.findViewById(R.id.numFt);
                holder.openHouseGuestsView = convertView.findViewById(R.id.textViewNumberOpenHouseGuests);
                holder.favoritesView = convertView.findViewById(R.id.textViewPropertyFavorites);
                holder.offersView = convertView.findViewById(R.id.textViewPropertyOffers);
                holder.viewsView = convertView.findViewById(R.id.textViewNumberViews);
                holder.statusLayout = convertView.findViewById(R.id.listingStatus);
                holder.promoBanner = convertView.findViewById(R.id.layoutPromoBanner);
                holder.addPromoLayout = convertView.findViewById(R.id.layoutAddPromo);
                holder.promoFrame = convertView.findViewById(R.id.frameLayoutPromos);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            // A price of exactly 0.0 prints "N/A"; otherwise 425000.0 prints "$425,000".
            if (adapterListings.get(position).getPrice() == 0.0) {
                holder.priceView.setText("N/A");
            }
            else {
                holder.priceView.setText("$" + formatter.format(list.getPrice()));
            }

            holder.addressView.setText(adapterListings.get(position).getAddress());
            // Double.toString always adds a decimal, so 3 beds shows as "3.0", unlike the stats
            // screen.
            holder.bedsView.setText(Double.toString(list.getBed()));
            holder.bathsView.setText(Double.toString(list.getBath()));
            holder.sqftView.setText(Double.toString(list.getSqft()));

            // Exactly one of the banner and the add-promotion area is visible; PromoClickListener
            // reads the banner's visibility as the row's promoted state.
            if (list.isPromoted()) {
                holder.promoBanner.setVisibility(View.VISIBLE);
                holder.addPromoLayout.setVisibility(View.GONE);
            }
            else {
                holder.promoBanner.setVisibility(View.GONE);
                holder.addPromoLayout.setVisibility(View.VISIBLE);
            }

            Date now = Calendar.getInstance().getTime();
            // The status is shown only while the removal date lies in the future; a null or past
            // date hides it.
            if (list.getDateRemoved() != null && list.getDateRemoved().after(now)) {
                holder.statusLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusLayout.setVisibility(View.GONE);
            }

            // A new listener is built on each bind so that it carries this row's current holder
            // and listing even after the view is recycled.
            holder.promoFrame.setOnClickListener(new PromoClickListener(this, holder, list));

            String url = list.getCoverPhotoUrl();
            imageLoader.displayImage(url, holder.imageView, this.displayOptions, this.displayListener);
            return convertView;
        }

        /**
         * The three dismiss helpers are identical; each backs one of the shared NO or OKAY dialog
         * listeners.
         */
        static final void dismissRemoveDialog(DialogInterface dialog) {
            dialog.dismiss();
        }

        static final void dismissPromoteDialog(DialogInterface dialog) {
            dialog.dismiss();
        }

        static final void dismissNoCreditsDialog(DialogInterface dialog) {
            dialog.dismiss();
        }

        /**
         * On success it flips the row named by holder to promoted and re-requests credits so the
         * count and promotedCredits show the spent credit. An unsuccessful reply or a failure
         * leaves the row unchanged.
         */
        Callback<Void> promoteCallback = new Callback<Void>() {
            @Override
            public final void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    holder.promoBanner.setVisibility(View.VISIBLE);
                    holder.addPromoLayout.setVisibility(View.GONE);
                    ApiUtils.getAuthed(getActivity()).getMyCredits().enqueue(creditsCallback);
                }
            }

            @Override
            public final void onFailure(Call<Void> call, Throwable t) {
                Log.e("FPromoCount", t.toString());
            }

        };

        /**
         * Mirror of promoteCallback: on success the row returns to the add-promotion look and
         * credits are fetched again.
         */
        Callback<Void> demoteCallback = new Callback<Void>() {
            @Override
            public final void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    holder.promoBanner.setVisibility(View.GONE);
                    holder.addPromoLayout.setVisibility(View.VISIBLE);
                    ApiUtils.getAuthed(getActivity()).getMyCredits().enqueue(creditsCallback);
                }
            }

            @Override
            public final void onFailure(Call<Void> call, Throwable t) {
                Log.e("FPromoCount", t.toString());
            }

        };

    }

    /**
     * Caches a row's view lookups; one instance is stored in each row view's tag.
     */
    static final class ViewHolder {
        ImageView imageView;
        TextView priceView;
        TextView addressView;
        TextView bedsView;
        TextView bathsView;
        TextView sqftView;
        LinearLayout statusLayout;
        TextView openHouseGuestsView;
        TextView favoritesView;
        TextView offersView;
        TextView viewsView;
        LinearLayout promoBanner;
        LinearLayout addPromoLayout;
        FrameLayout promoFrame;
    }

    /**
     * Reattached on every resume with the flags above, so loading pauses only while the list is
     * flung.
     */
    @Override
    public void onResume() {
        super.onResume();
        listingsList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The set is static, so clearing it here makes images fade in again the next time the list
        // is built.
        FadeInDisplayListener.displayedImageUris.clear();
    }
    /**
     * Starts at 0, so every promote tap before the credits reply arrives opens the
     * not-enough-credits dialog.
     */
    static Integer promotedCredits = 0;

    private static final class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Static and synchronized, it records URIs that have already faded in, across all
         * adapters.
         */
        static final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

        private FadeInDisplayListener() {
        }

        @Override
        public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView1 = (ImageView) imageView;
                // Only the first completed load of a URI gets the 500 ms fade; later loads of the
                // same URI, such as a recycled row, appear at once.
                boolean firstDisplay = !displayedImageUris.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView1, 500);
                    displayedImageUris.add(imageUri);
                }
            }
        }
    }
}
