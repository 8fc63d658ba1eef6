/*
 * Shows a listing's photos in a swipeable pager and lets the user delete the one on screen.
 * onCreateView builds the pager from the photos argument and opens at the argument's start index.
 * The delete button opens a confirmation dialog, and after a delete, deleteCallback and
 * photosCallback refetch the photo list and rebuild the adapter from it. The adapter draws each
 * page with Universal Image Loader, showing a spinner until the image loads or fails. The pager,
 * listingId and photos fields are shared between view setup and the network callbacks, so
 * onCreateView must have run before either callback fires.
 */
package com.veltelix.turnkey;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.OrderedPhoto;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoPagerDeleteFragment extends BaseFragment {

    /**
     * Static, so every instance shares one field. photosCallback replaces it with a freshly filled
     * list, and the new adapter stores that list reference.
     */
    private static ArrayList<String> photoUrls = new ArrayList<>();

    /**
     * Set in onCreateView; photosCallback replaces its adapter after a reload.
     */
    ViewPager pager;

    /**
     * Listing whose photos are shown; read from the arguments and used to refetch photo IDs after
     * a delete.
     */
    long listingId;

    /**
     * URL list currently backing the pager; stays null if the arguments could not be read.
     */
    ArrayList<String> photos = null;

    /**
     * Pager adapter over a list of photo URLs; each page is a zoomable image with a position
     * counter and a progress spinner.
     */
    private static final class PhotoPagerAdapter extends PagerAdapter {

        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;
        private ArrayList<String> photos;
        private Context context;

        PhotoPagerAdapter(Context context, ArrayList<String> photos) {
            inflater = LayoutInflater.from(context);
            this.photos = photos;
            this.context = context;

            // Options shared by every page: drawables for an empty URL and for failure, reset
            // before loading, disk cache, exact scaling with EXIF rotation, RGB_565 at 2 bytes per
            // pixel, and a 300 ms fade-in.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.resetViewBeforeLoading(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            builder.considerExifParams(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
            displayOptions = builder.build();
        }

        @Override
        public int getCount() {
            // The page count equals the URL count, so an empty list gives an empty pager.
            return photos.size();
        }

        @Override
        @SuppressWarnings("deprecation")
        public final Object instantiateItem(ViewGroup view, final int position) {
            @SuppressLint("InflateParams")
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.image);

            TextView visibleText = (TextView) imageLayout.findViewById(R.id.textViewVisiblePhoto);
            TextView maxText = (TextView) imageLayout.findViewById(R.id.textViewMaxPhoto);
            // The counter is 1-based: position 0 of 5 photos shows 1 and 5.
            visibleText.setText(String.valueOf(position + 1));
            maxText.setText(String.valueOf(photos.size()));
            final ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);

            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            ImageLoader.getInstance().displayImage(photos.get(position), imageView, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

                // Hides the image and shows the spinner while loading; the two later callbacks
                // undo this.
                @Override public final void onLoadingStarted(String imageUri, View view1) {
                    loading.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                }

                @Override
                public final void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
                    String message;
                    // Maps the loader's failure type to a short toast text.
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
                        default:
                            message = null;
                    }
                    Toast.makeText(view1.getContext(), message, Toast.LENGTH_SHORT).show();

                    loading.setVisibility(View.GONE);
                    // Shown again, so the error drawable appears in place of the photo.
                    view1.setVisibility(View.VISIBLE);
                }

                @Override
                public final void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                    loading.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                }
            });

            // The inflated page is both added to the container and returned as the page key, which
            // isViewFromObject then compares with equals.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * An empty restore and a null save mean the adapter keeps no state of its own across
         * recreation.
         */
        @Override
        public final void restoreState(Parcelable state,ClassLoader loader) {
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page added in instantiateItem, keeping the container's children matched
            // to the live pages.
            container.removeView((View) object);
        }
    }

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_universal_loader_pager, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        photos = null;

        // Missing or unreadable arguments are logged and reported to Crashlytics instead of
        // crashing; photos then stays null and no adapter is set.
        try {
            Bundle args = getArguments();
            photos = args.getStringArrayList("photos");
            listingId = args.getLong("listingId");
        } catch (Exception e) {
            Log.d("fail pull photos", e.getMessage());
            Crashlytics.logException(e);
        }

        pager = (ViewPager) view.findViewById(R.id.pager);

        // Only a non-empty list gets an adapter, so getArguments is known to be non-null when the
        // start index is read; that index defaults to 0.
        if(photos != null && photos.size() > 0) {
            pager.setAdapter(new PhotoPagerAdapter(getHostActivity(), photos));
            pager.setCurrentItem(getArguments().getInt("com.Valykria.IMAGE_POSITION", 0));
        }

        Button savePhotoButton = (Button) view.findViewById(R.id.buttonSaveToHub);
        // The layout's button is relabelled as the delete action; its click opens the confirmation
        // dialog.
        savePhotoButton.setText("Delete This Photo?");
        savePhotoButton.setOnClickListener(new DeletePhotoClickListener(this));
        return view;
    }


    // After a successful delete, reloads the listing's photo list
    Callback<Void> deleteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Only a successful HTTP status triggers the refetch. An error status does nothing,
            // and only transport failures reach onFailure.
            if(response.isSuccessful()) {
                ApiUtils.getAuthed(PhotoPagerDeleteFragment.this.getHostActivity()).getListingPhotoUUIDs(listingId).enqueue(photosCallback);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Toast.makeText(PhotoPagerDeleteFragment.this.getHostActivity(), "Photo could not be deleted", Toast.LENGTH_SHORT).show();
        }
    };

    private Callback<ArrayList<OrderedPhoto>> photosCallback = new Callback<ArrayList<OrderedPhoto>>() {
        @Override
        public void onResponse(Call<ArrayList<OrderedPhoto>> call, Response<ArrayList<OrderedPhoto>> response) {
            if(response.isSuccessful() && response.body() != null) {
                // A new list replaces the shared static one instead of being cleared in place, so
                // an adapter still holding the old list does not see it change.
                photoUrls = new ArrayList<>();
                for (OrderedPhoto item : response.body()) {
                    // Order follows the response body; each photo becomes one URL.
                    photoUrls.add(ViewUtils.toPhotoUrl(item));
                }

                // An empty result leaves the current adapter and its pages as they were.
                if(photoUrls.size() > 0) {
                    PhotoPagerDeleteFragment.this.photos = photoUrls;
                    pager.setAdapter(new PhotoPagerAdapter(getHostActivity(), PhotoPagerDeleteFragment.this.photos));
                    // Returns to the index the fragment was opened with, not to the deleted page;
                    // ViewPager clamps an index past the end, so index 4 with 4 photos left shows
                    // page 3.
                    pager.setCurrentItem(getArguments().getInt("com.Valykria.IMAGE_POSITION", 0));
                }
            }
        }

        // A failed refetch is ignored, leaving the pager unchanged.
        @Override
        public void onFailure(Call<ArrayList<OrderedPhoto>> call, Throwable t) {
        }
    };

    /**
     * YES goes to ConfirmDeletePhotoClickListener with this fragment; NO uses the shared listener
     * that only dismisses.
     */
    final void showDeleteDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
        alertDialog.setTitle("Delete this Photo?");
        alertDialog.setMessage("Are you sure you want to delete this photo?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new ConfirmDeletePhotoClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", DeletePhotoNoClickListener.dismissListener);
        alertDialog.show();
    }

    /**
     * Static so the stateless NO listener can dismiss the dialog without holding a fragment.
     */
    static void dismissDialog(@NonNull DialogInterface dialog) {
        dialog.dismiss();
    }
}
