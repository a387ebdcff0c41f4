/*
 * Keeps a lazily created singleton that holds the current track id and track type and writes raw
 * event payloads to the local event database. Each saved event is stamped with the shared session
 * id, an index from a shared counter, and the current wall-clock time.
 */
package com.wf.sdk.base.analytics.utils;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.wf.sdk.base.analytics.model.EventDbInfo;
import com.wf.sdk.base.constants.TrackType;

public class EventUtil {
  private static final String TAG = EventUtil.class.getSimpleName();
  private static EventUtil instance = null;
  private String trackId;
  private TrackType trackType;

  private EventUtil() {}

  private EventDbInfo getEventDbInfo() {
    EventDbInfo info = new EventDbInfo();
    info.sid = BaseLibManager.sessionId;
    // getAndDecrement returns the value before it decrements. If the counter stands at 5, this
    // event gets 5 and the next gets 4.
    info.sidIndex = BaseLibManager.sidIndex.getAndDecrement();
    info.occurTime = System.currentTimeMillis();
    return info;
  }

  public static EventUtil getInstance() {
    if (instance == null) instance = new EventUtil();
    return instance;
  }

  public String getTrackId() {
    return trackId;
  }

  public TrackType getTrackType() {
    return trackType;
  }

  public void saveEvent(Context context, String eventData) {
    // A null context drops the event without saving or reporting anything.
    if (context != null) {
      EventDbInfo dbInfo = getEventDbInfo();
      dbInfo.eventData = eventData;
      DbEventDaoDbImpl.getInstance(context).addEvent(dbInfo);
    }
  }

  public void setTrackId(String trackId) {
    this.trackId = trackId;
  }

  public void setTrackType(TrackType trackType) {
    this.trackType = trackType;
  }
}
