/*
 * Starts log capture through LogcatApi when the provider is created, passing the application
 * context. It stores no data: query, insert and getType return null, and update and delete return
 * 0.
 */
package com.wf.sdk.base.utils.log;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 利用ContentProvider在应用启动时自动初始化日志抓取
 */
public final class LogcatProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // If there is no context, capture is not started, but onCreate still returns true.
        if (context != null) {
            // The application context is passed because the singleton keeps it in a field for as
            // long as it lives.
            LogcatApi.getInstance().init(context.getApplicationContext());
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
