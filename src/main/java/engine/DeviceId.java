/*
 * Holds a device identifier string that must be non-null when constructed and cannot be changed
 * afterwards.
 */
package engine;

public final class DeviceId {
    public final String value;

    public DeviceId(String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
