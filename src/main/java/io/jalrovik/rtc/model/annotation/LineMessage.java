/*
 * Carries one drawn line for annotation: a list of PointInfo points plus line-level fields, tagged
 * with type 1 by the constructor. toJson turns it into a JSON string holding type, o, cid and the
 * point array, while c, id and seq are kept only on the object. Each point always gets x and y,
 * and its width and colour are added by the rules inside the loop.
 */
package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LineMessage extends BaseMessage {

  private int o = 0;

  private int c;

  private String cid;

  private String id;

  private long seq;

  @Keep
  public static class PointInfo {
    private int x = 0;
    private int y = 0;
    private String c = "";
    private int w = -1;

    public String getC() {
      return c;
    }

    public int getW() {
      return w;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    public void setC(String c) {
      this.c = c;
    }

    public void setW(int w) {
      this.w = w;
    }

    public void setX(int x) {
      this.x = x;
    }

    public void setY(int y) {
      this.y = y;
    }
  }

  /**
   * Starts empty, and getP returns this same list, so callers add points to it directly; there is
   * no setter for it.
   */
  private ArrayList<PointInfo> p = new ArrayList<>();

  public LineMessage() {
    super(1);
  }

  public int getC() {
    return c;
  }

  public String getCid() {
    return cid;
  }

  public String getId() {
    return id;
  }

  public int getO() {
    return o;
  }

  public ArrayList<PointInfo> getP() {
    return p;
  }

  public long getSeq() {
    return seq;
  }

  public void setC(int c) {
    this.c = c;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setO(int o) {
    this.o = o;
  }

  public void setSeq(long seq) {
    this.seq = seq;
  }


  public String toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("type", getType());
      json.put("o", getO());
      json.put("cid", getCid());
      JSONArray pointArray = new JSONArray();
      for (PointInfo point : getP()) {
        JSONObject pointJson = new JSONObject();
        pointJson.put("x", point.getX());
        pointJson.put("y", point.getY());
        // A width above zero writes both w and c, exactly zero writes w alone, and below zero (the
        // default -1) writes neither; e.g. w=3 gives {x,y,w:3,c}, w=0 gives {x,y,w:0} and w=-1
        // gives {x,y}.
        if (point.getW() > 0) {
          pointJson.put("w", point.getW());
          pointJson.put("c", point.getC());
        } else if (point.getW() == 0) {
          pointJson.put("w", point.getW());
        }
        pointArray.put(pointJson);
      }
      json.put("p", pointArray);
    } catch (JSONException e) {
      // A JSONException makes the method return null instead of a partial string, so callers must
      // check for null.
      return null;
    }
    return json.toString();
  }
}
