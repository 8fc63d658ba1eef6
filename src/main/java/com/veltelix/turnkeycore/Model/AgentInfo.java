/*
 * Holds an agent's profile as read-only values: name, brokerage title, address, work contacts and
 * self-description, a photo as both a UUID and a path, and review figures. No setters exist, so
 * values arrive only from outside these methods.
 */
package com.veltelix.turnkeycore.Model;

import java.util.UUID;

public class AgentInfo {
    private String address;
    private String brokerageTitle;
    private String name;
    private UUID photo;
    private String photoPath;
    private Double reviewAvg;
    private int reviewCount;
    private String workEmail;
    private String workPhoneNumber;
    private String workSelfDescription;
    private String workWebsite;

    public String getAddress() {
        return address;
    }

    public String getBrokerageTitle() {
        return brokerageTitle;
    }

    public String getName() {
        return name;
    }

    public UUID getPhoto() {
        return photo;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * A boxed Double that can be null, unlike reviewCount, which defaults to 0; unboxing a null
     * average throws NullPointerException.
     */
    public Double getReviewAvg() {
        return reviewAvg;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public String getWorkPhoneNumber() {
        return workPhoneNumber;
    }

    public String getWorkSelfDescription() {
        return workSelfDescription;
    }

    public String getWorkWebsite() {
        return workWebsite;
    }
}
