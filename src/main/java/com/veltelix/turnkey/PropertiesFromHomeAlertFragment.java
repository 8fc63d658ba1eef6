/*
 * Shows the listings passed in the arguments bundle in a list. From a listing the user steps into
 * its detail, then a photo grid and a single-photo pager, or from the detail into an agent or
 * lender contact form. Each step replaces a child fragment in its own layout and slides from the
 * current layout to the next, and the back handler undoes these steps one at a time. Row taps
 * reach showPropertyDetail through PropertyItemClickListener, and the row buttons read the
 * adapter's fragment and context fields. Cover images load through the shared image loader, whose
 * listener fades each URL in only once.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.veltelix.turnkeycore.databinding.ItemPropertyBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** Shows a list of properties from a home alert, with detail, photo and contact views. */
public final class PropertiesFromHomeAlertFragment extends BaseFragment {

    private LinearLayout listLayout;
    private LinearLayout detailLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout imagePagerLayout;
    private LinearLayout contactLayout;
    private ListView listView;
    private ArrayList<MapResponse> properties;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private PropertyAdapter adapter;


    /**
     * Stores the listings under the "properties" key, which onCreateView reads back; keeping them
     * in the arguments bundle lets the list come back when the system recreates the fragment.
     */
    public static PropertiesFromHomeAlertFragment newInstance(
            ArrayList<MapResponse> properties) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("properties", properties);
        PropertiesFromHomeAlertFragment fragment = new PropertiesFromHomeAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_properties_from_home_alert, container, false);
        properties = getArguments().getParcelableArrayList("properties");
        listLayout = v.findViewById(R.id.listLayout);
        detailLayout = v.findViewById(R.id.detailLayout);
        gridPhotoLayout = v.findViewById(R.id.gridPhotoLayout);
        imagePagerLayout = v.findViewById(R.id.imagePagerPhotoLayout);
        contactLayout = v.findViewById(R.id.layoutContactMessage);
        listView = v.findViewById(R.id.listViewProperties);

        // The loader is a process-wide singleton, so it is configured with defaults on first use
        // and later fragments skip this step; displayImage needs it initialised first.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext());
            imageLoader.init(config);
        }

        // The adapter gets the same list the arguments held and is told to refresh before it is
        // attached to the list view.
        adapter = new PropertyAdapter(getHostActivity());
        adapter.properties = properties;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PropertyItemClickListener(this));


        return v;
    }

    /** Loads a property detail fragment. */
    final void showPropertyDetail(int position) {
        // The listing at the tapped position is wrapped in a ListingLoader for the detail screen;
        // the replace swaps out any detail opened earlier, so the layout holds only one detail
        // fragment.
        MapResponse response = adapter.getResponse(position);
        ListingLoader controller = new ListingLoader(response);
        Fragment fragment = ListingDetailFragment.newInstance(controller);
        getChildFragmentManager().beginTransaction()
                .replace(detailLayout.getId(), fragment,
                        "FragmentSelectedSavedHome").commit();
        ViewUtils.showNextLayout(listLayout, detailLayout, getHostActivity());
    }

    /** Loads a grid of property photos. */
    protected void showPhotoGrid(ListingLoader controller) {
        // Replacing by layout id keeps at most one grid fragment in that layout; the slide starts
        // from the detail layout, so this step follows showPropertyDetail.
        Fragment gridPhotoFragment = ImageGridFragment.newInstance(controller);
        getChildFragmentManager().beginTransaction().replace(gridPhotoLayout.getId(),
                gridPhotoFragment, "Universal Grid Photo").commit();
        ViewUtils.showNextLayout(detailLayout, gridPhotoLayout, getHostActivity());
    }

    /** Loads a pager of individual photos. */
    protected void showImagePager(Bundle args) {
        // The caller's bundle goes to the pager unchanged; the slide starts from the grid layout,
        // so this step follows the photo grid.
        Fragment pagerFragment = new PhotoPagerFragment();
        pagerFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(imagePagerLayout.getId(),
                pagerFragment, "Universal View Pager").commit();
        ViewUtils.showNextLayout(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    protected void showContactAgent(Bundle args) {
        // Agent and lender forms share the contact layout, so opening one replaces the other; both
        // slide in from the detail layout.
        Fragment contactFragment = new RequestQuoteFragment();
        contactFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(),
                contactFragment, "Contact Agent").commit();
        ViewUtils.showNextLayout(detailLayout, contactLayout, getHostActivity());

    }

    protected void showContactLender(Bundle args) {
        Fragment contactFragment = new ServiceProviderQuoteFragment();
        contactFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(),
                contactFragment, "Contact Lender").commit();
        ViewUtils.showNextLayout(detailLayout, contactLayout, getHostActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Checks run from the deepest screen up to the list, so the innermost visible layout
        // closes first: contact and grid return to detail, the pager returns to the grid, and
        // detail returns to the list. With only the list showing it returns false to report the
        // press unhandled.
        if(contactLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(contactLayout, detailLayout, getHostActivity());
            return true;
        }
        if(imagePagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        }
        if(gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(gridPhotoLayout, detailLayout, getHostActivity());
            return true;
        }
        if(detailLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(detailLayout, listLayout, getHostActivity());
            return true;
        }
        return false;
    }

    /**
     * Binds each listing to an item_property row; the row button listeners read its fragment and
     * context fields.
     */
    final class PropertyAdapter extends BaseAdapter {

        final PropertiesFromHomeAlertFragment fragment = PropertiesFromHomeAlertFragment.this;
        Context context;
        /**
         * Starts empty, so the count is zero until onCreateView assigns the argument list.
         */
        ArrayList<MapResponse> properties = new ArrayList<>();
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;

        PropertyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // While fetching, rows show a loading image; a missing URI gets an empty image and a
            // failed load gets an error image. Results are cached in memory and on disk, EXIF
            // orientation is honoured, and images are displayed plainly, leaving the fade to the
            // listener.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_large);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            displayOptions = builder.build();
        }

        /**
         * One listener instance serves every row; the URLs it remembers are static, so all
         * adapters share them.
         */
        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener fadeListener =
                new PropertiesFromHomeAlertFragment.FadeInImageListener();

        @Override
        public int getCount() {
            return properties.size();
        }

        @Override
        public Object getItem(int position) {
            return getResponse(position);
        }

        public MapResponse getResponse(int position) {
            return properties.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are listing ids rather than positions.
            return getResponse(position).getListingId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup
                parent) {
            // A recycled row carries its binding, so that binding is reused; a null result, as for
            // a first-time row, inflates a new one.
            ItemPropertyBinding binding = ItemPropertyBinding.getBinding(convertView);
            if (binding == null) {
                binding = ItemPropertyBinding.inflate(inflater, parent);
            }

            MapResponse response = properties.get(position);

            if (response.getCoverPhoto() != null) {
                String postLink = response.getCoverPhotoUrl();
                imageLoader.displayImage(postLink,
                        binding.coverImage, displayOptions, fadeListener);
            }

            // New listeners are set on every bind, so a recycled row's buttons act on the listing
            // now at this position and not the one bound before.
            binding.hubButton.setOnClickListener(new BuyerSellerClickListener(this, response));
            binding.favoriteButton.setOnClickListener(new FavoriteClickListener(this, response));

            TextView label = binding.promotedLabel;
            if(response != null) {
                if(response.isPromoted()) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
            }
            // The remaining fields come from the layout's data binding; executing pending bindings
            // now completes the row before it is returned to the list.
            binding.setProperty(response);
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    /** Fades in each image the first time it is shown. */
    private static final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Holds every URL that has faded in; the synchronized wrapper makes each add and contains
         * call atomic, and entries are never removed, so each URL fades at most once per process.
         */
        static final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URL not seen before gets a 500 ms fade and is recorded; later loads of the
                // same URL, such as when a recycled row shows it again, appear at once.
                boolean firstDisplay = !loadedImageUrls.contains(imageUri);
                if (firstDisplay) {

                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUrls.add(imageUri);
                }
            }
        }
    }
}
