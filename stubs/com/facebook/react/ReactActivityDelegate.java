package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for React Native's ReactActivityDelegate: on start it hands the component name and
 * getLaunchOptions() to getReactNativeHost().
 */
public class ReactActivityDelegate {

    private final String mainComponentName;
    private final ReactNativeHost host = new ReactNativeHost();

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    protected ReactNativeHost getReactNativeHost() {
        return host;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    void onCreate() {
        getReactNativeHost().startReactApplication(mainComponentName, getLaunchOptions());
    }
}
