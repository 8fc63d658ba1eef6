package com.veltelix.turnkey.API;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;
import com.veltelix.turnkey.AuthData;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.ListhubEvent;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services against the base URL of the string resource api_base_url, and
 * keeps the login token. createAuthorized stores the token in the "auth" shared preferences,
 * every call of a getAuthed service sends it as "Authorization: Bearer <token>", and
 * removeAuthorized clears it. The Context only locates the app; a null one (a detached fragment,
 * an activity without a parent) stands for the app itself.
 */
public final class ApiUtils {

    static final String PREFERENCES = "auth";
    static final String TOKEN = "token";

    /** One connection pool and dispatcher for every service. */
    private static final OkHttpClient httpClient = new OkHttpClient();

    private ApiUtils() {
    }

    public static VeltelixServiceAuthorized getAuthed(Context context) {
        return retrofit(context, authedClient(context)).create(VeltelixServiceAuthorized.class);
    }

    public static VeltelixService getUnauthed() {
        return retrofit(null, httpClient).create(VeltelixService.class);
    }

    /** The shared client without the auth header, for URLs that the server hands out (uploads). */
    public static OkHttpClient getClient() {
        return httpClient;
    }

    public static void createAuthorized(Context context, AuthData authData) {
        preferences(context).edit().putString(TOKEN, authData.getToken()).apply();
    }

    public static void removeAuthorized(Context context) {
        preferences(context).edit().remove(TOKEN).apply();
    }

    /** Reports a ListHub event on a listing to the server; the reply is not used. */
    public static void simpleLHTrack(Context context, ListhubEvent event, long listingId, Object listhubId, Long accountId) {
        JsonObject body = new JsonObject();
        body.addProperty("event", String.valueOf(event));
        body.addProperty("listingId", listingId);
        body.addProperty("listhubId", listhubId == null ? null : String.valueOf(listhubId));
        body.addProperty("accountId", accountId);
        Request request = new Request.Builder()
                .url(baseUrl(context) + "track/listhub")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        authedClient(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.d("ListhubTrack", e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                response.close();
            }
        });
    }

    private static OkHttpClient authedClient(Context context) {
        final SharedPreferences preferences = preferences(context);
        // The token is read on every request, so a logout applies to services already built.
        return httpClient.newBuilder().addInterceptor(chain -> {
            String token = preferences.getString(TOKEN, null);
            Request request = chain.request();
            if (token != null) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }).build();
    }

    private static Retrofit retrofit(Context context, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(context))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String baseUrl(Context context) {
        return app(context).getString(R.string.api_base_url);
    }

    private static SharedPreferences preferences(Context context) {
        return app(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Context app(Context context) {
        return context != null ? context.getApplicationContext() : ActivityThread.currentApplication();
    }
}
