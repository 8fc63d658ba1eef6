package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens: panel changes, drawers, permission checks, bitmaps and
 * image files, list heights, pie charts, statistics, date spans, and the locally stored map
 * filters and investment factors. Several names are kept for one helper, since each screen calls
 * its own; those are one-line forwards to the helper that does the work.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---------------------------------------------------------------- panels and drawers

    private static final long SLIDE_MILLIS = 300L;

    /**
     * Hides {@code from} and slides {@code to} in, from the right going forward and from the left
     * going back.
     */
    private static void swapPanels(View from, View to, boolean forward) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
        to.startAnimation(slide(forward ? 1f : -1f, 0f));
    }

    /** Shows a panel or drawer, sliding it in from the right. */
    static void showView(View view, Context context) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slide(1f, 0f));
    }

    /** Hides a panel or drawer. */
    static void hideView(View view, Context context) {
        view.setVisibility(View.GONE);
    }

    private static Animation slide(float fromParentWidths, float toParentWidths) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromParentWidths, Animation.RELATIVE_TO_PARENT, toParentWidths,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(SLIDE_MILLIS);
        return animation;
    }

    /** Moves forward from one panel to the next. */
    static void transitionForward(View from, View to, Context context) {
        swapPanels(from, to, true);
    }

    /** Moves back from one panel to the one before it. */
    static void transitionBack(View from, View to, Context context) {
        swapPanels(from, to, false);
    }

    static void switchViews(View from, View to, Context context) { transitionForward(from, to, context); }
    static void transitionTo(View from, View to, Context context) { transitionForward(from, to, context); }
    static void transitionViews(View from, View to, Context context) { transitionForward(from, to, context); }
    static void slideForward(View from, View to, Context context) { transitionForward(from, to, context); }
    static void switchForward(View from, View to, Context context) { transitionForward(from, to, context); }
    static void switchViewsForward(View from, View to, Context context) { transitionForward(from, to, context); }
    static void switchPanels(View from, View to, Context context) { transitionForward(from, to, context); }
    static void switchLayout(View from, View to, Context context) { transitionForward(from, to, context); }
    static void switchLayouts(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showAnimatedView(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showNext(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showNextLayout(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showFrame(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showInPlace(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showLayouts(View from, View to, Context context) { transitionForward(from, to, context); }
    static void showMovers(View from, View to, Context context) { transitionForward(from, to, context); }
    static void revealView(View from, View to, Context context) { transitionForward(from, to, context); }
    static void toggleLayouts(View from, View to, Context context) { transitionForward(from, to, context); }

    static void slideBack(View from, View to, Context context) { transitionBack(from, to, context); }
    static void switchBack(View from, View to, Context context) { transitionBack(from, to, context); }
    static void switchViewsBack(View from, View to, Context context) { transitionBack(from, to, context); }
    static void switchPanelsBack(View from, View to, Context context) { transitionBack(from, to, context); }
    static void switchLayoutBack(View from, View to, Context context) { transitionBack(from, to, context); }
    static void hideAnimatedView(View from, View to, Context context) { transitionBack(from, to, context); }
    static void showPrevious(View from, View to, Context context) { transitionBack(from, to, context); }
    static void showPreviousLayout(View from, View to, Context context) { transitionBack(from, to, context); }
    static void hideFrame(View from, View to, Context context) { transitionBack(from, to, context); }
    static void hideLayouts(View from, View to, Context context) { transitionBack(from, to, context); }
    static void restoreLayout(View from, View to, Context context) { transitionBack(from, to, context); }
    static void showListing(View from, View to, Context context) { transitionBack(from, to, context); }

    static void show(View view, Context context) { showView(view, context); }
    static void showPanel(View view, Context context) { showView(view, context); }
    static void showDrawer(View view, Context context) { showView(view, context); }
    static void openDrawer(View view, Context context) { showView(view, context); }
    static void openHubsDrawer(View view, Context context) { showView(view, context); }
    static void setupDrawerHub(View view, Context context) { showView(view, context); }
    static void expandView(View view, Context context) { showView(view, context); }
    static void slideIn(View view, Context context) { showView(view, context); }

    static void hide(View view, Context context) { hideView(view, context); }
    static void hidePanel(View view, Context context) { hideView(view, context); }
    static void hideDrawer(View view, Context context) { hideView(view, context); }
    static void closeDrawer(View view, Context context) { hideView(view, context); }
    static void closeLayout(View view, Context context) { hideView(view, context); }
    static void collapseView(View view, Context context) { hideView(view, context); }
    static void dismissView(View view, Context context) { hideView(view, context); }
    static void slideOut(View view, Context context) { hideView(view, context); }
    static void close(View view, Context context) { hideView(view, context); }

    /** Closes the soft keyboard opened for any view of the window that holds {@code view}. */
    static void hideKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Gives a list inside a scrolling drawer the height of all its rows, so it does not scroll on
     * its own.
     */
    static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    static void adjustListView(ListView listView) { fitListViewHeight(listView); }

    /** Reads a text file from the assets into the view; a missing file leaves the view as it is. */
    static void loadTextAsset(TextView view, String assetName, Context context) {
        try (InputStream input = context.getAssets().open(assetName)) {
            view.setText(new String(readAll(input), "UTF-8"));
        } catch (IOException e) {
            Log.e("loadTextAsset", assetName, e);
            Crashlytics.logException(e);
        }
    }

    // ---------------------------------------------------------------- host actions

    /** Asks to log out; the confirm button runs LogoutClickListener, which clears the token. */
    static void logout(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Log out")
                .setMessage("Do you want to log out?")
                .setPositiveButton("Log out", new LogoutClickListener(activity))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The last entry of the buyer's alt drawer (drawer_alt_buyer[3]): log out. */
    static void runDrawerAction(Activity activity) { logout(activity); }

    /** The last entry of the seller's alt drawer (drawer_alt_seller[3]): log out. */
    static void performAltAction(Activity activity) { logout(activity); }

    /** Leaves the current step and returns to the screen it was opened from. */
    static void advance(Activity activity) {
        activity.getFragmentManager().popBackStack();
    }

    // ---------------------------------------------------------------- permissions

    /**
     * True when every permission is granted. Otherwise it asks for them, through a dialog that
     * explains why when Android advises one, and returns false; the caller acts on a later tap.
     */
    private static boolean ensurePermissions(Context context, Context host, String rationale,
                                             int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted || !(host instanceof Activity)) {
            return granted;
        }
        Activity activity = (Activity) host;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.ok_location_permission, againListener(activity, permissions[0]))
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return false;
    }

    private static DialogInterface.OnClickListener againListener(Activity activity, String permission) {
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            return new CallPhonePermissionListener(activity);
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return new ExternalStoragePermissionListener(activity);
        }
        return new LocationPermissionListener(activity);
    }

    public static boolean checkCallPermission(Context context, Context host) {
        return ensurePermissions(context, host, "Calling needs the phone permission.", 97,
                Manifest.permission.CALL_PHONE);
    }

    static boolean checkLocationPermission(Context context, Context host) {
        return ensurePermissions(context, host, "Searching near you needs the location permission.", 99,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static boolean checkStoragePermission(Context context, Context host) {
        return ensurePermissions(context, host, "Saving documents needs the storage permission.", 99,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static boolean hasCallPermission(Context context, Context host) { return checkCallPermission(context, host); }
    public static boolean isActive(Context context, Context host) { return checkCallPermission(context, host); }
    static boolean checkLocationPermissions(Context context, Context host) { return checkLocationPermission(context, host); }
    static boolean checkPermissions(Context context, Context host) { return checkStoragePermission(context, host); }
    static boolean isActivityReady(Context context, Context host) { return checkStoragePermission(context, host); }

    /** Storage permission is granted (or asked for) and external storage is mounted. */
    static boolean isStorageReady(Context context, Context host) {
        return checkStoragePermission(context, host) && isExternalStorageWritable();
    }

    static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    static boolean isExternalStorageAvailable() { return isExternalStorageWritable(); }
    static boolean isStorageAvailable() { return isExternalStorageWritable(); }

    /** Location permission is granted (or asked for) and a location provider is switched on. */
    static boolean isLocationEnabled(Context context, Context host) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return checkLocationPermission(context, host) && manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // ---------------------------------------------------------------- bitmaps and image files

    /** Draws the view, at its laid-out size or else its measured one, into a new bitmap. */
    static Bitmap captureView(View view, Context context) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureBitmap(WebView view, Context context) { return captureView(view, context); }
    public static Bitmap getBitmapFromView(WebView view, Context context) { return captureView(view, context); }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** Turns a decoded photo upright, following the EXIF orientation of its file. */
    static Bitmap prepareBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static final int UPLOAD_MAX_SIDE = 1600;

    /**
     * An upload copy of a photo in the cache folder: upright, at most 1600 pixels a side, JPEG.
     * When the photo cannot be decoded, the file itself is returned.
     */
    static File getImageFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > UPLOAD_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = prepareBitmap(path, BitmapFactory.decodeFile(path, options));
        if (bitmap == null) {
            return new File(path);
        }
        File file = new File(context.getCacheDir(), "upload_" + new File(path).getName() + ".jpg");
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
            return file;
        } catch (IOException e) {
            Crashlytics.logException(e);
            return new File(path);
        }
    }

    /** The bytes of the upload copy of a photo (see getImageFile). */
    static byte[] readPhotoBytes(Context context, String path) {
        try (InputStream input = new FileInputStream(getImageFile(context, path))) {
            return readAll(input);
        } catch (IOException e) {
            Crashlytics.logException(e);
            return new byte[0];
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /** The address of a stored photo: the photo_base_url setting followed by its id. */
    static String toPhotoUrl(Object photo) {
        return ActivityThread.currentApplication().getString(R.string.photo_base_url) + photo;
    }

    static String buildPhotoUrl(Object photo) { return toPhotoUrl(photo); }
    static String getImageUrl(Object photo) { return toPhotoUrl(photo); }
    static String toImageUrl(Object photo) { return toPhotoUrl(photo); }

    // ---------------------------------------------------------------- search and geography

    private static final long SUGGESTION_WAIT_SECONDS = 10L;

    /**
     * Looks the text up with the geocoder and returns the address it finds, or an empty list.
     * Runs on the filter's worker thread, which waits for the answer.
     */
    static ArrayList<String> findSuggestions(String text) {
        final ArrayList<String> found = new ArrayList<>();
        final CountDownLatch answered = new CountDownLatch(1);
        AddressLookup.search(text, new AddressLookup.GeocodeCallback() {
            @Override
            public void onResult(CoreResult result) {
                if (result != null && result.label != null) {
                    synchronized (found) {
                        found.add(result.label);
                    }
                }
                answered.countDown();
            }
        });
        try {
            answered.await(SUGGESTION_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (found) {
            return new ArrayList<>(found);
        }
    }

    private static final double EARTH_RADIUS_MILES = 3958.8;

    /** Great-circle distance in miles between two points given in degrees. */
    static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1d, Math.sqrt(a)));
    }

    // ---------------------------------------------------------------- seek bars

    /**
     * Progress (0 to 500) of the monthly-debt bar for an amount: the inverse of its five bands of
     * 10, 40, 50, 150 and 750 per step, which reach 1,000, 5,000, 10,000, 25,000 and 100,000.
     */
    static int debtToProgress(double monthlyDebt) {
        if (monthlyDebt <= 1000) {
            return (int) (monthlyDebt / 10);
        } else if (monthlyDebt <= 5000) {
            return 100 + (int) ((monthlyDebt - 1000) / 40);
        } else if (monthlyDebt <= 10000) {
            return 200 + (int) ((monthlyDebt - 5000) / 50);
        } else if (monthlyDebt <= 25000) {
            return 300 + (int) ((monthlyDebt - 10000) / 150);
        }
        return 400 + (int) ((monthlyDebt - 25000) / 750);
    }

    static int debtSeekBarPosition(double monthlyDebt) { return debtToProgress(monthlyDebt); }
    static int toProgress(double monthlyDebt) { return debtToProgress(monthlyDebt); }

    // ---------------------------------------------------------------- pie charts

    /** Common look of the app's pie charts: no description under the slices. */
    static void setupPieChart(Context context, PieChart chart) {
        chart.setDescription("");
    }

    static void styleChart(Context context, PieChart chart) { setupPieChart(context, chart); }
    static void stylePieChart(Context context, PieChart chart) { setupPieChart(context, chart); }

    /**
     * Draws the first {@code count} values as slices named by {@code titles} and returns the data,
     * so its value formatter can be swapped later. Mode 1 shows dollars, mode 0 percents.
     */
    static PieData buildChartData(String[] titles, PieChart chart, Typeface typeface, int count,
                                  double[] values, int mode, float textSize) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            entries.add(new Entry((float) values[i], i));
            names.add(titles[i]);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        PieData data = new PieData(names, dataSet);
        data.setValueFormatter(mode == 1 ? new DollarValueFormatter() : new PercentFormatter());
        data.setValueTextSize(textSize);
        data.setValueTypeface(typeface);
        chart.setData(data);
        chart.invalidate();
        return data;
    }

    static PieData setPieChartData(String[] titles, PieChart chart, Typeface typeface, int count,
                                   double[] values, int mode, float textSize) {
        return buildChartData(titles, chart, typeface, count, values, mode, textSize);
    }

    static PieData setPieData(String[] titles, PieChart chart, Typeface typeface, int count,
                              double[] values, int mode, float textSize) {
        return buildChartData(titles, chart, typeface, count, values, mode, textSize);
    }

    static void drawPieChart(String[] titles, PieChart chart, Typeface typeface, int count,
                             double[] values, int mode, float textSize) {
        buildChartData(titles, chart, typeface, count, values, mode, textSize);
    }

    /** Shows a slice's value as a percent with one decimal, e.g. 12.5f gives "12.5 %". */
    public static final class PercentValueFormatter implements ValueFormatter {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value) + " %";
        }
    }

    // ---------------------------------------------------------------- statistics

    /** Mean of the values; 0 for none. */
    static double average(double[] values) {
        if (values.length == 0) {
            return 0d;
        }
        double sum = 0d;
        for (double value : values) {
            sum += value;
        }
        return sum / values.length;
    }

    static double mean(double[] values) { return average(values); }

    /** Middle value of the sorted values, or the mean of the two middle ones; 0 for none. */
    static double median(double[] values) {
        if (values.length == 0) {
            return 0d;
        }
        double[] sorted = values.clone();
        Arrays.sort(sorted);
        int middle = sorted.length / 2;
        return sorted.length % 2 == 1 ? sorted[middle] : (sorted[middle - 1] + sorted[middle]) / 2d;
    }

    static double middle(double[] values) { return median(values); }
    static double midValue(double[] values) { return median(values); }

    /** Population standard deviation of the values around {@code center}; 0 for none. */
    static double standardDeviation(double[] values, double center) {
        if (values.length == 0) {
            return 0d;
        }
        double squares = 0d;
        for (double value : values) {
            squares += (value - center) * (value - center);
        }
        return Math.sqrt(squares / values.length);
    }

    /** Smallest value; 0 for none. */
    static double min(double[] values) {
        if (values.length == 0) {
            return 0d;
        }
        double min = values[0];
        for (double value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    /** Largest value; 0 for none. */
    static double max(double[] values) {
        if (values.length == 0) {
            return 0d;
        }
        double max = values[0];
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    static double lowValue(double[] values) { return min(values); }
    static double highValue(double[] values) { return max(values); }

    static double minOf(List<Double> values) { return values.isEmpty() ? 0d : Collections.min(values); }
    static double maxOf(List<Double> values) { return values.isEmpty() ? 0d : Collections.max(values); }
    static double minimum(List<Double> values) { return minOf(values); }
    static double maximum(List<Double> values) { return maxOf(values); }

    public static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }

    // ---------------------------------------------------------------- dates

    /**
     * Calendar months from {@code start} to {@code end}, counting month boundaries and ignoring
     * the day: 15 Jan to 1 Feb is 1, 31 Jan to 31 Dec of the year before is -1.
     */
    static int monthsBetween(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    static int countMonths(Date start, Date end) { return monthsBetween(start, end); }

    /** Whole years in the month span from {@code start} to {@code end}: 23 months give 1. */
    static int yearsBetween(Date start, Date end) {
        return monthsBetween(start, end) / 12;
    }

    // ---------------------------------------------------------------- stored filters and factors

    private static final String MAP_FILTERS_FILE = "MapFilterData.json";
    private static final String FACTORS_FILE = "InvestmentFactor.json";

    /** Adds the filter to the saved map filters and lets the host reload them. */
    @SuppressWarnings("unchecked")
    static void saveMapFilter(Context context, MapFilterData filter) {
        SerializableFileStore store = new SerializableFileStore(context.getApplicationContext(), MAP_FILTERS_FILE);
        try {
            ArrayList<MapFilterData> filters = (ArrayList<MapFilterData>) store.read();
            if (filters == null) {
                filters = new ArrayList<>();
            }
            filters.add(filter);
            store.write(filters);
        } catch (IOException e) {
            Log.e("saveMapFilter", "failed", e);
            Crashlytics.logException(e);
        }
        if (context instanceof ActivityBuyer) {
            ((ActivityBuyer) context).loadMapFilters();
        } else if (context instanceof ActivitySeller) {
            ((ActivitySeller) context).loadMapFilters();
        }
    }

    /** Stores the list as the saved investment factors, replacing those stored before. */
    static void saveFactors(Context context, ArrayList<InvestmentDynamicFactor> factors) {
        try {
            new SerializableFileStore(context.getApplicationContext(), FACTORS_FILE).write(factors);
        } catch (IOException e) {
            Log.e("saveFactors", "failed", e);
            Crashlytics.logException(e);
        }
        if (context instanceof ActivityBuyer) {
            ((ActivityBuyer) context).investmentFactors = factors;
        }
    }

    static void saveFactorList(Context context, ArrayList<InvestmentDynamicFactor> factors) { saveFactors(context, factors); }

    /** Adds one factor to the saved ones, or replaces the saved factor with the same id. */
    @SuppressWarnings("unchecked")
    static void saveFactor(Context context, InvestmentDynamicFactor factor) {
        ArrayList<InvestmentDynamicFactor> factors = null;
        try {
            factors = (ArrayList<InvestmentDynamicFactor>) new SerializableFileStore(context.getApplicationContext(), FACTORS_FILE).read();
        } catch (IOException e) {
            Log.e("saveFactor", "failed", e);
            Crashlytics.logException(e);
            return;
        }
        if (factors == null) {
            factors = new ArrayList<>();
        }
        for (int i = 0; i < factors.size(); i++) {
            if (factors.get(i).factorId.equals(factor.factorId)) {
                factors.remove(i);
                break;
            }
        }
        factors.add(factor);
        saveFactors(context, factors);
    }
}
