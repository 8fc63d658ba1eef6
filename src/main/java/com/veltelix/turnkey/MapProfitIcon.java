package com.veltelix.turnkey;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A radar result on the map: the cluster item at the property's position, with the texts its
 * marker and the cluster list show (profit is the npv as a "###,###"-grouped string) and the
 * summary it stands for.
 */
public class MapProfitIcon implements com.google.maps.android.clustering.ClusterItem, Serializable {
    public final transient LatLng position;
    public final MapPropertySummary propertySummary;
    public String address;
    public String beds;
    public String baths;
    public String sqft;
    public String price;
    public String imageUrl;
    public String profit;

    public MapProfitIcon(double latitude, double longitude, MapPropertySummary propertySummary) {
        this.position = new LatLng(latitude, longitude);
        this.propertySummary = propertySummary;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
