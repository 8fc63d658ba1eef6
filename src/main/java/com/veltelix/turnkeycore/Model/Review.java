/*
 * A review with text, a name, a creation date and a star rating; the serviceProvider and user ids
 * can be set but not read in this class.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Date;

public class Review {
    private Date created;
    private String description;
    private String name;
    private double stars;
    private long serviceProvider;
    private long user;

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date value) {
        this.created = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public double getStars() {
        return stars;
    }

    /**
     * The float is widened to the double field, so 4.1f reads back as the float's approximation,
     * about 4.0999999, not 4.1.
     */
    public void setStars(float value) {
        this.stars = value;
    }

    public void setServiceProvider(long value) {
        this.serviceProvider = value;
    }

    public void setUser(long value) {
        this.user = value;
    }
}
