/*
 * Creates and opens the SQLite file that holds the event table, as one process-wide instance
 * shared by the DAO. It caches a single database handle and returns it while it is open. When the
 * handle is closed or absent, a new one is opened only if free memory exceeds 200,000,000 bytes
 * and external storage is mounted; otherwise callers get null. The schema version is 4, onCreate
 * makes the table and onUpgrade only logs, so an upgrade keeps the existing table unchanged.
 */
package com.wf.sdk.base.analytics.database;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.wf.sdk.base.utils.LogUtil;

public class DbHelper extends SQLiteOpenHelper {
	private Context context;
	private static String DB_NAME = "wf_sdk.db";
	public static String SDK_EVENT_TABLE_NAME = "wfevent";
	private SQLiteDatabase mSqLiteDatabase;
	private static DbHelper instance;
	private static final String TAG = DbHelper.class.getSimpleName();
	/**
	 * id is an integer primary key, so new rows normally get an id larger than any existing one,
	 * which lets the DAO treat id order as insertion order.
	 */
	public static final String CREATE_SDK_EVENT_TABLE_SQL = "create table " + SDK_EVENT_TABLE_NAME
			+ "(id integer primary key "
			+ ",sid varchar,sid_index integer,occur_time long,event_data varchar)";
	public static final String CLEAR_TABLE_DATA_SQL = "delete from %s";

	private DbHelper(Context context) {
		super(context, DB_NAME, null, 4);
		this.context = context;
	}

	/**
	 * Returns availMem from ActivityManager.MemoryInfo, in bytes.
	 */
	private static long getAvailMemory(Context context) {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		LogUtil.iT(TAG, "手机当前可用内存：" + mi.availMem);
		return mi.availMem;
	}

	public synchronized static DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context);
		}
		return instance;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() throws SQLiteCantOpenDatabaseException {
		if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
			return mSqLiteDatabase;
		}
		// 仅在可用内存充足且外部存储已挂载时打开数据库
		if (context != null && getAvailMemory(context) > 200000000 && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				// On failure the field keeps its prior value, which may be a closed handle or
				// null, so callers check both.
				mSqLiteDatabase = super.getWritableDatabase();
			} catch (Exception e) {
				// 打开失败时返回之前的值
			}
			return mSqLiteDatabase;
		}
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.iT(TAG, "onCreate  第一创建数据库被执行,只被执行一次");
		db.execSQL(CREATE_SDK_EVENT_TABLE_SQL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.iT(TAG, "DBHelper.onUpgrade 数据库被更新了oldVersion" + oldVersion + ";newVersion" + newVersion);
	}

}
