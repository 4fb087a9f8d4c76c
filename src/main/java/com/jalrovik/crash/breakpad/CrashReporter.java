/*
 * Sets up native crash capture and the upload of crash files through a builder. Builder collects a
 * Context, a dump path, an upload path and an upload listener. start() makes a new CrashReporter,
 * passes the dump path to NativeCrashImp, and then passes the upload path to Uploader. Each step
 * is skipped quietly when its inputs are missing or its path does not exist on disk, so either
 * step can run without the other.
 */
package com.jalrovik.crash.breakpad;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.crash.breakpad.internal.NativeCrashImp;

import crash.NativeCrash;
import crash.Uploader;

import java.io.File;

public class CrashReporter {
    private NativeCrash nativeCrash = new NativeCrashImp();
    private Context context = null;

    public static class Builder {
        private Context context;
        private String dumpPath;
        private String uploadPath;
        private Uploader.Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every call builds a new reporter and repeats both steps, so calling start twice can
         * initialise native capture and upload twice.
         */
        public void start() {
            CrashReporter reporter = new CrashReporter();
            reporter.context = this.context;
            reporter.initNativeCrash(this.context, this.dumpPath);
            reporter.uploadCrashFile(this.context, this.uploadPath, this.listener);
        }

        public Builder setDumpPath(String dumpPath) {
            this.dumpPath = dumpPath;
            return this;
        }

        public Builder setUpload(String uploadPath, Uploader.Listener listener) {
            this.uploadPath = uploadPath;
            this.listener = listener;
            return this;
        }
    }

    private void uploadCrashFile(Context context, String path, Uploader.Listener listener) {
        if (null == context || TextUtils.isEmpty(path) || null == listener) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Uploader.getInstance().upload(context, path, listener);
    }

    private void initNativeCrash(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // Unlike the upload step, this step does not check for a null context; it passes the
        // context straight to initNative.
        nativeCrash.initNative(context, path);
    }
}
