package com.veltelix.turnkey.area;

import android.app.Activity;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.veltelix.turnkeycore.Model.MonthsSupply;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

/**
 * Months of housing supply over time for one price band, oldest first, read from the asset
 * monthssupply.json: an object keyed by the band text CompCardsFragment passes (such as
 * "$1500000-$1999999.99"), each holding a list of {"date": "MM/dd/yyyy", "monthsSupplyValue": n}.
 * A band that is not there, or a missing asset, leaves the list empty.
 */
public final class SupplyAnalysis {

    public ArrayList<MonthsSupply> monthsSupplies = new ArrayList<>();

    public SupplyAnalysis(Activity activity, String priceRange) {
        try (Reader reader = new InputStreamReader(activity.getAssets().open("monthssupply.json"), Charset.forName("UTF-8"))) {
            Map<String, ArrayList<MonthsSupply>> bands = new GsonBuilder().setDateFormat("MM/dd/yyyy").create()
                    .fromJson(reader, new TypeToken<Map<String, ArrayList<MonthsSupply>>>() {}.getType());
            if (bands != null && bands.get(priceRange) != null) {
                monthsSupplies = bands.get(priceRange);
            }
        } catch (IOException e) {
            Log.d("SupplyAnalysis", e.toString());
        }
    }
}
