/*
 * Shows a summary of pending speak requests, naming the earliest requester and the total count.
 * Requests are kept in a list ordered by startTime. setRequestSpeakInformation replaces any entry
 * with the same uri, re-sorts the list and rewrites the label. setRequestSpeakList swaps in the
 * caller's list and refreshes the label through the same method, passing null. getRequestSpeakList
 * returns the list object itself, so callers and this view share one list.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.utils.StringUtil;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class RequestSpeakBar extends RelativeLayout {

  private TextView tvRequestSpeaker;

  private Button btDetail;

  private Context context;

  private boolean isVisible;

  private List<Information> requestSpeakList;

  private String currentSpeakerName;

  private String pendingSpeakerName;

  public RequestSpeakBar(Context context) {
    super(context);
    initView(context);
  }

  public RequestSpeakBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Orders ascending by startTime, so 1000 sorts before 2000. Any exception makes the pair compare
   * as equal.
   */
  private static int compareByStartTime(Information o1, Information o2) {
    try {
      Date date1 = new Date(o1.startTime);
      Date date2 = new Date(o2.startTime);
      if (date1.getTime() > date2.getTime()) {
        return 1;
      } else if (date1.getTime() < date2.getTime()) {
        return -1;
      } else {
        return 0;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return 0;
  }

  private void sortBySpeakTime(List<Information> listData) {
    // Collections.sort is stable, so requests with equal start times keep their existing order.
    Collections.sort(listData,
        (information, information1) -> compareByStartTime(information, information1));
  }

  public void clearRequestSpeakList() {
    if (null != requestSpeakList) {
      requestSpeakList.clear();
    }
  }

  public void initView(Context context) {
    this.context = context;
    View.inflate(getContext(), R.layout.conversation_request_speak_bar, this);
    tvRequestSpeaker = (TextView) findViewById(R.id.tv_request_speaker);
    btDetail = (Button) findViewById(R.id.bt_detail);
    requestSpeakList = new ArrayList<>();
  }

  public Button getBtDetail() {
    return btDetail;
  }

  public boolean getIsVisible() {
    return isVisible;
  }

  public List<Information> getRequestSpeakList() {
    return requestSpeakList;
  }

  public TextView getTvRequestSpeaker() {
    return tvRequestSpeaker;
  }

  /**
   * When the list is non-empty, information.uri must be non-null, because equals is called on it.
   */
  public void setRequestSpeakInformation(Information information) {
    if (null != requestSpeakList) {
      if (requestSpeakList.size() > 0) {
        for (Information details : requestSpeakList) {
          if (null != information) {
            if (information.uri.equals(details.uri)) {
              // The break right after remove is needed, because continuing a for-each loop over a
              // list it has just modified throws ConcurrentModificationException.
              requestSpeakList.remove(details);
              break;
            }
          }
        }
      }
    }
    // The request is appended and then sorted, so it ends up in start-time order, not at the end.
    if (null != requestSpeakList && null != information) {
      requestSpeakList.add(information);
    }
    if (null != requestSpeakList) {
      sortBySpeakTime(requestSpeakList);
    }
    // An empty list leaves the previous label text in place.
    if (null != requestSpeakList && requestSpeakList.size() > 0 &&
        null != requestSpeakList.get(0)) {
      currentSpeakerName = StringUtil.defaultIfNull(requestSpeakList.get(0).name, "");
      // Names longer than 13 characters are cut to 12 plus an ellipsis. A 14-character name shows
      // 12 characters and "…", and a 13-character name is kept whole.
      if (StringUtils2.isNotEmpty(currentSpeakerName) && currentSpeakerName.length() > 13) {
        currentSpeakerName = currentSpeakerName.substring(0, 12) + "…";
      }
      // With two or more requests, the tip shows the earliest name and the total count. With one
      // request, the name is followed by a fixed suffix.
      if (requestSpeakList.size() > 1) {
        tvRequestSpeaker.setText(getContext().
            getString(R.string.string_request_speak_tip,
                currentSpeakerName, String.valueOf(requestSpeakList.size())));
      } else {
        tvRequestSpeaker
            .setText(currentSpeakerName + getContext().getString(R.string.string_request_speak_text));
      }
    }
  }

  /**
   * Passing null adds nothing, so the call only sorts the given list in place and refreshes the
   * label.
   */
  public void setRequestSpeakList(List<Information> requestSpeakList) {
    this.requestSpeakList = requestSpeakList;
    setRequestSpeakInformation(null);
  }

  /**
   * The flag records the request, and the view becomes GONE, not INVISIBLE, when hidden.
   */
  public void setVisible(boolean isVisible) {
    this.isVisible = isVisible;
    int visibility = isVisible ? View.VISIBLE : View.GONE;
    this.setVisibility(visibility);
  }

}
