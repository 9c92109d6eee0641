package com.bridato.syncdrive.android.model.device;

/**
 * The Dagger module of the device bindings, handed to the application graph when it is built.
 * The graph builds the device provider itself; nothing reads the module.
 */
public class DeviceModule {

    public DeviceModule() {
    }
}
