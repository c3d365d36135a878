package com.facebook.react;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for React Native's ReactActivity (React Native cannot run here): an AppCompatActivity
 * that makes its delegate in onCreate and lets it start the JavaScript component.
 */
public abstract class ReactActivity extends AppCompatActivity {

    private ReactActivityDelegate delegate;

    protected abstract String getMainComponentName();

    protected abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.onCreate();
    }

    public ReactNativeHost getReactNativeHost() {
        return delegate.getReactNativeHost();
    }
}
