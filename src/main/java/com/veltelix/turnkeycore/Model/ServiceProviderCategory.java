package com.veltelix.turnkeycore.Model;

public class ServiceProviderCategory {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
