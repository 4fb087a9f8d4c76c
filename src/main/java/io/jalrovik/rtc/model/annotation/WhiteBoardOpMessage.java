/*
 * Describes a whiteboard operation tagged with type 0. toJson builds a JSON string, and url
 * decides which keys appear in it.
 */
package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WhiteBoardOpMessage extends BaseMessage {

  private String url;
  private int media;
  private String prop;

  public WhiteBoardOpMessage() {
    super(0);
  }

  /**
   * Calls this() first so the type tag is set to 0 before the three fields are assigned.
   */
  public WhiteBoardOpMessage(String url, int media, String prop) {
    this();
    this.url = url;
    this.media = media;
    this.prop = prop;
  }

  public int getMedia() {
    return media;
  }

  public String getProp() {
    return prop;
  }

  public String getUrl() {
    return url;
  }

  public void setMedia(int media) {
    this.media = media;
  }

  public void setProp(String prop) {
    this.prop = prop;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("type", getType());
      // A null url is written as JSONObject.NULL, so the key is present with a JSON null, and
      // media and prop are left out. A non-null url writes all three, e.g.
      // {type:0,url:...,media:...,prop:...}.
      if (getUrl() == null) {
        json.put("url", JSONObject.NULL);
      } else {
        json.put("url", getUrl());
      }

      if (getUrl() != null) {
        json.put("media", media);
        json.put("prop", prop);
      }

    } catch (JSONException e) {
      return null;
    }
    return json.toString();
  }

}
