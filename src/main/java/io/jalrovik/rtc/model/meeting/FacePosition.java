package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One face found by the engine's face detection (AIParam.positionVec). Nothing reads its fields
 * yet.
 */
@Keep
public class FacePosition implements Serializable {
}
