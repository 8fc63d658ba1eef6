/*
 * Describes a stored contract document: its address, author, description and type, an upload flag
 * and date, where it was shared from, a prequalification id and optional form models. Document
 * keeps one of these as its meta. The fields are plain storage with no checks; some have only a
 * getter and some only a setter.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class ContractGeneral {
    private String address;
    private String author;
    private String description;
    private int drawable;
    /**
     * Read through a getter only; nothing in this class assigns it.
     */
    private ExclusiveRightsModel exclusiveRightsModel;
    /**
     * Boxed Long, so the original sharer id can be null, unlike prequalId.
     */
    private Long originalSharerId;
    private String originalSharerType;
    private long prequalId;
    private String type;
    private boolean uploaded;
    private MakeOfferModel makeOfferModel;
    private Calendar uploadDate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int value) {
        this.drawable = value;
    }

    public ExclusiveRightsModel getExclusiveRightsModel() {
        return exclusiveRightsModel;
    }

    public Long getOriginalSharerId() {
        return originalSharerId;
    }

    public void setOriginalSharerId(Long value) {
        this.originalSharerId = value;
    }

    public String getOriginalSharerType() {
        return originalSharerType;
    }

    public long getPrequalId() {
        return prequalId;
    }

    /**
     * Takes a boxed Long but the field is a primitive long, so passing null throws
     * NullPointerException on unboxing; setPrequalId(42L) stores 42.
     */
    public void setPrequalId(Long value) {
        this.prequalId = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean value) {
        this.uploaded = value;
    }

    public void setMakeOfferModel(MakeOfferModel value) {
        this.makeOfferModel = value;
    }

    public void setUploadDate(Calendar value) {
        this.uploadDate = value;
    }
}
