/*
 * Declares one accessor that yields a DeviceId, which LazyDeviceIdProvider implements.
 */
package engine;

public interface DeviceIdProvider {

    DeviceId getDeviceId();
}
