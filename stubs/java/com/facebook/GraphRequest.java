// Stand-in for the Facebook SDK's GraphRequest (facebook-core). The Graph API is not reachable; a "me"
// request is answered from the access token it is given: its user id, under "id" when the "fields"
// parameter asks for it (or names no fields), and no object without a token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Every version is answered alike here. */
    public final void setVersion(String version) {
    }

    public final void executeAsync() {
        JSONObject me = null;
        if (accessToken != null) {
            me = new JSONObject();
            String fields = parameters.getString("fields");
            if (fields == null || Arrays.asList(fields.split(",")).contains("id")) {
                try {
                    me.put("id", accessToken.getUserId());
                } catch (JSONException e) {
                    throw new FacebookException(e.toString());
                }
            }
        }
        final JSONObject object = me;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }
}
