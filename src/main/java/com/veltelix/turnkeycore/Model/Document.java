/*
 * Holds one stored document: its creation time, its name and url, and a ContractGeneral with the
 * contract's details. The url has only a getter, so nothing here sets it.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class Document {
    private Calendar created;
    private ContractGeneral meta;
    private String name;
    private String url;

    public Calendar getCreated() {
        return created;
    }

    public void setCreated(Calendar value) {
        this.created = value;
    }

    public ContractGeneral getMeta() {
        return meta;
    }

    public void setMeta(ContractGeneral value) {
        this.meta = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUrl() {
        return url;
    }
}
