/*
 * A share listener that can also start and stop sharing.
 */
package com.dalralia.call.manager.sharecontent;

import android.content.Context;

public interface ShareController extends ShareListener {

    public void startShare();

    public void stopShare(Context context);
}
