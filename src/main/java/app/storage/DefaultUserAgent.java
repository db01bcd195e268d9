/*
 * Zero-argument Kotlin function that returns the JVM "http.agent" system property, or a fixed SDK
 * string when that property is unset.
 */
package app.storage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultUserAgent extends Lambda implements Function0 {
    public static final DefaultUserAgent INSTANCE = new DefaultUserAgent();

    public DefaultUserAgent() {
        super(0);
    }

    @Override
    public final String invoke() {
        String property = System.getProperty("http.agent");
        if (property == null) {
            return "Android SDK 1.5.12";
        }
        return property;
    }
}
