/*
 * Holds a chat's name, recent text and two Calendar times. The getters return the stored Calendar
 * objects themselves, so changing one changes the chat.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class ServiceProviderChat {
    private Calendar created;
    private Calendar last;
    private String name;
    private String recent;

    public Calendar getCreated() {
        return created;
    }

    public Calendar getLast() {
        return last;
    }

    public String getName() {
        return name;
    }

    public String getRecent() {
        return recent;
    }
}
