/*
 * Reads the home's details from the arguments and sends one authenticated map query for nearby
 * comparables, then fills the price and count views when it answers. squareFeet is set before the
 * query is enqueued, and the callback uses it to choose between price per square foot and plain
 * price. The create-listing button stays inert until a response gives at least one usable
 * comparable; only then, after finalPrice is set, is it switched to NewListingClickListener.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Price estimate of a home that is not listed, from the details typed on PriceEstimateFragment
 * ("address", "lat", "lon", "beds", "baths", "sqft", "propertyType", "listingType"). Homes of at
 * least the same beds and baths within a few miles are the comparables: the estimate is their
 * median price per square foot times the home's size (their median price when no size was
 * given). "Create listing" then opens NewListingFragment with that price.
 */
public final class CompSplashFragment extends BaseFragment {

    /** Miles from the home that comparables are searched in. */
    private static final double COMP_RADIUS = 3.0;

    EditText addressField;
    double finalPrice;
    private double squareFeet;
    private TextView priceText;
    private TextView compsText;
    private Button createListingButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comp_splash, container, false);
        Bundle args = getArguments();
        addressField = v.findViewById(R.id.editTextCompAddress);
        priceText = v.findViewById(R.id.textViewCompPrice);
        compsText = v.findViewById(R.id.textViewCompCount);
        createListingButton = v.findViewById(R.id.buttonCompCreateListing);
        // Until the estimate is in, the button has no price to hand on.
        createListingButton.setOnClickListener(new NewListingNoOpClickListener(this));

        addressField.setText(args.getString("address"));
        // A missing "sqft" reads as 0.0, which makes the callback average plain prices instead of
        // price per square foot.
        squareFeet = args.getDouble("sqft");
        ArrayList<PropertyType> propertyTypes = new ArrayList<>();
        // Without a property type the list stays empty; a given type becomes its only entry.
        if (args.getSerializable("propertyType") != null) {
            propertyTypes.add((PropertyType) args.getSerializable("propertyType"));
        }
        @SuppressWarnings("unchecked")
        ArrayList<ListingType> listingTypes = (ArrayList<ListingType>) args.getSerializable("listingType");

        // Each range gets a minimum and a null upper bound, so bigger homes also count as
        // comparables.
        MapRequest request = new MapRequest.MapRequestBuilder()
                .bounds(Bounds.around(args.getDouble("lat"), args.getDouble("lon"), COMP_RADIUS))
                .bedRange(args.getDouble("beds"), null)
                .bathRange(args.getDouble("baths"), null)
                .propertyTypes(propertyTypes)
                .listingTypes(listingTypes)
                .build();
        ApiUtils.getAuthed(getActivity()).mapsQuery(request).enqueue(compsCallback);
        return v;
    }

    private final Callback<ArrayList<MapResponse>> compsCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            // The answer can arrive after the fragment has left its activity, and getString and
            // the views need it attached.
            if (!isAdded()) return;
            ArrayList<Double> values = new ArrayList<>();
            if (response.isSuccessful() && response.body() != null) {
                for (MapResponse comp : response.body()) {
                    // With a size, a comp counts only if both its sqft and its price are positive;
                    // without a size, only a positive price is needed.
                    if (squareFeet > 0 && comp.getSqft() > 0 && comp.getPrice() > 0) {
                        values.add(comp.getPrice() / comp.getSqft());
                    } else if (squareFeet <= 0 && comp.getPrice() > 0) {
                        values.add(comp.getPrice());
                    }
                }
            }
            compsText.setText(getString(R.string.comp_splash_count, values.size()));
            if (values.isEmpty()) {
                priceText.setText(R.string.comp_splash_no_comps);
                return;
            }
            Collections.sort(values);
            // Example: sorted ratios 200, 250, 300 and 350 give middle 2 and an even count, so the
            // median is (250 + 300) / 2 = 275; for 1,500 sq ft that is 412,500, shown as
            // "$412,500".
            int middle = values.size() / 2;
            double median = values.size() % 2 == 1 ? values.get(middle) : (values.get(middle - 1) + values.get(middle)) / 2;
            // Math.round rounds to whole dollars before the value is stored back as a double.
            finalPrice = Math.round(squareFeet > 0 ? median * squareFeet : median);
            priceText.setText("$" + new DecimalFormat("###,###").format(finalPrice));
            // This is reached only with at least one comparable, so the no-comps and failure paths
            // keep the inert button.
            createListingButton.setOnClickListener(new NewListingClickListener(CompSplashFragment.this));
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // Failure leaves the price and count text unchanged and the button inert.
            Log.e("CompSplashFragment", t.toString());
            if (isAdded()) Toast.makeText(getActivity(), R.string.map_search_failed, Toast.LENGTH_LONG).show();
        }
    };
}
