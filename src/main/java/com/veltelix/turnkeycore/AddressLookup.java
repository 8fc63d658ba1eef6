/*
 * Turns a typed address into a CoreResult. The address goes through geocodeUrl, HttpJsonRequest
 * fetches it on one shared background thread, and parse reads the first result. The outcome, a
 * match or null, is then posted to the main looper. geocode does the work; lookup, lookupAddress
 * and search pass their arguments straight to it. Because the executor has a single thread,
 * lookups queue and run one at a time in call order. Each lookup delivers exactly one callback
 * unless an unchecked exception escapes the background task.
 */
package com.veltelix.turnkeycore;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veltelix.turnkey.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Geocodes a typed address through the geocoding service at the api_base_url setting
 * (GET geocode?address=...). The request runs off the main thread; the callback runs on the main
 * thread with the first match, or with null when there is none or the request fails.
 */
public final class AddressLookup {
    private static final String TAG = "AddressLookup";
    /**
     * One worker thread shared by every caller, so a slow request delays the ones queued behind
     * it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread and may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface GeocodeCallback {
        void onResult(CoreResult result);
    }

    private AddressLookup() {
    }

    public static void geocode(final String address, final GeocodeCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CoreResult result = null;
                try {
                    // A non-2xx status, unreadable JSON or a required field missing in parse all
                    // land in the catch below, leaving result null.
                    result = parse(new HttpJsonRequest(geocodeUrl(address)).fetchJson());
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "geocoding failed for " + address, e);
                }
                // The background result is copied to a final local so the main-thread Runnable can
                // capture it.
                final CoreResult found = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback must be non-null; it runs here on the main thread for a
                        // match and for no match alike.
                        callback.onResult(found);
                    }
                });
            }
        });
    }

    public static void lookup(String address, GeocodeCallback callback) {
        geocode(address, callback);
    }

    public static void lookupAddress(String address, GeocodeCallback callback) {
        geocode(address, callback);
    }

    public static void search(String address, GeocodeCallback callback) {
        geocode(address, callback);
    }

    /**
     * A null address is sent as an empty query, and the text is form-encoded, so "1 Main St"
     * becomes "1+Main+St". Nothing is inserted between the base setting and "geocode", so the
     * setting must end with its own separator.
     */
    static String geocodeUrl(String address) throws UnsupportedEncodingException {
        return application().getString(R.string.api_base_url) + "geocode?address="
                + URLEncoder.encode(address == null ? "" : address, "UTF-8");
    }

    /**
     * Reads the first of a reply's results, in the geocoding reply form:
     * {"results":[{"formatted_address":..., "geometry":{"location":{"lat":..,"lng":..}},
     * "address_components":[{"long_name":..,"types":["postal_code"]}, ...]}]}. Null when empty.
     */
    static CoreResult parse(JSONObject reply) throws JSONException {
        // optJSONArray gives null instead of throwing, so a reply with no "results" key counts as
        // no match.
        JSONArray results = reply.optJSONArray("results");
        if (results == null || results.length() == 0) {
            return null;
        }
        JSONObject first = results.getJSONObject(0);
        // getJSONObject, getDouble and getString throw when geometry, location, lat, lng or
        // formatted_address is absent; geocode turns that into a null result.
        JSONObject location = first.getJSONObject("geometry").getJSONObject("location");
        CoreResult result = new CoreResult();
        result.latitude = location.getDouble("lat");
        result.longitude = location.getDouble("lng");
        result.address = first.getString("formatted_address");
        int comma = result.address.indexOf(',');
        // The label is the text before the first comma, so "street, city, state" gives "street";
        // with no comma the label is the whole address.
        result.label = comma < 0 ? result.address : result.address.substring(0, comma);
        JSONArray components = first.optJSONArray("address_components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject component = components.getJSONObject(i);
            JSONArray types = component.optJSONArray("types");
            // Types are matched by searching the array's JSON text for the quoted token, so
            // "postal_code_prefix" does not match. If several components match, the last one wins;
            // with none, zipCode stays null.
            if (types != null && types.toString().contains("\"postal_code\"")) {
                result.zipCode = component.getString("long_name");
            }
        }
        return result;
    }

    /** The running application, for its settings; the static calls are given no context. */
    private static Application application() {
        try {
            // Reads the process's application by reflection, because the static entry points
            // receive no Context. A reflection failure is rethrown as IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read api_base_url from", e);
        }
    }
}
