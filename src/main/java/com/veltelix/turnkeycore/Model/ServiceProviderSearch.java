/*
 * Search criteria made of a category id, free text and a Bounds value. Bounds is fixed at
 * construction, while category and text stay null until set.
 */
package com.veltelix.turnkeycore.Model;

public class ServiceProviderSearch {
    private Long category;
    private String textSearch;
    private final Bounds bounds;

    public ServiceProviderSearch(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setCategory(Long value) {
        this.category = value;
    }

    public void setTextSearch(String value) {
        this.textSearch = value;
    }
}
