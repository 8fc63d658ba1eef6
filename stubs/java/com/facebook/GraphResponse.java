// Stand-in for the Facebook SDK's GraphResponse (facebook-core).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public final JSONObject getJSONObject() {
        return jsonObject;
    }
}
