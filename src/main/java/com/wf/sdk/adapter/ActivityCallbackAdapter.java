/*
 * No-op IActivityCallback that a channel extends, overriding only the lifecycle hooks it needs.
 * Every body here is empty, so an override needs no super call. A hook that is not overridden does
 * nothing at this level.
 */
package com.wf.sdk.adapter;

import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.itfaces.IActivityCallback;

/**
 * Activity生命周期回调的空实现，按需覆写
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    public ActivityCallbackAdapter() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
