/*
 * Polls a ConfigApi for one workspace and republishes configurations through configSubject, which
 * getConfigStream exposes. startPolling builds a pipeline that fetches right away, then waits each
 * configuration's own poll interval before the next fetch. Failed fetches are logged, retried
 * under the network error handler's policy and then resolved against the last configuration
 * stored. The lastEmitted holder is shared by handleFetchError and storeConfiguration, so the
 * fallback only sees configurations that have passed storeConfiguration.
 */
package config;

import J8.l_2;
import K8.m_2;
import K8.y_2;
import T7.A_2;
import T7.E_2;
import T7.r_2;
import T7.w_2;
import app.network.NetworkErrorHandler;
import app.storage.ApiLoggingKt;
import com.permutive.android.config.api.ConfigApi;
import com.permutive.android.config.api.model.SdkConfiguration;
import java.util.concurrent.TimeUnit;
import logging.Logger;
import s8.b_2;
import x1.d_2;
import x1.e_2;
import x1.f_2;
import x1.h_2;

public final class ConfigPoller implements ConfigStream {

  public ConfigPoller(
      String workspaceId,
      ConfigApi api,
      Logger logger,
      NetworkErrorHandler networkErrorHandler
  ) {
    this.workspaceId = workspaceId;
    this.api = api;
    this.logger = logger;
    this.networkErrorHandler = networkErrorHandler;
    // configStream and configSubject are the same object; callers only see it through the r_2
    // type.
    configSubject = s8.a_2.h();
    configStream = configSubject;
  }

  public final String workspaceId;
  public final ConfigApi api;
  public final Logger logger;
  public final NetworkErrorHandler networkErrorHandler;
  public final s8.a_2 configSubject;
  public final r_2 configStream;

  @Override
  public r_2 getConfigStream() {
    return configStream;
  }

  public T7.b_2 startPolling() {
    b_2 intervalSubject = b_2.h();
    // lastEmitted is created on each startPolling call, so separate calls keep separate fallbacks
    // while all of them publish to the one configSubject.
    y_2 lastEmitted = new y_2();
    // Nothing has been emitted yet
    lastEmitted.A = d_2.b;

    // Each fetched configuration schedules the next fetch after its poll interval
    T7.b_2 pollingPipeline = intervalSubject
        .startWith(0L)
        .switchMap(interval -> scheduleFetch(this, lastEmitted, (Long) interval))
        .doOnNext(config -> publishInterval(intervalSubject, (SdkConfiguration) config))
        .distinctUntilChanged()
        .doOnNext(config -> storeConfiguration(this, lastEmitted, (SdkConfiguration) config))
        .subscribeOn(r8.a_2.c())
        .ignoreElements();
    // Trace: startWith(0L) makes the first timer fire after 0 seconds; a config with a poll
    // interval of 60 then pushes 60 into intervalSubject, and switchMap drops the pending timer
    // and waits 60 seconds before fetching again. Because distinctUntilChanged comes after
    // publishInterval, an unchanged config still reschedules polling, but only changed ones reach
    // storeConfiguration.
    return pollingPipeline;
  }

  // Fails with the error when nothing was emitted yet, otherwise re-emits the last configuration
  public final A_2 resolveFallback(e_2 what, Throwable throwable) {
    A_2 handled;
    if (what instanceof d_2) {
      handled = A_2.l(throwable);
    } else if (what instanceof h_2) {
      SdkConfiguration config = (SdkConfiguration) ((h_2) what).g();
      handled = A_2.u(config);
    } else {
      throw new v8.k_2();
    }
    return handled;
  }

  public static final E_2 fetchConfiguration(
      ConfigPoller poller,
      y_2 lastEmitted,
      Long it
  ) {
    A_2 fetch = A_2.g(() -> requestConfiguration(poller));
    A_2 logged = ApiLoggingKt.logErrors(fetch, poller.logger, "fetching configuration");
    A_2 tapped = ApiLoggingKt.logOnSuccess(logged, poller.logger, FetchedMessage.INSTANCE);
    // Error logging, success logging and the network error handler's retry policy are layered in
    // this order before handleFetchError is attached with x.
    A_2 retrying = tapped.e(poller.networkErrorHandler.retryPolicy());
    return retrying.x(throwable -> handleFetchError(poller, lastEmitted, (Throwable) throwable));
  }

  public static final w_2 scheduleFetch(
      ConfigPoller poller,
      y_2 lastEmitted,
      Long interval
  ) {
    // The timer fires once after interval seconds, and switchMapSingle turns that tick into a
    // single fetch.
    return r_2
      .timer(interval.longValue(), TimeUnit.SECONDS)
      .switchMapSingle(it -> fetchConfiguration(poller, lastEmitted, (Long) it));
  }

  public static final void storeConfiguration(
      ConfigPoller poller,
      y_2 lastEmitted,
      SdkConfiguration config
  ) {
    // The subject is fed first, then lastEmitted records the config wrapped by f_2.b, so later
    // fetch errors resolve to this config.
    poller.configSubject.onNext(config);
    lastEmitted.A = f_2.b(config);
  }

  public static final void publishInterval(
      b_2 intervalSubject,
      SdkConfiguration config
  ) {
    // This value feeds back into the switchMap in startPolling and sets the delay before the next
    // fetch.
    intervalSubject.onNext(config.getPollIntervalSeconds());
  }

  public static final E_2 requestConfiguration(ConfigPoller poller) {
    return poller.api.getConfiguration(poller.workspaceId);
  }

  public static final E_2 handleFetchError(
      ConfigPoller poller,
      y_2 lastEmitted,
      Throwable throwable
  ) {
    return poller.resolveFallback((e_2) lastEmitted.A, throwable);
  }

  public static final class FetchedMessage extends m_2 implements l_2 {
    public static final FetchedMessage INSTANCE = new FetchedMessage();

    public FetchedMessage() {
      super(1);
    }

    /**
     * The argument is ignored, so every successful fetch logs the same fixed text.
     */
    public final String describe(SdkConfiguration it) {
      return "Fetched configuration information";
    }

    @Override
    public Object invoke(Object object) {
      return describe((SdkConfiguration) object);
    }
  }
}
