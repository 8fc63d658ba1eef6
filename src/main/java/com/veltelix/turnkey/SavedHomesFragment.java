/*
 * Lists the user's saved homes, fetched from the favorites API, in a ListView with price sorting
 * and a stack of slide-in panels. onCreateView builds the list and a progress dialog and enqueues
 * the request; onResponse or onFailure dismisses the dialog, and a successful body replaces homes
 * and gets a fresh HomesAdapter. A list tap opens the detail panel, grid photos and contact forms
 * slide over it, the image pager slides over the grid, and onBackPressed closes them in reverse. A
 * static list of already-faded image URLs is shared by all adapters and cleared in onDestroy.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.databinding.HomeItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedHomesFragment extends BaseFragment implements Callback<ArrayList<MapResponse>> {
    /**
     * Package-visible because HomeItemClickListener reads homes by list position; onResponse
     * replaces the whole list, so any adapter still holding the old list has to be replaced too.
     */
    ArrayList<MapResponse> homes = new ArrayList<>();
    private final boolean initialFlag = false;
    private final boolean enabledFlag = true;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private MenuItem sortAscendingItem;
    private MenuItem sortDescendingItem;
    private ListView homesListView;
    LinearLayout detailLayout;
    private LinearLayout imagePagerLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout contactLayout;
    private ProgressDialog loadingDialog;
    private Call<ArrayList<MapResponse>> favoritesCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_saved_homes, container, false);
        detailLayout = ((LinearLayout) view.findViewById(R.id.listViewDisplayDetailLayout));
        imagePagerLayout = ((LinearLayout) view.findViewById(R.id.imagePagerPhotoLayout));
        gridPhotoLayout = ((LinearLayout) view.findViewById(R.id.gridPhotoLayout));
        homesListView = ((ListView) view.findViewById(R.id.listviewSelectedHomes));
        homesListView.setEmptyView(view.findViewById(android.R.id.empty));
        contactLayout = ((LinearLayout) view.findViewById(R.id.layoutContactMessage));
        // On first creation homes is still the empty initial list, and fetched results keep the
        // order the response gives until a sort item is chosen.
        Collections.sort(homes, new PriceDescendingComparator());
        homesListView.setAdapter(new HomesAdapter(getHostActivity(), homes));
        imageLoader.init(ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext()));
        homesListView.setOnItemClickListener(new HomeItemClickListener(this));
        loadingDialog = new ProgressDialog(getHostActivity());
        loadingDialog.setTitle("My Saved Homes");
        loadingDialog.setMessage("Loading Properties...");
        loadingDialog.setIndeterminate(false);
        // Stays up until onResponse, onFailure or onDestroyView dismisses it.
        loadingDialog.show();
        favoritesCall = ApiUtils.getAuthed(getHostActivity()).getMyFavorites();
        // Retrofit calls back onResponse or onFailure on this fragment; with its default Android
        // executor those run on the main thread, where the dialog and list changes are made.
        favoritesCall.enqueue(this);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
        loadingDialog.dismiss();
        // An unsuccessful status or a null body leaves the current list as it is and shows no
        // message; only failed calls reach onFailure and its toast.
        if ((response.isSuccessful()) && (response.body() != null)) {
            homes = response.body();
            // A new adapter is needed because HomesAdapter keeps its own final reference to the
            // list it was built with, which is now the old one.
            homesListView.setAdapter(new HomesAdapter(getHostActivity(), homes));
            ((BaseAdapter) homesListView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<MapResponse>> call, Throwable throwable) {
        loadingDialog.dismiss();
        // Cancelling in onDestroyView also lands here; returning early keeps a toast from
        // appearing after the view is gone.
        if (call.isCanceled()) {
            return;
        }
        Log.e("FSavedHomesUIL", throwable.toString());
        Toast.makeText(getHostActivity(), "Call Map Response Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two flags keep images loading during normal scrolling and pause them only while the
        // list is flung.
        homesListView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    public void onDestroyView() {
        if (favoritesCall != null) {
            favoritesCall.cancel();
        }
        loadingDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list lets covers fade in again the next time the fragment is
        // created.
        FadeInDisplayListener.displayedUrls.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so the lookup that follows finds
        // no sort item and the menu is inflated fresh.
        menu.clear();
        if (menu.findItem(R.id.sortItemsAscending) == null) {
            inflater.inflate(R.menu.menu_client_scores_descending, menu);
        }
        sortAscendingItem = menu.findItem(R.id.sortItemsAscending);
        sortDescendingItem = menu.findItem(R.id.sortItemsDescending);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Each sort item hides itself and shows the other, so the menu offers one direction at
            // a time; this one orders prices from highest to lowest.
            case R.id.sortItemsAscending:
                sortAscendingItem.setVisible(false);
                sortDescendingItem.setVisible(true);
                // Sorts homes in place, then binds a new adapter on the same list so the rows
                // redraw in the new order.
                Collections.sort(homes, new PriceDescendingComparator());
                homesListView.setAdapter(new HomesAdapter(getHostActivity(), homes));
                ((BaseAdapter) homesListView.getAdapter()).notifyDataSetChanged();
                break;
            // This one orders prices from lowest to highest.
            case R.id.sortItemsDescending:
                sortAscendingItem.setVisible(true);
                sortDescendingItem.setVisible(false);
                Collections.sort(homes, new PriceAscendingComparator());
                homesListView.setAdapter(new HomesAdapter(getHostActivity(), homes));
                ((BaseAdapter) homesListView.getAdapter()).notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Puts an ImageGridFragment for the listing in the grid container, then animates from the
     * detail panel to the grid; onBackPressed reverses that same pair.
     */
    final void showGridPhotos(ListingLoader listing) {
        ImageGridFragment gridFragment = ImageGridFragment.newInstance(listing);
        getChildFragmentManager().beginTransaction().replace(gridPhotoLayout.getId(), gridFragment, "Universal Grid Photo").commit();
        ViewUtils.showAnimatedView(detailLayout, gridPhotoLayout, getHostActivity());
    }

    /**
     * Same pattern one level deeper: the pager slides in over the grid, and back returns to the
     * grid.
     */
    final void showImagePager(Bundle arguments) {
        Fragment fragment = new PhotoPagerFragment();
        fragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(imagePagerLayout.getId(), fragment, "Universal View Pager").commit();
        ViewUtils.showAnimatedView(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    /**
     * Agent and lender forms share contactLayout, so opening one replaces whichever form was
     * there; both slide in over the detail panel.
     */
    protected final void showContactAgent(Bundle arguments) {
        RequestQuoteFragment quoteFragment = new RequestQuoteFragment();
        quoteFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(), quoteFragment, "Contact Agent").commit();
        ViewUtils.showAnimatedView(detailLayout, contactLayout, getHostActivity());
    }

    protected final void showContactLender(Bundle arguments) {
        ServiceProviderQuoteFragment quoteFragment = new ServiceProviderQuoteFragment();
        quoteFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(), quoteFragment, "Contact Lender").commit();
        ViewUtils.showAnimatedView(detailLayout, contactLayout, getHostActivity());
    }

    // Closes the topmost visible panel; returns false when nothing was open
    @Override
    public final boolean onBackPressed() {
        // Checked innermost first: with the grid open over the detail panel, one back press
        // returns to the detail panel, a second hides it, and a third returns false so the host
        // handles back.
        if (contactLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(contactLayout, detailLayout, getHostActivity());
            return true;
        }
        if (imagePagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        }
        if (gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(gridPhotoLayout, detailLayout, getHostActivity());
            return true;
        }
        if (detailLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideView(detailLayout, getHostActivity());
            return true;
        }
        return false;
    }

    private static final class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        /**
         * Static, so one list is shared by every adapter and fragment instance; the synchronized
         * wrapper makes each single call on it synchronized.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<>());

        // Fades an image in only the first time its URL is shown
        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // A failed or empty load gives no bitmap, so nothing fades and the URL is not
            // recorded, letting a later successful load still fade in.
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedUrls.contains(imageUri)) {
                    // The fade lasts 500 ms; recording the URL right after means rows showing the
                    // same cover again appear without animating.
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }

    final class HomesAdapter extends BaseAdapter {
        /**
         * Exposes the outer fragment to ShowPhotoClickListener, which reaches the host activity
         * through it.
         */
        final SavedHomesFragment fragment = SavedHomesFragment.this;
        private final ArrayList<MapResponse> items;
        final Context context;
        private final com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInDisplayListener();
        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;

        HomesAdapter(Context context, ArrayList<MapResponse> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            // The options show a loading placeholder, an icon for an empty URL or an error icon,
            // cache in memory and on disk, follow EXIF orientation and display without animation;
            // the fade comes from displayListener instead.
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

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses its binding; when no binding comes back, a new row is
            // inflated.
            HomeItemBinding binding = (HomeItemBinding) HomeItemBinding.getBinding(convertView);
            if (binding == null) {
                binding = HomeItemBinding.inflate(inflater, parent);
            }
            MapResponse home = items.get(position);
            ImageLoader.getInstance().displayImage(home.getCoverPhotoUrl(), binding.coverPhotoImage, displayOptions, displayListener);
            // Listeners are rebuilt on each bind so a recycled row acts on the home it now shows,
            // not the one it held before.
            binding.photosButton.setOnClickListener(new ShowPhotoClickListener(this, home));
            binding.favoriteButton.setOnClickListener(new SavedHomeFavoriteClickListener(this, home));
            TextView promotedLabel = binding.promotedLabel;
            if (home != null) {
                if (home.isPromoted()) {
                    // Both branches set visibility because recycled rows keep the prior state.
                    promotedLabel.setVisibility(View.VISIBLE);
                } else {
                    promotedLabel.setVisibility(View.GONE);
                }
            }
            // executePendingBindings applies the new home at once instead of on the next frame, so
            // the returned row never shows the old data.
            binding.setHome(home);
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    public final class PriceDescendingComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            MapResponse firstHome = (MapResponse) first;
            MapResponse secondHome = (MapResponse) second;
            // Arguments are reversed for descending order: prices 200000 and 350000 give a
            // positive result, so 350000 sorts first.
            return Double.compare(secondHome.getPrice(), firstHome.getPrice());
        }
    }

    public final class PriceAscendingComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            MapResponse firstHome = (MapResponse) first;
            MapResponse secondHome = (MapResponse) second;
            // Natural order: prices 200000 and 350000 give a negative result, so 200000 sorts
            // first.
            return Double.compare(firstHome.getPrice(), secondHome.getPrice());
        }
    }
}
