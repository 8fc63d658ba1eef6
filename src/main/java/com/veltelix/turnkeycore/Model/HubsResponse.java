/*
 * Summarises one hub (id, title, member and listing counts, latest message) and goes into a Parcel
 * as one Gson JSON string through JsonParcel.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HubsResponse implements Parcelable {
    private Long id;
    private HubMessage lastMessage;
    /**
     * The primitive counts read 0 when the JSON lacks them, while the boxed id and lastMessage
     * read null.
     */
    private int listingCount;
    private int memberCount;
    private String title;

    public Long getId() {
        return id;
    }

    public HubMessage getLastMessage() {
        return lastMessage;
    }

    public int getListingCount() {
        return listingCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    /**
     * Android finds this through the public static name CREATOR; because it is static, Gson leaves
     * it out of the JSON.
     */
    public static final Creator<HubsResponse> CREATOR = JsonParcel.creator(HubsResponse.class);
}
