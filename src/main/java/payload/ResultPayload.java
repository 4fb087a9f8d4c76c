/*
 * Data holder pairing a timestamp with JSON params and a JSON result; the primitive timestamp
 * defaults to 0 when never set.
 */
package payload;

import android.annotation.SuppressLint;

import annotations2.Required;

import org.json.JSONObject;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class ResultPayload {
    @Required(required = true)
    public long timestamp;

    @Required
    public JSONObject params;

    @Required
    public JSONObject result;
}
