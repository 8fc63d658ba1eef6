package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists similar sold homes from the "homeList" argument and shows their count and the smallest and
 * largest living area.
 */
public final class SimilarSoldFragment extends BaseFragment {

    /**
     * Entries reuse MapSearchState fields as SimilarPropertiesForSaleFragment's do: state holds the
     * address, city the formatted price, yearBuilt the cover photo URL, and notes the secondary value.
     */
    private final ArrayList<MapSearchState> listItems =
        new ArrayList<>();

    private final ArrayList<MapListviewDataClass> homes =
        new ArrayList<>();

    private LinearLayout listLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SimilarSoldFragment.
     */
    public static SimilarSoldFragment newInstance(ArrayList<MapListviewDataClass> dataArray, Listing listingController) {

        // The list is stored as a Serializable and the listing as a Parcelable, but onCreateView
        // only reads back "homeList".
        Bundle bundle = new Bundle();
        SimilarSoldFragment newFragment = new SimilarSoldFragment();

        bundle.putSerializable("homeList", dataArray);
        bundle.putParcelable("listingController", listingController);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    public SimilarSoldFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.comp_similar_property_sold_tab, container, false);

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // This throws if the fragment was built without arguments or without "homeList", so create
        // it through newInstance.
        ArrayList<MapListviewDataClass> dataArray = (ArrayList<MapListviewDataClass>) getArguments().getSerializable("homeList");

        homes.clear();
        listItems.clear();

        // only use homes in the array whose status is 0
        for (MapListviewDataClass mldc : dataArray) {
            if (mldc.status == 0) {
                homes.add(mldc);
            }
        }

        MapSearchState tempItem;

        // This formatter groups thousands, so 1234567 formats as "1,234,567" and fractions are
        // rounded away.
        DecimalFormat formatter = new DecimalFormat("###,###");
        // This formatter has no grouping, which matters because squareFeet is later parsed by
        // Double.parseDouble and "1,500" would fail. Fractions are rounded away.
        DecimalFormat formatterSqFt = new DecimalFormat("###");

        MapResponse tempMR;

        for (MapListviewDataClass mldc : homes) {
            tempMR = mldc.mapResponse;
            tempItem = new MapSearchState();

            tempItem.state = tempMR.getAddress();
            tempItem.bedrooms = formatterSqFt.format(tempMR.getBed());
            tempItem.bathrooms = new DecimalFormat("###.##").format(tempMR.getBath());
            tempItem.squareFeet = formatterSqFt.format(tempMR.getSqft());
            tempItem.city = formatter.format(tempMR.getPrice());

            // The value must be non-null, and a non-numeric value throws. An empty string leaves
            // notes unset.
            if (!mldc.secondaryValue.equals("")) {
                tempItem.notes = formatterSqFt.format(Double.parseDouble(mldc.secondaryValue));
            }

            tempItem.yearBuilt = tempMR.getCoverPhotoUrl();
            listItems.add(tempItem);
        }

        TextView priceText;
        TextView streetAddressText;
        TextView bedText;
        TextView bathText;
        TextView propertySizeText;

        // store the size of each house sold
        ArrayList<Double> homeArea = new ArrayList<>();

        listLayout = (LinearLayout) view.findViewById(R.id.listLayoutHolder);

        // Adds one inflated row per kept home, in list order.
        for (int i = 0; i < listItems.size(); i++) {

            MapSearchState tempMapSearchState = listItems.get(i);

            // The row is inflated with a null parent, so layout attributes on its root are not
            // applied.
            View newListItem = getHostActivity().getLayoutInflater().inflate(R.layout.comp_similar_sold_list_item, null);

            view.findViewById(R.id.textDollarSign);
            priceText = (TextView) newListItem.findViewById(R.id.price);
            newListItem.findViewById(R.id.soldText);
            newListItem.findViewById(R.id.monthSold);
            newListItem.findViewById(R.id.yearSold);
            streetAddressText = (TextView) newListItem.findViewById(R.id.streetAddress);
            bedText = (TextView) newListItem.findViewById(R.id.numberBeds);
            bathText = (TextView) newListItem.findViewById(R.id.numberBaths);
            newListItem.findViewById(R.id.bedText);
            newListItem.findViewById(R.id.bathText);
            propertySizeText = (TextView) newListItem.findViewById(R.id.textViewPropSize);

            priceText.setText(tempMapSearchState.city);
            streetAddressText.setText(tempMapSearchState.state);
            bathText.setText(tempMapSearchState.bathrooms);
            bedText.setText(tempMapSearchState.bedrooms);
            propertySizeText.setText(tempMapSearchState.squareFeet);

            ImageView image = (ImageView) newListItem.findViewById(R.id.imageViewHouseImage);

            // A photo is only loaded for a cover URL that is present and not empty.
            if (!android.text.TextUtils.isEmpty(tempMapSearchState.yearBuilt)) {
                String newUrl = tempMapSearchState.yearBuilt;
                Picasso.with(getHostActivity()).load(newUrl).into(image, null);

            }

            listLayout.addView(newListItem);

            // store the size of each property of interest
            if (!listItems.get(i).squareFeet.equals("")) {
                // squareFeet holds ungrouped text, so "1500" parses to 1500.0.
                homeArea.add(Double.parseDouble(listItems.get(i).squareFeet));
            }

        }

        TextView textViewTotalNumberHomesSold = (TextView) view.findViewById(R.id.textViewTotalNumberHomesSold);
        view.findViewById(R.id.textViewTimePeriod);
        TextView textViewMinPropertySize = (TextView) view.findViewById(R.id.textViewMinPropSize);
        TextView textViewMaxPropertySize = (TextView) view.findViewById(R.id.textViewMaxPropSize);

        // The count includes homes that have no area.
        textViewTotalNumberHomesSold.setText(String.valueOf(listItems.size()));

        // only fill out minimum or maximum home area if at least one home size is found
        if (homeArea.size() > 0) {

            // set the minimum and maximum home sizes
            textViewMinPropertySize.setText(String.valueOf(ViewUtils.minOf(homeArea)));
            textViewMaxPropertySize.setText(String.valueOf(ViewUtils.maxOf(homeArea)));
        }

        return view;
    }
}
