package app.deeplink;

import J5.a_2;

import android.content.Intent;
import android.net.Uri;

import l5.f_2;

import m4.l_2;

/**
 * Routes to deep link destinations from a URI or an intent.
 */
public abstract class DeepLinkRouter {

  /**
   * Routes to any app destinations that match the provided URI.
   *
   * @param uri The URI to route
   */
  public abstract l_2 routeUri(Uri uri);

  /** Routes to any app destinations defined by a deep link intent. */
  public abstract l_2 routeIntent(Intent intent);

  /**
   * Returns a nested type of an imported class; this router does not use it itself.
   */
  public abstract a_2.c_2 getCache();

  /** @return Instance resolved from the default manager. */
  public static synchronized DeepLinkRouter getDefault() {
    return resolve(f_2.o());
  }

  /**
   * @param manager Dependency manager to resolve the instance from.
   * @return Instance of the router, from within the provided manager.
   */
  public static synchronized DeepLinkRouter resolve(f_2 manager) {
    // The cast throws ClassCastException if the manager returns another type for this key.
    return (DeepLinkRouter) manager.k(DeepLinkRouter.class);
  }
}
