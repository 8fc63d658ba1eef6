/*
 * Shows a grid of image URIs passed in through the fragment arguments and loads each one
 * asynchronously with Universal Image Loader, with a progress bar in each cell. newInstance stores
 * the list under "photos", and onCreateView reads it back and binds PhotoAdapter, whose getCount
 * and getView index that same list. A tap goes through PhotoItemClickListener to
 * notifyPhotoSelected, which forwards the position to a parent ServiceProviderDetailFragment so it
 * can open its photo pager.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PhotoGridFragment extends BaseFragment {

    private AbsListView gridView;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds the URIs the adapter reads. onCreateView replaces it with the list from the arguments,
     * so the fragment must be created through newInstance.
     */
    private ArrayList<String> photos = new ArrayList<String>();

    public static PhotoGridFragment newInstance(ArrayList<String> listingPhotos) {
        final Bundle args = new Bundle();
        final PhotoGridFragment fragment = new PhotoGridFragment();
        args.putStringArrayList("photos", listingPhotos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_universal_image_grid, container, false);
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        photos = bundle.getStringArrayList("photos");

        gridView = (GridView) rootView.findViewById(R.id.grid);

        final ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext());
        // The shared ImageLoader singleton needs a configuration before displayImage is called in
        // getView, so init runs before the adapter is set.
        imageLoader.init(imageLoaderConfiguration);

        gridView.setAdapter(new PhotoAdapter(getHostActivity()));
        gridView
                .setOnItemClickListener(
                        new PhotoItemClickListener(PhotoGridFragment.this));

        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Only a parent of type ServiceProviderDetailFragment receives the position. With any other
     * parent, or none, the tap has no effect.
     */
    final void notifyPhotoSelected(int photoSelectedPosition) {
        final Fragment fragment = getParentFragment();
        if (fragment !=null && fragment instanceof ServiceProviderDetailFragment) {
            ((ServiceProviderDetailFragment)fragment).showPhotoPager(photoSelectedPosition);
        }
    }

    /**
     * Caches the two child views of a grid cell in the cell's tag, so recycled cells skip
     * findViewById.
     */
    static final class PhotoViewHolder {
        ImageView image;
        ProgressBar progressBar;
    }

    private final class PhotoAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;

        PhotoAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_small);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving bitmap
            // memory at the cost of alpha. The images are cached both in memory and on disk.
            displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        public final int getCount() {
            return photos.size();
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return (long) position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new PhotoViewHolder();
                assert convertView != null;

                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            // A final copy, so the loading callbacks below can update this cell's progress bar.
            final PhotoGridFragment.PhotoViewHolder viewHolder = holder;
            // The progress callback turns the amount loaded into a percentage using float math.
            // For example, 512 of 2048 gives 25, and 2 of 3 gives 66.67, which rounds to 67.
            ImageLoader.getInstance().displayImage(photos.get(position), viewHolder.image, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

                public final void onLoadingStarted(String imageUri, View loadingView) {
                    // Each load restarts the bar at 0 and shows it; failure and completion hide it
                    // again.
                    viewHolder.progressBar.setProgress(0);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }

                public final void onLoadingFailed(String imageUri, View failedView, FailReason reason) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                public final void onLoadingComplete(String imageUri, View loadedView,
                                                Bitmap bitmap) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            }, (imageUri, progressView, current, total) -> viewHolder.progressBar.setProgress(
                    Math.round(100.0F * (float) current / (float) total)));
            return convertView;
        }
    }
}
