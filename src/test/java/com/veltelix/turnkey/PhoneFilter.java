package com.veltelix.turnkey;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Filter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's Filter (robolectric.properties names it): it filters on a worker thread and publishes
 * the results on the main thread. Robolectric's own does both at once on the main thread, where a
 * filter that waits for the main thread, as the address suggestions do, stalls until its wait runs out.
 */
@Implements(Filter.class)
public class PhoneFilter {
  /** The filterings not yet published; the runner waits for them. */
  static final AtomicInteger RUNNING = new AtomicInteger();
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "Filter");
    thread.setDaemon(true);
    return thread;
  });

  private static final Class<?> RESULTS = ReflectionHelpers.loadClass(Filter.class.getClassLoader(), "android.widget.Filter$FilterResults");

  @RealObject private Filter filter;

  @Implementation
  protected void filter(CharSequence constraint, Filter.FilterListener listener) {
    RUNNING.incrementAndGet();
    Handler main = new Handler(Looper.getMainLooper());
    WORKER.execute(() -> {
      try {
        Object results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
            ClassParameter.from(CharSequence.class, constraint));
        main.post(() -> {
          try {
            ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                ClassParameter.from(CharSequence.class, constraint), ClassParameter.from(RESULTS, results));
            if (listener != null) {
              listener.onFilterComplete(results == null ? -1 : (int) ReflectionHelpers.getField(results, "count"));
            }
          } finally {
            RUNNING.decrementAndGet();
          }
        });
      } catch (RuntimeException e) { // as the phone's filter thread, which logs and goes on
        Log.w("Filter", "An exception occured during performFiltering()!", e);
        RUNNING.decrementAndGet();
      }
    });
  }
}
