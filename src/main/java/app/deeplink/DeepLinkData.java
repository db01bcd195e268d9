package app.deeplink;

import android.net.Uri;

import java.util.List;

/** Interface that provides access to deep link data. */
public interface DeepLinkData {

  interface Provider {
    String getName();
  }

  Uri getUri();

  Uri getFallbackUri();

  /**
   * Raw List; this interface does not fix the element type.
   */
  List getItems();
}
