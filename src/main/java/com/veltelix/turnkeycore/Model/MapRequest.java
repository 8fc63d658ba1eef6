/*
 * Holds the criteria for a map listing search, filled in through the nested builder, which writes
 * straight into one MapRequest instance and returns that same instance from build(). Each range
 * setter writes its min and max together, so a later call to the same setter replaces both limits.
 */
package com.veltelix.turnkeycore.Model;

import java.util.ArrayList;
import java.util.Date;

/** The map search body: every criterion left null is not filtered on. */
public class MapRequest {
    private Bounds bounds;
    private Double minPrice;
    private Double maxPrice;
    private Double minBed;
    private Double maxBed;
    private Double minBath;
    private Double maxBath;
    private Integer minSqft;
    private Integer maxSqft;
    private ArrayList<PropertyType> propertyTypes;
    private ArrayList<ListingType> listingTypes;
    private Date listedAfter;
    private String searchString;

    /**
     * Each setter returns this builder for chaining, and build() returns the request without
     * copying it, so a setter called after build() still changes the request already handed out.
     */
    public static class MapRequestBuilder {
        private final MapRequest request = new MapRequest();

        public MapRequestBuilder bounds(Bounds bounds) {
            request.bounds = bounds;
            return this;
        }

        /**
         * Takes primitives, so once called both price limits are non-null; unlike the other
         * ranges, price cannot leave one side open by passing null.
         */
        public MapRequestBuilder priceRange(double min, double max) {
            request.minPrice = min;
            request.maxPrice = max;
            return this;
        }

        public MapRequestBuilder bedRange(Double min, Double max) {
            request.minBed = min;
            request.maxBed = max;
            return this;
        }

        public MapRequestBuilder bathRange(Double min, Double max) {
            request.minBath = min;
            request.maxBath = max;
            return this;
        }

        public MapRequestBuilder sqftRange(Integer min, Integer max) {
            request.minSqft = min;
            request.maxSqft = max;
            return this;
        }

        /**
         * Copies the elements into a new list, so later changes to the caller's collection do not
         * reach the request; a null argument throws NullPointerException in the loop.
         */
        public MapRequestBuilder propertyTypes(Iterable<PropertyType> types) {
            request.propertyTypes = new ArrayList<PropertyType>();
            for (PropertyType type : types) {
                request.propertyTypes.add(type);
            }
            return this;
        }

        /**
         * Stores the caller's list itself, so changes made to it afterwards show up in the
         * request.
         */
        public MapRequestBuilder listingTypes(ArrayList<ListingType> types) {
            request.listingTypes = types;
            return this;
        }

        public MapRequestBuilder listedAfter(Date date) {
            request.listedAfter = date;
            return this;
        }

        public MapRequestBuilder searchString(String searchString) {
            request.searchString = searchString;
            return this;
        }

        public MapRequest build() {
            return request;
        }
    }
}
