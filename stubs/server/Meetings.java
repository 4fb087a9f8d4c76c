/*
 * Stands for the app's cloud server: meetings. A user schedules a meeting (it gets a new
 * conference number), lists the meetings he owns or is invited to, reads one, and its owner ends
 * it. A number typed to join is looked up among meetings, cloud meeting rooms, devices and users
 * and answered as the app's CallUrlInfoRestData, whose callUrl ("number@CONFNO", "number@NEMONO",
 * "id@SOFT") the RTC engine dials; the meeting media server itself is not rebuilt. A meeting's
 * invitation (number, name, link) is read by its number, and its owner may record it while his
 * storage has room. Its owner is its host; a participant raises and puts down a hand to speak. The
 * RTC engine's stand-in reads the meeting's devices and its chair's control state on joining. A
 * meeting's chat asks no control password for changing its permission. The host's control pages
 * (conference control and members, which the user server config names) are plain pages naming
 * the meeting.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.Device;
import server.CloudState.Meeting;
import server.CloudState.Recording;
import server.CloudState.User;

final class Meetings {

    private Meetings() {
    }

    static void register(CloudServer server) {
        server.on("POST", "/meetingSchduler/scheduledMeetings", Meetings::schedule);
        server.on("GET", "/api/rest/v3/en/scheduledMeetings", Meetings::list);
        server.on("GET", "/meetingSchduler/scheduledmeetings/{scheduleId}", Meetings::detail);
        server.on("GET", "/api/rest/v4/en/nemoPhoneCallUrl", Meetings::lookUp);
        server.on("POST", "/api/rest/v4/en/nemoPhoneCallUrlV2", Meetings::lookUpAll);
        server.on("POST", "/page/api/rest/v2/endMeeting", Meetings::end);
        server.on("GET", "/page/client/shareConference/infomation", Meetings::shareInfo);
        server.on("GET", "/api/rest/v3/en/recording/authorization", Meetings::recordingRight);
        server.on("GET", "/api/rest/v3/en/charge/storage", Meetings::storage);
        server.on("GET", "/api/rest/css/v1/host/client/meeting/control", Meetings::hostControl);
        server.on("POST", "/api/rest/v2/page/handup", call -> hand(call, true));
        server.on("POST", "/api/rest/v2/page/handdown", call -> hand(call, false));
        server.on("POST", "/api/rest/v2/page/mute", call -> hand(call, false));
        server.on("GET", "/engine/meetings/{number}", Meetings::engineState);
        server.on("GET", "/im/api/rest/chat/external/hasControlPwd", Meetings::chatPassword);
        server.on("GET", CONTROL_PAGE, Meetings::controlPage);
        server.on("GET", MEMBERS_PAGE, Meetings::controlPage);
    }

    /** The conference control page and the members control page the host's Manage opens. */
    static final String CONTROL_PAGE = "/page/meeting/control";
    static final String MEMBERS_PAGE = "/page/meeting/members";

    /** Body: the app's ScheduleMeetingParams; answers RandomConfResponse. */
    private static Object schedule(Call call) {
        User owner = call.user();
        JsonObject params = call.json();
        long start = params.has("startTime") ? params.get("startTime").getAsLong() : 0;
        long end = params.has("endTime") ? params.get("endTime").getAsLong() : 0;
        String title = SignIn.text(params, "title");
        if (title == null || title.trim().isEmpty() || end <= start) {
            throw new Failure(400, 400, "meeting title or time is wrong");
        }
        Meeting meeting = call.state.addMeeting(owner, title, call.state.newNumber("91"), start, end - start,
                System.currentTimeMillis());
        meeting.address = SignIn.text(params, "address");
        meeting.details = SignIn.text(params, "details");
        JsonElement participants = params.get("participants");
        if (participants != null && participants.isJsonArray()) {
            for (JsonElement participant : participants.getAsJsonArray()) {
                JsonElement id = participant.getAsJsonObject().get("id");
                if (id != null && call.state.users.containsKey(id.getAsLong())) {
                    meeting.participants.add(id.getAsLong());
                }
            }
        }

        Set<Long> told = new LinkedHashSet<>(meeting.participants);
        told.add(owner.id);
        call.state.sockets.realtime("SCHEDULED_EVENT_CREATED", meeting, told);

        JsonObject data = new JsonObject();
        data.addProperty("scheduledMeetingId", meeting.id);
        data.addProperty("number", meeting.conferenceNumber);
        data.addProperty("title", meeting.title);
        JsonObject json = new JsonObject();
        json.addProperty("status", true);
        json.addProperty("errorCode", 0);
        json.add("data", data);
        return json;
    }

    /** The meetings not ended that the user owns or is invited to, as ScheduledMeeting. */
    private static Object list(Call call) {
        User user = call.user();
        List<Meeting> list = new ArrayList<>();
        for (Meeting meeting : call.state.meetings.values()) {
            if (!meeting.ended && (meeting.ownerId == user.id || meeting.participants.contains(user.id))) {
                list.add(meeting);
            }
        }
        return list;
    }

    private static Object detail(Call call) {
        call.user();
        Meeting meeting = call.state.meetings.get(call.path.get("scheduleId"));
        if (meeting == null) {
            throw new Failure(404, 404, "no such meeting");
        }
        return meeting;
    }

    /** ?number: Base64 of the typed number. An unknown number is refused with 400. */
    private static Object lookUp(Call call) {
        call.user();
        JsonObject info = callInfo(call.state, decode(call.query("number")));
        if (info == null) {
            throw new Failure(400, 400, "invalid number");
        }
        return info;
    }

    /** Body {"numbers":[Base64 numbers]}: the known ones, in order. */
    private static Object lookUpAll(Call call) {
        call.user();
        JsonArray answer = new JsonArray();
        JsonElement numbers = call.json().get("numbers");
        if (numbers != null && numbers.isJsonArray()) {
            for (JsonElement number : numbers.getAsJsonArray()) {
                JsonObject info = callInfo(call.state, decode(number.getAsString()));
                if (info != null) {
                    answer.add(info);
                }
            }
        }
        return answer;
    }

    /** ?conferenceNo (or ?meetingId): only the owner ends a meeting. Answers EndMeetingResponse. */
    private static Object end(Call call) {
        User user = call.user();
        String number = call.query("conferenceNo") != null ? call.query("conferenceNo") : call.query("meetingId");
        Meeting meeting = number == null ? null : call.state.findMeeting(number);
        if (meeting == null || meeting.ended) {
            throw new Failure(404, 404, "no such meeting");
        }
        if (meeting.ownerId != user.id) {
            throw new Failure(403, 403, "only the host ends the meeting");
        }
        meeting.ended = true;
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("errorCode", 0);
        return json;
    }

    /**
     * ?conferenceNumber: what an invitation to the meeting (or cloud meeting room) carries, as the
     * app's ShareConfResponse: its number, name and join link. No PSTN numbers, as in the user
     * server config; the link's page is not served.
     */
    private static Object shareInfo(Call call) {
        call.user();
        String number = call.query("conferenceNumber");
        JsonObject info = callInfo(call.state, number);
        if (info == null || !"CONFERENCE".equals(info.get("numberType").getAsString())) {
            throw new Failure(404, 404, "no such meeting");
        }
        JsonObject share = new JsonObject();
        share.addProperty("number", number);
        share.addProperty("displayName", info.get("displayName").getAsString());
        share.addProperty("shareUrl", call.baseUrl + "/page/join/" + number);
        share.addProperty("inviteUrl", call.baseUrl + "/page/join/" + number);
        share.addProperty("invokSchema", "meetingapp://joinMeeting?number=" + number);
        share.addProperty("linkNumber", "");
        share.addProperty("pstnNumber", "");
        share.addProperty("voiceNumber", "");
        return share;
    }

    /**
     * ?confNumber: whether the user may record the meeting (its owner may, or the owner of the
     * cloud meeting room), as CheckRecordingPermissionResponse. The recording goes to the
     * meeting's call URI, which the engine also records by default.
     */
    private static Object recordingRight(Call call) {
        User user = call.user();
        String number = call.query("confNumber");
        JsonObject json = new JsonObject();
        json.addProperty("authorize", mayRecord(call.state, user, number));
        json.addProperty("recordingUrl", number + "@CONFNO");
        return json;
    }

    /**
     * ?recordingUrl: whether the user's storage (his config's storageInMinutes, less the length of
     * the recordings he made) has room, as CheckRecordingStorageResponse. A meeting he may not
     * record answers 3903, storage used up 3904.
     */
    private static Object storage(Call call) {
        User user = call.user();
        String uri = call.query("recordingUrl");
        if (uri == null || !mayRecord(call.state, user, uri.replaceFirst("@.*$", ""))) {
            throw new Failure(400, 3903, "no recording right in this meeting");
        }
        long minutes = user.config.has("storageInMinutes") ? user.config.get("storageInMinutes").getAsLong() : 0;
        for (Recording recording : call.state.recordings.values()) {
            if (recording.author == user.id) {
                minutes -= recording.duration / 60_000L;
            }
        }
        if (minutes <= 0) {
            throw new Failure(400, 3904, "storage not enough");
        }
        JsonObject json = new JsonObject();
        json.addProperty("available", true);
        return json;
    }

    /** ?conferenceNo: whether the user hosts it (owns the meeting or the cloud meeting room), as HostResponse. */
    private static Object hostControl(Call call) {
        User user = call.user();
        String number = call.query("conferenceNo");
        Meeting meeting = number == null ? null : call.state.findMeeting(number);
        JsonObject json = new JsonObject();
        json.addProperty("isHost", meeting != null ? meeting.ownerId == user.id : user.meetingRoom.equals(number));
        return json;
    }

    /**
     * ?conferenceNo (or ?meetingId), ?di ("id@type" of the one asking): a raised hand is kept, a
     * hand put down or a speech ended is dropped.
     */
    private static Object hand(Call call, boolean up) {
        call.user();
        String number = call.query("conferenceNo") != null ? call.query("conferenceNo") : call.query("meetingId");
        Meeting meeting = number == null ? null : call.state.findMeeting(number);
        if (meeting == null || meeting.ended || call.query("di") == null) {
            throw new Failure(404, 404, "no such meeting");
        }
        if (up) {
            meeting.hands.add(call.query("di"));
        } else {
            meeting.hands.remove(call.query("di"));
        }
        return new JsonObject();
    }

    /**
     * For the RTC engine's stand-in, which asks on joining a meeting: its chair and whether the
     * chair has disabled the microphones, and the devices in it (uri, name, type).
     */
    private static Object engineState(Call call) {
        User user = call.user();
        Meeting meeting = call.state.findMeeting(call.path.get("number"));
        JsonObject json = new JsonObject();
        JsonArray endpoints = new JsonArray();
        if (meeting != null && !meeting.ended) {
            meeting.joined.add(user.id);
            json.addProperty("chairmanUri", meeting.chairmanUri);
            json.addProperty("muteIsDisabled", meeting.micsDisabled);
            for (long id : meeting.devices) {
                Device device = call.state.devices.get(id);
                JsonObject endpoint = new JsonObject();
                endpoint.addProperty("uri", device.id + "@" + device.deviceType);
                endpoint.addProperty("name", device.displayName);
                endpoint.addProperty("type", device.deviceType);
                endpoints.add(endpoint);
            }
        }
        json.add("endpoints", endpoints);
        return json;
    }

    /** ?meetingNumber: whether its chat asks a control password before its permission changes. */
    private static Object chatPassword(Call call) {
        call.user();
        JsonObject json = new JsonObject();
        json.addProperty("needPwd", false);
        return json;
    }

    /** ?conferenceNo: a plain page (not the web app the real server runs) naming the meeting. */
    private static Object controlPage(Call call) {
        call.user();
        String page = "<html><body><h1>Meeting control</h1><p>Meeting " + call.query("conferenceNo") + "</p></body></html>";
        return new CloudServer.Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean mayRecord(CloudState state, User user, String number) {
        Meeting meeting = number == null ? null : state.findMeeting(number);
        return meeting != null ? !meeting.ended && meeting.ownerId == user.id : number != null && number.equals(user.meetingRoom);
    }

    private static JsonObject callInfo(CloudState state, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("number", number);
        info.addProperty("callNumber", number);
        info.addProperty("dialNumber", number);
        info.addProperty("enablePwd", false);
        Meeting meeting = state.findMeeting(number);
        Device device = state.findDevice(number);
        if (device == null && number.matches("\\d{1,18}")) {
            // the app's pages also dial a device by its id
            device = state.devices.get(Long.parseLong(number));
        }
        User user = state.findUser(number);
        User host = null;
        for (User owner : state.users.values()) {
            if (number.equals(owner.meetingRoom)) {
                host = owner;
            }
        }
        if (meeting != null && !meeting.ended) {
            info.addProperty("callUrl", meeting.conferenceNumber + "@CONFNO");
            info.addProperty("numberType", "CONFERENCE");
            info.addProperty("displayName", meeting.title);
        } else if (host != null || state.findRoom(number) != null) {
            // a cloud meeting room (a user's or an enterprise's): a meeting open at any time
            info.addProperty("callUrl", number + "@CONFNO");
            info.addProperty("numberType", "CONFERENCE");
            info.addProperty("displayName", host != null ? host.displayName : state.findRoom(number).displayName);
        } else if (device != null) {
            info.addProperty("callUrl", device.nemoNumber + "@NEMONO");
            info.addProperty("numberType", "NEMO");
            info.addProperty("displayName", device.displayName);
            info.addProperty("deviceId", device.id);
            info.addProperty("deviceType", device.deviceType);
        } else if (user != null && !user.tempUser) {
            info.addProperty("callUrl", user.id + "@SOFT");
            info.addProperty("numberType", "APP");
            info.addProperty("displayName", user.displayName);
            info.addProperty("avatar", user.profilePicture);
        } else {
            return null;
        }
        return info;
    }

    private static String decode(String base64) {
        try {
            // the app sends the Base64 unescaped in the query, where a '+' reads as a space
            return new String(Base64.getDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
