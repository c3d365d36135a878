package com.facebook.react;

import android.os.Bundle;

/**
 * Stand-in for React Native's host: no JavaScript runs here, so it keeps and prints the component
 * and launch options that the JavaScript app would receive.
 */
public class ReactNativeHost {

    private String componentName;
    private Bundle launchOptions;

    void startReactApplication(String componentName, Bundle launchOptions) {
        this.componentName = componentName;
        this.launchOptions = launchOptions;
        StringBuilder options = new StringBuilder();
        if (launchOptions != null) {
            for (String key : launchOptions.keySet()) {
                options.append(' ').append(key).append('=').append(launchOptions.get(key));
            }
        }
        System.out.println("React Native app \"" + componentName + "\" launched with" + options);
    }

    public String getComponentName() {
        return componentName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
