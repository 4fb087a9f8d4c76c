package crash;

import android.content.Context;
import android.log.L;

import java.io.File;

/**
 * Hands the crash dumps left under a path (a folder or one file) to a listener that sends them,
 * on a background thread, and deletes each dump the listener has sent.
 */
public class Uploader {
    private static final String TAG = "Uploader";

    public interface Listener {

        /**
         * Sends one dump; true when it reached the server.
         */
        boolean upload(Context context, File dump);
    }

    public static Uploader getInstance() {
        return UploaderHolder.instance;
    }

    private static class UploaderHolder {
        private static final Uploader instance = new Uploader();
    }

    private Uploader() {
    }

    public void upload(final Context context, String path, final Listener listener) {
        final File root = new File(path);
        new Thread(() -> {
            File[] dumps = root.isDirectory() ? root.listFiles(File::isFile) : new File[]{root};
            if (dumps == null) {
                return;
            }
            for (File dump : dumps) {
                if (listener.upload(context, dump) && !dump.delete()) {
                    L.w(TAG, "sent dump not deleted: " + dump);
                }
            }
        }, TAG).start();
    }
}
