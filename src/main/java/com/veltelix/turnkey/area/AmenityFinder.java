package com.veltelix.turnkey.area;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltelix.turnkeycore.Model.WalkabilityItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Counts the places of the asset amenities.json (a list of {"category", "latitude", "longitude"})
 * around a point. Within walking distance (one mile) it counts errands, groceries, nightlife,
 * parks, restaurants, schools and shopping into walkScoreData, whose walk score is the share of
 * those seven kinds present, from 0 to 1. Dog parks, health care, nightlife and nurseries are
 * counted within the wider amenity radius (five miles). Results are there as soon as the
 * constructor with a point, or findAmenities, returns.
 */
public final class AmenityFinder {

    private static final double WALK_MILES = 1.0;
    private static final double AMENITY_MILES = 5.0;
    private static final String[] WALK_KINDS = {"errands", "groceries", "nightlife", "parks", "restaurants", "schools", "shopping"};

    public WalkabilityItem walkScoreData;
    public Double dogParks;
    public Double healthcare;
    public Double nightlife;
    public Double nursery;

    private ArrayList<Place> places = new ArrayList<>();

    private static final class Place {
        String category;
        double latitude;
        double longitude;
    }

    public AmenityFinder(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("amenities.json"), Charset.forName("UTF-8"))) {
            ArrayList<Place> read = new Gson().fromJson(reader, new TypeToken<ArrayList<Place>>() {}.getType());
            if (read != null) {
                places = read;
            }
        } catch (IOException e) {
            Log.d("AmenityFinder", e.toString());
        }
    }

    public AmenityFinder(Context context, double latitude, double longitude) {
        this(context);
        findAmenities(latitude, longitude);
    }

    public void findAmenities(double latitude, double longitude) {
        int[] walkCounts = new int[WALK_KINDS.length];
        double dogParkCount = 0, healthcareCount = 0, nightlifeCount = 0, nurseryCount = 0;
        for (Place place : places) {
            double miles = miles(latitude, longitude, place.latitude, place.longitude);
            if (miles <= WALK_MILES) {
                for (int i = 0; i < WALK_KINDS.length; i++) {
                    if (WALK_KINDS[i].equals(place.category)) {
                        walkCounts[i]++;
                    }
                }
            }
            if (miles <= AMENITY_MILES) {
                if ("dogparks".equals(place.category)) dogParkCount++;
                if ("healthcare".equals(place.category)) healthcareCount++;
                if ("nightlife".equals(place.category)) nightlifeCount++;
                if ("nursery".equals(place.category)) nurseryCount++;
            }
        }
        JsonObject walk = new JsonObject();
        int kindsPresent = 0;
        for (int i = 0; i < WALK_KINDS.length; i++) {
            if (walkCounts[i] > 0) kindsPresent++;
        }
        walk.addProperty("errands", walkCounts[0]);
        walk.addProperty("groceries", walkCounts[1]);
        walk.addProperty("nightLife", walkCounts[2]);
        walk.addProperty("parks", walkCounts[3]);
        walk.addProperty("restaurants", walkCounts[4]);
        walk.addProperty("schools", walkCounts[5]);
        walk.addProperty("shopping", walkCounts[6]);
        walk.addProperty("walkScore", (float) kindsPresent / WALK_KINDS.length);
        walkScoreData = new Gson().fromJson(walk, WalkabilityItem.class);
        dogParks = dogParkCount;
        healthcare = healthcareCount;
        nightlife = nightlifeCount;
        nursery = nurseryCount;
    }

    /** Great-circle distance in miles (earth radius 3958.8 miles). */
    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
