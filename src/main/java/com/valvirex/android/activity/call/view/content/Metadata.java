/*
 * An envelope with a type tag, a content string and an additional string. buildOneImgData sets
 * type to TYPE_FRAMES, content to the frame metadata JSON and additional to empty, then serialises
 * it as the metadata part.
 */
package com.valvirex.android.activity.call.view.content;

public class Metadata {

    public static final String TYPE_FRAMES = "frames";
    
    private String type;
    private String content;
    private String additional;
    public String getAdditional() {
        return additional;
    }
    public String getContent() {
        return content;
    }
    public String getType() {
        return type;
    }
    public void setAdditional(String additional) {
        this.additional = additional;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setType(String type) {
        this.type = type;
    }
    @Override
    public String toString() {
        return "Metadata [type=" + type + ", content=" + content + ", additional=" + additional + "]";
    }
    
    
}
