package crash;

import android.content.Context;

/**
 * Native crash capture: once set up, a native crash leaves a dump file in the given folder.
 */
public interface NativeCrash {

    void initNative(Context context, String path);
}
