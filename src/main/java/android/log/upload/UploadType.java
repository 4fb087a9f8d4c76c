package android.log.upload;

import androidx.annotation.Keep;

@Keep
public enum  UploadType {
    UploadTypeLog,
    UploadTypeDump,
    UploadTypeCrashWithLog,
}
