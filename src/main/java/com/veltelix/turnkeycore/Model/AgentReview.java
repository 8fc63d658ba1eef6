/*
 * One review of an agent: when it was written, the reviewer's name, its text and a star rating.
 * Every field except name has a setter.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Date;

public class AgentReview {
    private Date created;
    private String description;
    private String name;
    private double stars;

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

    public double getStars() {
        return stars;
    }

    public void setStars(double value) {
        this.stars = value;
    }
}
