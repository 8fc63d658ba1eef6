/*
 * Holds one team member's contact details, fixed at construction, plus a logo URL that can be
 * attached afterwards through its setter.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Date;

/** A row of the buyer's or seller's team: an agent or a service provider. */
public class TeamMember {
    private final long memberID;
    private final String companyName;
    private final String memberName;
    private final String memberAddress;
    private final String memberPhone;
    private final Date lastContact;
    private final String positionTitle;
    /**
     * Starts as an empty string rather than null, so callers reading the logo before one is set
     * get "" and can test for emptiness.
     */
    private String companyLogoUrl = "";

    /**
     * The logo URL is left out here and set separately; each other field is final and assigned
     * once.
     */
    public TeamMember(long memberID, String companyName, String memberName, String memberAddress,
            String memberPhone, Date lastContact, String positionTitle) {
        this.memberID = memberID;
        this.companyName = companyName;
        this.memberName = memberName;
        this.memberAddress = memberAddress;
        this.memberPhone = memberPhone;
        this.lastContact = lastContact;
        this.positionTitle = positionTitle;
    }

    public long getMemberID() {
        return memberID;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public Date getLastContact() {
        return lastContact;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }
}
