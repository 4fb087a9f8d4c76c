/*
 * Notified after startProjection has set up screen capture.
 */
package com.dalralia.call.manager.sharecontent;

public interface ProjectionCallback {

    void onProjectionReady();
}
