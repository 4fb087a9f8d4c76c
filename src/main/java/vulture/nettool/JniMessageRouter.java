/*
 * Receives the messages native code sends back through NNTJni and turns them into calls on a
 * single DiagnoseCallback. Where needed, it parses the JSON payload into a DiagnoseException or a
 * DiagnoseResult.
 */
package vulture.nettool;

import android.log.L;

import app.json.JsonUtils;

public class JniMessageRouter implements NNTJni.JniListener {

    private DiagnoseCallback callback;

    public JniMessageRouter() {
        // Registering here replaces any listener NNTJni held before, so only the most recently
        // built router gets native messages.
        NNTJni.setListener(this);
    }

    public void setCallback(DiagnoseCallback listener) {
        this.callback = listener;
    }

    @Override
    public String onJniMessage(String functionName, String json) {
        L.i("NNTJniListener", "function : " + functionName + ", in : " + json);
        // Unknown function names fall through and are ignored. With no callback set, the message
        // is dropped without being parsed. Every path returns null to the native caller.
        switch (functionName) {
            case "onComplete": {
                if (callback != null) {
                    callback.onComplete();
                }
            }
            break;
            case "onException": {
                if (callback != null) {
                    DiagnoseException exception = JsonUtils.fromJson(json, DiagnoseException.class);
                    callback.onException(exception);
                }
            }
            break;
            case "onResult": {
                if (callback != null) {
                    DiagnoseResult result = JsonUtils.fromJson(json, DiagnoseResult.class);
                    callback.onResult(result);
                }
            }
            break;
        }
        return null;
    }

    public interface DiagnoseCallback {
        void onResult(DiagnoseResult result);

        void onException(DiagnoseException exception);

        void onComplete();
    }
}
