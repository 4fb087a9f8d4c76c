/*
 * Holds a page list for annotation, tagged with type 7. It stores a list of Page entries, each
 * with media, prop and url strings, plus an integer c that starts at -1.
 */
package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PageListMessage extends BaseMessage {

  @Keep
  public static class Page {
    private String media;

    private String prop;

    private String url;

    public String getMedia() {
      return media;
    }

    public String getProp() {
      return prop;
    }

    public String getUrl() {
      return url;
    }

    public void setMedia(String media) {
      this.media = media;
    }

    public void setProp(String prop) {
      this.prop = prop;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }


  private int c = -1;

  /**
   * Null until setP is called; getP returns whatever list reference was set.
   */
  private ArrayList<Page> p;

  public PageListMessage() {
    super(7);
  }

  public int getC() {
    return c;
  }

  public ArrayList<Page> getP() {
    return p;
  }

  public void setC(int c) {
    this.c = c;
  }

  public void setP(ArrayList<Page> p) {
    this.p = p;
  }

}
