// Part of the stand-in for the app's backend: device requests (device info, push token), also sent before any login.
package backend;

import java.io.IOException;

final class DeviceHandlers {
    private DeviceHandlers() {}

    static void register(Backend b) {
        b.onAnonymous(0x2564, 0x2565, 15064, DeviceHandlers::deviceInfo);
        b.onAnonymous(0x1102, 0x1018, 0x2794, DeviceHandlers::pushRegister);
    }

    /** DeviceInfoRequest: device id and device info (language). */
    static void deviceInfo(Backend.Call c) throws IOException {
        String device = c.in.str(64);
        c.state.devices.put(device, c.in.str(32));
    }

    /** PushRegisterRequest: the push token of a device, tied to the account when logged in. */
    static void pushRegister(Backend.Call c) throws IOException {
        String token = c.in.str(256);
        String device = c.in.str(64);
        c.state.devices.put(device, c.in.str(32));
        c.in.str(64);
        c.state.pushTokens.put(device, token);
        Backend.log("push token of device %s (account %s) registered", device, c.account);
    }
}
