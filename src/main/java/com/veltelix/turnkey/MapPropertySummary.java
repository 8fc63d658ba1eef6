package com.veltelix.turnkey;

import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One radar search result: the property's facts, its probability-weighted npv, cash flow, value
 * and return rate over all simulations, and the per-simulation results. Handed to the detail
 * screen in a Bundle; location and response are not serialized with it.
 */
public class MapPropertySummary implements Serializable {
    public String address;
    public double price;
    public double baths;
    public double beds;
    public double sqft;
    public String coverPhotoUrl;
    public double npv;
    public double cashFlow;
    public double value;
    public double returnRate;
    public long listingId;
    public ArrayList<CalculateRadarNPV> radarResults;
    public transient LatLng location;
    public transient MapResponse response;
}
