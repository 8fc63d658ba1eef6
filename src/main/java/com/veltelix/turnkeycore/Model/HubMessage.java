/*
 * Holds one message posted to a hub: body text, hub and user ids, send time and sender name;
 * HubsResponse carries one as lastMessage.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class HubMessage {
    private String body;
    private Long hub;
    /**
     * When a HubsResponse is parcelled, Gson's built-in Calendar adapter writes this as separate
     * year, month, day, hour, minute and second values.
     */
    private Calendar sent;
    private Long user;
    private String userName;

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

    public Long getHub() {
        return hub;
    }

    public void setHub(Long value) {
        this.hub = value;
    }

    public Calendar getSent() {
        return sent;
    }

    public void setSent(Calendar value) {
        this.sent = value;
    }

    public Long getUser() {
        return user;
    }

    public void setUser(Long value) {
        this.user = value;
    }

    /**
     * userName has a getter but no setter, so none of the shown setters ever changes it.
     */
    public String getUserName() {
        return userName;
    }
}
