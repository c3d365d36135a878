package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge Callback: a JavaScript function a native method may invoke once.
 */
public interface Callback {
    void invoke(Object... args);
}
