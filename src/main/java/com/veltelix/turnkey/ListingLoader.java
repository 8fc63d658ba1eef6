/*
 * Loads one listing, its photo list and its favorite flag by id on demand, caching each result and
 * replaying it to later callers. When nothing is cached, a request asks the callback to wait in a
 * list and enqueues a Retrofit call answered by this object, photosCallback or favoriteCallback,
 * which store the body and drain the matching list. Failed or empty responses leave the cache
 * empty and the callbacks waiting. Parceling keeps the cached values but not the waiting
 * callbacks.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.OrderedPhoto;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ListingLoader implements Parcelable, Callback<Entity<Listing>> {
	/**
	 * Set only by the MapResponse constructor or a parcel; it answers shared-listing requests
	 * without a network call.
	 */
	private MapResponse mapResponse;
	private Listing listing;
	long listingId;
	/**
	 * Null until a favorite response arrives; the parcel keeps all three states.
	 */
	Boolean favorite;
	private ArrayList<OrderedPhoto> photos;

	/**
	 * Callers waiting per result kind; each list is cleared after its result is delivered and
	 * stays filled if the request fails.
	 */
	private ArrayList<SharedListingCallback> sharedCallbacks = new ArrayList<>();
	private ArrayList<ListingCallback> listingCallbacks = new ArrayList<>();
	ArrayList<FavoriteCallback> booleanCallbacks = new ArrayList<>();
	private ArrayList<PhotosCallback> photoCallbacks = new ArrayList<>();

	public ListingLoader(long listingId, Listing listing) {
		this.listingId = listingId;
		this.listing = listing;
	}

	public ListingLoader(long listingId) {
		this.listingId = listingId;
	}

	public ListingLoader(Entity<Listing> listing) {
		this.listing = listing.getValue();
		this.listingId = listing.getId();
	}

	public ListingLoader(MapResponse profitIcon) {
		this.mapResponse = profitIcon;
		this.listingId = profitIcon.getListingId();
	}

	/**
	 * Prefers the map summary, then the full listing, and fetches only when neither is cached.
	 * Every uncached call sends its own request, so two early callers cause two fetches; the first
	 * success serves both, and the second finds empty lists.
	 */
	public void getSharedListing(Context context, SharedListingCallback callback) {
		if (mapResponse != null) {
			callback.onSharedListingLoaded(mapResponse);
		} else if (listing != null) {
			callback.onSharedListingLoaded(listing);
		} else {
			sharedCallbacks.add(callback);
			Call<Entity<Listing>> call = ApiUtils.getAuthed(context).getListing(listingId);
			call.enqueue(this);
		}
	}

	/**
	 * Unlike getSharedListing this ignores mapResponse, so a loader built from a map result still
	 * fetches the full listing; the same onResponse serves both lists.
	 */
	public void getListing2(Context context, ListingCallback callback) {
		if (listing != null) {
			callback.onListingLoaded(listing);
		} else {
			listingCallbacks.add(callback);
			Call<Entity<Listing>> call = ApiUtils.getAuthed(context).getListing(listingId);
			call.enqueue(this);
		}
	}

	/**
	 * The photo list is fetched separately from the listing, and photosCallback caches it and
	 * notifies every waiting caller.
	 */
	public void getPhotos(Context context, PhotosCallback callback) {
		if (photos != null) {
			callback.onPhotosLoaded(photos);
		} else {
			photoCallbacks.add(callback);
			ApiUtils.getAuthed(context).getListingPhotoUUIDs(listingId).enqueue(photosCallback);
		}
	}

	private Callback<ArrayList<OrderedPhoto>> photosCallback = new Callback<ArrayList<OrderedPhoto>>() {
		@Override
		public void onResponse(Call<ArrayList<OrderedPhoto>> call, Response<ArrayList<OrderedPhoto>> response) {
			if (response.isSuccessful() && response.body() != null) {
				photos = response.body();
				for (PhotosCallback callback : photoCallbacks) {
					callback.onPhotosLoaded(photos);
				}
				photoCallbacks.clear();
			}
		}

		@Override
		public void onFailure(Call<ArrayList<OrderedPhoto>> call, Throwable t) {
		}
	};

	Callback<Boolean> favoriteCallback = new Callback<Boolean>() {
		@Override
		public void onResponse(Call<Boolean> call, Response<Boolean> response) {
			if (response.isSuccessful() && response.body() != null) {
				favorite = response.body();
				for (FavoriteCallback callback : booleanCallbacks) {
					callback.onFavoriteResult(favorite);
				}
				booleanCallbacks.clear();
			}
		}

		@Override
		public void onFailure(Call<Boolean> call, Throwable t) {
		}
	};

	@Override
	public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
		// A success with a null body or null value counts as no result: nothing is cached and the
		// waiting callbacks stay listed.
		if (response.isSuccessful()
				&& response.body() != null
				&& response.body().getValue() != null) {
			listing = response.body().getValue();
			// The listing is cached before the loops, so a callback that asks again answers
			// immediately instead of adding to the list being iterated; shared callbacks run
			// before plain listing callbacks.
			for (SharedListingCallback callback : sharedCallbacks) {
				callback.onSharedListingLoaded(listing);
			}
			sharedCallbacks.clear();

			for (ListingCallback callback : listingCallbacks) {
				callback.onListingLoaded(listing);
			}
			listingCallbacks.clear();
		}
	}

	/**
	 * Errors are dropped; waiting callbacks are neither called nor removed, and a later request
	 * may retry.
	 */
	@Override
	public void onFailure(Call<Entity<Listing>> call, Throwable t) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.mapResponse, flags);
		dest.writeParcelable(this.listing, flags);
		dest.writeLong(this.listingId);
		// Packs the nullable Boolean into one byte: 0 null, 1 true, 2 false; the reading
		// constructor turns any other nonzero byte into false.
		dest.writeByte(this.favorite == null ? (byte) 0 : this.favorite ? (byte) 1 : (byte) 2);
		dest.writeList(this.photos);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; the callback lists start
	 * empty from their field initializers.
	 */
	protected ListingLoader(Parcel in) {
		this.mapResponse = in.readParcelable(MapResponse.class.getClassLoader());
		this.listing = in.readParcelable(Listing.class.getClassLoader());
		this.listingId = in.readLong();
		byte tmpFavorite = in.readByte();
		this.favorite = tmpFavorite == 0 ? null : tmpFavorite == 1;
		this.photos = in.readArrayList(OrderedPhoto.class.getClassLoader());
	}

	public static final Parcelable.Creator<ListingLoader> CREATOR = new Parcelable.Creator<ListingLoader>() {
		@Override
		public ListingLoader createFromParcel(Parcel source) {
			return new ListingLoader(source);
		}

		@Override
		public ListingLoader[] newArray(int size) {
			return new ListingLoader[size];
		}
	};

	public interface SharedListingCallback {
		void onSharedListingLoaded(SharedListingInterface listing);
	}

	public interface ListingCallback {
		void onListingLoaded(Listing listing);
	}

	public interface FavoriteCallback {
		void onFavoriteResult(boolean favorite);
	}

	public interface PhotosCallback {
		void onPhotosLoaded(ArrayList<OrderedPhoto> photos);
	}
}
