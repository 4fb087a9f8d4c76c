/*
 * Data holder for a chat request: a text and an optional JSON body. Both are public fields tagged
 * Required, and text sets required to true. The no-argument constructor leaves both null.
 */
package payload;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import annotations2.Required;

import org.json.JSONObject;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class ChatRequestPayload {
    @Required(required = true)
    public String text;
    @Required
    public JSONObject body;

    public ChatRequestPayload() {

    }

    public ChatRequestPayload(String text, @Nullable JSONObject body) {
        this.text = text;
        this.body = body;
    }
}
