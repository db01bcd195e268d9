/*
 * Lazily built debug text for a tracked video event. The logger receives this function rather than
 * a string, so the text is assembled only when the logger invokes it.
 */
package app.service;

import S8.StringsKt;

import com.permutive.android.EventProperties;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function0;

public final class VideoEventMessage extends Lambda implements Function0<String> {
    public final EventProperties properties;
    public final String trackerId;
    public final String eventName;

    public VideoEventMessage(String trackerId, String eventName, EventProperties properties) {
        super(0);
        this.trackerId = trackerId;
        this.eventName = eventName;
        this.properties = properties;
    }

    @Override
    public final String invoke() {
        // The prefix is added only when properties is non-null.
        String properties = this.properties != null ? Intrinsics.stringPlus("properties: ", this.properties) : null;
        // Each line after the first starts with "|", which trimMargin removes together with any
        // leading whitespace; id t1, name CTVVideoview and properties P give three lines: "Video
        // event tracked (id: t1)", "name: CTVVideoview", "properties: P".
        return StringsKt.trimMargin$default(
                "Video event tracked (id: " + trackerId + ")\n|name: " + eventName + "\n|" + properties,
                null, 1, null
        );
    }
}
