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

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public double getStars() {
        return stars;
    }
}
