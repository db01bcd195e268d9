/*
 * Forwards Android memory-trim callbacks to an ApplicationStateTracker. The constructor builds one
 * ComponentCallbacks2 whose onTrimMemory passes the level on, while configuration changes and
 * low-memory calls are ignored. Nothing is forwarded until observe registers those callbacks with
 * the Application. Once the returned object is cancelled, they are removed again.
 */
package app.memory;

import T7.b_2;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Observes when the OS requests the app to free some memory via onTrimMemory and forwards the
 * level to the state tracker.
 */
public final class MemoryTrimObserver {
  public final Application application;
  public final ApplicationStateTracker stateTracker;

  public final ComponentCallbacks2 callbacks;

  public MemoryTrimObserver(
      Application application, ApplicationStateTracker applicationStateTracker) {
    super();
    this.application = application;
    this.stateTracker = applicationStateTracker;
    this.callbacks =
        new ComponentCallbacks2() {
          @Override
          public void onConfigurationChanged(Configuration newConfig) {}

          @Override
          public void onLowMemory() {}

          @Override
          public void onTrimMemory(int level) {
            // The level is passed through unchanged; the enclosing instance's tracker is reached
            // through the static accessor below.
            MemoryTrimObserver.getStateTracker(MemoryTrimObserver.this).trimMemory(level);
          }
        };
  }

  /** Registers the callbacks on subscription and unregisters them on cancellation. */
  public final b_2 observe() {
    final MemoryTrimObserver observer = this;
    b_2 completableCreate =
        b_2.f(
            it -> {
              // Registration and the later unregistration use the same callbacks field, so the
              // object removed is exactly the one added.
              observer.application.registerComponentCallbacks(observer.callbacks);
              it.a(
                  () -> {
                    observer.application.unregisterComponentCallbacks(observer.callbacks);
                  });
            });
    return completableCreate;
  }

  public static final ApplicationStateTracker getStateTracker(
      MemoryTrimObserver memoryTrimObserver) {
    return memoryTrimObserver.stateTracker;
  }
}
