/*
 * Builds a DeviceId inside a block wrapped by v8.i_2.a, which reads the repository and either
 * reuses the stored id or generates and saves a new one. getDeviceId returns that wrapper's value.
 */
package engine;

import app.storage.KeyedValue;

public final class LazyDeviceIdProvider implements DeviceIdProvider {
    public final v8.h_2 deviceId;

    public LazyDeviceIdProvider(KeyedValue repository, J8.a_2 deviceIdGeneratorFunc) {
        K8.l_2.f(repository, "repository");
        K8.l_2.f(deviceIdGeneratorFunc, "deviceIdGeneratorFunc");
        this.deviceId = v8.i_2.a(
                () -> {
                    // Reuse the stored id, or generate and store a new one
                    x1.e_2 result = x1.f_2.c(repository.get());

                    DeviceId deviceId;

                    // On x1.d_2 the generator's string is written to the repository before it is
                    // wrapped, so later reads of the repository return this same id.
                    if (result instanceof x1.d_2) {
                        final String deviceIdValue = (String) deviceIdGeneratorFunc.a();
                        repository.setValue(deviceIdValue);
                        deviceId = new DeviceId(deviceIdValue);
                    } else if (result instanceof x1.h_2) {
                        final String deviceIdValue = (String) ((x1.h_2) result).g();
                        deviceId = new DeviceId(deviceIdValue);
                    } else {
                        // Any other result type throws v8.k_2, so the block never returns without
                        // a DeviceId.
                        throw new v8.k_2();
                    }

                    return deviceId;
                }
        );
    }

    @Override
    public DeviceId getDeviceId() {
        // The cast holds because each branch of the block that does not throw returns a DeviceId.
        return (DeviceId) deviceId.getValue();
    }
}
