/*
 * One message in a conversation: body text, sent time, a serviceProvider flag, and a convo id that
 * has a setter but no getter in this class.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class ProviderChatMessage {
    private String body;
    private Calendar sent;
    private boolean serviceProvider;
    /**
     * A long, so an id that was never set reads as 0.
     */
    private long convo;

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

    public Calendar getSent() {
        return sent;
    }

    public void setSent(Calendar value) {
        this.sent = value;
    }

    public boolean isServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(boolean value) {
        this.serviceProvider = value;
    }

    public void setConvo(long value) {
        this.convo = value;
    }
}
