package com.cytelix.makererefullgospelchurch;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.google.firebase.FirebaseApp;
import java.util.Arrays;

/**
 * Host shim (the part of Android that starts the app). Robolectric 4.18.1 does not instantiate the manifest's content providers at startup,
 * so do what ActivityThread.installContentProviders() does on a device (FirebaseInitProvider,
 * PicassoProvider) before Application.onCreate(). Selected via robolectric.properties.
 */
public class TestChurchApp extends Application {
    @Override
    public void onCreate() {
        // FirebaseApp keeps a static registry that survives from test to test in a Robolectric sandbox;
        // without this, FirebaseInitProvider would reuse the app bound to the first test's Context.
        FirebaseApp.clearInstancesForTest();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                ContentProvider provider =
                        (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
