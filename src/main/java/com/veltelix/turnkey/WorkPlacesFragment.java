/*
 * Five place slots are shared by the map, the slot buttons and the buyer survey. onCreateView
 * fills the slots from the saved survey, showing a button for each saved address, and asks for the
 * map asynchronously. onMapReady then marks every set slot and draws the circle. Each add click
 * copies the search text and the static coordinates into one slot and replaces that slot's marker.
 * updateCircles writes the circle's centre and radius into the survey, and savePlaces copies all
 * five slots into it before saving the buyer info and moving on.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;

import java.util.ArrayList;
import java.util.HashMap;

import me.toptas.fancyshowcase.FancyShowCaseView;

/**
 * Buyer step "Work Places": the buyer searches an address, then sets it as one of two work places
 * or three points of interest. The places are marked on the map, the suggested search circle
 * covers them, and Save stores both in the buyer survey and moves on to DetermineHomeSizeFragment.
 */
public final class WorkPlacesFragment extends BaseFragment implements OnMapReadyCallback {

    /** Coordinates of the last address search; 0,0 until one resolves. */
    static Double selectedLatitude = 0.0;
    /**
     * Static, so a resolved search outlives this fragment instance; selectedPlace treats exactly
     * 0,0 as nothing found.
     */
    static Double selectedLongitude = 0.0;
    /** Where the map opens when nothing is selected. */
    static LatLng currentLocation = new LatLng(33.459553, -111.970366);

    GoogleMap googleMap;
    private MapView mapView;
    Circle suggestedCircle;
    /**
     * Tracks the marker added by selectedPlace for each slot button, so choosing a slot again
     * replaces its marker instead of stacking another; markers drawn in onMapReady are not held
     * here.
     */
    private final HashMap<Button, Marker> slotMarkers = new HashMap<>();
    ProgressDialog progressDialog;
    EditText searchWorkView;
    Button workButton1;
    Button workButton2;
    Button poiButton3;
    Button poiButton4;
    Button poiButton5;
    /**
     * Placeholders only; onCreateView replaces every slot with the saved place or a fresh empty
     * one.
     */
    TurnKeyLocation work1 = new TurnKeyLocation();
    TurnKeyLocation work2 = new TurnKeyLocation();
    TurnKeyLocation poi1 = new TurnKeyLocation();
    TurnKeyLocation poi2 = new TurnKeyLocation();
    TurnKeyLocation poi3 = new TurnKeyLocation();
    final AddressLookup.GeocodeCallback resolveCallback = new ImportantPlaceSearchCallback(this);
    /**
     * Buyer survey, or a new one when none is saved; updateCircles and savePlaces write into it.
     */
    private AccountSurvey survey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_important_places, container, false);

        mapView = v.findViewById(R.id.mapViewImportantPlaces);
        // The MapView needs the host lifecycle forwarded: onCreate here, then onResume, onPause
        // and onDestroy in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        searchWorkView = v.findViewById(R.id.editTextSearchWork);
        workButton1 = v.findViewById(R.id.buttonWork1);
        workButton2 = v.findViewById(R.id.buttonWork2);
        poiButton3 = v.findViewById(R.id.buttonPoi1);
        poiButton4 = v.findViewById(R.id.buttonPoi2);
        poiButton5 = v.findViewById(R.id.buttonPoi3);

        v.findViewById(R.id.buttonSearchWork).setOnClickListener(new SearchTextClickListener(this));
        workButton1.setOnClickListener(new AddWork1ClickListener(this));
        workButton2.setOnClickListener(new AddWork2ClickListener(this));
        poiButton3.setOnClickListener(new AddPoi3ClickListener(this));
        poiButton4.setOnClickListener(new AddPoi4ClickListener(this));
        poiButton5.setOnClickListener(new AddPoi5ClickListener(this));
        v.findViewById(R.id.buttonMorePlaces).setOnClickListener(new ToggleRowsClickListener(this));
        v.findViewById(R.id.buttonShowArea).setOnClickListener(new RefreshMapClickListener(this));
        v.findViewById(R.id.buttonResetPlaces).setOnClickListener(new ResetLocationsClickListener(this));
        v.findViewById(R.id.buttonSavePlaces).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePlaces();
            }
        });

        // The cast requires the host to be ActivityBuyer.
        BuyerInfo buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
        survey = buyerInfo.getSurvey() != null ? buyerInfo.getSurvey() : new AccountSurvey();
        // A slot that is null or has an empty address becomes a fresh empty place, and its button
        // is left as it was.
        work1 = placeOrEmpty(survey.getWork1(), workButton1);
        work2 = placeOrEmpty(survey.getWork2(), workButton2);
        poi1 = placeOrEmpty(survey.getPoi1(), poiButton3);
        poi2 = placeOrEmpty(survey.getPoi2(), poiButton4);
        poi3 = placeOrEmpty(survey.getPoi3(), poiButton5);
        return v;
    }

    private static TurnKeyLocation placeOrEmpty(TurnKeyLocation place, Button button) {
        // Only a saved place with an address is kept and shown on its button.
        if (place == null || place.getAddress().isEmpty()) return new TurnKeyLocation();
        button.setText(place.getAddress());
        button.setVisibility(View.VISIBLE);
        return place;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnInfoWindowClickListener(new LocationMarkerClickListener(this));
        // Starts at the default location; updateCircles moves the camera to the circle centre once
        // any place is set.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10.0F));
        // Saved places get markers here, outside slotMarkers, so later replacing such a slot does
        // not remove this marker.
        for (TurnKeyLocation place : setPlaces()) {
            googleMap.addMarker(new MarkerOptions().position(place.getLatLng()).title(place.getAddress()));
        }
        updateCircles();
        showTutorial();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    final void showProgressDialog() {
        // A new dialog is built on every call, and the field keeps only the latest one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.important_places_search_title);
        progressDialog.setMessage(getString(R.string.important_places_searching));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /** The last searched address as a place, or null (with a toast) when nothing was found yet. */
    private TurnKeyLocation selectedPlace(Button button) {
        // 0,0 marks an unset search, so a result lying exactly at 0,0 is refused too.
        if (selectedLatitude == 0.0 && selectedLongitude == 0.0) {
            Toast.makeText(getActivity(), R.string.important_places_search_first, Toast.LENGTH_LONG).show();
            return null;
        }
        // The address is the search box text as it reads at click time, not text from the lookup
        // result.
        TurnKeyLocation place = new TurnKeyLocation(searchWorkView.getText().toString(), selectedLatitude, selectedLongitude);
        button.setText(place.getAddress());
        // Without a ready map the slot is still filled, but no marker is drawn.
        if (googleMap != null) {
            // put returns the slot's previous marker, which is then removed.
            Marker old = slotMarkers.put(button, googleMap.addMarker(new MarkerOptions().position(place.getLatLng()).title(place.getAddress())));
            if (old != null) old.remove();
        }
        return place;
    }

    /**
     * Each add method overwrites its slot only when a search result exists; buttons 3 to 5 feed
     * poi1 to poi3.
     */
    final void onAddWork1Click() {
        TurnKeyLocation place = selectedPlace(workButton1);
        if (place != null) work1 = place;
    }

    final void onAddWork2Click() {
        TurnKeyLocation place = selectedPlace(workButton2);
        if (place != null) work2 = place;
    }

    final void onAddPoi3Click() {
        TurnKeyLocation place = selectedPlace(poiButton3);
        if (place != null) poi1 = place;
    }

    final void onAddPoi4Click() {
        TurnKeyLocation place = selectedPlace(poiButton4);
        if (place != null) poi2 = place;
    }

    final void onAddPoi5Click() {
        TurnKeyLocation place = selectedPlace(poiButton5);
        if (place != null) poi3 = place;
    }

    private ArrayList<TurnKeyLocation> setPlaces() {
        // Collects the set slots in the order work1, work2, poi1, poi2, poi3, skipping null slots
        // and those with an empty address.
        ArrayList<TurnKeyLocation> places = new ArrayList<>();
        for (TurnKeyLocation place : new TurnKeyLocation[]{work1, work2, poi1, poi2, poi3}) {
            if (place != null && !place.getAddress().isEmpty()) places.add(place);
        }
        return places;
    }

    /**
     * Draws the suggested search circle: centred on the mean of the set places, its radius the
     * farthest place's distance plus a fifth (at least 5 km). Nothing is drawn without places.
     */
    final void updateCircles() {
        // Before the map is ready nothing is drawn and the survey's circle values stay as they
        // were, savePlaces included.
        if (googleMap == null) return;
        // The old circle is removed before the empty check, so clearing every place also clears
        // the circle.
        if (suggestedCircle != null) suggestedCircle.remove();
        ArrayList<TurnKeyLocation> places = setPlaces();
        if (places.isEmpty()) return;
        double lat = 0, lon = 0;
        for (TurnKeyLocation place : places) {
            lat += place.getLatitude();
            lon += place.getLongitude();
        }
        // Plain mean of degrees: places at latitudes 33.4 and 33.6 centre the circle at 33.5.
        lat /= places.size();
        lon /= places.size();
        float farthest = 0;
        float[] distance = new float[1];
        for (TurnKeyLocation place : places) {
            // distanceBetween writes the distance in metres into distance[0].
            Location.distanceBetween(lat, lon, place.getLatitude(), place.getLongitude(), distance);
            farthest = Math.max(farthest, distance[0]);
        }
        // Radius in metres: a farthest place 10000 m away gives 12000; 3000 m gives 3600, raised
        // to 5000; a single place gives 0, so 5000.
        int radius = Math.max(5000, Math.round(farthest * 1.2f));
        suggestedCircle = googleMap.addCircle(new CircleOptions().center(new LatLng(lat, lon)).radius(radius)
                .strokeColor(Color.rgb(46, 125, 50)).fillColor(Color.argb(60, 46, 125, 50)));
        // The survey receives the same centre and radius that is drawn.
        survey.setSuggestedCircleLat(lat);
        survey.setSuggestedCircleLong(lon);
        survey.setSuggestedCircleRadius(radius);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 10.0F));
    }

    /** Shows the search tip again, though it was shown before. */
    final void refreshTutorial() {
        // Clears the show-once flag; the key must match the one used in showTutorial.
        FancyShowCaseView.resetShowOnce(getActivity(), "tutorialImportantPlaces");
        showTutorial();
    }

    /** The search tip, shown once. */
    private void showTutorial() {
        new FancyShowCaseView.Builder(getActivity()).focusOn(searchWorkView).showOnce("tutorialImportantPlaces")
                .title(getString(R.string.important_places_tutorial))
                .backgroundColor(Color.argb(150, 128, 128, 128)).build().show();
    }

    private void savePlaces() {
        // Recomputed first, so the survey carries the circle for the slots being saved.
        updateCircles();
        ActivityBuyer activity = (ActivityBuyer) getHostActivity();
        BuyerInfo info = activity.buyerInfo;
        survey.setWork1(work1);
        survey.setWork2(work2);
        survey.setPoi1(poi1);
        survey.setPoi2(poi2);
        survey.setPoi3(poi3);
        info.setSurvey(survey);
        // Flags the work places step as done in the buyer's events before saving.
        info.getEvents().setEventImportantPlaces(true);
        activity.saveBuyerInfo(info);
        // The back-stack entry lets Back return to this step.
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, DetermineHomeSizeFragment.newInstance(), "Determine Home Size")
                .addToBackStack("Work Places").commit();
    }
}
