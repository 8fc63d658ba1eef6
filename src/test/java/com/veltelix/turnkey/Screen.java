package com.veltelix.turnkey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.os.PersistableBundle;
import java.lang.reflect.Constructor;
import android.content.ClipData;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the local server (stubs/server) at the port of api_base_url, launches the
 * manifest's launcher activity under Robolectric and does the steps given as arguments, in order:
 * type <id> <text> (a spinner: picks that entry), click <id or text> (a text may also be a link inside a text or a list row), back, menu <id>,
 * drawer <id> (opens that drawer layout's start drawer), swipe <id> left|right (swipes a card deck's top card), date <yyyy-mm-dd> (picks that day in the open date picker), screen (prints every shown view: class, id name, text), shot <file.png>, link <url> (opens a
 * link as the host does: an intent to the activity whose filter takes it), pick <file> (the file that the phone's
 * picker hands back when the app next asks for one; repeated, several) and mail <email> (prints
 * the server's last mail to that address and opens the link in it, such as the sign-up mail's
 * /verify/ link), job (runs the app's scheduled jobs once, as JobScheduler does when they are due) and
 * notification (taps the app's latest notification), copy <name> <file> (copies a file that the app
 * wrote to the phone's storage, such as a PDF, out to that path). After each step it waits for the app's HTTP calls to be answered and follows
 * the activities started: the steps act on the newest. A screen of the host (a mail app, the store,
 * Google's sign-in) is only printed; one started for a result answers OK (cancelled at once when
 * started in a new task); a WebView's page finishes loading. Not a surefire test
 * (name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class Screen {
  private static final long TIMEOUT_MILLIS = 20000;

  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    // Robolectric's native graphics (real drawing for shot) ship for x86-64 only; elsewhere the
    // legacy graphics draw just the backgrounds.
    if (System.getProperty("os.arch").matches("amd64|x86_64")) {
      System.setProperty("robolectric.graphicsMode", System.getProperty("robolectric.graphicsMode", "NATIVE"));
    }
    System.setProperty("screen.steps", args.length > 0 ? String.join("\n", args) : "screen");
    Result result = new JUnitCore().run(Screen.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
  }

  LocalServer server;
  /** The app's activities that are not finished, the newest last. */
  final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  /** The intents that went to the host's screens, oldest first. */
  final List<Intent> hostOpened = new ArrayList<>();
  private int toastsSeen;
  /** The files that the phone's picker hands back next, oldest first. */
  final List<File> picks = new ArrayList<>();
  /** The app's activities that were started for a result, which they hand back when they finish. */
  private final List<Activity> forResult = new ArrayList<>();

  @Test
  public void run() throws Exception {
    start();
    try {
      Iterator<String> steps = Arrays.asList(System.getProperty("screen.steps", "screen").split("\n")).iterator();
      while (steps.hasNext() && !activities.isEmpty()) {
        String step = steps.next();
        System.out.println("> " + step);
        switch (step) {
          case "type": String id = steps.next(); type(id, steps.next()); break;
          case "click": click(steps.next()); break;
          case "back": back(); break;
          case "menu": menu(steps.next()); break;
          case "drawer": drawer(steps.next()); break;
          case "swipe": String deck = steps.next(); swipe(deck, steps.next()); break;
          case "date": date(steps.next()); break;
          case "screen": screen(); break;
          case "shot": shot(steps.next()); break;
          case "link": link(steps.next()); break;
          case "mail": mail(steps.next()); break;
          case "pick": pick(steps.next()); break;
          case "draw": draw(steps.next()); break;
          case "marker": marker(steps.next()); break;
          case "job": job(); break;
          case "notification": notification(); break;
          case "time": time(steps.next()); break;
          case "slide": slide(steps.next()); break;
          case "drag": String from = steps.next(); drag(from, steps.next()); break;
          case "alarm": alarm(); break;
          case "copy": String name = steps.next(); copy(name, steps.next()); break;
          case "": break;
          default: throw new IllegalArgumentException("Unknown step: " + step);
        }
      }
    } finally {
      server.stop();
    }
  }

  /**
   * Starts the server (the system property required_api_version, e.g. 2.0.0, sets the API version
   * it asks of the app) and launches the launcher activity; a phone's mail app takes mailto: links.
   */
  Screen start() throws IOException {
    if (server == null) { // else the one a test class started once
      server = seededServer();
      if (System.getProperty("required_api_version") != null) {
        server.requiredVersion = Arrays.stream(System.getProperty("required_api_version").split("\\.")).mapToInt(Integer::parseInt).toArray();
      }
    }
    return launch();
  }

  /** A local server at the port of api_base_url, holding the seed data, started. */
  static LocalServer seededServer() throws IOException {
    LocalServer server = new LocalServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
    server.loadSeed();
    server.start();
    return server;
  }

  /** Launches the launcher activity against the running server, on a phone with its mail app and viewer. */
  Screen launch() {
    Application app = RuntimeEnvironment.getApplication();
    // the phone's user has allowed the app's location, as its map and searches ask
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // and calls, as the listing's call buttons ask
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    ComponentName mail = new ComponentName("host.mail", "host.mail.Compose");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
    IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
    mailto.addCategory(Intent.CATEGORY_DEFAULT);
    mailto.addDataScheme("mailto");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
    // and its viewer opens the PDFs and photos that the app hands it
    ComponentName viewer = new ComponentName("host.viewer", "host.viewer.View");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
    for (String type : new String[] {"application/pdf", "image/*"}) {
      IntentFilter view = IntentFilter.create(Intent.ACTION_VIEW, type);
      view.addCategory(Intent.CATEGORY_DEFAULT);
      shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, view);
    }
    // and its storage, mounted, as documents ask
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    try { // FileProvider keeps the folders of the first start's phone; this phone has its own
      java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
      paths.setAccessible(true);
      ((java.util.Map<?, ?>) paths.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // AsyncTask.execute hands its tasks on through this executor, which counts them until they have run
    org.robolectric.util.ReflectionHelpers.setStaticField(android.os.AsyncTask.class, "sDefaultExecutor",
        (java.util.concurrent.Executor) task -> {
          TASKS.incrementAndGet();
          android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
              task.run();
            } finally {
              TASKS.decrementAndGet();
            }
          });
        });
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    open(launcher);
    return this;
  }

  /** Signs an account up through the app's own client and verifies it by the link the server mailed, as its reader does. */
  static com.veltelix.turnkeycore.Model.AuthResult signUp(LocalServer server, String email) throws IOException {
    ApiUtils.getUnauthed().emailLogin(new com.veltelix.turnkeycore.Model.EmailLoginRequest(email, "secret1")).execute();
    String[] path = URI.create(server.lastMailTo(email).split("\n")[2]).getPath().split("/");
    return ApiUtils.getUnauthed().emailVerify(path[2], path[3]).execute().body();
  }

  Activity current() {
    return activities.get(activities.size() - 1).get();
  }

  /** Opens an intent as the host does: the app's activity whose manifest entry takes it. */
  void open(Intent intent) {
    ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    if (target == null || !target.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
      throw new IllegalArgumentException("No activity of the app takes " + intent);
    }
    intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    push(intent);
    settle();
  }

  void link(String url) {
    open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /** Logs in with the e-mail form. */
  void emailLogin(String email, String password) {
    type("emailField", email);
    type("passwordField", password);
    click("emailLoginButton");
  }

  /** Reads the server's last mail to the address and opens the link in it, as its reader taps it. */
  void mail(String email) {
    String mail = server.lastMailTo(email);
    System.out.println(mail);
    Matcher link = Pattern.compile("https?://\\S+").matcher(String.valueOf(mail));
    if (link.find()) {
      link(link.group());
    }
  }

  /**
   * Gives the phone's picker a file (on this machine) to hand back when the app next asks for one; several
   * picks go back together. Like a document provider, it hands a content: URI of a copy in the phone's
   * Download folder (served here by the app's FileProvider, which covers external storage).
   */
  void pick(String path) {
    picks.add(new File(path));
  }

  private Intent picked() {
    Intent data = new Intent();
    File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
    downloads.mkdirs();
    for (File file : picks) {
      File copy = new File(downloads, file.getName());
      try {
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.veltelix.turnkey.provider", copy);
      // its bytes are read from the file itself: Robolectric's ParcelFileDescriptor can't close on JDK 17
      shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
        try {
          return new FileInputStream(copy);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      });
      if (data.getData() == null) {
        data.setData(uri);
        data.setClipData(ClipData.newRawUri(file.getName(), uri));
      } else {
        data.getClipData().addItem(new ClipData.Item(uri));
      }
    }
    picks.clear();
    return data;
  }

  /** Taps the dot of the shown map's marker with that title (a listing's address), as a finger does. */
  void marker(String title) throws ReflectiveOperationException {
    com.google.android.gms.maps.MapView view = (com.google.android.gms.maps.MapView) find(com.google.android.gms.maps.MapView.class, current().getWindow().getDecorView());
    java.lang.reflect.Field field = view.getClass().getDeclaredField("map");
    field.setAccessible(true);
    Object map = field.get(view);
    java.lang.reflect.Method toScreen = map.getClass().getDeclaredMethod("toScreen", com.google.android.gms.maps.model.LatLng.class);
    toScreen.setAccessible(true);
    field = map.getClass().getDeclaredField("markers");
    field.setAccessible(true);
    List<String> titles = new ArrayList<>();
    for (com.google.android.gms.maps.model.Marker marker : (List<com.google.android.gms.maps.model.Marker>) field.get(map)) {
      if (title.equals(marker.getTitle())) {
        android.graphics.PointF at = (android.graphics.PointF) toScreen.invoke(map, marker.getPosition());
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
        settle();
        return;
      }
      titles.add(marker.getTitle());
    }
    throw new IllegalArgumentException("No marker " + title + " on the map; its markers: " + titles);
  }

  private static View find(Class<?> type, View view) {
    if (type.isInstance(view) && view.isShown()) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(type, ((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Runs the app's scheduled jobs once, as JobScheduler does when they are due: each job's service gets its parameters. */
  void job() {
    JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    for (JobInfo job : scheduler.getAllPendingJobs()) {
      System.out.println("job " + job.getId() + " runs: " + job.getService().getShortClassName());
      try {
        JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
        Constructor<?> parameters = Arrays.stream(JobParameters.class.getConstructors())
            .filter(made -> Arrays.asList(made.getParameterTypes()).contains(PersistableBundle.class)).findFirst().get();
        Object[] values = new Object[parameters.getParameterCount()];
        for (int i = 0, ints = 0; i < values.length; i++) { // the job's id and extras; no clip, network or triggers
          Class<?> type = parameters.getParameterTypes()[i];
          values[i] = type == int.class ? (Object) (ints++ == 0 ? job.getId() : 0) : type == boolean.class ? (Object) false
              : type == PersistableBundle.class ? job.getExtras() : null;
        }
        service.onStartJob((JobParameters) parameters.newInstance(values));
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    settle();
    for (Notification shown : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
      System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }

  /** Taps the app's latest notification, as the phone's user does: its content intent starts its activity. */
  void notification() {
    List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    push(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
    settle();
  }

  /** Taps the field with that id name and types the text into it. */
  void type(String id, String text) {
    if (find(id) instanceof AdapterView) { // a spinner: picks the entry that reads so
      AdapterView<?> spinner = (AdapterView<?>) find(id);
      for (int i = 0; i < spinner.getCount(); i++) {
        if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
          spinner.setSelection(i);
        }
      }
      settle();
      return;
    }
    if (find(id) instanceof android.widget.RatingBar) { // stars: sets that many, as a tap on the bar does
      ((android.widget.RatingBar) find(id)).setRating(Float.parseFloat(text));
      settle();
      return;
    }
    TextView field = (TextView) find(id);
    field.requestFocus();
    field.setText(text);
    settle();
  }

  /** Clicks the shown view with that id name or text, or the link inside a text that reads so (a box in a list row ticks). */
  void click(String target) {
    View view = find(target);
    ClickableSpan link = linkIn(view, target);
    View row = view; // a tap goes to the innermost clickable view, else to the list row it lies in
    while (!row.isClickable() && !row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
        && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
      row = (View) row.getParent();
    }
    if (link != null) {
      link.onClick(view);
    } else if (row.getParent() instanceof android.support.v7.widget.RecyclerView) { // a RecyclerView row is tapped
      float x = row.getLeft() + row.getWidth() / 2f;
      float y = row.getTop() + row.getHeight() / 2f;
      long now = android.os.SystemClock.uptimeMillis();
      ((View) row.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
      ((View) row.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    } else if (!row.isClickable() && row.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else if (!row.isClickable() && !row.hasOnClickListeners() && row.getParent() instanceof RecyclerView) {
      // a tap on a row that the list's own touch listener takes
      touch((View) row.getParent(), MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
      touch((View) row.getParent(), MotionEvent.ACTION_UP, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    } else {
      (row.isClickable() ? row : view).performClick();
    }
    settle();
  }

  void back() {
    Dialog dialog = topDialog();
    if (dialog != null) {
      dialog.onBackPressed();
    } else {
      current().onBackPressed();
    }
    settle();
  }

  void menu(String id) {
    shadowOf(current()).clickMenuItem(idOf(id));
    settle();
  }

  /** Opens the drawer layout with that id name at its start edge, as a swipe from that edge does. */
  void drawer(String id) {
    ((DrawerLayout) find(id)).openDrawer(GravityCompat.START, false);
    settle();
  }

  /** Draws a stroke across the view with that id name, as a finger does (a signature on a pad; a touch on a field). */
  void draw(String id) {
    View view = find(id);
    long time = android.os.SystemClock.uptimeMillis();
    float y = view.getHeight() / 2f;
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
    for (int i = 1; i <= 10; i++) {
      float x = 10 + i * (view.getWidth() - 20) / 10f;
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + (i % 2 == 0 ? -y / 2 : y / 2), 0));
    }
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP, view.getWidth() - 10f, y, 0));
    settle();
  }

  /** Swipes the top card of the card deck (SwipeFlingAdapterView) with that id name left or right. */
  void swipe(String id, String direction) {
    com.lorentzos.flingswipe.FlingCardListener card = ((com.lorentzos.flingswipe.SwipeFlingAdapterView) find(id)).getTopCardListener();
    if (direction.equals("right")) {
      card.selectRight();
    } else {
      card.selectLeft();
    }
    settle();
  }

  /** Sets the open date picker to the date (yyyy-mm-dd) and taps its OK, as the user picks a day. */
  void date(String date) {
    java.time.LocalDate day = java.time.LocalDate.parse(date);
    android.app.DatePickerDialog picker = (android.app.DatePickerDialog) topDialog();
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Sets the open time picker to the time (hh:mm) and taps its OK, as the user picks it. */
  void time(String time) {
    String[] parts = time.split(":");
    TimePickerDialog picker = (TimePickerDialog) topDialog();
    picker.updateTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Slides the list row that shows this text off to the side, as a finger swipes it. */
  void slide(String text) {
    View row = rowOf(find(text));
    RecyclerView list = (RecyclerView) row.getParent();
    float y = row.getTop() + row.getHeight() / 2f;
    touch(list, MotionEvent.ACTION_DOWN, 10, y);
    for (int x = 40; x <= list.getWidth(); x += 40) {
      touch(list, MotionEvent.ACTION_MOVE, x, y);
    }
    touch(list, MotionEvent.ACTION_UP, list.getWidth(), y);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the row's slide-out animation
    settle();
  }

  /** Long-presses the list row that shows the first text and drops it on the row that shows the second. */
  void drag(String text, String onto) {
    View row = rowOf(find(text));
    RecyclerView list = (RecyclerView) row.getParent();
    float x = list.getWidth() / 2f;
    float from = row.getTop() + row.getHeight() / 2f;
    float to = rowOf(find(onto)).getTop() + row.getHeight() / 2f;
    to += Math.signum(to - from) * row.getHeight() / 4f; // a little past the other row's middle, where they swap
    touch(list, MotionEvent.ACTION_DOWN, x, from);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the long press
    for (int i = 1; i <= 10; i++) { // in one go: held at the list's edge, the list would scroll on every frame
      touch(list, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10);
    }
    touch(list, MotionEvent.ACTION_UP, x, to);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the drop animation
    settle();
  }

  private static View rowOf(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  private static void touch(View view, int action, float x, float y) {
    long now = android.os.SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /**
   * Fires the app's next alarm, as the phone's clock reaching its time does, and prints the
   * notifications posted then.
   */
  void alarm() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
    System.out.println("alarm at " + new java.util.Date(next.getTriggerAtMs()));
    List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    int posted = notifications.size();
    alarms.fireAlarm(next);
    settle();
    notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    for (Notification notification : notifications.subList(posted, notifications.size())) {
      System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
          + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }

  void screen() {
    print(current().getWindow().getDecorView(), "");
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        System.out.println("dialog:");
        print(dialog.getWindow().getDecorView(), "  ");
      }
    }
  }

  /** The pages of a PDF that the app wrote to the phone's storage, each as the lines of text on it. */
  static List<String> pdfPages(String name) throws IOException {
    String pdf = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    List<String> pages = new ArrayList<>();
    Matcher content = Pattern.compile("/Im Do Q\n(.*?)\nendstream", Pattern.DOTALL).matcher(pdf);
    while (content.find()) {
      StringBuilder text = new StringBuilder();
      Matcher line = Pattern.compile("\\((.*?)\\) '").matcher(content.group(1));
      while (line.find()) {
        text.append(line.group(1).replaceAll("\\\\(.)", "$1")).append('\n');
      }
      pages.add(text.toString());
    }
    return pages;
  }

  /** Copies a file that the app wrote to the phone's storage (a contract's PDF) out to the given path. */
  void copy(String name, String file) throws IOException {
    java.nio.file.Path to = java.nio.file.Paths.get(file);
    Files.copy(new File(Environment.getExternalStorageDirectory(), name).toPath(), to, StandardCopyOption.REPLACE_EXISTING);
    System.out.println("copied: " + file + " (" + Files.size(to) + " bytes)");
  }

  void shot(String file) throws IOException {
    View root = current().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        View window = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        window.draw(canvas);
        canvas.restore();
      }
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file);
  }

  /**
   * Runs the main looper until the app's HTTP calls are answered and their replies handled, then
   * follows the activities started and finished meanwhile.
   */
  void settle() {
    long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
    long shortWait = android.os.SystemClock.uptimeMillis() + 500; // the app's short UI delays pass, as the user waits them out
    do {
      if (httpClient().dispatcher().runningCallsCount() > 0) {
        // the phone's clock stands while the server answers, so that a timer polling it can't outrun it
        java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
        shadowOf(Looper.getMainLooper()).idle();
      } else {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      if (!activities.isEmpty()) {
        computeScroll(current().getWindow().getDecorView());
      }
      printToast();
      if (System.currentTimeMillis() > end) {
        throw new IllegalStateException("The server did not answer within " + TIMEOUT_MILLIS + " ms");
      }
    } while (httpClient().dispatcher().runningCallsCount() > 0 || geocoding() || asyncTasks() || PhoneFilter.RUNNING.get() > 0
        || !shadowOf(Looper.getMainLooper()).isIdle()
        || android.os.SystemClock.uptimeMillis() < shortWait
        || follow() || (!activities.isEmpty() && pagesLoaded(current().getWindow().getDecorView())));
  }

  /** The pages that each web view was last given, once it reported them finished. */
  private final java.util.Map<android.webkit.WebView, Object> pagesFinished = new java.util.WeakHashMap<>();

  /** A web view finishes the page that it was last given, as the phone's does; true if one did. */
  private boolean pagesLoaded(View view) {
    boolean loaded = false;
    if (view instanceof android.webkit.WebView) {
      android.webkit.WebView web = (android.webkit.WebView) view;
      org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
      Object page = shadow.getLastLoadDataWithBaseURL();
      if (page != null && page != pagesFinished.get(web) && shadow.getWebViewClient() != null) {
        pagesFinished.put(web, page);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadDataWithBaseURL().baseUrl);
        loaded = true;
      }
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        loaded |= pagesLoaded(((ViewGroup) view).getChildAt(i));
      }
    }
    return loaded;
  }

  /** Robolectric draws no frames, so each view's scroll (a drawer sliding open) steps here, as a frame's drawing steps it. */
  private static void computeScroll(View view) {
    view.computeScroll();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        computeScroll(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** Starts the next activity that the app started, or drops the finished one on top; true if one did. */
  private boolean follow() {
    if (activities.isEmpty()) {
      return false;
    }
    ShadowActivity top = shadowOf(current());
    Intent next = top.getNextStartedActivity();
    if (next != null) {
      ShadowActivity.IntentForResult started = top.peekNextStartedActivityForResult();
      boolean forResult = false;
      if (started != null && started.intent == next) {
        top.getNextStartedActivityForResult();
        forResult = started.requestCode >= 0;
      }
      boolean ours = next.getComponent() != null
          && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
      if (ours) {
        push(next);
        if (forResult) {
          this.forResult.add(current());
        }
      } else {
        System.out.println("host opens: " + next + (next.getData() == null ? "" : " " + next.getDataString())); // the data unmasked (a tel: number)
        hostOpened.add(next);
        if (forResult) { // one started in a new task answers at once, cancelled
          boolean pick = Intent.ACTION_GET_CONTENT.equals(next.getAction()) || Intent.ACTION_CHOOSER.equals(next.getAction());
          Intent sent = next.getParcelableExtra(Intent.EXTRA_INTENT); // a mail app sets no result: cancelled
          boolean mail = sent != null && Intent.ACTION_SEND.equals(sent.getAction());
          top.receiveResult(next, mail || (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
              pick && !picks.isEmpty() ? picked() : new Intent());
        }
      }
      return true;
    }
    if (current().isFinishing()) {
      ActivityController<? extends Activity> finished = activities.remove(activities.size() - 1);
      finished.pause().stop().destroy();
      if (activities.isEmpty()) {
        System.out.println("the app has closed");
        return false;
      }
      if (forResult.remove(finished.get())) {
        ShadowActivity result = shadowOf(finished.get());
        shadowOf(current()).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
      }
      activities.get(activities.size() - 1).restart().resume();
      return true;
    }
    return false;
  }

  /** A host screen's answer: the system's picker gives the images of the pick steps before it. */
  private void push(Intent intent) {
    if (!activities.isEmpty()) {
      ActivityController<? extends Activity> previous = activities.get(activities.size() - 1);
      previous.pause().stop();
      if ((previous.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0 || previous.get().isFinishing()) {
        previous.get().finish();
        activities.remove(previous);
        previous.destroy();
      }
    }
    try {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      activities.add(Robolectric.buildActivity(type, intent).setup());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    System.out.println("activity: " + intent.getComponent().getShortClassName());
  }

  private void printToast() {
    if (ShadowToast.shownToastCount() > toastsSeen) {
      toastsSeen = ShadowToast.shownToastCount();
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  /** The client that ApiUtils sends every call with; its dispatcher counts the calls under way. */
  private static OkHttpClient httpClient() {
    try {
      java.lang.reflect.Field field = ApiUtils.class.getDeclaredField("httpClient");
      field.setAccessible(true);
      return (OkHttpClient) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The AsyncTasks started with execute that have not run to their end yet. */
  private static final java.util.concurrent.atomic.AtomicInteger TASKS = new java.util.concurrent.atomic.AtomicInteger();

  /** True while an AsyncTask runs or waits (the listing cards' place and distance lookups). */
  private static boolean asyncTasks() {
    java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
    return TASKS.get() > 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
  }

  /** Waits for the geocoder's requests queued so far (AddressLookup's own thread) to be answered; false then. */

  private static boolean geocoding() {
    try {
      java.lang.reflect.Field field = com.veltelix.turnkeycore.AddressLookup.class.getDeclaredField("EXECUTOR");
      field.setAccessible(true);
      ((java.util.concurrent.ExecutorService) field.get(null)).submit(() -> { }).get();
      return false;
    } catch (ReflectiveOperationException | InterruptedException | java.util.concurrent.ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  private Dialog topDialog() {
    Dialog top = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        top = dialog;
      }
    }
    return top;
  }

  /** The id of that name in the app, else in Android's own resources (a dialog's button1). */
  private int idOf(String name) {
    int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
    return id != 0 ? id : current().getResources().getIdentifier(name, "id", "android");
  }

  /** The shown view with that id name or text, in the top dialog first. */
  View find(String target) {
    List<View> roots = new ArrayList<>();
    Dialog dialog = topDialog();
    if (dialog != null) {
      roots.add(dialog.getWindow().getDecorView());
    }
    roots.add(current().getWindow().getDecorView());
    int id = idOf(target);
    for (View root : roots) {
      View found = id != 0 ? shownWithId(root, id) : null;
      if (found == null || !found.isShown()) {
        found = withText(root, target);
      }
      if (found != null && found.isShown()) {
        return found;
      }
    }
    throw new IllegalArgumentException("No shown view " + target + " on " + current().getLocalClassName());
  }

  /** The first shown view with that id (a hidden panel may hold another view of that id before it). */
  private static View shownWithId(View view, int id) {
    if (!view.isShown() || view.getId() == id) {
      return view.isShown() ? view : null;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static View withText(View view, String text) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof TextView
        && (text.contentEquals(((TextView) view).getText()) || linkIn(view, text) != null || text.equals(String.valueOf(((TextView) view).getHint()))
            || text.equals(((TextView) view).getText().toString().trim()))) { // as read, without blank lines around
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = withText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static ClickableSpan linkIn(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
      Spanned spanned = (Spanned) ((TextView) view).getText();
      for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
        if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim())) {
          return span;
        }
      }
    }
    return null;
  }

  private static void print(View view, String indent) {
    if (!view.isShown()) {
      return;
    }
    Rect r = new Rect();
    view.getGlobalVisibleRect(r);
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() > 0) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException notAResource) {
        // generated id
      }
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      line.append(" text=\"").append(text.getText()).append('"');
      if (text.getHint() != null) {
        line.append(" hint=\"").append(text.getHint()).append('"');
      }
      if (text.getError() != null) {
        line.append(" error=\"").append(text.getError()).append('"');
      }
    }
    if (!(view instanceof TextView) && view.getContentDescription() != null) { // what an icon tells
      line.append(" desc=\"").append(view.getContentDescription()).append('"');
    }
    if (view instanceof com.github.mikephil.charting.charts.PieChart) { // the figure in the pie's hole
      line.append(" centre=\"").append(((com.github.mikephil.charting.charts.PieChart) view).getCenterText()).append('"');
    }
    System.out.println(line.append(' ').append(r.toShortString()));
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
