/*
 * Runs a scheduled background job that looks for newly listed properties near a chosen point and
 * posts a notification for listings not seen before. onStartJob reads options, an account survey
 * and saved filters from the job extras, then posts a message to the handler. The handler picks
 * the search center and radius, sends one survey-based query, and starts a chain that queries the
 * saved filters one at a time. Each successful response is checked against a set of listing ids
 * kept in a file, and any new listings go to an AsyncTask that downloads the first cover photo and
 * shows the notification. A counter of pending work, raised for each query path and each
 * notification, decides when jobFinished is called.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobSchedulerHomeFinder extends JobService{

    /**
     * Preferences used to build the suggested query; replaced from the extras only when the survey
     * option is on, otherwise this empty default is what the handler reads.
     */
    private AccountSurvey survey = new AccountSurvey();
    /**
     * Latest response body, overwritten by whichever callback runs last; each callback works from
     * its own local reference to it.
     */
    private ArrayList<MapResponse> results = new ArrayList<>();

    /**
     * Search center chosen by the handler before any query is built; the filter callback reuses it
     * for every later filter in the chain.
     */
    private LatLng center;
    /**
     * Each notification option is replaced only when its extra is present, so a job without that
     * extra keeps the value held here.
     */
    private boolean vibrate = true;
    private boolean sound = false;
    /**
     * When true, the survey is read from the extras and the suggested query is sent, counting as
     * one unit of pending work.
     */
    private boolean useSurvey = true;
    /**
     * Saved filters decoded from JSON, walked in order through filterIndex with one request in
     * flight at a time.
     */
    private ArrayList<MapFilterData> filters = new ArrayList<>();
    /**
     * Last request built; reassigned for the survey query and again for each filter.
     */
    private MapRequest mapRequest;
    /**
     * Search radius in miles passed to Bounds.around; 15 unless the survey gives a circle radius.
     */
    private double radius = 15;
    /**
     * Position of the filter whose request is in flight; the filter callback reads the name at
     * this index before advancing it.
     */
    private int filterIndex = 0;
    /**
     * Parameters handed to jobFinished when the counter reaches zero.
     */
    private JobParameters currentParams;
    /**
     * Units of outstanding work: one for the survey query, one for the whole filter chain, and one
     * for each notification task from its onPreExecute until its onPostExecute.
     */
    private int pendingQueries = 0;

    /**
     * Releases one unit of work and finishes the job without a reschedule when the last unit is
     * released. Every path that takes a unit must call this exactly once, or the job never reports
     * completion.
     */
    private void queryDone() {
        if (--pendingQueries == 0)
            jobFinished(currentParams, false);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Only the exact string "true" enables an option; any other value, such as "TRUE" or
        // "yes", disables it.
        String vibrateString = params.getExtras().getString("vibrate");
        if(vibrateString !=null)
            vibrate = (vibrateString.equals("true")) ? true: false;
        String soundString = params.getExtras().getString("sound");
        if(soundString !=null)
            sound = (soundString.equals("true")) ? true: false;
        String useSurveyString = params.getExtras().getString("survey");
        if(useSurveyString !=null)
            useSurvey = (useSurveyString.equals("true")) ? true: false;

        String filtersString = params.getExtras().getString("arrayListMapFilter");
        Gson gson = new Gson();

        if(useSurvey) {
            // The survey arrives as JSON under its own key and is decoded only when the survey
            // option is on.
            String surveyString = params.getExtras().getString("AccountSurvey");
            survey = gson.fromJson(surveyString, AccountSurvey.class);
        }
        // A TypeToken keeps the generic element type, so Gson builds MapFilterData objects rather
        // than plain maps.
        Type type = new TypeToken<ArrayList<MapFilterData>>(){}.getType();
        filters = gson.fromJson(filtersString, type);


            // The work is handed to the handler as message 1 carrying the params, so onStopJob can
            // cancel it while it is still queued. Returning true tells the system the job keeps
            // running until jobFinished is called.
            handler.sendMessage(Message.obtain(handler, 1, params));
            return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Removes only a start message that has not been handled yet; requests already enqueued
        // still run their callbacks.
        handler.removeMessages(1);
        return false; // Answers the question: "Should this job be retried?"
    }

    /**
     * Handles one saved filter's response, then builds and enqueues the request for the next
     * filter, so filters are queried strictly one after another. The whole chain holds a single
     * unit of pending work, released after the last filter or on the first failure.
     */
    private Callback<ArrayList<MapResponse>> filterCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {

            // Unsuccessful or empty responses skip the notification but still advance the chain
            // below.
            if (response.isSuccessful() && response.body() != null) {
                results = response.body();

                if (results.size() > 0) {
                    int size = results.size();
                    final ArrayList<MapResponse> properties = results;
                    String coverPhotoUrl = null;
                    // Name captured before filterIndex is advanced, so the notification names the
                    // filter that produced these results.
                    String filterName = filters.get(filterIndex).suburb;

                    final ArrayList<MapResponse> uniqueProperties = new ArrayList<>();
                    HashSet<String> seenProperties = new HashSet<>();
                    try {
                        // The seen-id set persists across runs. A null read result starts an empty
                        // set, and a read IOException is logged and also treated as empty.
                        seenProperties  = (HashSet<String>) new SerializableFileStore (getApplicationContext(), "HomeAlertsViewedHomes.json").read ();
                        if(seenProperties == null){
                            seenProperties = new HashSet<>();
                        }
                    } catch (IOException e) {
                        seenProperties = new HashSet<>();
                        Log.d("fail load invest", e.getMessage());
                        Crashlytics.logException(e);
                    }

                    // Ids are compared as strings. Example: response ids 10 and 11 with a stored
                    // set of {"10"} give uniqueProperties [11] and a set of {"10","11"}; a listing
                    // repeated within one response is kept only once.
                    for(MapResponse m : properties){
                        if(!seenProperties.contains(String.valueOf(m.getListingId()))){
                            seenProperties.add(String.valueOf(m.getListingId()));
                            uniqueProperties.add(m);
                        }
                    }
                    // The set is written back only when something new was found. A failed write is
                    // reported, but the notification still goes out, so the same listings can be
                    // shown again on the next run.
                    if(uniqueProperties.size() != 0){
                        final Context context = getApplicationContext();
                        SerializableFileStore store = null;
                        try {
                            store = new SerializableFileStore (context, "HomeAlertsViewedHomes.json");
                            store.write(seenProperties);
                            Toast.makeText(context, "Saved Successfully!", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e) {
                            Log.e ("Error saving Survey: ", e.getMessage());
                            Toast.makeText(context, "Error saving Home Alerts", Toast.LENGTH_SHORT).show();
                            Crashlytics.logException(e);
                        }
                        // The first new listing's cover photo is the one shown in the
                        // notification.
                        coverPhotoUrl = uniqueProperties.get(0).getCoverPhotoUrl();

                        // execute runs onPreExecute on this thread, so the counter rises before
                        // this chain can release its own unit.
                        NotificationTask t1 = new NotificationTask();
                        t1.properties = uniqueProperties;
                        t1.coverPhotoUrl = coverPhotoUrl;
                        t1.filterName = filterName;
                        t1.count = uniqueProperties.size();
                        t1.execute();
                    }
                }

            }

            // Advanced after both successful and unsuccessful responses; onFailure does not
            // advance it, which ends the chain.
            filterIndex++;

            if(filterIndex < filters.size()) {
                MapFilterData filter = filters.get(filterIndex);

                Calendar cal = Calendar.getInstance();
                // The listed-after date is today minus filter.searchRadius days; with searchRadius
                // 7, only listings from the past seven days match.
                cal.add(Calendar.DAY_OF_MONTH, -filter.searchRadius);
                //newer than filter
                Date listedAfter = cal.getTime();
                // Uses the same builder field mapping as the first filter request in the handler;
                // the two must stay in step.
                mapRequest = new MapRequest.MapRequestBuilder()
                        .bounds(Bounds.around(center.latitude, center.longitude, radius))
                        .sqftRange(filter.minBedrooms, filter.maxDistance)
                        .bedRange(filter.minArea, null)
                        .bathRange(filter.maxArea, null)
                        .propertyTypes(filter.propertyTypes)
                        .listingTypes(filter.listingTypes)
                        .listedAfter(listedAfter)
                        .priceRange(filter.minPrice, filter.maxPrice)
                        .build();

                // Enqueues with this same callback, so the next response comes back here with
                // filterIndex pointing at the new filter.
                ApiUtils.getAuthed(getApplicationContext())
                        .mapsQuery(mapRequest)
                        .enqueue(filterCallback);
            } else {
                // Past the last filter, the chain releases its single unit.
                queryDone();
            }

        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
            // A failed filter request ends the chain here, so filters after filterIndex are not
            // queried on this run.
            queryDone();
        }
    };

    /**
     * Handles the single survey-based query. It runs the same dedupe, save and notify steps as the
     * filter callback under a fixed label, then releases the survey's unit.
     */
    private Callback<ArrayList<MapResponse>> suggestedCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                results = response.body();
                if (results.size() > 0) {
                    int size = results.size();
                    final ArrayList<MapResponse> properties = results;
                    String coverPhotoUrl = null;
                    String filterName = "TurnKey Suggested Filter";

                    final ArrayList<MapResponse> uniqueProperties = new ArrayList<>();
                    HashSet<String> seenProperties = new HashSet<>();
                    try {
                        seenProperties  = (HashSet<String>) new SerializableFileStore (getApplicationContext(), "HomeAlertsViewedHomes.json").read ();
                        if(seenProperties == null){
                            seenProperties = new HashSet<>();
                        }
                    } catch (IOException e) {
                        seenProperties = new HashSet<>();
                        Log.d("fail load invest", e.getMessage());
                        Crashlytics.logException(e);
                    }

                    for(MapResponse m : properties){
                        if(!seenProperties.contains(String.valueOf(m.getListingId()))){
                            seenProperties.add(String.valueOf(m.getListingId()));
                            uniqueProperties.add(m);
                        }
                    }
                    if(uniqueProperties.size() != 0){
                        final Context context = getApplicationContext();
                        SerializableFileStore store = null;
                        try {
                            store = new SerializableFileStore (context, "HomeAlertsViewedHomes.json");
                            store.write(seenProperties);
                            Toast.makeText(context, "Saved Successfully!", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e) {
                            Log.e ("Error saving Survey: ", e.getMessage());
                            Toast.makeText(context, "Error saving Home Alerts", Toast.LENGTH_SHORT).show();
                            Crashlytics.logException(e);
                        }
                        coverPhotoUrl = uniqueProperties.get(0).getCoverPhotoUrl();

                        NotificationTask t1 = new NotificationTask();
                        t1.properties = uniqueProperties;
                        t1.coverPhotoUrl = coverPhotoUrl;
                        t1.filterName = filterName;
                        t1.count = uniqueProperties.size();
                        t1.execute();
                    }
                }
            }
            // Runs whether or not anything was found; any notification task has already taken its
            // own unit.
            queryDone();

        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
            queryDone();
        }
    };

    private Callback<ArrayList<MapResponse>> fallbackCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                int size = response.body().size();
                final ArrayList<MapResponse> properties = null;
                String coverPhotoUrl = null;
                String filterName = "";

                final ArrayList<MapResponse> uniqueProperties = new ArrayList<>();
                HashSet<String> seenProperties = new HashSet<>();
                try {
                    seenProperties  = (HashSet<String>) new SerializableFileStore (getApplicationContext(), "HomeAlertsViewedHomes.json").read ();
                    if(seenProperties == null){
                        seenProperties = new HashSet<>();
                    }
                } catch (IOException e) {
                    seenProperties = new HashSet<>();
                    Log.d("fail load invest", e.getMessage());
                    Crashlytics.logException(e);
                }

                for(MapResponse m : properties){
                    if(!seenProperties.contains(String.valueOf(m.getListingId()))){
                        seenProperties.add(String.valueOf(m.getListingId()));
                        uniqueProperties.add(m);
                    }
                }
                if(uniqueProperties.size() != 0){
                    final Context context = getApplicationContext();
                    SerializableFileStore store = null;
                    try {
                        store = new SerializableFileStore (context, "HomeAlertsViewedHomes.json");
                        store.write(seenProperties);
                        Toast.makeText(context, "Saved Successfully!", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e) {
                        Log.e ("Error saving Survey: ", e.getMessage());
                        Toast.makeText(context, "Error saving Home Alerts", Toast.LENGTH_SHORT).show();
                        Crashlytics.logException(e);
                    }
                    coverPhotoUrl = uniqueProperties.get(0).getCoverPhotoUrl();

                    NotificationTask t1 = new NotificationTask();
                    t1.properties = uniqueProperties;
                    t1.coverPhotoUrl = coverPhotoUrl;
                    t1.filterName = filterName;
                    t1.count = uniqueProperties.size();
                    t1.execute();
                }
            }

        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

    /**
     * Does the job's main work on the thread whose looper was current when the service was built,
     * normally the main thread. Retrofit callbacks on Android are delivered there too, so the
     * counter and shared fields are changed from one thread.
     */
    private final Handler handler = new Handler(msg -> {
        JobParameters jobParams = (JobParameters) msg.obj;



        //set location
        if(survey.getSuggestedCircleLat() != 0 && survey.getSuggestedCircleLong() != 0){
            // The survey circle is used only when both coordinates are nonzero; otherwise the
            // device's last known location is tried, then a fixed default point.
            center = new LatLng(survey.getSuggestedCircleLat(),
                    survey.getSuggestedCircleLong());
        }
        //otherwise use the last known device location
        else {
            try {
                LocationManager mLocationManager = (LocationManager) getApplicationContext()
                        .getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                // Fine and coarse permission must both be granted; if either is missing, or there
                // is no cached fix, the fixed default point is used.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                    // Reads only a cached fix and makes no new location request, so a device with
                    // no recent fix gets the default point.
                    Location location = mLocationManager.getLastKnownLocation(mLocationManager.getBestProvider(
                        criteria, false));
                    if(location!=null)
                        center = new LatLng(location.getLatitude(), location.getLongitude());
                    else
                        //TODO: location permissions needed for working, use default if we dont have GPS permissions
                        center = new LatLng(33.459553, -111.970366);
                } else {
                    //TODO: location permissions needed for working, use default if we dont have GPS permissions
                    center = new LatLng(33.459553, -111.970366);
                }
            }
            catch (Exception e){
                // Any exception here, including a missing location service, falls back to the
                // default point.
                Crashlytics.log(e.getMessage());
                //TODO: location permissions needed for working, use default if we dont have GPS permissions
                center = new LatLng(33.459553, -111.970366);
            }
        }

        //TODO: bounds could also just be a fixed square, instead of searching radius outward from x, y
        //set radius (survey radius is in meters, search radius in miles)
        if(survey.getSuggestedCircleRadius() == 0){
            radius = 15;
        }else{
            // Example: a survey radius of 8045 meters divided by 1609 gives a 5.0 mile search
            // radius.
            radius = survey.getSuggestedCircleRadius() / 1609.0;
        }

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        //only listings from the last day
        Date listedAfter = cal.getTime();

        //set propertytypes
        if(survey.getDesiredPropertyType().size() == 0){
            ArrayList<PropertyType> propertyTypes2 = new ArrayList<>();
            propertyTypes2.add(PropertyType.SINGLEFAMILY);
            propertyTypes2.add(PropertyType.TOWNHOUSE);
            // An empty type list is widened to every property type, and that choice is written
            // back into survey.
            survey.setDesiredPropertyType(PropertyType.all());
        }

        //set listingtypes
        if(survey.getDesiredListingType().size() == 0){
            ArrayList<ListingType> listingTypes = new ArrayList<>();
            listingTypes.add(ListingType.PURCHASE);
            // An empty listing-type list defaults to purchase listings only.
            survey.setDesiredListingType(listingTypes);
        }

        // Survey query: square feet from low to high, beds and baths as minimums with no maximum,
        // and price from 0 up to the budget.
        mapRequest = new MapRequest.MapRequestBuilder()
                .bounds(Bounds.around(center.latitude, center.longitude, radius))
                .sqftRange((int) (survey.getDesiredSqFtLow()), survey.getDesiredSqFtHigh())
                .bedRange(survey.getDesiredBeds(), null)
                .bathRange(survey.getDesiredBaths(), null)
                .propertyTypes(survey.getDesiredPropertyType())
                .listingTypes(survey.getDesiredListingType())
                .listedAfter(listedAfter)
                .priceRange(0d, (double) survey.getDesiredBudget())
                .build();

        // Params and counter are set before any request is enqueued, so no callback can call
        // queryDone against a stale count.
        currentParams = jobParams;
        // Example: survey on with three filters gives 2; survey off with no filters gives 0, which
        // finishes the job at once below.
        pendingQueries = (useSurvey ? 1 : 0) + (filters.size() > 0 ? 1 : 0);

        if (useSurvey) {
            ApiUtils.getAuthed(getApplicationContext())
                    .mapsQuery(mapRequest)
                    .enqueue(suggestedCallback);
        }

        // With no saved filters the chain never starts, and only the survey query, if used, runs.
        if(filters.size() > 0) {
            // Starts the chain at filterIndex; the filter callback continues from there.
            MapFilterData filter = filters.get(filterIndex);

            Calendar cal2 = Calendar.getInstance();
            cal2.add(Calendar.DAY_OF_MONTH, -filter.searchRadius);
            //newer than filter
            Date listedAfter2 = cal2.getTime();
            // Replaces mapRequest only after the survey call was created from the earlier object,
            // so that call keeps its own request.
            mapRequest = new MapRequest.MapRequestBuilder()
                    .bounds(Bounds.around(center.latitude, center.longitude, radius))
                    .sqftRange(filter.minBedrooms, filter.maxDistance)
                    .bedRange(filter.minArea, null)
                    .bathRange(filter.maxArea, null)
                    .propertyTypes(filter.propertyTypes)
                    .listingTypes(filter.listingTypes)
                    .listedAfter(listedAfter2)
                    .priceRange(filter.minPrice, filter.maxPrice)
                    .build();

            ApiUtils.getAuthed(getApplicationContext())
                    .mapsQuery(mapRequest)
                    .enqueue(filterCallback);
        }




        // The job is reported finished once every query and notification has completed. false
        // asks for no reschedule.
        if (pendingQueries == 0)
            jobFinished(jobParams, false);
        // Marks the message as handled.
        return true;
    });

    /**
     * Downloads one cover photo off the main thread, then posts the notification and releases the
     * unit it took in onPreExecute. The calling callback sets its fields before execute.
     */
    private final class NotificationTask extends AsyncTask {

        /**
         * Stays null when the download fails, which gives a notification without a picture.
         */
        private Bitmap bitmap;
        String coverPhotoUrl;
        String filterName;
        int count;
        ArrayList<MapResponse> properties;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the calling thread before any background work, so the unit is held before
            // the caller's own queryDone.
            pendingQueries++;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Fetch the cover photo
            try {

                // A null or malformed URL throws MalformedURLException, which is an IOException,
                // so it is caught below and bitmap stays null.
                URL url = new URL(coverPhotoUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // The stream and connection are closed even if decoding throws; decodeStream
                // returns null for data it cannot decode.
                try {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                    connection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            String textTitle = "TurnKey Notification";
            // Example: a count of 3 and a filterName of "Downtown" give "3 Properties matching
            // Downtown have been identified".
            String textContent = String.valueOf(count) + " Properties matching "+ filterName +" have been identified";

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), "notify_001");
            // Tapping opens ActivityBuyer with the new listings as a parcelable extra; SINGLE_TOP
            // reuses an instance that is already on top.
            Intent ii = new Intent(getApplicationContext(), ActivityBuyer.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ii.putParcelableArrayListExtra("properties", properties);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, whose extras are replaced by the latest listings.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.BigTextStyle bigText =
                    new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle("New Properties Found");
            bigText.bigText(String.valueOf(count) + " Properties matching "+ filterName +" have been identified");
            bigText.setSummaryText(textTitle);

            mBuilder.setContentIntent(pendingIntent);

            mBuilder.setSmallIcon(R.drawable.logo_512_transparent);
            mBuilder.setContentTitle("New Properties Found");
            mBuilder.setLargeIcon(bitmap);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            // A builder keeps only the last style set, so the picture style is the one applied.
            mBuilder.setStyle(bigPictureStyle);

            mBuilder.setContentText(textContent);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // A vibration pattern begins with a delay: wait 1000 ms, then vibrate for 1000 ms.
            if(vibrate)
                mBuilder.setVibrate(new long[]{1000, 1000});

            if(sound)
                mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            // Get an instance of the Notification manager
            NotificationManager mNotifyMgr =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and issues it with notification manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel whose id matches the one given to
                // the builder. Creating a channel that already exists leaves it unchanged, so
                // repeating the call on each run has no further effect.
                String NOTIFICATION_CHANNEL_ID = "notify_001";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            // Uses id 0 for every post, so a newer notification replaces the previous one instead
            // of adding another.
            mNotifyMgr.notify(0, mBuilder.build());
            // Releases this task's unit only after posting, so the job cannot finish before the
            // notification is shown.
            queryDone();

        }

    }
}
