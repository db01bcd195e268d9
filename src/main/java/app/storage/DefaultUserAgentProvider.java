/*
 * Supplies the user agent by evaluating DefaultUserAgent once, on the first getUserAgent call, and
 * returning that cached string afterwards.
 */
package app.storage;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultUserAgentProvider implements UserAgentProvider {

    public final Lazy userAgentLazy = LazyKt.lazy(DefaultUserAgent.INSTANCE);

    @Override // app.storage.UserAgentProvider
    public String getUserAgent() {
        return (String) this.userAgentLazy.getValue();
    }
}
