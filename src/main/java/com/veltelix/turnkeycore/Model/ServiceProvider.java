/*
 * A provider profile holding contact details, location, rating, categories and serviced cities,
 * exposed through getters only. Being Serializable, it is written by Java serialization together
 * with its lists and their ServiceProviderCategory items.
 */
package com.veltelix.turnkeycore.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * changing the fields changes that id for later reads.
 */
public class ServiceProvider implements Serializable {
    private String address;
    private ArrayList<ServiceProviderCategory> categories;
    private String coverPhotoURL;
    private String description;
    private String email;
    /**
     * Hours is part of the serialized graph. Serializing a provider with non-null hours needs
     * Hours to be serializable, or writeObject throws NotSerializableException.
     */
    private Hours hours;
    private double latitude;
    private double longitude;
    private String name;
    private String phone;
    private String phoneNumber;
    private Double rating;
    private int reviewCount;
    private String rocNumber;
    private ArrayList<String> servicedCities;
    private String websiteURL;

    public String getAddress() {
        return address;
    }

    public ArrayList<ServiceProviderCategory> getCategories() {
        return categories;
    }

    public String getCoverPhotoURL() {
        return coverPhotoURL;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public Hours getHours() {
        return hours;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getRocNumber() {
        return rocNumber;
    }

    public ArrayList<String> getServicedCities() {
        return servicedCities;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }
}
