/*
 * Mirrors the host Activity's lifecycle and result hooks one to one, so an implementation can
 * react to creation, visibility changes, new intents, activity and permission results, back
 * presses and configuration changes.
 */
package com.wf.sdk.itfaces;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 宿主Activity生命周期回调
 */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
