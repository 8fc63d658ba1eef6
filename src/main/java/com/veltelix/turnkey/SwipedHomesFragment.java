/*
 * Lists the homes the user swiped, taken from the arguments under "swipeCards", sorted by
 * MapResponse.CustomComparatorDescendingPrice and shown by HomesAdapter with cover images from the
 * shared image loader. The homes field and the adapter's list are one object, so row positions
 * index both, and the item and row click listeners rely on this. An options menu action hands that
 * list to ActivityBuyer and sets up its hub drawer. Which images have already faded in is kept in
 * a static list of URLs that onDestroy empties.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.databinding.ListItemSwipedHomeBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SwipedHomesFragment extends BaseFragment {

    private ListView homesListView;
    private TextView noHomesTextView;

    /**
     * Package-visible so ResultItemClickListener can hand it to the parent fragment; after
     * onCreateView it is the sorted list the adapter shows.
     */
    ArrayList<MapResponse> homes = new ArrayList<>();

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed to PauseOnScrollListener in onResume: images keep loading during a slow scroll but
     * pause during a fling.
     */
    private final boolean pauseOnScroll = false;
    private final boolean pauseOnFling = true;

    public SwipedHomesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swiped_selected_homes, container, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        rootView.findViewById(R.id.detailCardLayout);

        rootView.findViewById(R.id.imageGridLayout);

        noHomesTextView = (TextView) rootView.findViewById(R.id.textViewNoHomesSwiped);
        homes = new ArrayList<>();
        // When arguments exist they must hold a list under "swipeCards", because homes.size()
        // below is called on whatever the bundle returns.
        if (getArguments() != null) {
            homes = getArguments().getParcelableArrayList("swipeCards");
        }
        // The empty-state text is hidden only when there is at least one home; otherwise it keeps
        // the visibility set in the layout.
        if (homes.size() > 0) {
            noHomesTextView.setVisibility(View.GONE);
        }
        homesListView = (ListView) rootView.findViewById(R.id.listviewSelectedHomes);
        // Sorts in place before the adapter is built, so the adapter and the homes field share the
        // same order.
        Collections.sort(homes, new MapResponse.CustomComparatorDescendingPrice());
        HomesAdapter homesAdapter = new HomesAdapter(getHostActivity(), homes);
        homesListView.setAdapter(homesAdapter);
        // Runs after setAdapter, but rows are only built when the list lays out after this method
        // returns, so displayImage finds the loader initialised.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext()));

        homesListView.setOnItemClickListener(new ResultItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        com.nostra13.universalimageloader.core.listener.PauseOnScrollListener listener =
                new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
        // Needs homesListView from onCreateView; each resume replaces the previous scroll
        // listener.
        homesListView.setOnScrollListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared URL list lets every image fade in again the next time any list shows
        // it.
        FadeInOnceListener.shownUrls.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or other fragments, leaving only the
        // items of menu_swipe_list.
        menu.clear();
        inflater.inflate(R.menu.menu_swipe_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_add_all_hub:
                // The host must be an ActivityBuyer; the cast throws otherwise.
                ActivityBuyer buyerHomesActivity = (ActivityBuyer) getHostActivity();
                ViewUtils.setupDrawerHub(buyerHomesActivity.drawerHubs, buyerHomesActivity);
                // This is the same list object, not a copy. Later changes to homes also appear in
                // mapResponses.
                buyerHomesActivity.mapResponses = homes;
                ((LinearLayout) buyerHomesActivity.drawerHubs.findViewById(R.id.explanationLayout)).setVisibility(View.VISIBLE);
                ((LinearLayout) buyerHomesActivity.drawerHubs.findViewById(R.id.layoutHubsAvailable))
                        .setOnClickListener(new ShareHubsClickListener(buyerHomesActivity));
                ((LinearLayout) buyerHomesActivity.drawerHubs.findViewById(R.id.layoutSendText)).setVisibility(View.GONE);
                break;
        }
        // Returns true for every item, including ones not handled here, so the selection is always
        // reported as consumed.
        return true;
    }

    // Fades in each image the first time its URL is loaded.
    private static final class FadeInOnceListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        /**
         * Static, so all adapters share it until onDestroy clears it; contains scans the list
         * linearly.
         */
        static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String path, View view, Bitmap b) {
            // A null bitmap skips the fade and leaves the URL unrecorded, so a later successful
            // load of that URL can still fade in.
            if (b != null) {
                ImageView imageView = (ImageView) view;
                if (!shownUrls.contains(path)) {
                    // Fades the image in over 500 milliseconds.
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    shownUrls.add(path);
                }
            }
        }
    }

    /**
     * Binds each home to a ListItemSwipedHomeBinding row and reuses rows through convertView.
     */
    final class HomesAdapter extends BaseAdapter {
        /**
         * The outer fragment, read by HomeDetailClickListener to reach the host activity.
         */
        final SwipedHomesFragment fragment = SwipedHomesFragment.this;
        private final ArrayList<MapResponse> homes;
        final Context context;
        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;
        /**
         * One listener per adapter, but the record of shown URLs it checks is static and shared.
         */
        private final com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new FadeInOnceListener();

        HomesAdapter(Context context, ArrayList<MapResponse> homes) {
            this.homes = homes;
            this.context = context;
            inflater = LayoutInflater.from(this.context);

            // Setup image loading
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_large);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            // Shows bitmaps without animation; the fade comes only from FadeInOnceListener, on a
            // URL's first load.
            builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            displayOptions = builder.build();
        }

        @Override
        public int getCount() {
            return homes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the MapResponse; the home is read from the homes
            // list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListItemSwipedHomeBinding binding;
            // A row whose convertView yields no binding is inflated fresh; otherwise the recycled
            // row is bound again.
            binding = (ListItemSwipedHomeBinding) ListItemSwipedHomeBinding.getBinding(convertView);
            if (binding == null) {
                binding = ListItemSwipedHomeBinding.inflate(inflater, parent);
            }

            final MapResponse response = homes.get(position);

            final String photoUrl = response.getCoverPhotoUrl();
            // Runs on every bind, recycled rows included, so the cover image always targets this
            // row's URL.
            ImageLoader.getInstance().displayImage(photoUrl, binding.imageViewCover, displayOptions, loadingListener);

            // Setup on FAB button click.
            binding.buttonDetails.setOnClickListener(new HomeDetailClickListener(this, response));

            // Favorites button
            binding.buttonFavorite.setOnClickListener(new SwipedHomeFavoriteClickListener(this, response));

            final TextView promotedText = binding.textViewPromoted;
            if (response != null) {
                boolean enabled = response.isPromoted();
                // Promoted homes show the label and others hide it explicitly, since a recycled
                // row may still have it visible.
                if (enabled) {
                    promotedText.setVisibility(View.VISIBLE);
                } else {
                    promotedText.setVisibility(View.GONE);
                }
            }

            binding.setHome(response);
            // Applies the bound home now rather than on the next frame, so the returned row is
            // complete before the list draws it.
            binding.executePendingBindings();

            // The binding's root layout is the row view, so later calls receive it back as
            // convertView.
            return binding.rootLayout;
        }
    }

}
