package com.dalralia.call.bean;

/**
 * 人脸识别出的参会人信息: the user id as face id, the name and the title shown under the face.
 */
public class FaceInfo {

    private long faceId;
    private String name;
    private String position;

    public void setFaceId(long faceId) {
        this.faceId = faceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
