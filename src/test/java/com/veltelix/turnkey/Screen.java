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
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the local server (stubs/server) at the port of api_base_url, launches the
 * manifest's launcher activity under Robolectric and does the steps given as arguments, in order:
 * type <id> <text>, click <id or text> (a text may also be a link inside a text or a list row), back, menu <id>,
 * drawer <id> (opens that drawer layout's start drawer), screen (prints every shown view: class, id name, text), shot <file.png>, link <url> (opens a
 * link as the host does: an intent to the activity whose filter takes it) and mail <email> (prints
 * the server's last mail to that address and opens the link in it, such as the sign-up mail's
 * /verify/ link). After each step it waits for the app's HTTP calls to be answered and follows
 * the activities started: the steps act on the newest. A screen of the host (a mail app, the store,
 * Google's sign-in) is only printed; one started for a result answers OK. Not a surefire test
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
          case "screen": screen(); break;
          case "shot": shot(steps.next()); break;
          case "link": link(steps.next()); break;
          case "mail": mail(steps.next()); break;
          case "pick": pick(steps.next()); break;
          case "swipe": swipe(steps.next()); break;
          case "drag": String from = steps.next(); drag(from, steps.next()); break;
          case "alarm": alarm(); break;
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
    Application app = RuntimeEnvironment.getApplication();
    server = new LocalServer(URI.create(app.getString(R.string.api_base_url)).getPort());
    server.loadSeed();
    if (System.getProperty("required_api_version") != null) {
      server.requiredVersion = Arrays.stream(System.getProperty("required_api_version").split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
    server.start();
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
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    open(launcher);
    return this;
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

  /** Reads the server's last mail to the address and opens the link in it, as its reader taps it. */
  void mail(String email) {
    String mail = server.lastMailTo(email);
    System.out.println(mail);
    Matcher link = Pattern.compile("https?://\\S+").matcher(String.valueOf(mail));
    if (link.find()) {
      link(link.group());
    }
  }

  /** Taps the field with that id name and types the text into it. */
  void type(String id, String text) {
    TextView field = (TextView) find(id);
    field.requestFocus();
    field.setText(text);
    settle();
  }

  /** Clicks the shown view with that id name or text, or the link inside a text that reads so. */
  void click(String target) {
    View view = find(target);
    ClickableSpan link = linkIn(view, target);
    View row = view; // a tap on a text goes to its first clickable ancestor, or to its list row
    while (!row.isClickable() && !row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
        && !(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    if (link != null) {
      link.onClick(view);
    } else if (!row.isClickable() && !row.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else if (!row.isClickable() && !row.hasOnClickListeners() && row.getParent() instanceof RecyclerView) {
      // a tap on a row that the list's own touch listener takes
      touch((View) row.getParent(), MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
      touch((View) row.getParent(), MotionEvent.ACTION_UP, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    } else {
      row.performClick();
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

  /** Answers the open date or time picker with that date (yyyy-mm-dd) or time (hh:mm), as its OK button does. */
  void pick(String value) {
    Dialog picker = topDialog();
    String[] parts = value.split("[-:]");
    if (picker instanceof DatePickerDialog) {
      ((DatePickerDialog) picker).updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    } else {
      ((TimePickerDialog) picker).updateTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }
    ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Swipes the list row that shows this text off to the side, as a finger does. */
  void swipe(String text) {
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
    do {
      if (httpClient().dispatcher().runningCallsCount() > 0) {
        // the phone's clock stands while the server answers, so that a timer polling it can't outrun it
        java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
        shadowOf(Looper.getMainLooper()).idle();
      } else {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      printToast();
      if (System.currentTimeMillis() > end) {
        throw new IllegalStateException("The server did not answer within " + TIMEOUT_MILLIS + " ms");
      }
    } while (httpClient().dispatcher().runningCallsCount() > 0 || geocoding() || asyncTasks() || !shadowOf(Looper.getMainLooper()).isIdle()
        || follow());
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
      } else {
        System.out.println("host opens: " + next + (next.getData() == null ? "" : " " + next.getDataString())); // the data unmasked (a tel: number)
        hostOpened.add(next);
        if (forResult) {
          top.receiveResult(next, Activity.RESULT_OK, new Intent());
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
      activities.get(activities.size() - 1).restart().resume();
      return true;
    }
    return false;
  }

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

  /** Waits for the geocoder's requests queued so far (AddressLookup's own thread) to be answered; false then. */
  /** True while an AsyncTask runs or waits (the listing cards' place and distance lookups). */
  private static boolean asyncTasks() {
    java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
    return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
  }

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

  private int idOf(String name) {
    return current().getResources().getIdentifier(name, "id", current().getPackageName());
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
        && (text.contentEquals(((TextView) view).getText()) || linkIn(view, text) != null)) {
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
    System.out.println(line.append(' ').append(r.toShortString()));
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
