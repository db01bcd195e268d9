/*
 * Wraps an optional data object and exposes its timestamp, URI, size and extras, answering 0, null
 * or an empty Bundle whenever the data is null.
 */
package app.deeplink;

import T3.i_2;

import android.net.Uri;
import android.os.Bundle;

public class CachedItem {
  public final K5.a_2 data;
  public final K5.c_2 extras;

  public CachedItem(K5.a_2 data) {

    if (data == null) {
      this.data = null;
      this.extras = null;

    } else {
      // A missing timestamp is filled in with the current time.
      if (data.m() == 0L) {
        data.D(i_2.d().a());
      }

      this.data = data;
      this.extras = new K5.c_2(data);
    }
  }

  public long getTimestamp() {

    if (data == null) {
      return 0L;
    }

    return data.m();
  }

  public Uri getUri() {

    if (data == null) {
      return null;
    }

    // Only a non-null string is parsed; Uri.parse does not validate its input, so a malformed
    // string still yields a Uri.
    final String string = data.w();
    if (string != null) {
      return Uri.parse(string);
    }

    return null;
  }

  public int getSize() {
    if (data == null) {
      return 0;
    }
    return data.B();
  }

  public Bundle getExtras() {
    if (extras == null) {
      // Each call without extras returns a new empty Bundle.
      return new Bundle();
    }

    return extras.a();
  }
}
