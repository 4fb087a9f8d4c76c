/*
 * Stands for the app's matrix (AI) application server, which the user server config names: it
 * takes a user's face picture for face recognition and shows it back. The upload is the app's
 * multipart form: a "metadata" part (FaceImageInfo as JSON: userId, userName, enterprise) and the
 * JPEG; the picture is kept for the user the metadata names and answered with its address. A face
 * it recognizes is a user of the seed, looked up by id as the app's AiUserInfoResponse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.User;

final class Faces {

    private Faces() {
    }

    static void register(CloudServer server) {
        server.on("POST", "/ai/face/addUpdateUser", Faces::addUpdateUser);
        server.on("GET", "/ai/face/image/{userId}", Faces::image);
        server.on("POST", "/ai/face/user-info", Faces::userInfo);
        server.on("POST", "/ai/face/usersInfo", Faces::usersInfo);
    }

    /** The user of the body's "id"; an unknown one is 404. */
    private static Object userInfo(Call call) {
        User user = call.state.users.get(call.json().get("id").getAsLong());
        if (user == null) {
            throw new Failure(404, 404, "no such face");
        }
        return userInfo(user);
    }

    /** The known users of the body's "ids", each as the text of its JSON; unknown ones left out. */
    private static Object usersInfo(Call call) {
        JsonArray users = new JsonArray();
        for (JsonElement id : call.json().getAsJsonArray("ids")) {
            User user = call.state.users.get(id.getAsLong());
            if (user != null) {
                users.add(userInfo(user).toString());
            }
        }
        return users;
    }

    private static JsonObject userInfo(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.id);
        json.addProperty("userName", user.displayName);
        json.addProperty("userPhone", user.cellPhone);
        return json;
    }

    /** Answers {"url": the picture's address}; a form without metadata or picture is refused. */
    private static Object addUpdateUser(Call call) {
        // ISO-8859-1 keeps each byte as one char, so the picture's bytes come back unchanged
        String form = new String(call.body, StandardCharsets.ISO_8859_1);
        int lineEnd = form.indexOf("\r\n");
        if (!form.startsWith("--") || lineEnd < 0) {
            throw new Failure(400, 400, "not a multipart form");
        }
        String boundary = form.substring(0, lineEnd);
        JsonElement metadata = null;
        byte[] picture = null;
        for (String part : form.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.length() - 2);
            if (headers.contains("name=\"metadata\"")) {
                metadata = JsonParser.parseString(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (headers.contains("filename=")) {
                picture = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        JsonElement userId = metadata != null && metadata.isJsonObject() ? metadata.getAsJsonObject().get("userId") : null;
        User user = userId == null ? null : call.state.users.get(userId.getAsLong());
        if (user == null || picture == null || picture.length == 0) {
            throw new Failure(400, 400, "no user or picture");
        }
        user.faceImage = picture;
        JsonObject json = new JsonObject();
        json.addProperty("url", call.baseUrl + "/ai/face/image/" + user.id);
        return json;
    }

    /** The user's face picture, as its bytes. */
    private static Object image(Call call) {
        User user = call.state.users.get(call.pathId("userId"));
        if (user == null || user.faceImage == null) {
            throw new Failure(404, 404, "no face picture");
        }
        return new CloudServer.Raw("image/jpeg", user.faceImage);
    }
}
