/*
 * An id and name pair for a provider category, serializable and read through getters only.
 */
package com.veltelix.turnkeycore.Model;

import java.io.Serializable;

public class ServiceProviderCategory implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
