/*
 * Shows the distance and travel time from one listing to up to five saved places from an
 * AccountSurvey (two work places and three points of interest), with a map marking each of them.
 * setListing and setAccountSurvey may arrive in either order. refresh waits until both are set,
 * hides the rows of unset places and starts a DistanceMatrixTask. That task sends one Distance
 * Matrix request off the main thread and matches the results to stops by index. Back on the main
 * thread it fills the row texts and starts the MapView, whose onMapReady places the markers and
 * frames the camera.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.veltelix.turnkey.R;
import com.veltelix.turnkey.ViewUtils;
import com.veltelix.turnkeycore.HttpJsonRequest;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.SharedListingInterface;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommuteTimesCard extends ExpandableCard implements com.google.android.gms.maps.OnMapReadyCallback {
	/**
	 * One label per place, set to the place's address up to its first comma.
	 */
	private final TextView work1CommuteText;
	private final TextView work2CommuteText;
	private final TextView poi1CommuteText;
	private final TextView poi2CommuteText;
	private final TextView poi3CommuteText;
	/**
	 * One value per place, set to "distance mi - duration".
	 */
	private final TextView work1CommuteValue;
	private final TextView work2CommuteValue;
	private final TextView poi1CommuteValue;
	private final TextView poi2CommuteValue;
	private final TextView poi3CommuteValue;
	/**
	 * Read by refresh, the task, onMapReady and OpenInMapsListener; package-private so the
	 * listener can reach it.
	 */
	SharedListingInterface listing;
	private AccountSurvey accountSurvey = null;

	/**
	 * Saved map state handed to MapView.onCreate once the distances arrive.
	 */
	Bundle mapState;
	Context context;
	/**
	 * Builds the expanded card, adds it to linearLayout with 8-pixel margins and caches the ten
	 * text views. Nothing is fetched until both setters have run.
	 */
	public CommuteTimesCard(final Context context, final LinearLayout linearLayout, final Bundle mapState) {
		super(context);
		this.context = context;
		this.mapState = mapState;

		// card title
		this.setTitle("Commute Times");
		this.setExpanded(true);

		// pass the layout id to inflate the card inner
		this.inflateContent(R.layout.commute_times_card_layout);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(8,8,8,8);

		linearLayout.addView(this);
		this.setLayoutParams(params);

		//find views by Id
		this.work1CommuteText = (TextView) this.findViewById(R.id.textViewWork1Commute);
		this.work2CommuteText = (TextView) this.findViewById(R.id.textViewWork2Commute);
		this.poi1CommuteText = (TextView) this.findViewById(R.id.textViewPoi1Commute);
		this.poi2CommuteText = (TextView) this.findViewById(R.id.textViewPoi2Commute);
		this.poi3CommuteText = (TextView) this.findViewById(R.id.textViewPoi3Commute);
		this.work1CommuteValue = (TextView) this.findViewById(R.id.Work1CommuteValue);
		this.work2CommuteValue = (TextView) this.findViewById(R.id.Work2CommuteValue);
		this.poi1CommuteValue = (TextView) this.findViewById(R.id.Poi1CommuteValue);
		this.poi2CommuteValue = (TextView) this.findViewById(R.id.Poi2CommuteValue);
		this.poi3CommuteValue = (TextView) this.findViewById(R.id.Poi3CommuteValue);
	}

	/**
	 * Each setter stores its value and calls refresh, so another call after both are set starts
	 * another lookup.
	 */
	public final void setAccountSurvey(final AccountSurvey accountSurvey) {
		this.accountSurvey = accountSurvey;
		this.refresh();
	}

	public final void setListing(final SharedListingInterface listing) {
		this.listing = listing;
		this.refresh();
	}

	// If data is accessible, update view
	private void refresh() {
		// Both inputs are needed: the first setter to run returns here, and the second one does
		// the work.
		if (this.listing == null || this.accountSurvey == null) {
			return;
		}
		final LinearLayout commuteLayout1 = (LinearLayout) this.findViewById(R.id.commuteLayoutWork1);
		final LinearLayout commuteLayout2 = (LinearLayout) this.findViewById(R.id.commuteLayoutWork2);
		final LinearLayout commuteLayout3 = (LinearLayout) this.findViewById(R.id.commuteLayoutPoi1);
		final LinearLayout commuteLayout4 = (LinearLayout) this.findViewById(R.id.commuteLayoutPoi2);
		final LinearLayout commuteLayout5 = (LinearLayout) this.findViewById(R.id.commuteLayoutPoi3);


		// A latitude of exactly 0 means the location is not set, and its row is hidden. A row is
		// shown again once its location is set.
		commuteLayout1.setVisibility(this.accountSurvey.getWork1().getLatitude() == 0 ? GONE : VISIBLE);
		commuteLayout2.setVisibility(this.accountSurvey.getWork2().getLatitude() == 0 ? GONE : VISIBLE);
		commuteLayout3.setVisibility(this.accountSurvey.getPoi1().getLatitude() == 0 ? GONE : VISIBLE);
		commuteLayout4.setVisibility(this.accountSurvey.getPoi2().getLatitude() == 0 ? GONE : VISIBLE);
		commuteLayout5.setVisibility(this.accountSurvey.getPoi3().getLatitude() == 0 ? GONE : VISIBLE);

		// A new task is made for each refresh because an AsyncTask instance can be executed only
		// once.
		DistanceMatrixTask distanceMatrixTask = new DistanceMatrixTask();
		distanceMatrixTask.execute();
	}


	// static nested class for commute stops

	public final static class CommuteStop {
		/**
		 * key ties the stop to its row in onPostExecute; address supplies the row label.
		 */
		CommuteStop(final String key, final double latitude, final double longitude, final String address) {
			this.key = key;
			this.address = address;

			this.latitude = latitude;
			this.longitude = longitude;
		}

		String key = "";
		String address = "";

		double latitude = 0;
		double longitude = 0;

		/**
		 * Stays empty unless a matching OK element is parsed, so a stop with no result shows " mi
		 * - ".
		 */
		String duration = "";
		String distance = "";
	}

	// AsyncTask to get information with google DistanceMatrix API
	private final class DistanceMatrixTask extends AsyncTask<Object, Void, Object> {
		// Each task keeps its own stops. The i-th destination in the request and the i-th element
		// of the response refer to the i-th stop in this list.
		private final ArrayList<CommuteStop> commuteStops = new ArrayList<>();

		/**
		 * Runs on the background thread. Builds one request with the listing as the only origin
		 * and each set place as a destination, then copies distance and duration into the matching
		 * stop. Returns null in every case, and failures are only logged.
		 */
		private Void fetchDistances() {
			DistanceMatrixTask.this.addStop(CommuteTimesCard.this.accountSurvey.getWork1(), "work1");
			DistanceMatrixTask.this.addStop(CommuteTimesCard.this.accountSurvey.getWork2(), "work2");
			DistanceMatrixTask.this.addStop(CommuteTimesCard.this.accountSurvey.getPoi1(), "poi1");
			DistanceMatrixTask.this.addStop(CommuteTimesCard.this.accountSurvey.getPoi2(), "poi2");
			DistanceMatrixTask.this.addStop(CommuteTimesCard.this.accountSurvey.getPoi3(), "poi3");
			// Empty when all five places are unset. No request is made, and onPostExecute then
			// updates no text but still sets up the map.
			if (DistanceMatrixTask.this.commuteStops.size() == 0) {
				return null; // if there are no stops assigned, there is nothing to look up
			}

			// units=imperial makes the service report distance text in miles or feet, which the
			// parsing below expects.
			String distanceMatrixUrl = getContext().getString(R.string.api_base_url) + "maps/api/distancematrix/json?units=imperial"
					+ "&origins=" + CommuteTimesCard.this.listing.getLat() + "," + CommuteTimesCard.this.listing.getLon()
					+ "&destinations=";

			// add the first element
			distanceMatrixUrl += DistanceMatrixTask.this.commuteStops.get(0).latitude + "," + DistanceMatrixTask.this.commuteStops.get(0).longitude;
			// add the remaining
			for (int i=1;i<DistanceMatrixTask.this.commuteStops.size();i++) {
				// %7C is the URL-encoded "|" that separates destinations. Two stops give
				// destinations=lat1,lng1%7Clat2,lng2, in the same order as commuteStops.
				distanceMatrixUrl += "%7C" + DistanceMatrixTask.this.commuteStops.get(i).latitude + "," + DistanceMatrixTask.this.commuteStops.get(i).longitude;
			}

			distanceMatrixUrl += "&key=YOUR_API_KEY";

			// A JSON or I/O error stops the parsing. Stops handled before the error keep their
			// values, and the rest stay empty.
			try {
				final HttpJsonRequest distanceMatrix = new HttpJsonRequest(distanceMatrixUrl);
				distanceMatrix.requestMethod =  "POST";

				final JSONArray elementsArray = distanceMatrix.fetchJson().getJSONArray("rows").getJSONObject(0).getJSONArray("elements"); // rows has one object, that has an array of objects elements to each destination

				//get info of each destination
				for (int i=0;i<elementsArray.length() && i<DistanceMatrixTask.this.commuteStops.size();i++) {
					// The loop is bounded by both lengths, so a response with more or fewer
					// elements than stops never indexes past either list.
					final JSONObject element = elementsArray.getJSONObject(i);
					// A skipped destination keeps its empty distance and duration.
					if (!"OK".equals(element.optString("status"))) {
						continue; // no distance or duration for this destination
					}

					final JSONObject d = element.getJSONObject("distance");
					Log.i("distance", d.toString());
					final String distanceText = d.getString("text");
					// Everything except digits and dots is stripped: "12.3 mi" gives "12.3", and
					// "1,200 ft" gives "1200".
					DistanceMatrixTask.this.commuteStops.get(i).distance = distanceText.replaceAll("[^\\.0123456789]","");
					if (distanceText.endsWith(" ft")) { // short distances come in feet; convert to miles
						// Example: "850 ft" gives 850 / 5280 = 0.16098, which times 100 rounds to
						// 16, and divided by 100.0 gives "0.16".
						DistanceMatrixTask.this.commuteStops.get(i).distance = String.valueOf(Math.round(Double.parseDouble(DistanceMatrixTask.this.commuteStops.get(i).distance) / 5280 * 100) / 100.0);
					}

					final JSONObject d2 = element.getJSONObject("duration");
					Log.i("duration", d2.toString());
					// The duration text is kept as the service wrote it.
					DistanceMatrixTask.this.commuteStops.get(i).duration = d2.getString("text");
				}
			} catch (final JSONException|IOException e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}

			return null;
		}

		private void addStop(final TurnKeyLocation turnKeyLocation, final String key) { //only locations that are set
			// Uses the same zero-latitude rule as refresh, so the stops match the visible rows.
			if (turnKeyLocation.getLatitude() != 0) {
				DistanceMatrixTask.this.commuteStops.add(new CommuteStop(key, turnKeyLocation.getLatitude(), turnKeyLocation.getLongitude(), turnKeyLocation.getAddress()));
			}
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			// Network access happens here, off the main thread.
			return this.fetchDistances();
		}

		@Override
		protected void onPostExecute(final Object object) {
			// Runs on the main thread after doInBackground, even when the request failed.
			for (final CommuteStop commuteStop : DistanceMatrixTask.this.commuteStops) { //update each textView according to which id the CommuteStop has
				int i = -1;
				// The key is mapped to an index, and the index to a pair of views. An unknown key
				// leaves both views null, and that stop is skipped.
				switch (commuteStop.key) {
					case "work1":
						i = 0;
						break;
					case "work2":
						i = 1;
						break;
					case "poi1":
						i = 2;
						break;
					case "poi2":
						i = 3;
						break;
					case "poi3":
						i = 4;
						break;
				}

				final TextView textViewNumber;
				final TextView textViewText;

				switch (i) {
					default:
						textViewNumber = null;
						textViewText = null;
						break;
					case 0:
						textViewNumber = CommuteTimesCard.this.work1CommuteValue;
						textViewText = CommuteTimesCard.this.work1CommuteText;
						break;
					case 1:
						textViewNumber = CommuteTimesCard.this.work2CommuteValue;
						textViewText = CommuteTimesCard.this.work2CommuteText;
						break;
					case 2:
						textViewNumber = CommuteTimesCard.this.poi1CommuteValue;
						textViewText = CommuteTimesCard.this.poi1CommuteText;
						break;
					case 3:
						textViewNumber = CommuteTimesCard.this.poi2CommuteValue;
						textViewText = CommuteTimesCard.this.poi2CommuteText;
						break;
					case 4:
						textViewNumber = CommuteTimesCard.this.poi3CommuteValue;
						textViewText = CommuteTimesCard.this.poi3CommuteText;
						break;
				}
				if (textViewNumber != null && textViewText != null) {
					// Example: distance "5.2" and duration "14 mins" show as "5.2 mi - 14 mins".
					textViewNumber.setText(commuteStop.distance + " mi - " + commuteStop.duration);
					// "12 Main St, Springfield" shows as "12 Main St- ". With no comma, indexOf
					// returns -1 and substring throws. The exception is logged and the label keeps
					// its old text.
					try {
						//set the labels with a shorter address
						textViewText.setText(commuteStop.address.substring(0, commuteStop.address.indexOf(',')) + "- "); //Shows the address until the first comma
					} catch (final Exception e) {
						Crashlytics.logException(e);
					}
				}
			}


			// The MapView is given onCreate with the saved state and then onResume before the map
			// is requested, as a MapView needs these lifecycle calls forwarded to display.
			MapView mapView = (MapView) CommuteTimesCard.this.findViewById(R.id.mapView);

			mapView.onCreate(mapState);
			mapView.onResume();

			//Initialize the maps library
			try {
				// An initialization failure is only logged; the map is still requested.
				com.google.android.gms.maps.MapsInitializer.initialize(CommuteTimesCard.this.getContext().getApplicationContext());
			} catch (final Exception ex) {
				ex.printStackTrace();
				Crashlytics.logException(ex);
			}

			// Request the map from the MapView

			mapView.getMapAsync(CommuteTimesCard.this);


		}
	}

	// Called when the map is ready
	@Override
	public final void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap) {
		// listing and accountSurvey are non-null here, because the map is requested only after
		// refresh found both set.
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);

		// The home marker is always included, so the bounds are never empty.
		final LatLngBounds.Builder bounds = LatLngBounds.builder();

		final Bitmap home = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.markerhome));
		com.google.android.gms.maps.model.MarkerOptions hBase = new com.google.android.gms.maps.model.MarkerOptions().position(new LatLng(this.listing.getLat(),this.listing.getLon()));
		hBase.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(home));
		final com.google.android.gms.maps.model.Marker home_marker = googleMap.addMarker(hBase);
		bounds.include(home_marker.getPosition());

		// With no place set, the camera centres on the listing at zoom 13. Otherwise it fits all
		// the markers.
		if (this.accountSurvey.getWork1().getLatitude() ==  0
				&& this.accountSurvey.getWork2().getLatitude() ==  0
				&& this.accountSurvey.getPoi1().getLatitude() ==  0
				&& this.accountSurvey.getPoi2().getLatitude() ==  0
				&& this.accountSurvey.getPoi3().getLatitude() == 0) {
			final float zoomLevel = 13;
			googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(home_marker.getPosition(), zoomLevel));

		} else {
			// Work1 also needs a nonzero longitude, unlike the other four places.
			if (this.accountSurvey.getWork1().getLatitude() != 0 && this.accountSurvey.getWork1().getLongitude() !=  0) {
				Bitmap work = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.marker_work_blue));
				com.google.android.gms.maps.model.MarkerOptions hBase1 = new com.google.android.gms.maps.model.MarkerOptions().position(this.accountSurvey.getWork1().getLatLng());
				hBase1.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(work));
				bounds.include(googleMap.addMarker(hBase1).getPosition());
			}
			if (this.accountSurvey.getWork2().getLatitude() != 0) {
				Bitmap work2 = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.marker_work_green));
				com.google.android.gms.maps.model.MarkerOptions hBase2 = new com.google.android.gms.maps.model.MarkerOptions().position(this.accountSurvey.getWork2().getLatLng());
				hBase2.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(work2));
				bounds.include(googleMap.addMarker(hBase2).getPosition());
			}
			if (this.accountSurvey.getPoi1().getLatitude() != 0) {
				Bitmap poi = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.marker_poi_red));
				com.google.android.gms.maps.model.MarkerOptions hBase3 = new com.google.android.gms.maps.model.MarkerOptions().position(this.accountSurvey.getPoi1().getLatLng());
				hBase3.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(poi));
				bounds.include(googleMap.addMarker(hBase3).getPosition());
			}
			if (this.accountSurvey.getPoi2().getLatitude() != 0) {
				Bitmap poi2 = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.marker_yellow_poi));
				com.google.android.gms.maps.model.MarkerOptions hBase4 = new com.google.android.gms.maps.model.MarkerOptions().position(this.accountSurvey.getPoi2().getLatLng());
				hBase4.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(poi2));
				bounds.include(googleMap.addMarker(hBase4).getPosition());
			}
			if (this.accountSurvey.getPoi3().getLatitude() != 0) {
				Bitmap poi3 = ViewUtils.drawableToBitmap(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.marker_poi_purple));
				com.google.android.gms.maps.model.MarkerOptions hBase5 = new com.google.android.gms.maps.model.MarkerOptions().position(this.accountSurvey.getPoi3().getLatLng());
				hBase5.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(poi3));
				bounds.include(googleMap.addMarker(hBase5).getPosition());
			}
			// Zero padding lets the outermost markers sit on the map edge.
			googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
		}
		//Opens the listing location in a maps app when the listener fires
		googleMap.setOnMapClickListener(new OpenInMapsListener(this));

	}
}
