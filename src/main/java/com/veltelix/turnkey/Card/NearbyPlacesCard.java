/*
 * Expandable card that lets the user tick place categories and then lists nearby places with
 * driving distance and travel time from the listing. SearchClickListener turns the ticked boxes
 * into a pipe-joined type filter and a count, then starts PlacesSearchTask. The task shows a
 * progress dialog, runs a Places nearby search around the listing's coordinates, and for each
 * result makes a Distance Matrix request from the listing's address. The results go into the
 * shared places array, which onPostExecute renders on the UI thread. setListing must be called
 * before a search, since the listener does nothing without a listing.
 */
package com.veltelix.turnkey.Card;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.HttpJsonRequest;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyPlacesCard extends ExpandableCard{
    /**
     * Paired by index with checkboxIds, so checkbox t selects categories[t]. The two arrays must
     * stay the same length and order.
     */
    final String[] categories = {
            "train_station", "bus_station", "grocery_or_supermarket",
            "shopping_mall", "cafe", "church", "doctor", "gym", "restaurant"};
    static final int[] checkboxIds = {
            R.id.checkboxTrainStation, R.id.checkboxBusStop, R.id.checkboxSupermarkets,
            R.id.checkboxShoppingMall, R.id.checkboxCafe, R.id.checkboxChurch,
            R.id.checkboxMedical, R.id.checkboxGym, R.id.checkboxRestaurant};
    private final LinearLayout checkboxLayout;
    private final LinearLayout infoLayout;
    /**
     * Package-visible; SearchClickListener checks it for null before searching.
     */
    SharedListingInterface listing;
    private ProgressDialog progressDialog;
    /**
     * Pipe-joined category list rebuilt on every search click, for example "cafe|gym".
     */
    String typeFilter = "";
    /**
     * Written on the background thread and read in onPostExecute. It is not reset before a search,
     * so a request that fails before the array is reallocated leaves the previous search's
     * results, or null on the first search.
     */
    private PlaceInfo[] places;
    /**
     * Overwritten on every result in the loop; it carries only the current result's id.
     */
    private String placeId = "";
    private String latitude = "";
    /**
     * Number of ticked boxes. It caps how many rows onPostExecute shows, not how many results are
     * fetched.
     */
    int checkedCount = 0;

    public NearbyPlacesCard(Context context, LinearLayout parentLayout){
        super(context);
        this.setTitle("Nearby Places");
        // descriptionView comes from ExpandableCard and is made visible here with a fixed hint.
        this.descriptionView.setText("Check the distance of key businesses in your neighborhood");
        this.descriptionView.setVisibility(View.VISIBLE);
        inflateContent(R.layout.nearby_places_expand_card);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(8, 8, 8, 8);
        parentLayout.addView(this);
        this.setLayoutParams(linearLayoutParams);

        checkboxLayout = (LinearLayout) this.findViewById(R.id.checkboxLayout);
        infoLayout = (LinearLayout) this.findViewById(R.id.infoLayout);
        Button saveButton = (Button)this.findViewById(R.id.saveNearbyLocationsButton);
        // The save button is what triggers the search.
        saveButton.setOnClickListener(new SearchClickListener(this));
    }

    public void setListing(SharedListingInterface listing){
        this.listing = listing;
    }

    /**
     * Each instance runs once. SearchClickListener creates a new one per click. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs off it.
     */
    final class PlacesSearchTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            progressDialog = new ProgressDialog(NearbyPlacesCard.this.getContext());
            progressDialog.setTitle("Property Search");
            progressDialog.setMessage("Searching for Properties...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String types = NearbyPlacesCard.this.typeFilter;
                // Nearby search centred on the listing with a 5000-metre radius. The pipe-joined
                // types are URL-encoded, so "cafe|gym" is sent as cafe%7Cgym.
                String l = getContext().getString(R.string.api_base_url) + "maps/api/place/nearbysearch/json?"
                        + "location=" + URLEncoder.encode(String.valueOf(listing.getLat()), "UTF-8") + ","
                        + URLEncoder.encode(String.valueOf(listing.getLon()), "UTF-8") + ""
                        + "&radius=" + URLEncoder.encode(String.valueOf(5000), "UTF-8")+ ""
                        + "&sensor=" + URLEncoder.encode("true", "UTF-8")
                        + "&types=" + URLEncoder.encode(types, "UTF-8")
                        + "&key=" + URLEncoder.encode("YOUR_GOOGLE_MAPS_API_KEY", "UTF-8");

                HttpJsonRequest request = new HttpJsonRequest(l);
                request.requestMethod = "POST";
                JSONObject response = request.fetchJson();
                JSONArray resultsArray = response.getJSONArray("results");

                // Sized to the result count. If a later request or parse throws, the catch below
                // ends the loop and the remaining slots stay null.
                places = new PlaceInfo[resultsArray.length()];
                JSONObject object;
                JSONArray typesArray;

                for(int i=0; i < resultsArray.length(); i++){
                    object = resultsArray.getJSONObject(i);

                    JSONObject geometryObject = object.getJSONObject("geometry");
                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    // Coordinates are kept as the strings the response gives.
                    latitude = locationObject.getString("lat");
                    String longitude = locationObject.getString("lng");

                    String name = object.getString("name");
                    // optString gives an empty rating when a result has no "rating".
                    String rating = object.optString("rating");

                    placeId = object.getString("place_id");

                    // The category is inferred from the icon URL. "cafe" wins over "shopping",
                    // which maps to "grocery". Anything else stays empty and gets no icon later.
                    String icon = object.getString("icon");
                    String category = "";
                    if(icon.contains("cafe")){
                        category = "cafe";
                    }else if(icon.contains("shopping")){
                        category = "grocery";
                    }

                    // The loop stops at the first type equal to any of the five listed ones, so
                    // later slots in allTypes stay null. ["bus_station","transit_station"] yields
                    // ["bus_station", null].
                    typesArray = object.getJSONArray("types");

                    String[] allTypes = new String[typesArray.length()];
                    int trainStation = 0;
                    int busStation = 0;
                    int shopping = 0;
                    int mall = 0;
                    int doctor = 0;
                    for(int b=0; b<typesArray.length(); b++){
                        allTypes[b] = typesArray.getString(b);
                        if(Objects.equals(allTypes[b], "train_station")) {
                            trainStation += 1;
                        }
                        if(trainStation > 0){
                            break;
                        }

                        if(Objects.equals(allTypes[b], "bus_station")) {
                            busStation += 1;
                        }
                        if(busStation > 0){
                            break;
                        }

                        if(Objects.equals(allTypes[b], "grocery_or_supermarket")) {
                            shopping += 1;
                        }
                        if(shopping > 0){
                            break;
                        }

                        if(Objects.equals(allTypes[b], "shopping_mall")) {
                            mall += 1;
                        }
                        if(mall > 0){
                            break;
                        }

                        if(Objects.equals(allTypes[b], "doctor")) {
                            doctor += 1;
                        }
                        if(doctor > 0){
                            break;
                        }
                    }

                    // Second request per result: imperial-unit distance from the listing's address
                    // to this place id. Only the origin is URL-encoded.
                    l=getContext().getString(R.string.api_base_url) + "maps/api/distancematrix/json?" +
                            "units=imperial" +
                            "&origins=" + URLEncoder.encode(String.valueOf(NearbyPlacesCard.this.listing.getAddress()), "UTF-8") +
                            "&destinations=";
                    l+= "place_id:" + placeId +
                            "&key=";
                    l+= "YOUR_GOOGLE_MAPS_API_KEY";

                    request = new HttpJsonRequest(l);
                    request.requestMethod = "POST";

                    JSONObject twoPointsResponse = request.fetchJson();

                    // Only the first row and first element are used. A missing row or element
                    // throws JSONException, which aborts every remaining result.
                    JSONArray evArray = twoPointsResponse.getJSONArray("rows");
                    JSONObject evObject = evArray.getJSONObject(0);
                    JSONArray arraySUNO = evObject.getJSONArray("elements");
                    JSONObject evy = arraySUNO.getJSONObject(0);

                    // destination_addresses is an array, and getString returns its JSON text.
                    // Stripping brackets and quotes turns ["12 Oak St, Town"] into 12 Oak St,
                    // Town.
                    String destinationAddress = twoPointsResponse.getString("destination_addresses")
                            .replace("[","")
                            .replace("]","")
                            .replace("\"","");

                    String distanceText;
                    try{
                        JSONObject distanceObject = evy.getJSONObject("distance");
                        Log.i("distance", distanceObject.toString());
                        distanceText =  distanceObject.getString("text");
                        // Only digits and dots are kept, so "2.4 mi" becomes "2.4" and "1,204 mi"
                        // becomes "1204".
                        distanceText = distanceText.replaceAll("[^\\.0123456789]","");
                    }catch(Exception ex){
                        distanceText = "N/A";
                        Log.d("Distance pull", "failed to pull" + ex);
                        Crashlytics.logException(ex);
                    }

                    String duration;
                    try{
                        JSONObject durationObject = evy.getJSONObject("duration");
                        Log.i("duration", durationObject.toString());
                        // Duration text is kept exactly as returned.
                        duration = durationObject.getString("text");
                    }catch(Exception ex){
                        duration = "N/A";
                        Log.d("Duration pull", "failed to pull" + ex);
                        Crashlytics.logException(ex);
                    }

                    PlaceInfo placeInfo = new PlaceInfo();
                    placeInfo.latitude =latitude;
                    placeInfo.longitude =longitude;
                    placeInfo.name =name;
                    placeInfo.rating =rating;
                    placeInfo.category =category;
                    placeInfo.types =allTypes;
                    placeInfo.distance =distanceText;
                    placeInfo.duration =duration;
                    placeInfo.placeId =placeId;
                    placeInfo.address =destinationAddress;
                    places[i] = placeInfo;
                }

            } catch (IOException ex){
                ex.printStackTrace();
                Crashlytics.logException(ex);
            } catch (JSONException ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // The category checkboxes are hidden and the results area is shown. Rows are added to
            // infoLayout without clearing what a previous search left there.
            checkboxLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);

            // Shows up to the first checkedCount places in response order, not one per category,
            // stopping at the end of places or at the first missing entry.
            for(int h=0; places != null && h<checkedCount && h<places.length && places[h] != null; h++){
                Context baseContext = NearbyPlacesCard.this.getContext();
                View categoryCard = View.inflate(baseContext, R.layout.nearby_place_list_item, null);
                infoLayout.addView(categoryCard);

                TextView travelTimeView = (TextView) categoryCard.findViewById(R.id.travelTime);
                TextView distanceView = (TextView) categoryCard.findViewById(R.id.distance);
                TextView label = (TextView) categoryCard.findViewById(R.id.chosenLabel);
                TextView labelAddress = (TextView) categoryCard.findViewById(R.id.labelAddress);
                ImageView labelIcon = (ImageView) categoryCard.findViewById(R.id.imageViewNearbyPlacesCategory);

                NearbyPlacesCard classContext = NearbyPlacesCard.this;

                travelTimeView.setText(places[h].duration);
                // " mi" is always appended, so a failed distance displays as "N/A mi".
                distanceView.setText(places[h].distance + " mi");
                label.setText(places[h].name);
                labelAddress.setText(places[h].address);

                String category = places[h].category;
                // Only grocery and cafe get an icon. Other rows keep the layout's default image.
                if (category.equals("grocery")) {
                    labelIcon.setImageDrawable(ContextCompat.getDrawable(classContext.getContext(), R.drawable.shopping_black));
                } else if (category.equals("cafe")) {
                    labelIcon.setImageDrawable(ContextCompat.getDrawable(classContext.getContext(), R.drawable.coffee_black));
                }
            }
        }
    }

    /**
     * Holder for one search result. Every value is a string with an empty default except types.
     */
    private static final class PlaceInfo{
        String latitude="";
        String longitude="";
        String rating="";
        String name="";
        String distance="";
        String duration="";
        String category="";
        String[] types;
        String address="";
        String placeId="";
    }
}
