package android.utils;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

/**
 * Hands ACRA the app's crash sender, ACRACrashSender, which ACRA makes from this class by name.
 */
public class ACRACrashSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new ACRACrashSender();
    }
}
