/*
 * Shows a listing's photos as a grid of thumbnails. When the view is created, the fragment takes a
 * ListingLoader from its arguments, asks it for the photos and turns each one into a URL. It then
 * sets up the shared image loader and attaches an adapter that loads each URL into a recycled cell
 * with a progress bar. A tap goes through ItemClickListener to openPhoto, which passes the
 * position, the URL list and the loader to the parent fragment's pager. photoUrls is the state
 * shared by the callback, the adapter and openPhoto.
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
import com.veltelix.turnkeycore.Model.OrderedPhoto;

import java.util.ArrayList;

public class ImageGridFragment extends BaseFragment {
	/**
	 * Refilled in the getPhotos callback and read by the adapter and by openPhoto, so all three
	 * work from the same latest list.
	 */
	private final ArrayList<String> photoUrls = new ArrayList<>();
	private ListingLoader listingController;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private AbsListView gridView;

	/**
	 * Puts the loader in the arguments under the key that onCreateView reads back, so the fragment
	 * must be built through this method.
	 */
	public static ImageGridFragment newInstance(
		final ListingLoader listingLoader) {
		final Bundle args = new Bundle();
		final ImageGridFragment fragment = new ImageGridFragment();
		args.putParcelable("listingController", listingLoader);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
		final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView =
			inflater.inflate(R.layout.fragment_universal_image_grid, container,
				false);
		super.onCreate(savedInstanceState);

		listingController = getArguments().getParcelable("listingController");
		gridView = (GridView) rootView.findViewById(R.id.grid);
		setHasOptionsMenu(true);

		// The adapter and click listener are attached only inside this callback, so the grid stays
		// empty until the photos are delivered.
		listingController.getPhotos(getHostActivity(), photos -> {
			// Clearing first means a repeated callback replaces the list instead of appending
			// duplicate URLs.
			photoUrls.clear();
			for (OrderedPhoto photo : photos) {
				photoUrls.add(
					ViewUtils.toPhotoUrl(
					photo));
			}
			// The loader is set up before the adapter is attached because getView calls
			// displayImage on the same singleton.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext()));
			gridView.setAdapter(new ImageAdapter(getHostActivity()));

			gridView.setOnItemClickListener(new ItemClickListener(this));
		});

		return rootView;
	}

	// Hands the photo list and the tapped position to whichever host fragment shows the pager
	final void openPhoto(final int position) {
		// The bundle carries the tapped index, the current URL list and the loader, so the pager
		// can start at the tapped photo.
		final Bundle args = new Bundle();
		args.putInt("com.Valykria.IMAGE_POSITION", position);
		args.putStringArrayList("photos", photoUrls);
		args.putParcelable("listingController", listingController);

		// With no parent, or a parent of none of the listed types, the tap does nothing.
		final Fragment parent = getParentFragment();
		if (parent != null) {
			if (parent instanceof FragmentBuyerSearch) {
				((FragmentBuyerSearch)parent).showImagePager(args);
			}

			if (parent instanceof HouseSwipeFragment) {
				((HouseSwipeFragment)parent).showPhotoPager(args);
			}

			if (parent instanceof SavedHomesFragment) {
				((SavedHomesFragment)parent).showImagePager(args);
			}

			if (parent instanceof HubDisplaySelectedFragment) {
				((HubDisplaySelectedFragment)parent).showImagePager(args);
			}

			if (parent instanceof CompCardsFragment) {
				((CompCardsFragment)parent).showPhotoPager(args);
			}

			if (parent instanceof RadarSearchFragment) {
				((RadarSearchFragment)parent).showPhotoPager(
					args);
			}

			if (parent instanceof ViewPropertyFragment) {
				((ViewPropertyFragment)parent).showImagePager(args);
			}

			if (parent instanceof PropertiesFromHomeAlertFragment) {
				((PropertiesFromHomeAlertFragment)parent).showImagePager(args);
			}
		}
	}

	private final class ImageAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final DisplayImageOptions options;

		ImageAdapter(final Context context) {
			inflater = LayoutInflater.from(context);

			// Placeholders for loading, empty and failed images
			final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.loading_image_small);
			builder.showImageForEmptyUri(R.drawable.ic_empty);
			builder.showImageOnFail(R.drawable.ic_error);
			// Decoded images are cached in memory and on disk, and EXIF orientation is applied;
			// RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 needs.
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			builder.considerExifParams(true);
			options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public final int getCount() {
			return photoUrls.size();
		}

		@Override
		public final Object getItem(final int position) {
			return null;
		}

		@Override
		public final long getItemId(final int position) {
			// The position doubles as the id, matching the index into photoUrls.
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,
			final ViewGroup parent) {
			final ImageViewHolder holder;
			// A new cell is inflated only when none is recycled; the holder is kept in the tag so
			// findViewById runs once per cell.
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView =
					inflater.inflate(R.layout.item_grid_image, parent, false);
				assert convertView != null;
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.progress =
					(ProgressBar) convertView.findViewById(R.id.progress);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}

			// The listener shows the progress bar while a load is running and hides it on success
			// or failure.
			ImageLoader.getInstance()
				   .displayImage(photoUrls.get(position), holder.image, options,
					   new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener()
					   {
						   @Override
						   public final void onLoadingStarted(
							  String imageUri, final View view) {
							   holder.progress.setProgress(0);
							   holder.progress.setVisibility(View.VISIBLE);
						   }

						   @Override
						   public final void onLoadingFailed(
							  String imageUri, final View view,
							  final FailReason failReason) {
							   holder.progress.setVisibility(View.GONE);
						   }

						   @Override
						   public final void onLoadingComplete(
							  final String imageUri, final View view,
							  final Bitmap loadedImage) {
							   holder.progress.setVisibility(View.GONE);
						   }
					   }, (imageUri, progressView, current, total) -> holder.progress.setProgress(
						Math.round(100.0F * current / total)));

			return convertView;
		}
	}

	/**
	 * Holds a cell's views so that recycled cells skip the lookups.
	 */
	static final class ImageViewHolder {
		ImageView image;
		ProgressBar progress;
	}
}
