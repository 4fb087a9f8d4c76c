package request;

import app.json.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON request bodies. A String is taken as JSON text already and sent unchanged, so
 * "{}" stays {}; any other value (map, model) goes through JsonUtils, which leaves out null fields
 * and null map values.
 */
public class RequestBodies {

    public static RequestBody create(Object content) {
        String json = content instanceof String ? (String) content : JsonUtils.toJson(content);
        return RequestBody.create(json, MediaTypeUtils.jsonMediaType());
    }

    public static RequestBody toJsonBody(Object content) {
        return create(content);
    }

    public static RequestBody toRequestBody(Object content) {
        return create(content);
    }

    public static RequestBody createJsonBody(Object content) {
        return create(content);
    }

    public static RequestBody fromMap(Object content) {
        return create(content);
    }

    public static RequestBody fromObject(Object content) {
        return create(content);
    }

    /**
     * Zero bytes and no content type, for a POST or PATCH that carries nothing.
     */
    public static RequestBody emptyBody() {
        return RequestBody.create(new byte[0], (MediaType) null);
    }
}
