package app.memory;

import java.io.Closeable;

/** Receives memory trim signals. */
public interface ApplicationStateTracker extends Closeable {

  /** @see android.content.ComponentCallbacks2#onTrimMemory */
  public abstract void trimMemory(int level);
}
