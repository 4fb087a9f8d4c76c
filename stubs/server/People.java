/*
 * Stands for the app's cloud server: the signed-in user's profile and settings, contacts (friends
 * and friend requests), devices (nemos) with their nemo circles (renamed, their notifications set,
 * handed to another manager, members' rights set, unbound by the owner, left by a member) and the
 * cloud meeting room. Each answer is read from the state for the user the securityKey names; each
 * change is pushed as a realtime notice to the users it concerns (see Sockets).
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
    }

    /** The app's UserConfig. */
    private static Object settings(Call call) {
        User user = call.user();
        JsonObject config = user.config.deepCopy();
        config.addProperty("id", user.id);
        // the audio settings by name and the SDK settings (JSON text), which the app reads at each
        // sync and hands the media engine: no TCP speed-up; annotation goes to the websocket side
        if (!config.has("audioConfigs")) {
            config.add("audioConfigs", new JsonObject());
        }
        if (!config.has("remoteSDKConfig")) {
            config.addProperty("remoteSDKConfig", "{\"annotationServer\":\"" + call.state.sockets.url(call.baseUrl) + "\"}");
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

    private static Object findByPhone(Call call) {
        call.user();
        User found = call.state.findUser(call.query("phone"));
        if (found == null || found.tempUser) {
            throw new Failure(404, 2070, "user does not exist");
        }
        return found;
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
