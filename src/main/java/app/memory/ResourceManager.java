/*
 * Two streams drive one shared resource. The startup stream reads the start flag from the first
 * configuration only and keeps it when true. It then takes foreground signals pushed into
 * resumeSubject, and every item calls resume. The trim stream pairs memory levels received by
 * trimMemory with the configured level list, and a listed level calls release. observeLifecycle
 * combines both streams and releases the resource on completion or disposal. resume and release
 * both lock on this, so a start and a release never overlap.
 */
package app.memory;

import T7.r_2;

import com.permutive.android.config.api.model.SdkConfiguration;

import config.ConfigStream;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import q8.c_2;

import s8.b_2;

import v8.l_2;

/**
 * Holds a lazily started resource. The resource is started on the foreground signal, or at once
 * when the first configuration allows it, and released when the OS trims memory at one of the
 * configured levels or when the observation completes or is disposed.
 */
public final class ResourceManager implements ApplicationStateTracker, ForegroundListener {
  public final b_2 memoryLevelSubject;
  public final ConfigStream configProvider;
  public final J8.a_2 startFunction;
  /**
   * Null until resume starts it, and null again after a release.
   */
  public Closeable resource;

  public final b_2 resumeSubject;

  public ResourceManager(ConfigStream configProvider, J8.a_2 startFunction) {
    b_2 memoryLevelsSubjectInstance;
    b_2 resumeSubjectInstance;
    this.configProvider = configProvider;
    this.startFunction = startFunction;
    memoryLevelsSubjectInstance = b_2.h();
    this.memoryLevelSubject = memoryLevelsSubjectInstance;
    resumeSubjectInstance = b_2.h();
    this.resumeSubject = resumeSubjectInstance;
  }

  public T7.b_2 observeLifecycle() {
    T7.b_2 completable;
    ResourceManager manager = this;
    completable =
        T7.b_2.p(observeStartup(), observeTrimLevels())
            .l(
                () -> {
                  // Completion and disposal both release, so the resource is not left open
                  // whichever way the observation ends.
                  releaseOnComplete(manager);
                })
            .i(
                () -> {
                  releaseOnDispose(manager);
                });
    return completable;
  }

  public static final void releaseOnComplete(ResourceManager this$0) throws IOException {
    this$0.release();
  }

  public static final void releaseOnDispose(ResourceManager this$0) throws IOException {
    this$0.release();
  }

  public final void release() throws IOException {
    synchronized (this) {
      // After a successful close the field is cleared, so the next resume starts a fresh resource
      // through startFunction.
      Closeable closeable = this.resource;
      if (closeable != null) {
        closeable.close();
      }
      this.resource = null;
    }
  }

  public final T7.b_2 observeStartup() {
    ResourceManager manager = this;
    // Because of take(1), later configuration changes never trigger a start. A false flag is
    // filtered out, leaving only foreground signals to start the resource.
    T7.b_2 flatMapCompletable =
        r_2.concat(
                this.configProvider
                    .getConfigStream()
                    .map(config -> readStartFlag((SdkConfiguration) config))
                    .take(1L)
                    .filter(flag -> isTrue((Boolean) flag)),
                this.resumeSubject)
            .doOnNext(item -> resumeOnNext(manager, item))
            .ignoreElements();
    return flatMapCompletable;
  }

  public static final Boolean readStartFlag(SdkConfiguration it) {
    return it.o();
  }

  public static final boolean isTrue(Boolean it) {
    return it.booleanValue();
  }

  public static final void resumeOnNext(ResourceManager this$0, Object obj) {
    this$0.resume();
  }

  public final void resume() {
    synchronized (this) {
      // The null check means repeated foreground signals start the resource at most once until
      // release clears it.
      if (this.resource == null) {
        this.resource = (Closeable) this.startFunction.a();
      }
    }
  }

  @Override
  public void onForeground() {
    resumeSubject.onNext(Boolean.TRUE);
  }

  @Override
  public void close() throws IOException {
    // Unlike release, this closes without the lock and leaves the field set.
    Closeable closeable = this.resource;
    if (closeable != null) {
      closeable.close();
    }
  }

  @Override
  public void trimMemory(int level) {
    // Only records the level; whether to release is decided in observeTrimLevels.
    memoryLevelSubject.onNext(level);
  }

  /** Releases the resource whenever the latest memory level is one of the configured levels. */
  public final T7.b_2 observeTrimLevels() {
    r_2 trimLevels =
        configProvider.getConfigStream().map(config -> readTrimLevels((SdkConfiguration) config));

    // Each pair carries the memory level first and the configured list second, which is the order
    // isTrimLevelListed reads them in.
    T7.b_2 completable =
        c_2.a(memoryLevelSubject, trimLevels)
            .filter(pair -> isTrimLevelListed((l_2) pair))
            .doOnNext(pair -> releaseOnTrim(this, (l_2) pair))
            .ignoreElements();
    return completable;
  }

  public static final List readTrimLevels(SdkConfiguration it) {
    return it.getTrimMemoryLevels();
  }

  public static final boolean isTrimLevelListed(l_2 it) {
    Integer level = (Integer) it.a();
    List list = (List) it.b();
    // For example, level 15 with list [10, 15] passes, while with list [5] it is dropped. contains
    // compares the Integer values, not their references.
    return list.contains(level);
  }

  public static final void releaseOnTrim(ResourceManager this$0, l_2 it) throws IOException {
    this$0.release();
  }
}
