package com.dalralia.call.bean;

/**
 * 云录制存储空间检查结果
 */
public class CheckRecordingStorageResponse {

    /**
     * false until set, so a body without it reads as no space left.
     */
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "CheckRecordingStorageResponse{" + "available=" + available + '}';
    }
}
