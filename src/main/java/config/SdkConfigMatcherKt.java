/*
 * Decides whether the SDK may run by checking the OS version, the SDK version and then the app id
 * and version against the disabled-version rules in SdkConfiguration. Each rule is a wildcard
 * string compiled by toVersionPattern and tested with e against the value.
 */
package config;

import S8.k_2;
import S8.x_2;
import com.permutive.android.config.api.model.SdkConfiguration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import w8.p_2;
import w8.q_2;

public abstract class SdkConfigMatcherKt {
  private static final String KEY_AMAZON = "amazon";
  private static final String KEY_ANDROID = "android";

  // Returns false as soon as the OS, SDK or app version matches one of the configured patterns
  public static final boolean matchesConfig(
      String manufacturer,
      String osVersion,
      String appId,
      String appVersion,
      String sdkVersion,
      SdkConfiguration config
  ) {
    List fallbackAmazon = p_2.n(new String[]{"3", "4", "4.5.1"});
    List fallbackAndroid = p_2.n(new String[]{"4.*", "3.*", "2.*", "1.*"});
    List osRules = K8.l_2.a(manufacturer, "Amazon") ? (List) config.getDisabledOsVersions().get(KEY_AMAZON) : (List) config.getDisabledOsVersions().get(KEY_ANDROID);
    // Only a missing key falls back to the built-in lists for that platform; an empty list present
    // in the map disables no OS versions.
    if (osRules == null) {
      osRules = K8.l_2.a(manufacturer, "Amazon") ? fallbackAmazon : fallbackAndroid;
    }

    Iterable osRuleItems = (Iterable) osRules;
    ArrayList osPatterns = new ArrayList(q_2.t(osRuleItems, 10));
    for (Object rule : osRuleItems) {
      osPatterns.add(toVersionPattern((String) rule));
    }

    if (!osPatterns.isEmpty()) {
      Iterator iterator = osPatterns.iterator();
      while (iterator.hasNext()) {
        if (((k_2) iterator.next()).e(osVersion)) {
          return false;
        }
      }
    }

    // SDK rules are a flat list checked against sdkVersion alone, with no per-platform split.
    Iterable sdkRules = (Iterable) config.getDisabledSdkVersions();
    ArrayList sdkPatterns = new ArrayList(q_2.t(sdkRules, 10));
    for (Object rule : sdkRules) {
      sdkPatterns.add(toVersionPattern((String) rule));
    }

    if (!sdkPatterns.isEmpty()) {
      Iterator iterator = sdkPatterns.iterator();
      while (iterator.hasNext()) {
        if (((k_2) iterator.next()).e(sdkVersion)) {
          return false;
        }
      }
    }

    // Keys of getDisabledAppVersions are patterns for appId; only entries whose key matches appId
    // have their version lists tested against appVersion.
    Map appRules = config.getDisabledAppVersions();
    LinkedHashMap matchingApps = new LinkedHashMap();
    for (Object item : appRules.entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      if (toVersionPattern((String) entry.getKey()).e(appId)) {
        matchingApps.put(entry.getKey(), entry.getValue());
      }
    }

    if (!matchingApps.isEmpty()) {
      for (Object item : matchingApps.entrySet()) {
        Iterable versions = (Iterable) ((Map.Entry) item).getValue();
        // An empty version list is skipped, so an app key with no versions disables nothing.
        if (versions instanceof Collection && ((Collection) versions).isEmpty()) {
          continue;
        }

        Iterator iterator = versions.iterator();
        while (iterator.hasNext()) {
          if (toVersionPattern((String) iterator.next()).e(appVersion)) {
            return false;
          }
        }
      }
    }

    return true;
  }

  // Turns a wildcard version pattern ("*" any text, "?" one character) into a regex
  public static final k_2 toVersionPattern(String pattern) {
    // Dots are escaped first so that the dots added for * and ? stay wildcards: 4.5.* becomes
    // 4\.5\..* and 1.? becomes 1\..
    String escaped = x_2.C(pattern, ".", "\\.", false, 4, null);
    escaped = x_2.C(escaped, "*", ".*", false, 4, null);
    k_2 re = new k_2(x_2.C(escaped, "?", ".", false, 4, null));
    return re;
  }
}
