/*
 * Shows listing photos in a swipeable full-screen gallery, with a button that hands the listing
 * back to the host activity. onCreateView reads the photo URLs and a ListingLoader from the
 * fragment arguments. If there is at least one URL, it fills a ViewPager through the nested
 * adapter, which inflates one page per URL and loads its image asynchronously with Universal Image
 * Loader. The save button's PhotoSaveClickListener calls notifyActivity, which branches on the
 * host activity type to show hub choices for the stored listing.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class PhotoPagerFragment extends BaseFragment {
    /**
     * Set from the arguments in onCreateView, and left null if reading them throws; notifyActivity
     * passes it on unchanged.
     */
    private ListingLoader listing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_universal_loader_pager, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        ArrayList<String> photoUrls = null;
        // A missing argument bundle throws here. It is only logged and reported to Crashlytics,
        // and photoUrls stays null, so the pager is skipped.
        try {
            photoUrls = getArguments().getStringArrayList("photos");
            listing = getArguments().getParcelable("listingController");
        } catch (Exception e) {
            Log.d("fail pull photos", e.getMessage());
            Crashlytics.logException(e);
        }

        // An absent or empty list leaves the pager without an adapter, so no pages appear, but the
        // save button is still wired below.
        if (photoUrls != null && photoUrls.size() > 0) {
            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
            pager.setAdapter(new PhotoPagerAdapter(getHostActivity(), photoUrls));
            // Opens on the page index passed in the arguments, defaulting to the first photo; for
            // example 2 opens the third URL.
            pager.setCurrentItem(getArguments().getInt("com.Valykria.IMAGE_POSITION", 0));
        }

        Button saveToHub = (Button) view.findViewById(R.id.buttonSaveToHub);
        saveToHub.setOnClickListener(new PhotoSaveClickListener(this));

        return view;
    }

    /**
     * The two checks are separate rather than else-if, so a host matching both types gets both
     * calls and a host matching neither gets none.
     */
    void notifyActivity() {
        if (getHostActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) getHostActivity()).showListingHubs(listing);
        }
        if (getHostActivity() instanceof ActivitySeller) {
            ((ActivitySeller) getHostActivity()).showHubSelection(listing);
        }
    }

    /**
     * Builds one page view per URL on demand. The returned view itself serves as the page key, so
     * the adapter keeps no references to its pages.
     */
    private static class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Shared by every page, so all loads use the same placeholders, caching and decoding
         * settings.
         */
        private final DisplayImageOptions imageOptions;

        private ArrayList<String> photoUrls;

        private final LayoutInflater layoutInflater;

        PhotoPagerAdapter(Context context, ArrayList<String> photoUrls) {
            layoutInflater = LayoutInflater.from(context);

            this.photoUrls = photoUrls;

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            // Clears the image view before each load, so a slow load starts from an empty view.
            builder.resetViewBeforeLoading(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving bitmap
            // memory but dropping transparency.
            DisplayImageOptions.Builder imageBuilder = builder.bitmapConfig(Bitmap.Config.RGB_565);
            // Lets the loader rotate photos by their EXIF orientation; the fade-in that follows
            // lasts 300 milliseconds.
            imageBuilder.considerExifParams(true);
            imageBuilder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
            imageOptions = imageBuilder.build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view as its key
            // object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * The adapter keeps no state across recreation; returning null gives ViewPager nothing to
         * save, and restoreState above has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            final View imageLayout = layoutInflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;

            final ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.image);
            final TextView imagePositionTextView = (TextView) imageLayout.findViewById(R.id.textViewVisiblePhoto);
            final TextView totalPhotoTextView = (TextView) imageLayout.findViewById(R.id.textViewMaxPhoto);
            // Shows a one-based counter: the page at position 0 of four photos reads 1 and 4.
            imagePositionTextView.setText(String.valueOf(position + 1));
            totalPhotoTextView.setText(String.valueOf(photoUrls.size()));

            final ProgressBar loadingBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // The listener hides the image view and shows the progress bar while loading, then
            // reverses that when the load ends either way.
            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, imageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingBar.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Maps each library failure type to a short message for the toast.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();

                    // The image view hidden on start is shown again so the error drawable appears.
                    loadingBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    loadingBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            });

            // The page must be attached to the container here, because the pager expects
            // instantiateItem to add the view it returns.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }
}
