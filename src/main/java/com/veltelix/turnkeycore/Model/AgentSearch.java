/*
 * An agent search: a box fixed at construction, plus optional free text.
 */
package com.veltelix.turnkeycore.Model;

public class AgentSearch {
    private String textSearch;
    private final Bounds bounds;

    public AgentSearch(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setTextSearch(String value) {
        this.textSearch = value;
    }
}
