/*
 * Wraps another ConfigApi so that each configuration it returns for a workspace is written to the
 * Repository, and a failed fetch is turned into a value by looking at what the Repository holds
 * for that workspace. getConfiguration attaches saveConfiguration to the success path and
 * onWorkspaceError to the error path. onWorkspaceError hands off to handleError2, which builds a
 * fallback from the throwable, filtered through RetryablePredicate, whose recovery reads the
 * repository entry.
 */
package config;

import J8.l_2;
import K8.m_2;
import T7.A_2;
import T7.E_2;
import app.storage.Repository;
import com.permutive.android.config.api.ConfigApi;
import com.permutive.android.config.api.model.SdkConfiguration;
import x1.d_2;
import x1.e_2;
import x1.f_2;
import x1.h_2;

public final class CachingConfigApi implements ConfigApi {

  public CachingConfigApi(ConfigApi api, Repository repository) {
    this.api = api;
    this.repository = repository;
  }

  public final ConfigApi api;
  public final Repository repository;

  @Override
  public A_2 getConfiguration(String workspaceId) {
    // Both lambdas call the static helpers with this passed in explicitly, so the same workspaceId
    // keys the write and any later read.
    A_2 remote = api
      .getConfiguration(workspaceId)
      .j(config -> saveConfiguration(this, workspaceId, (SdkConfiguration) config))
      .x(throwable -> onWorkspaceError(this, workspaceId, (Throwable) throwable));
    return remote;
  }

  public static final Repository getRepository(CachingConfigApi this_) {
    return this_.repository;
  }

  // Retryable failures fall back to the stored configuration, others are passed on
  public final A_2 handleError2(String workspaceId, Throwable throwable) {
    A_2 looked;
    // The anonymous l_2 reads the repository with the same workspaceId that was used for the
    // failed fetch; the resulting e_2 is then matched by its type below.
    e_2 fallback = f_2.b(throwable).a(new RetryablePredicate(throwable)).b(new l_2() {
      public final w1.a_2 recover(Throwable it) {
        return f_2.c(getRepository(CachingConfigApi.this).read(workspaceId));
      }

      @Override
      public Object invoke(Object object) {
        return recover((Throwable) object);
      }
    });
    // Only two result types are handled: d_2 leads to A_2.l with the original throwable, h_2
    // unwraps the stored SdkConfiguration through g(); any other subtype throws v8.k_2.
    if (fallback instanceof d_2) {
      looked = A_2.l(throwable);
    } else if (fallback instanceof h_2) {
      SdkConfiguration stored = (SdkConfiguration) ((h_2) fallback).g();
      looked = A_2.u(stored);
    } else {
      throw new v8.k_2();
    }
    return looked;
  }

  public static final E_2 onWorkspaceError(
      CachingConfigApi this_,
      String workspaceId,
      Throwable throwable
  ) {
    return this_.handleError2(workspaceId, throwable);
  }

  public static final void saveConfiguration(
      CachingConfigApi this_,
      String workspaceId,
      SdkConfiguration config
  ) {
    this_.repository.write(workspaceId, config);
  }

  /**
   * Adapts NetworkErrorsKt.isRetryable to the one-argument l_2 form that the fallback chain
   * accepts.
   */
  public static final class RetryablePredicate extends m_2 implements l_2 {
    public RetryablePredicate(Throwable throwable) {
      super(1);
      this.throwable = throwable;
    }

    public final Throwable throwable;

    /**
     * The argument it is ignored and the answer comes from the throwable captured at construction;
     * handleError2 passes in the same throwable it filters, so both agree there.
     */
    public final Boolean isRetryable(Throwable it) {
      return Boolean.valueOf(NetworkErrorsKt.isRetryable(this.throwable));
    }

    @Override
    public Object invoke(Object object) {
      return isRetryable((Throwable) object);
    }
  }
}
