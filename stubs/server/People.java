/*
 * Stands for the app's cloud server: the signed-in user's profile and settings, contacts (friends
 * and friend requests), users and devices looked up by a typed number, devices (nemos) added by
 * their number with their nemo circles (renamed, given a picture, their notifications set, handed
 * to another manager, members added, removed by the manager or joining on a request the manager
 * agrees to (asked by the user, listed for and pushed to the manager), their rights set, unbound
 * by the owner, left by a member) and the cloud meeting room.
 * Each answer is read from the state for the user the securityKey names; each change is pushed as
 * a realtime notice to the users it concerns (see Sockets).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.Device;
import server.CloudState.FriendRequest;
import server.CloudState.User;

final class People {

    private People() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/v3/en/user/{userId}/config", People::settings);
        server.on("PUT", "/api/rest/v3/en/userprofile", People::updateProfile);
        server.on("GET", "/api/rest/v3/en/users/query", People::findByPhone);
        server.on("GET", "/api/rest/v3/en/users/{userId}/buddyList", People::contacts);
        server.on("GET", "/api/rest/v3/en/users/{userId}/friendreq", People::friendRequests);
        server.on("POST", "/api/rest/v3/en/friend/{userId}/contacts/{friendId}", People::addFriend);
        server.on("DELETE", "/api/rest/v3/en/friend/{userId}/contacts/{friendId}", People::removeFriend);
        server.on("GET", "/api/rest/v3/en/user/{userId}/nemos", People::devices);
        server.on("GET", "/api/rest/v3/en/circleofnemo/{nemoId}", People::circle);
        server.on("PUT", "/api/rest/v3/en/nemo/{nemoId}/displayName", People::renameDevice);
        server.on("POST", "/api/rest/v3/en/nemo/{nemoId}/config", People::deviceConfig);
        server.on("DELETE", "/api/rest/v3/en/user/{userId}/nemos/{nemoId}", People::unbindDevice);
        server.on("DELETE", "/api/rest/v3/en/circleofnemo/{nemoId}/member/{userId}", People::leaveCircle);
        server.on("POST", "/api/rest/v3/en/nemo/{nemoId}/admin/{newAdminId}", People::changeManager);
        server.on("POST", "/api/rest/v3/en/authority/{nemoId}/memberType/{memberType}/memberId/{memberId}", People::memberRights);
        server.on("GET", "/api/rest/v3/en/user/{userId}/cloudMeetingRooms", People::meetingRooms);
        server.on("POST", "/api/rest/v3/en/users/{userId}/addOrBindNemoByCode", People::addOrBindDevice);
        server.on("POST", "/api/rest/v3/en/circleofnemo/{nemoId}/member/{memberId}", People::addCircleMember);
        server.on("POST", "/api/rest/v3/en/circleofnemo/{nemoId}", People::setCircleMembers);
        server.on("GET", "/api/rest/v3/en/device/search", People::search);
        server.on("PATCH", "/api/rest/v3/en/circleofnemo/{nemoId}/member/{memberId}", People::removeCircleMember);
        server.on("POST", "/api/rest/v3/en/nemo/{nemoId}/avatar", People::uploadDeviceAvatar);
        server.on("GET", "/api/rest/v3/en/nemo/{nemoId}/avatar", People::deviceAvatar);
        server.on("POST", "/api/rest/v3/en/nemo/{requestType}/nemo_number/{nemoNumber}", People::agreeCircleRequest);
        server.on("POST", "/api/rest/v3/en/nemoreq/{requestType}/nemo_number/{nemoNumber}", People::askToJoinCircle);
        server.on("GET", "/api/rest/v3/en/nemoreq/{userId}", People::circleRequests);
    }

    /** The app's UserConfig. */
    private static Object settings(Call call) {
        User user = call.user();
        JsonObject config = user.config.deepCopy();
        config.addProperty("id", user.id);
        // the audio settings by name and the SDK settings (JSON text), which the app reads at each
        // sync and hands the media engine: no TCP speed-up; annotation goes to the websocket side;
        // the engine asks this server for a meeting's endpoints and control state
        if (!config.has("audioConfigs")) {
            config.add("audioConfigs", new JsonObject());
        }
        if (!config.has("remoteSDKConfig")) {
            config.addProperty("remoteSDKConfig", "{\"annotationServer\":\"" + call.state.sockets.url(call.baseUrl)
                    + "\",\"meetingServer\":\"" + call.baseUrl + "\"}");
        }
        return config;
    }

    /** Body {"fields":[{"name":"displayName","value":...}]}; answers the changed profile. */
    private static Object updateProfile(Call call) {
        User user = call.user();
        JsonElement fields = call.json().get("fields");
        if (fields != null && fields.isJsonArray()) {
            for (JsonElement field : fields.getAsJsonArray()) {
                String name = SignIn.text(field.getAsJsonObject(), "name");
                String value = SignIn.text(field.getAsJsonObject(), "value");
                if ("displayName".equals(name)) {
                    user.displayName = value;
                } else if ("email".equals(name)) {
                    user.email = value;
                }
            }
        }
        call.state.sockets.realtime("USER_INFO_UPDATE", Sockets.json("userId", user.id, "displayName", user.displayName,
                "profilepicture", user.profilePicture), user.friends);
        return user;
    }

    /** UserProfile state of a user found: the user himself, a friend, one he asked, or none. */
    private static final int STATE_NONE = 0;
    private static final int STATE_REQUESTED = 1;
    private static final int STATE_ME = 2;
    private static final int STATE_FRIEND = 4;

    /** ?phone (a phone or e-mail): the user's UserProfile with its state for the signed-in user. */
    private static Object findByPhone(Call call) {
        User user = call.user();
        User found = call.state.findUser(call.query("phone"));
        if (found == null || found.tempUser) {
            throw new Failure(404, 2070, "user does not exist");
        }
        int state = found.id == user.id ? STATE_ME : user.friends.contains(found.id) ? STATE_FRIEND : STATE_NONE;
        for (FriendRequest request : call.state.friendRequests) {
            if (state == STATE_NONE && request.from == user.id && request.to == found.id) {
                state = STATE_REQUESTED;
            }
        }
        JsonObject profile = CloudServer.GSON.toJsonTree(found).getAsJsonObject();
        profile.addProperty("state", state);
        return profile;
    }

    /** RemoteType values of SearchDeviceInfo: an app user and a conference number */
    private static final int TYPE_SOFT = 1;
    private static final int TYPE_CONFNO = 98;

    /**
     * ?key: the device (its type), user (by phone or e-mail) or meeting number typed, as
     * SearchDeviceInfo; an unknown key answers 404.
     */
    private static Object search(Call call) {
        call.user();
        String key = call.query("key");
        Device device = key == null ? null : call.state.findDevice(key);
        User found = call.state.findUser(key);
        JsonObject info = new JsonObject();
        if (device != null) {
            info.addProperty("id", String.valueOf(device.id));
            info.addProperty("displayName", device.displayName);
            info.addProperty("number", device.nemoNumber);
            info.addProperty("deviceSN", device.deviceSN);
            info.addProperty("type", device.type);
        } else if (found != null && !found.tempUser) {
            info.addProperty("id", String.valueOf(found.id));
            info.addProperty("displayName", found.displayName);
            info.addProperty("number", found.cellPhone);
            info.addProperty("type", TYPE_SOFT);
        } else if (key != null && (call.state.findMeeting(key) != null || call.state.findRoom(key) != null)) {
            info.addProperty("id", key);
            info.addProperty("number", key);
            info.addProperty("type", TYPE_CONFNO);
        } else {
            throw new Failure(404, 404, "no such number");
        }
        return info;
    }

    /** The user's friends, as a list of UserProfile. */
    private static Object contacts(Call call) {
        User user = call.user();
        List<User> friends = new ArrayList<>();
        for (long id : user.friends) {
            friends.add(call.state.users.get(id));
        }
        return friends;
    }

    /** Friend requests sent to the user, as FriendReqData. */
    private static Object friendRequests(Call call) {
        User user = call.user();
        JsonArray list = new JsonArray();
        for (FriendRequest request : call.state.friendRequests) {
            if (request.to == user.id) {
                User from = call.state.users.get(request.from);
                JsonObject item = new JsonObject();
                item.addProperty("id", from.id);
                item.addProperty("displayName", from.displayName);
                item.addProperty("cellPhone", from.cellPhone);
                item.addProperty("profilePicture", from.profilePicture);
                item.addProperty("msgId", request.msgId);
                item.addProperty("requestTimestamp", request.time);
                item.add("sourceNemos", new JsonArray());
                list.add(item);
            }
        }
        return list;
    }

    /** ?accept=yes takes the friend's request; else asks the friend (?methodBy=invitation). */
    private static Object addFriend(Call call) {
        User user = call.user();
        User friend = call.state.users.get(call.pathId("friendId"));
        if (friend == null || friend.id == user.id) {
            throw new Failure(404, 10300, "user does not exist");
        }
        if ("yes".equals(call.query("accept"))) {
            FriendRequest taken = null;
            for (FriendRequest r : call.state.friendRequests) {
                taken = r.from == friend.id && r.to == user.id ? r : taken;
            }
            if (taken == null || !call.state.friendRequests.remove(taken)) {
                throw new Failure(404, 404, "no such friend request");
            }
            user.friends.add(friend.id);
            friend.friends.add(user.id);
            call.state.sockets.realtime("FRIEND_REQ_FINISHED", Sockets.json("msgId", taken.msgId, "requester",
                    String.valueOf(friend.id), "requestee", person(user), "sourcenemos", new JsonArray()), List.of(user.id, friend.id));
        } else if (!user.friends.contains(friend.id)) {
            FriendRequest request = new FriendRequest();
            request.from = user.id;
            request.to = friend.id;
            request.time = System.currentTimeMillis();
            request.msgId = UUID.randomUUID().toString();
            call.state.friendRequests.add(request);
            call.state.sockets.realtime("FRIEND_REQ", Sockets.json("msgId", request.msgId, "requester", String.valueOf(user.id),
                    "requestername", user.displayName, "requesterpicture", user.profilePicture, "requesterphone",
                    user.cellPhone, "requestTimestamp", request.time, "requestee", person(friend), "sourcenemos",
                    new JsonArray()), friend);
        }
        return new JsonObject();
    }

    private static Object removeFriend(Call call) {
        User user = call.user();
        long friendId = call.pathId("friendId");
        user.friends.remove(friendId);
        User friend = call.state.users.get(friendId);
        if (friend != null) {
            friend.friends.remove(user.id);
            call.state.sockets.realtime("FRIEND_REMOVED", Sockets.json("friendid", String.valueOf(user.id)), friend);
        }
        return new JsonObject();
    }

    /** A user as a notice names him: id, name and avatar. */
    private static JsonObject person(User user) {
        return Sockets.json("id", user.id, "name", user.displayName, "avatar", user.profilePicture);
    }

    /** The devices whose circle the user is in, as a list of UserDevice. */
    private static Object devices(Call call) {
        User user = call.user();
        List<Device> list = new ArrayList<>();
        for (Device device : call.state.devices.values()) {
            if (device.members.contains(user.id)) {
                list.add(device);
            }
        }
        return list;
    }

    /** The user's cloud meeting rooms as the app's CloudMeetingRoom list: his one room. */
    private static Object meetingRooms(Call call) {
        User user = call.user();
        JsonObject room = new JsonObject();
        room.addProperty("id", "cmr-" + user.id);
        room.addProperty("meetingNumber", user.meetingRoom);
        room.addProperty("displayName", user.displayName);
        JsonArray rooms = new JsonArray();
        rooms.add(room);
        return rooms;
    }

    /** RestMessage code of a device number or code nobody has */
    private static final int UNKNOWN_DEVICE = 8001;

    /**
     * Body {code, deviceId, checkVirtualNemo}: the device whose number or serial number the code
     * is. checkVirtualNemo asks for the user's virtual devices the new one could replace; the
     * stand-in keeps none, so it answers a JSON text, which the app reads as none to offer. Else a
     * device in a circle answers its SimpleNemoInfo (admin: its manager), which the app takes on to
     * ask to join; a free device is bound to the user and answers with no admin. An unknown code is
     * refused with 8001.
     */
    private static Object addOrBindDevice(Call call) {
        User user = call.user();
        JsonObject body = call.json();
        String code = SignIn.text(body, "code");
        Device device = null;
        for (Device each : call.state.devices.values()) {
            if (code != null && (code.equals(each.nemoNumber) || code.equals(each.deviceSN))) {
                device = each;
            }
        }
        if (device == null || call.pathId("userId") != user.id) {
            throw new Failure(400, UNKNOWN_DEVICE, "device not found");
        }
        if ("true".equals(SignIn.text(body, "checkVirtualNemo"))) {
            return "no virtual device";
        }
        User manager = call.state.users.get(device.managerId);
        if (manager == null) {
            device.userProfileID = user.id;
            device.managerId = user.id;
            device.members.add(user.id);
            device.bindTime = System.currentTimeMillis();
        }
        JsonObject info = new JsonObject();
        info.addProperty("deviceId", device.id);
        info.addProperty("nemoNumber", device.nemoNumber);
        info.addProperty("nemoAvatar", device.avatar);
        info.addProperty("circleName", device.displayName);
        if (manager != null) {
            info.addProperty("admin", manager.displayName);
            info.addProperty("adminPicture", manager.profilePicture);
        }
        return info;
    }

    /**
     * ?type=user, body: the CommunityRules the new member gets. A member of the circle adds a
     * user to it; the stand-in's circles hold users, not other devices.
     */
    private static Object addCircleMember(Call call) {
        Device device = device(call, call.user());
        User member = call.state.users.get(call.pathId("memberId"));
        if (member == null || !"user".equalsIgnoreCase(call.query("type"))) {
            throw new Failure(400, 400, "no such user");
        }
        device.members.add(member.id);
        JsonElement rules = call.jsonElement();
        if (rules != null && rules.isJsonArray()) {
            device.rules.put(member.id, rules);
        }
        return new JsonObject();
    }

    /** Body {nemo, manager, users: [...], nemos: []}: the manager sets the circle's whole membership. */
    private static Object setCircleMembers(Call call) {
        User user = call.user();
        Device device = device(call, user);
        JsonObject body = call.json();
        if (device.managerId != user.id || (body.has("nemos") && body.getAsJsonArray("nemos").size() > 0)) {
            throw new Failure(403, 403, "only the manager sets the users of the nemo circle");
        }
        device.members.retainAll(List.of(device.managerId));
        for (JsonElement id : body.has("users") ? body.getAsJsonArray("users") : new JsonArray()) {
            if (call.state.users.containsKey(id.getAsLong())) {
                device.members.add(id.getAsLong());
            }
        }
        return new JsonObject();
    }

    /** The app's NemoCircleRestData: the device, its manager and its users. */
    private static Object circle(Call call) {
        User user = call.user();
        Device device = call.state.devices.get(call.pathId("nemoId"));
        if (device == null || !device.members.contains(user.id)) {
            throw new Failure(404, 404, "no such nemo circle");
        }
        JsonObject circle = new JsonObject();
        circle.addProperty("id", device.id);
        circle.add("nemo", CloudServer.GSON.toJsonTree(device));
        circle.add("manager", CloudServer.GSON.toJsonTree(call.state.users.get(device.managerId)));
        JsonArray users = new JsonArray();
        for (long id : device.members) {
            JsonObject member = new JsonObject();
            member.add("user", CloudServer.GSON.toJsonTree(call.state.users.get(id)));
            // each member holds the circle's PRIVACY right
            JsonObject privacy = new JsonObject();
            privacy.addProperty("authName", "PRIVACY");
            privacy.addProperty("authValue", true);
            JsonArray rules = new JsonArray();
            rules.add(privacy);
            member.add("rules", device.rules.getOrDefault(id, rules));
            users.add(member);
        }
        circle.add("users", users);
        circle.add("nemos", new JsonArray());
        return circle;
    }

    /** The device of the path's nemoId, whose circle the user is in. */
    private static Device device(Call call, User user) {
        Device device = call.state.devices.get(call.pathId("nemoId"));
        if (device == null || !device.members.contains(user.id)) {
            throw new Failure(404, 404, "no such nemo circle");
        }
        return device;
    }

    /** Body {"displayName": ...}: the circle's manager names the device. */
    private static Object renameDevice(Call call) {
        User user = call.user();
        Device device = device(call, user);
        if (device.managerId != user.id) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        device.displayName = SignIn.text(call.json(), "displayName");
        call.state.sockets.realtime("NEMO_CHANGED", Sockets.json("nemoid", device.id, "nemoName", device.displayName), device.members);
        return device;
    }

    /** Body: the notification settings of the device's Config that change. */
    private static Object deviceConfig(Call call) {
        Device device = device(call, call.user());
        for (String name : call.json().keySet()) {
            device.config.add(name, call.json().get(name));
        }
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return device.config;
    }

    /** The device's owner unbinds it: it and its circle go. */
    private static Object unbindDevice(Call call) {
        User user = call.user();
        Device device = device(call, user);
        if (device.userProfileID != user.id || call.pathId("userId") != user.id) {
            throw new Failure(403, 403, "not the owner of the device");
        }
        call.state.devices.remove(device.id);
        call.state.sockets.realtime("DEVICE_REMOVED", Sockets.json("nemoid", device.id), device.members);
        return new JsonObject();
    }

    /** A member other than the manager leaves the device's circle. */
    private static Object leaveCircle(Call call) {
        User user = call.user();
        Device device = device(call, user);
        if (device.managerId == user.id || call.pathId("userId") != user.id) {
            throw new Failure(403, 403, "the manager can't leave the nemo circle");
        }
        device.members.remove(user.id);
        call.state.sockets.realtime("YOU_EXIT_A_CIRCLE", Sockets.json("circleid", device.id, "nemoid", device.id), user);
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return new JsonObject();
    }

    /** ?type=user: the manager removes a user, other than himself, from the device's circle. */
    private static Object removeCircleMember(Call call) {
        User user = call.user();
        Device device = device(call, user);
        long member = call.pathId("memberId");
        if (device.managerId != user.id || member == user.id || !"user".equalsIgnoreCase(call.query("type"))
                || !device.members.contains(member)) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        device.members.remove(member);
        device.rules.remove(member);
        call.state.sockets.realtime("YOU_EXIT_A_CIRCLE", Sockets.json("circleid", device.id, "nemoid", device.id), List.of(member));
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return new JsonObject();
    }

    /** Body: the picture (PNG) the manager gives the device. It is kept, and its address answered. */
    private static Object uploadDeviceAvatar(Call call) {
        User user = call.user();
        Device device = device(call, user);
        if (device.managerId != user.id || call.body.length == 0) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        device.picture = call.body;
        device.avatar = call.baseUrl + "/api/rest/v3/en/nemo/" + device.id + "/avatar?t=" + System.currentTimeMillis();
        return device.avatar;
    }

    private static Object deviceAvatar(Call call) {
        Device device = call.state.devices.get(call.pathId("nemoId"));
        if (device == null || device.picture == null) {
            throw new Failure(404, 404, "no picture");
        }
        return new CloudServer.Raw("image/png", device.picture);
    }

    /** RestMessage codes of an agreed circle request the app tells apart */
    private static final int ALREADY_IN_CIRCLE = 8003;
    private static final int NO_SUCH_REQUEST = 8005;

    /**
     * Body {requesterId, authorityRules}: the manager of the device of this number agrees to a
     * user's request (requestType USERID) to join its circle; the user joins it with the rules. A
     * member is refused with 8003, a request the state doesn't hold with 8005.
     */
    private static Object agreeCircleRequest(Call call) {
        User user = call.user();
        Device device = call.state.findDevice(call.path.get("nemoNumber"));
        if (device == null || device.managerId != user.id) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        JsonObject body = call.json();
        long requester = body.has("requesterId") ? body.get("requesterId").getAsLong() : 0;
        if (device.members.contains(requester)) {
            throw new Failure(400, ALREADY_IN_CIRCLE, "already in the nemo circle");
        }
        CloudState.CircleRequest request = null;
        for (CloudState.CircleRequest each : call.state.circleRequests) {
            request = each.from == requester && each.device == device.id ? each : request;
        }
        if (request == null || !"USERID".equals(call.path.get("requestType"))) {
            throw new Failure(400, NO_SUCH_REQUEST, "no such nemo request");
        }
        call.state.circleRequests.remove(request);
        device.members.add(requester);
        if (body.has("authorityRules") && body.get("authorityRules").isJsonArray()) {
            device.rules.put(requester, body.get("authorityRules"));
        }
        call.state.sockets.realtime("YOU_ENTER_A_CIRCLE", Sockets.json("circleid", device.id, "nemoid", device.id), List.of(requester));
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return new JsonObject();
    }

    /**
     * Body {message, requesterId, authorityRules}: the user asks to join the circle of the device
     * of this number; the request is kept for its manager in place of one the user made before,
     * and pushed to him (NEMO_REQ). A member is refused with 8003, an unknown number with 8001.
     */
    private static Object askToJoinCircle(Call call) {
        User user = call.user();
        Device device = call.state.findDevice(call.path.get("nemoNumber"));
        if (device == null) {
            throw new Failure(400, 8001, "no such nemo");
        }
        if (device.members.contains(user.id)) {
            throw new Failure(400, ALREADY_IN_CIRCLE, "already in the nemo circle");
        }
        call.state.circleRequests.removeIf(each -> each.from == user.id && each.device == device.id);
        CloudState.CircleRequest request = new CloudState.CircleRequest();
        request.from = user.id;
        request.device = device.id;
        request.type = call.path.get("requestType");
        JsonObject body = call.json();
        request.message = body.has("message") ? body.get("message").getAsString() : "";
        request.rules = body.get("authorityRules");
        request.time = System.currentTimeMillis();
        call.state.circleRequests.add(request);
        JsonObject notice = Sockets.json("msgId", request.msgId, "requester", String.valueOf(user.id), "requesterid",
                user.id, "requestername", user.displayName, "requesterpicture", user.profilePicture, "requesterphone",
                user.cellPhone, "requestTimestamp", request.time, "requesttype", request.type, "targetnemo", device.id,
                "targetCircleName", device.displayName, "message", request.message, "authorityRules", request.rules);
        call.state.sockets.realtime("NEMO_REQ", notice, List.of(device.managerId));
        return new JsonObject();
    }

    /** The requests to join the circles the user manages, as NemoReqInfo. */
    private static Object circleRequests(Call call) {
        User user = call.user();
        JsonArray list = new JsonArray();
        for (CloudState.CircleRequest request : call.state.circleRequests) {
            Device device = call.state.devices.get(request.device);
            User from = call.state.users.get(request.from);
            if (device != null && device.managerId == user.id) {
                list.add(Sockets.json("msgId", request.msgId, "requester", from.id, "requesterId", from.id,
                        "requestType", request.type, "targetNemo", device.id, "requesterName", from.displayName,
                        "requesterPicture", from.profilePicture, "requesterPhone", from.cellPhone, "targetCircleName",
                        device.displayName, "message", request.message, "authorityRules", request.rules,
                        "requestTimeStamp", request.time));
            }
        }
        return list;
    }

    /** The manager hands the circle to another of its members. */
    private static Object changeManager(Call call) {
        User user = call.user();
        Device device = device(call, user);
        long newManager = call.pathId("newAdminId");
        if (device.managerId != user.id || !device.members.contains(newManager)) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        device.managerId = newManager;
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return new JsonObject();
    }

    /** Body: the CommunityRules the manager gives a user of the circle. */
    private static Object memberRights(Call call) {
        User user = call.user();
        Device device = device(call, user);
        long member = call.pathId("memberId");
        if (device.managerId != user.id || !device.members.contains(member)) {
            throw new Failure(403, 403, "not the manager of the nemo circle");
        }
        device.rules.put(member, call.jsonElement());
        call.state.sockets.realtime("NEMO_CIRCLE_REFRESH", "", device.members);
        return new JsonObject();
    }
}
