/*
 * Stands for the app's cloud server: cloud folders and recordings. Each device (nemo) has a
 * folder of recordings that the users of its circle see, rename and delete; a user's cloud
 * meeting room keeps its own recordings, which are his own folder. An enterprise's members share
 * its share folder, which holds the recordings they shared. A device's key events become recordings
 * of its folder once saved as favourites; the users of its circle get both lists. Recordings play
 * from the address their play link names. Pictures the users upload go into the device's album,
 * whose pictures are served to the users of its circle under the album prefix
 * (albumServerClearPrefix of the user's server config), each by its key: record id and index.
 * Answers the app's EntrancesBean, FolderCount, XyTerminalBean, CmrFolderVideo, MyFolderResponse,
 * RestResponse, ShareCenterInfo, ShareFolderCenterBean, AlbumRestData, VodFile and KeyNemoEvent
 * shapes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.AlbumRecord;
import server.CloudState.Device;
import server.CloudState.Enterprise;
import server.CloudState.Recording;
import server.CloudState.User;

final class Folders {

    private Folders() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/v3/vods/folder/user/entrance", Folders::entrance);
        server.on("GET", "/api/rest/v3/vods/folder/fileCount", Folders::fileCount);
        server.on("POST", "/api/rest/v1/vods/folder/user/nemo/{deviceId}/list", Folders::deviceFolder);
        server.on("PUT", "/api/rest/v3/en/favorites/{fileId}", Folders::rename);
        server.on("DELETE", "/api/rest/v3/en/favorites/{nemoId}", Folders::delete);
        server.on("GET", "/api/rest/v3/vods/meetingroom/users/getUserVods/pageList", Folders::meetingRoomRecordings);
        server.on("POST", ALBUM_UPLOAD, Folders::albumUpload);
        server.on("POST", "/api/rest/v1/vods/folder/user/{folderId}/query/list", Folders::ownFolder);
        server.on("GET", "/api/rest/v3/vods/folder/getConfigs", Folders::folderConfigs);
        server.on("GET", "/api/rest/v3/vods/enterprise/current", Folders::shareFolder);
        server.on("POST", "/api/rest/v3/vods/enterprise/sharecenter/{centerId}/query", Folders::shareCenter);
        server.on("DELETE", "/api/rest/v3/en/vods/meetingroom/{cmrId}/{fileId}", Folders::deleteOwn);
        server.on("GET", "/vod/v3/play.link", Folders::playLink);
        server.on("POST", "/api/rest/v3/en/favorites/{nemoId}", Folders::favorite);
        server.on("GET", "/api/rest/v3/en/album/records/{nemoId}", Folders::albumRecords);
        server.on("GET", ALBUM_PICTURES + "/{recordId}/{index}", Folders::albumPicture);
        server.on("GET", "/api/rest/v3/en/favorites/{nemoId}", Folders::favorites);
        server.on("GET", "/api/rest/v3/en/record_list", Folders::keyEvents);
    }

    /** MyFolderResponse type of a recording: neither a live folder ("3") nor an uploaded mp4 ("6") */
    private static final String RECORDING_TYPE = "1";
    /** The name an enterprise's share folder has until it is renamed; the app shows its own for it. */
    private static final String SHARE_FOLDER_NAME = "共享文件夹";
    /** RestMessage code for a user the share folder is closed to */
    private static final int SHARE_FORBIDDEN = 403001;

    /** Where the app uploads pictures (the imageUpload of the user's server config). */
    static final String ALBUM_UPLOAD = "/api/rest/v3/en/album/upload";

    /** Where the album's pictures are served (the albumServerClearPrefix of the user's server config). */
    static final String ALBUM_PICTURES = "/album";

    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    /**
     * ?nemoId: the multipart "file" parts become one album record of that device, if the user is
     * in its circle, each picture kept; answers {recordid}.
     */
    private static Object albumUpload(Call call) {
        User user = call.user();
        Device device = call.state.devices.get(Enterprises.number(call, "nemoId", 0));
        if (device == null || !device.members.contains(user.id)) {
            throw new Failure(404, 404, "no such nemo");
        }
        AlbumRecord record = new AlbumRecord();
        // ISO-8859-1 keeps each byte as one char, so the pictures' bytes come back unchanged
        String form = new String(call.body, StandardCharsets.ISO_8859_1);
        int lineEnd = form.indexOf("\r\n");
        for (String part : lineEnd < 0 ? new String[0] : form.split(Pattern.quote(form.substring(0, lineEnd)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher m = FILE_PART.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (m.find() && part.endsWith("\r\n")) {
                record.files.add(m.group(1));
                record.pictures.add(part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        if (record.files.isEmpty()) {
            throw new Failure(400, 400, "no file");
        }
        record.id = call.state.newId();
        record.nemoId = device.id;
        record.operator = user.id;
        record.timestamp = System.currentTimeMillis();
        call.state.album.add(record);
        JsonObject json = new JsonObject();
        json.addProperty("recordid", String.valueOf(record.id));
        return json;
    }

    /** A picture of a device's album, by its key, to a user of the device's circle. */
    private static Object albumPicture(Call call) {
        int index = (int) call.pathId("index");
        for (AlbumRecord record : call.state.album) {
            if (record.id == call.pathId("recordId") && index >= 0 && index < record.pictures.size()) {
                memberDevice(call, record.nemoId);
                return new CloudServer.Raw(record.files.get(index).toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg",
                        record.pictures.get(index));
            }
        }
        throw new Failure(404, 404, "no such picture");
    }

    /**
     * The folders the user sees: one per device of his circles, and his enterprise's share folder,
     * whose share center is the enterprise. Outside an enterprise 403001, which the app shows as
     * its own refusal.
     */
    private static Object entrance(Call call) {
        User user = call.user();
        JsonArray nemos = new JsonArray();
        for (Device device : call.state.devices.values()) {
            if (device.members.contains(user.id)) {
                JsonObject nemo = new JsonObject();
                nemo.addProperty("id", device.id);
                nemo.addProperty("displayName", device.displayName);
                nemos.add(nemo);
            }
        }
        Enterprise enterprise = call.state.enterpriseOf(user);
        if (enterprise == null) {
            throw new Failure(403, SHARE_FORBIDDEN, "no folders outside an enterprise");
        }
        JsonObject data = new JsonObject();
        data.addProperty("manager", enterprise.adminId == user.id);
        data.addProperty("enterpriseShareCenterId", enterprise.id);
        data.add("nemos", nemos);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** ?nemoIds=1,2: the number of recordings of each device, and of the user's meeting room. */
    private static Object fileCount(Call call) {
        User user = call.user();
        JsonArray folders = new JsonArray();
        String ids = call.query("nemoIds");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                Device device = call.state.devices.get(Long.parseLong(id.trim()));
                if (device != null && device.members.contains(user.id)) {
                    JsonObject folder = new JsonObject();
                    folder.addProperty("nemoId", device.id);
                    folder.addProperty("count", recordingsOf(call.state, device.id, 0).size());
                    folders.add(folder);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("userFolderFileCount", recordingsOf(call.state, 0, user.id).size());
        Enterprise enterprise = call.state.enterpriseOf(user);
        data.addProperty("shareFolderFileCount", enterprise == null ? 0 : sharedRecordings(call.state, enterprise).size());
        data.add("nemosFolder", folders);
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.add("data", data);
        return json;
    }

    /** Body {name, sort, sortOrder, startIndex, limit}: a page of the device's recordings. */
    private static Object deviceFolder(Call call) {
        Device device = memberDevice(call, call.pathId("deviceId"));
        JsonObject body = call.json();
        String name = SignIn.text(body, "name");
        List<Recording> matching = new ArrayList<>();
        for (Recording recording : recordingsOf(call.state, device.id, 0)) {
            if (name == null || recording.displayName.toLowerCase().contains(name.toLowerCase())) {
                matching.add(recording);
            }
        }
        Comparator<Recording> byTime = Comparator.comparingLong(r -> r.startTime);
        matching.sort("asc".equals(SignIn.text(body, "sortOrder")) ? byTime : byTime.reversed());
        int start = body.has("startIndex") ? body.get("startIndex").getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : matching.size();
        List<Recording> page = matching.subList(Math.min(start, matching.size()),
                Math.min(start + Math.max(limit, 0), matching.size()));

        JsonObject data = new JsonObject();
        data.addProperty("count", matching.size());
        data.add("data", CloudServer.GSON.toJsonTree(page));
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /**
     * Body {name, sort (time, space or cleanTime), sortOrder, page (from 0), size}: a page of the
     * user's own folder (id 0), which holds his meeting-room recordings and no sub folders. A
     * recording takes space by its length; none is cleaned up, so cleanTime orders by time.
     */
    private static Object ownFolder(Call call) {
        User user = call.user();
        if (call.pathId("folderId") != 0) {
            throw new Failure(404, 404, "no such folder");
        }
        JsonObject body = call.json();
        String name = SignIn.text(body, "name");
        List<Recording> matching = new ArrayList<>();
        for (Recording recording : recordingsOf(call.state, 0, user.id)) {
            if (name == null || recording.displayName.toLowerCase().contains(name.toLowerCase())) {
                matching.add(recording);
            }
        }
        Comparator<Recording> order = "space".equals(SignIn.text(body, "sort"))
                ? Comparator.comparingLong(r -> r.duration) : Comparator.comparingLong(r -> r.startTime);
        matching.sort("asc".equals(SignIn.text(body, "sortOrder")) ? order : order.reversed());
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int size = body.has("size") ? body.get("size").getAsInt() : matching.size();

        JsonArray list = new JsonArray();
        for (Recording recording : matching.subList(Math.min(page * size, matching.size()),
                Math.min((page + 1) * size, matching.size()))) {
            JsonObject file = new JsonObject();
            file.addProperty("id", recording.id);
            file.addProperty("favoriteId", recording.favoriteId);
            file.addProperty("userProfileId", String.valueOf(recording.operator));
            file.addProperty("author", String.valueOf(recording.author));
            file.addProperty("displayName", recording.displayName);
            file.addProperty("duration", recording.duration);
            file.addProperty("startTime", recording.startTime);
            file.addProperty("createTime", recording.timestamp);
            file.addProperty("type", RECORDING_TYPE);
            list.add(file);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matching.size());
        data.add("list", list);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** The folder settings: the share folder is open to users of an enterprise. */
    private static Object folderConfigs(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("enterpriseShare", call.state.enterpriseOf(call.user()) != null);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** The user's enterprise's share folder, under its default name. */
    private static Object shareFolder(Call call) {
        if (call.state.enterpriseOf(call.user()) == null) {
            throw new Failure(403, SHARE_FORBIDDEN, "no share folder outside an enterprise");
        }
        JsonObject json = new JsonObject();
        json.addProperty("displayName", SHARE_FOLDER_NAME);
        return json;
    }

    /**
     * Body {startIndex, limit}: a page of the recordings the enterprise's members shared to its
     * share folder (the path's share center), newest first, as ShareFolderCenterBean.
     */
    private static Object shareCenter(Call call) {
        Enterprise enterprise = call.state.enterpriseOf(call.user());
        if (enterprise == null || !enterprise.id.equals(call.path.get("centerId"))) {
            throw new Failure(403, SHARE_FORBIDDEN, "not a member of this share center");
        }
        List<Recording> shared = sharedRecordings(call.state, enterprise);
        shared.sort(Comparator.comparingLong((Recording r) -> r.startTime).reversed());
        JsonObject body = call.json();
        int start = body.has("startIndex") ? body.get("startIndex").getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : shared.size();
        JsonArray items = new JsonArray();
        for (Recording recording : shared.subList(Math.min(start, shared.size()), Math.min(start + Math.max(limit, 0), shared.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(recording.id));
            item.addProperty("displayName", recording.displayName);
            item.addProperty("author", recording.author);
            item.addProperty("authorName", call.state.users.get(recording.author).displayName);
            item.addProperty("enterpriseShareCenterId", enterprise.id);
            item.addProperty("favoriteVodId", recording.favoriteId);
            item.addProperty("vodDuration", recording.duration);
            item.addProperty("createTime", recording.timestamp);
            item.addProperty("originTime", recording.startTime);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", shared.size());
        data.add("data", items);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** The shared recordings of the enterprise that still exist. */
    private static List<Recording> sharedRecordings(CloudState state, Enterprise enterprise) {
        List<Recording> list = new ArrayList<>();
        for (long id : enterprise.shared) {
            if (state.recordings.containsKey(id)) {
                list.add(state.recordings.get(id));
            }
        }
        return list;
    }

    /** A recording of the user's own folder goes; the path names his meeting room (cmr-{userId}). */
    private static Object deleteOwn(Call call) {
        Recording recording = ownRecording(call, call.pathId("fileId"));
        if (recording.device != 0 || !("cmr-" + call.user().id).equals(call.path.get("cmrId"))) {
            throw new Failure(404, 404, "no such file in the meeting room");
        }
        call.state.recordings.remove(recording.id);
        return new JsonObject();
    }

    /** ?fid: the address the player plays the recording from, as text (the media isn't served). */
    private static Object playLink(Call call) {
        Recording recording = ownRecording(call, Enterprises.number(call, "fid", -1));
        return new CloudServer.Raw("text/plain;charset=UTF-8",
                (call.baseUrl + "/vod/v3/files/" + recording.id + ".mp4").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Body {fileId, displayName}: a key event of the device (a recording not yet in its folder) is
     * saved to its folder under the name; answers the favourite's id. One saved is refused.
     */
    private static Object favorite(Call call) {
        Device device = memberDevice(call, call.pathId("nemoId"));
        JsonObject body = call.json();
        Recording recording = call.state.recordings.get(body.has("fileId") ? body.get("fileId").getAsLong() : -1);
        if (recording == null || recording.device != device.id) {
            throw new Failure(404, 404, "no such key event");
        }
        if (recording.favoriteId != 0) {
            throw new Failure(400, 400, "already saved");
        }
        recording.favoriteId = call.state.newId();
        String name = SignIn.text(body, "displayName");
        if (name != null && !name.trim().isEmpty()) {
            recording.displayName = name;
        }
        return recording.favoriteId;
    }

    /** The device's folder: the recordings saved as its favourites, as the app's VodFile list. */
    private static Object favorites(Call call) {
        Device device = memberDevice(call, call.pathId("nemoId"));
        return recordingsOf(call.state, device.id, 0);
    }

    /**
     * The key events of the devices whose circles the user is in: each recording of a device, a
     * favourite where saved, as the JSON text of the app's KeyNemoEvent (type 1, uploaded).
     */
    private static Object keyEvents(Call call) {
        User user = call.user();
        List<String> events = new ArrayList<>();
        for (Recording recording : call.state.recordings.values()) {
            Device device = call.state.devices.get(recording.device);
            if (device != null && device.members.contains(user.id)) {
                JsonObject event = CloudServer.GSON.toJsonTree(recording).getAsJsonObject();
                event.addProperty("fileId", recording.id);
                event.addProperty("type", 1);
                event.addProperty("state", 1);
                events.add(event.toString());
            }
        }
        return events;
    }

    /**
     * The device's album: each upload with its pictures (AlbumRestData, XyPictureBean), newest
     * first; a picture's url and thumbnail are its key under the album prefix.
     */
    private static Object albumRecords(Call call) {
        Device device = memberDevice(call, call.pathId("nemoId"));
        JsonArray records = new JsonArray();
        for (int i = call.state.album.size() - 1; i >= 0; i--) {
            AlbumRecord record = call.state.album.get(i);
            if (record.nemoId == device.id) {
                JsonArray items = new JsonArray();
                for (String file : record.files) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", record.id + "-" + items.size());
                    item.addProperty("displayName", file);
                    item.addProperty("type", "image");
                    item.addProperty("url", record.id + "/" + items.size());
                    item.addProperty("thumbnail", record.id + "/" + items.size());
                    item.addProperty("timestamp", record.timestamp);
                    items.add(item);
                }
                JsonObject json = new JsonObject();
                json.addProperty("recordid", String.valueOf(record.id));
                json.addProperty("count", record.files.size());
                json.addProperty("timestamp", record.timestamp);
                json.addProperty("operator", record.operator);
                json.add("items", items);
                records.add(json);
            }
        }
        return records;
    }

    /** Body {displayName}. */
    private static Object rename(Call call) {
        Recording recording = ownRecording(call, call.pathId("fileId"));
        String name = SignIn.text(call.json(), "displayName");
        if (name == null || name.trim().isEmpty()) {
            throw new Failure(400, 400, "name is missing");
        }
        recording.displayName = name;
        return new JsonObject();
    }

    /** ?fileId: removes the recording from the device's folder. */
    private static Object delete(Call call) {
        Recording recording = ownRecording(call, Enterprises.number(call, "fileId", -1));
        call.state.recordings.remove(recording.id);
        return new JsonObject();
    }

    /** ?page (from 0) and ?pageSize of the user's meeting-room recordings, newest first. */
    private static Object meetingRoomRecordings(Call call) {
        User user = call.user();
        List<Recording> all = recordingsOf(call.state, 0, user.id);
        all.sort(Comparator.comparingLong((Recording r) -> r.startTime).reversed());
        int page = (int) Enterprises.number(call, "page", 0);
        int size = Math.max(1, (int) Enterprises.number(call, "pageSize", 20));
        JsonObject data = new JsonObject();
        data.add("list", CloudServer.GSON.toJsonTree(all.subList(Math.min(page * size, all.size()),
                Math.min((page + 1) * size, all.size()))));
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /**
     * A device's folder (device != 0): its recordings saved as favourites, not its key events; or
     * a user's meeting-room recordings (device 0).
     */
    private static List<Recording> recordingsOf(CloudState state, long device, long owner) {
        List<Recording> list = new ArrayList<>();
        for (Recording recording : state.recordings.values()) {
            if (recording.device == device && (device != 0 ? recording.favoriteId != 0 : recording.operator == owner)) {
                list.add(recording);
            }
        }
        return list;
    }

    private static Device memberDevice(Call call, long deviceId) {
        User user = call.user();
        Device device = call.state.devices.get(deviceId);
        if (device == null || !device.members.contains(user.id)) {
            throw new Failure(404, 404, "no such folder");
        }
        return device;
    }

    /** A recording of one of the user's devices, or of his meeting room. */
    private static Recording ownRecording(Call call, long id) {
        User user = call.user();
        Recording recording = call.state.recordings.get(id);
        if (recording != null) {
            Device device = call.state.devices.get(recording.device);
            if (device != null ? device.members.contains(user.id) : recording.operator == user.id) {
                return recording;
            }
        }
        throw new Failure(404, 404, "no such file");
    }
}
