package com.veltelix.turnkeycore.Model;

public class AgentSearch {
    private String textSearch;

    public void setTextSearch(String value) {
        this.textSearch = value;
    }
}
