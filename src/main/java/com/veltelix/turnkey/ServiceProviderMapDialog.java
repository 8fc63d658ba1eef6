/*
 * Shows where an address lies on a map inside an alert dialog. onCreateDialog creates the MapView
 * and requests the map. onMapReady keeps the map, shows a progress dialog and starts geocoding the
 * address. ServiceProviderLookupCallback then fills the map through the package-visible map,
 * loadingDialog and errorText fields. The fragment forwards its resume, pause and view destruction
 * to the MapView, which needs those calls to work.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.veltelix.turnkeycore.AddressLookup;

public final class ServiceProviderMapDialog extends DialogFragment implements com.google.android.gms.maps.OnMapReadyCallback {

    ProgressDialog loadingDialog;
    TextView errorText;
    com.google.android.gms.maps.GoogleMap map;
    private String address;
    private MapView mapView;
    /**
     * Created along with the fragment and reused for the lookup that each onMapReady starts.
     */
    private AddressLookup.GeocodeCallback mapCallback = new ServiceProviderLookupCallback(this);

    public static ServiceProviderMapDialog newInstance(String address) {
        ServiceProviderMapDialog f = new ServiceProviderMapDialog();
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View mapDialogView = inflater.inflate(R.layout.dialog_detailed_serviceprovider_map, null);

        // Read here, before the map is requested, because onMapReady passes it to the lookup.
        address = getArguments().getString("address");

        errorText = (TextView) mapDialogView.findViewById(R.id.dialog_map_error);
        mapView = (MapView) mapDialogView.findViewById(R.id.dialog_detailed_mapView);
        // The lookup starts only in onMapReady after the map has been assigned, so the callback always
        // finds map set.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        return new AlertDialog.Builder(getActivity())
                .setView(mapDialogView)
                .setTitle("Service Provider Location")
                .setPositiveButton(R.string.ok, new DismissClickListener(this))
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment, the reverse of the resume order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        this.map = map;
        com.google.android.gms.maps.MapsInitializer.initialize(getActivity().getApplicationContext());
        // The spinner is indeterminate and cancelable, so the user can close it before the result
        // arrives, and the callback still dismisses it.
        loadingDialog = ProgressDialog.show(getActivity(), "Service Provider Location", "Loading Map...", true, true);
        AddressLookup.geocode(address, mapCallback);
    }
}
