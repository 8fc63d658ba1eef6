/*
 * Contact details of one person, with names, phones, email and website each exposed through a
 * getter; there are no setters, so the values come only from however the object is filled.
 */
package com.veltelix.turnkeycore.Model;

public class Participant {
    private String contactPhone;
    private String email;
    private String firstName;
    private String lastName;
    private String officePhone;
    private String website;

    public String getContactPhone() {
        return contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getWebsite() {
        return website;
    }
}
