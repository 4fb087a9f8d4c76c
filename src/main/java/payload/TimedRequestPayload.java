/*
 * Data holder for a named request with a timestamp and extra JSON. Unlike ResultPayload, the
 * timestamp is a boxed Long, so it can stay null, and the no-argument constructor leaves every
 * field null.
 */
package payload;

import android.annotation.SuppressLint;

import annotations2.Required;

import org.json.JSONObject;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class TimedRequestPayload {
    @Required
    public Long timestamp;

    @Required(required = true)
    public String name;

    @Required
    public JSONObject extra;

    public TimedRequestPayload() {

    }

    public TimedRequestPayload(Long timestamp, String name, JSONObject extra) {
        this.timestamp = timestamp;
        this.name = name;
        this.extra = extra;
    }
}
