package com.facebook.react.bridge;

/**
 * Stand-in for React Native's ReactContextBaseJavaModule: a native module that JavaScript reaches
 * under getName().
 */
public abstract class ReactContextBaseJavaModule {

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    public abstract String getName();
}
