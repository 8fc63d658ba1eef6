/*
 * Reads one property summary from the arguments, then fills text views with its address, price,
 * facts and overall NPV. It lists one row per investment scenario with the label, NPV and IRR. A
 * tap on the address is handed to the host activity, and a tap on a row is handed to the parent
 * fragment. Rows are built from summary.radarResults in the same order, so a row's position is
 * also that scenario's index.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A radar property's summary for radar clients, inside RadarSearchFragment: its facts, overall
 * NPV and the NPV of each investment scenario; a scenario opens its NPV card, the address the
 * listing. Non-clients get RadarDetailFragment instead.
 */
public final class RadarClientDetailFragment extends BaseFragment {

    private MapPropertySummary summary;

    /** Arguments as for RadarDetailFragment: "mapValue" and the "listview" flag. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radar_client_detail, container, false);
        Bundle marker = getArguments();
        // When listview is false, mapValue holds a MapProfitIcon from the map and the summary
        // comes from its propertySummary; otherwise mapValue is the summary itself. A missing flag
        // reads as false.
        if (!marker.getBoolean("listview")) {
            summary = ((MapProfitIcon) marker.getSerializable("mapValue")).propertySummary;
        } else {
            summary = (MapPropertySummary) marker.getSerializable("mapValue");
        }

        // "###,###" groups thousands with commas and rounds away any fraction, so 1234567.6 shows
        // as $1,234,568.
        DecimalFormat formatter = new DecimalFormat("###,###");
        ((TextView) view.findViewById(R.id.textViewClientAddress)).setText(summary.address);
        ((TextView) view.findViewById(R.id.textViewClientPrice)).setText("$" + formatter.format(summary.price));
        ((TextView) view.findViewById(R.id.textViewClientFacts)).setText(getString(R.string.radar_client_facts,
                String.valueOf(summary.beds), String.valueOf(summary.baths), String.valueOf(summary.sqft)));
        ((TextView) view.findViewById(R.id.textViewClientNpv)).setText("$" + formatter.format(summary.npv));
        view.findViewById(R.id.textViewClientAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing opens only when the host is an ActivityBuyer; under any other host
                // the tap does nothing.
                if (getHostActivity() instanceof ActivityBuyer) {
                    ((ActivityBuyer) getHostActivity()).showListingHubs(new ListingLoader(summary.response));
                }
            }
        });

        final ArrayList<CalculateRadarNPV> scenarios = summary.radarResults;
        ArrayList<String> rows = new ArrayList<>();
        // "0.00%" multiplies by 100 first, so an irr of 0.0734 shows as 7.34%.
        DecimalFormat percent = new DecimalFormat("0.00%");
        for (CalculateRadarNPV scenario : scenarios) {
            rows.add(getString(R.string.radar_client_scenario, scenario.label,
                    "$" + formatter.format(scenario.npv), percent.format(scenario.irr)));
        }
        ListView scenarioList = view.findViewById(R.id.listViewClientScenarios);
        scenarioList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // Position indexes scenarios directly because rows was filled from it in order with
        // nothing skipped; the parent fragment must be a RadarSearchFragment or the cast fails.
        scenarioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                ((RadarSearchFragment) getParentFragment()).showNpvCard(scenarios.get(position));
            }
        });
        return view;
    }
}
