package com.belsarel.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, which Robolectric picks up in place of BelsarelApplication: a device has its
 * external storage mounted, as the image loader's start expects; then the app starts as written.
 */
public class TestBelsarelApplication extends BelsarelApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate, where the image loader starts and checks the storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
