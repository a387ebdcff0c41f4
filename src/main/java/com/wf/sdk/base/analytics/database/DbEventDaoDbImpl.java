/*
 * Stores analytics events as rows of one table and reads, counts and prunes them, with every
 * method holding the instance lock. Each method gets the database from the shared DbHelper and
 * returns early with null, 0 or nothing when it is unavailable. Each one closes the database when
 * done, so the next call makes the helper open a new handle. Rows are read and deleted in
 * ascending id order, so the oldest events are handed out and removed first. Pruning by age uses
 * today's midnight minus retentionDays as the cutoff.
 */
package com.wf.sdk.base.analytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wf.sdk.base.analytics.model.EventDbInfo;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbEventDaoDbImpl implements DbEventBeanDao {

	private static final String TAG = DbEventDaoDbImpl.class.getSimpleName();
	private DbHelper mDbHelper;
	/**
	 * Created lazily under the class lock, so only the first caller's context reaches DbHelper.
	 */
	private static DbEventBeanDao sInstance;
	private static final String TABLE_IS_EXISTS_SQL = "select count(*) as c from Sqlite_master  where type ='table' and name ='%s'";
	/**
	 * Shared handle that several methods overwrite, while others use locals; it is only safe to
	 * touch because every method is synchronized.
	 */
	private SQLiteDatabase mSqliteDatabase;
	/**
	 * Mutable and read on each call by both the age count and the age delete, and by the upload
	 * loop; a change applies from the next call.
	 */
	public  static int retentionDays = 7;

	private DbEventDaoDbImpl(Context context) {
		mDbHelper = DbHelper.getInstance(context);
	}

	public synchronized static DbEventBeanDao getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DbEventDaoDbImpl(context);
		}
		return sInstance;
	}

	/**
	 * Inserts one row; when no database is available the event is dropped after a log line, and a
	 * failed insert is not reported to the caller.
	 */
	public synchronized void addEvent(EventDbInfo bean) {
		mSqliteDatabase = mDbHelper.getWritableDatabase();
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			LogUtil.iT(TAG, "addCkEvent 方法 mSqliteDatabase 为空");
			return;
		}
		ContentValues values = new ContentValues();
		values.put("sid", bean.sid);
		values.put("sid_index", bean.sidIndex);
		values.put("occur_time", bean.occurTime);
		values.put("event_data", bean.eventData);
		LogUtil.iT(TAG, "插入的event_data:" + bean.eventData);
		mSqliteDatabase.insert(DbHelper.SDK_EVENT_TABLE_NAME, null, values);
		// Closing the helper's cached handle marks it closed, so the next getWritableDatabase
		// opens a fresh one.
		mSqliteDatabase.close();
	}

	public synchronized void delAllEvents() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (db == null || !db.isOpen()) {
			LogUtil.iT(TAG, "delAllCkEvent 方法 mSqliteDatabase 为空");
			return;
		}
		if (!db.isOpen()) {
			db = mDbHelper.getWritableDatabase();
		}
		// Formats "delete from %s" with the table name, which empties the table but keeps its
		// schema.
		db.execSQL(String.format(DbHelper.CLEAR_TABLE_DATA_SQL, DbHelper.SDK_EVENT_TABLE_NAME));
		db.close();
	}

	public synchronized void delEventByCounts(int counts) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (db == null || !db.isOpen()) {
			LogUtil.iT(TAG, "delEventByCount 方法 mSqliteDatabase 为空");
			return;
		}
		if (!db.isOpen()) {
			db = mDbHelper.getWritableDatabase();
		}
		// Builds "delete from wfevent where id in(select id from wfevent order by id limit N)";
		// N=10 removes the ten lowest ids, N=0 removes nothing, and a negative N means no limit in
		// SQLite, so every row goes.
		StringBuffer sb = new StringBuffer();
		sb.append("delete  from ").append(DbHelper.SDK_EVENT_TABLE_NAME)
			.append(" where id  in(").append("select  id from ").append(DbHelper.SDK_EVENT_TABLE_NAME)
			.append(" order by id limit ").append(counts).append(")");
		db.execSQL(sb.toString());
		db.close();
	}

	/**
	 * Returns 0 when the database is null and 1 once the delete has run, whatever it removed.
	 */
	public synchronized int delOldTimeEvent() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (db == null) {
			LogUtil.iT(TAG, "delOldEvent 方法 mSqliteDatabase 为空");
			return 0;
		}
		long zeroTime = TimeUtils.getZeroTime();
		// Cutoff is today's midnight minus retentionDays days, e.g. 7 * 86,400,000 = 604,800,000 ms.
		// The product is int arithmetic and stays in range only while retentionDays <= 24.
		long beforeZeroTime = zeroTime - 1000 * 60 * 60 * 24 * retentionDays;
		// The subquery picks the sid of each row older than the cutoff; the outer delete then
		// removes every row with a matching sid, including newer rows that share it.
		StringBuffer nestQuery = new StringBuffer();
		nestQuery.append("select sid from ").append(DbHelper.SDK_EVENT_TABLE_NAME).append(" where occur_time <").append(beforeZeroTime);

		StringBuffer sql = new StringBuffer();
		sql.append("delete  from ").append(DbHelper.SDK_EVENT_TABLE_NAME).append(" where sid  in(").append(nestQuery).append(")");

		LogUtil.iT(TAG, "delEventBySid  >>  sql===" + sql.toString());
		db.execSQL(sql.toString());
		db.close();
		return 1;
	}

	/**
	 * 取出本地存储所有事件数据
	 *
	 * @return
	 */
	public synchronized JSONArray findAllEvents() {
		mSqliteDatabase = mDbHelper.getWritableDatabase();
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			LogUtil.iT(TAG, "findAllEvents 方法 mSqliteDatabase 为空");
			return null;
		}
		String sql = "select * from " + DbHelper.SDK_EVENT_TABLE_NAME;
		Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
		JSONArray array = new JSONArray();
		// Rows whose event_data does not parse are skipped and left in the table; an empty table
		// gives an empty array, and null means the database was unavailable.
		while (cursor.moveToNext()) {
			try {
				array.put(new JSONObject(cursor.getString(cursor.getColumnIndex("event_data"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 记得要关闭cursor
		cursor.close();
		// 记得要关闭数据库
		mSqliteDatabase.close();
		return array;
	}

	/**
	 * 取出本地所有事件条数
	 *
	 * @return
	 */
	public synchronized int findEventCounts() {
		mSqliteDatabase = mDbHelper.getWritableDatabase();
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			LogUtil.iT(TAG, "finEventCountByTime 方法 mSqliteDatabase 为空或关闭");
			return 0;
		}
		int value = 0;
		// id is the integer primary key and never null, so this counts every row.
		String sql = "select count(id) from " + DbHelper.SDK_EVENT_TABLE_NAME;
		Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			value = cursor.getInt(0);
		}
		cursor.close();
		mSqliteDatabase.close();
		LogUtil.iT(TAG, "本地条数：" + value);
		return value;
	}

	/**
	 * 取出N天前的所有事件条数
	 *
	 * @return
	 */
	public synchronized int findEventCountsByTime() {
		mSqliteDatabase = mDbHelper.getWritableDatabase();
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			LogUtil.iT(TAG, "finEventCountByTime 方法 mSqliteDatabase 为空或关闭");
			return 0;
		}
		long zeroTime = TimeUtils.getZeroTime();
		long beforeZeroTime = zeroTime - 1000 * 60 * 60 * 24 * retentionDays;
		int value = 0;
		// Counts only rows older than the cutoff, so it can be lower than what delOldTimeEvent
		// removes by sid.
		String sql = "select count(id) from " + DbHelper.SDK_EVENT_TABLE_NAME + " where occur_time <" + beforeZeroTime;
		Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			value = cursor.getInt(0);
		}
		cursor.close();
		mSqliteDatabase.close();
		return value;
	}

	/**
	 * Returns up to counts rows, oldest id first, or null when the database is unavailable.
	 */
	public synchronized JSONArray findEventsByCounts(int counts) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (db == null || !db.isOpen()) {
			LogUtil.iT(TAG, "findEventsByCount 方法 mSqliteDatabase 为空或关闭");
			return null;
		}
		// Rows whose event_data is not a valid JSON object can never be sent: they are deleted, so
		// the caller's delete of the oldest rows by the array's length removes just the rows sent.
		String sql = "select  * from " + DbHelper.SDK_EVENT_TABLE_NAME + " order by id limit  " + counts;
		LogUtil.iT(TAG, "findEventsByCount>>sql==" + sql);
		Cursor cursor = db.rawQuery(sql, null);
		JSONArray array = new JSONArray();
		while (cursor.moveToNext()) {
			String text = cursor.getString(cursor.getColumnIndex("event_data"));
			try {
				JSONObject json = new JSONObject(text);
				array.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
				// Deletes the bad row by its own id while the cursor is still reading later rows.
				db.delete(DbHelper.SDK_EVENT_TABLE_NAME, "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
			}
		}
		cursor.close();
		db.close();
		return array;
	}
}
