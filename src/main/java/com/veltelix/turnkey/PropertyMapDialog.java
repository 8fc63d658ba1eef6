/*
 * Shows one address on a map inside a dialog titled with that address. onCreateDialog inflates the
 * layout, forwards onCreate and onResume to the MapView and requests the map asynchronously.
 * onMapReady stores the map, shows a loading dialog and geocodes the address, handing the result
 * to MapLocationCallback, which is built with this dialog. onDestroyView pauses and destroys the
 * MapView.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.veltelix.turnkeycore.AddressLookup;

public final class PropertyMapDialog extends DialogFragment implements OnMapReadyCallback {
    private String address;
    TextView errorText;
    GoogleMap googleMap;
    ProgressDialog loadingDialog;
    MapView mapView;


    /**
     * The address is both the dialog title and the geocoding input, read back in onCreateDialog.
     */
    public static PropertyMapDialog newInstance(String address) {
        PropertyMapDialog details = new PropertyMapDialog();

        Bundle args = new Bundle();
        args.putString("address", address);

        details.setArguments(args);
        return details;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_detailed_serviceprovider_map, null);

        address = getArguments().getString("address");
        errorText = (TextView) v.findViewById(R.id.dialog_map_error);

        // Setup the map
        mapView = (MapView)v.findViewById(R.id.dialog_detailed_mapView);
        mapView.onCreate(savedInstanceState);
        // A MapView inside a dialog must be given its lifecycle calls by hand. Without onResume
        // the map does not draw.
        mapView.onResume();
        mapView.getMapAsync(this);

        AlertDialog mapDialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(this.address)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // AlertDialog buttons dismiss the dialog on their own, so no body is
                            // needed.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // ok button "continue"
                            }
                        })
                .create();
        return mapDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mapView is cleared after destruction, so a second onDestroyView skips these calls.
        if (mapView != null) {
            mapView.onPause();
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        MapsInitializer.initialize(getActivity().getApplicationContext());

        // An indeterminate dialog the user can cancel. It is kept with googleMap and errorText in
        // package-private fields, which same-package classes can reach.
        loadingDialog = ProgressDialog.show(getActivity(),
                "Property Location",
                "Loading Map...", true, true);

        // Tell the map the address we are looking for.
        AddressLookup.geocode(this.address, locationCallback);
    }

    /**
     * Initialised before onCreateDialog, so it exists by the time onMapReady runs.
     */
    private AddressLookup.GeocodeCallback locationCallback = new MapLocationCallback(this);
}
