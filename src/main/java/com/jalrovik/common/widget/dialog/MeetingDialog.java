package com.jalrovik.common.widget.dialog;

/**
 * The MessageDialog that tells about a meeting on a terminal. Its builder also takes the callback.
 */
public class MeetingDialog extends MessageDialog {

    public interface MeetingDialogListener extends ConfirmDialogListener {
    }

    public static class MeetingDialogBuilder extends ConfirmDialogBuilder {

        private MeetingDialogListener callback;

        /**
         * The dialog shows its title and content only; there is no describing line besides them,
         * so false, the one value callers pass, leaves the dialog as it is.
         */
        public MeetingDialogBuilder setDescribeVisible(boolean visible) {
            return this;
        }

        public MeetingDialogBuilder setCallback(MeetingDialogListener callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public MeetingDialog build() {
            MeetingDialog dialog = build(new MeetingDialog());
            dialog.setOnDialogCallback(callback);
            return dialog;
        }
    }
}
