/*
 * Stands for the app's cloud server: enterprises. The signed-in user's enterprise answers its
 * departments, groups and members (NetDepartmentStruct, NetDepartmentMember, NetGroupMembers, in
 * pages counted from 0) and cloud meeting rooms, and the user her own contact details; a user
 * creates an enterprise (a name another has is refused) or applies to join one, its admin renames
 * it, its info tells the user her role and its audit status, and the user's notices are listed
 * and marked read. Colleagues are ranked by their meeting
 * time of the last seven days and praise each other; the home banners point at the ranking and the
 * week's summary, each with a placeholder picture (one solid bar) served here. The enterprise
 * licence check is always refused. A user opens the meeting space of a cloud meeting room, for the
 * people and days the state offers.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.Department;
import server.CloudState.Enterprise;
import server.CloudState.Group;
import server.CloudState.Meeting;
import server.CloudState.Message;
import server.CloudState.Praise;
import server.CloudState.Room;
import server.CloudState.Space;
import server.CloudState.User;

final class Enterprises {

    /** NetDepartmentStruct status for a user outside any enterprise */
    private static final String NOT_IN_ENTERPRISE = "1001";
    /** EnterpriseError code of a name another enterprise has */
    private static final int ENTERPRISE_EXISTS = 1009;
    /** where the banners' picture is served */
    private static final String BANNER_PICTURE_PATH = "/api/rest/v1/crm/operation/native/banner/picture";
    /** the banners' placeholder picture (PNG), one solid bar of their proportions, made once */
    private static final byte[] BANNER_PICTURE = CloudState.solidPicture("png", 0x3D7EF5, 300, 76);

    private Enterprises() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/v6/contact/load/enterpriseType", Enterprises::contactType);
        server.on("GET", "/api/rest/v4/contact/departments", Enterprises::departments);
        server.on("GET", "/api/rest/v3/contact/getMemberByDepartmentId", Enterprises::departmentMembers);
        server.on("GET", "/api/rest/v3/contact/getByGroup", Enterprises::groupMembers);
        server.on("GET", "/api/rest/v3/contact/getAllLimitByEnterpriseId", Enterprises::search);
        server.on("GET", "/api/rest/v3/contact/loadUserInfo", Enterprises::userInfo);
        server.on("POST", "/api/rest/external/v1/en/exbuffet/externalEnterprise", Enterprises::create);
        server.on("POST", "/api/rest/v3/en/user/{enterpriseId}/join", Enterprises::apply);
        server.on("POST", "/api/rest/external/v1/en/exbuffet/enterprise/formalName", Enterprises::rename);
        server.on("GET", "/api/rest/external/v1/en/exbuffet/soft/enterpriseInfo", Enterprises::info);
        server.on("GET", "/api/rest/v3/user/{userId}/message", Enterprises::messages);
        server.on("PUT", "/api/rest/v3/users/message/read", Enterprises::markRead);
        server.on("GET", "/api/rest/external/v1/en/exbuffet/enterprise/merge/privilege", Enterprises::licence);
        server.on("GET", "/api/rest/v3/crm/praise/{userId}/meeting/ranking", Enterprises::ranking);
        server.on("GET", "/api/rest/v3/crm/praise/{userId}/report", Enterprises::report);
        server.on("GET", "/api/rest/v3/crm/praise/{userId}/praisers", Enterprises::praisers);
        server.on("POST", "/api/rest/v3/crm/praise/praising", Enterprises::praise);
        server.on("GET", "/api/rest/v1/crm/operation/native/banner/list", Enterprises::banners);
        server.on("GET", BANNER_PICTURE_PATH, call -> new CloudServer.Raw("image/png", BANNER_PICTURE));
        server.on("POST", "/api/rest/v3/en/bill/ncov", Enterprises::openSpace);
    }

    /**
     * Body {number, userId, enterpriseId}: the meeting space of the cloud meeting room of that
     * number (a user's own or an enterprise's), opened by its first caller for the people and days
     * the state offers, as SpaceResponse (number, count, expireTime); to anyone else it answers
     * also the name of who opened it (userName). An unknown room is refused (404).
     */
    private static Object openSpace(Call call) {
        User user = call.user();
        String number = SignIn.text(call.json(), "number");
        boolean known = number != null && call.state.findRoom(number) != null;
        for (User owner : call.state.users.values()) {
            known |= number != null && number.equals(owner.meetingRoom);
        }
        if (!known) {
            throw new Failure(404, 404, "no such meeting room");
        }
        Space space = call.state.spaces.computeIfAbsent(number, opened -> {
            Space created = new Space();
            created.number = opened;
            created.count = call.state.spaceSize;
            created.expireTime = System.currentTimeMillis() + call.state.spaceDays * 24 * 3_600_000L;
            created.userId = user.id;
            return created;
        });
        JsonObject json = CloudServer.GSON.toJsonTree(space).getAsJsonObject();
        if (space.userId != user.id) {
            json.addProperty("userName", call.state.users.get(space.userId).displayName);
        }
        return json;
    }

    /** 1: departments come through the API (type 0 would mean a contact file to download). */
    private static Object contactType(Call call) {
        call.user();
        JsonObject json = new JsonObject();
        json.addProperty("enterpriseType", 1);
        return json;
    }

    /** ?deptId=0 answers every department; another id answers that department's children. */
    private static Object departments(Call call) {
        Enterprise enterprise = call.state.enterpriseOf(call.user());
        JsonObject data = new JsonObject();
        JsonObject json = new JsonObject();
        if (enterprise == null) {
            json.addProperty("status", NOT_IN_ENTERPRISE);
            return json;
        } else {
            int parent = (int) number(call, "deptId", 0);
            List<Department> departments = new ArrayList<>();
            for (Department department : enterprise.departments) {
                if (parent == 0 || department.pid == parent) {
                    departments.add(department);
                }
            }
            json.addProperty("status", "200");
            data.addProperty("enterpriseId", enterprise.id);
            data.add("departments", CloudServer.GSON.toJsonTree(departments));
            data.add("groups", CloudServer.GSON.toJsonTree(enterprise.groups));
        }
        List<Room> rooms = new ArrayList<>();
        for (Room room : enterprise.rooms) {
            if (number(call, "deptId", 0) == 0 || room.deptId == number(call, "deptId", 0)) {
                rooms.add(room);
            }
        }
        data.add("meetingRooms", CloudServer.GSON.toJsonTree(rooms));
        json.add("data", data);
        return json;
    }

    private static Object departmentMembers(Call call) {
        Enterprise enterprise = enterpriseOf(call);
        int departmentId = (int) number(call, "departmentId", 0);
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, Integer> member : enterprise.members.entrySet()) {
            if (member.getValue() == departmentId) {
                ids.add(member.getKey());
            }
        }
        return page(call, enterprise, ids, "departmentId", null);
    }

    private static Object groupMembers(Call call) {
        Enterprise enterprise = enterpriseOf(call);
        for (Group group : enterprise.groups) {
            if (group.id.equals(call.query("groupId"))) {
                return page(call, enterprise, new ArrayList<>(group.members), "groupId", group.id);
            }
        }
        throw new Failure(404, 404, "no such group");
    }

    /** The signed-in user as a contact (the app's UserInfoForCall): her phone is not hidden. */
    private static Object userInfo(Call call) {
        User user = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("name", user.displayName);
        data.addProperty("phone", user.cellPhone);
        data.addProperty("mail", user.email);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** Members whose name, phone or email holds ?param. */
    private static Object search(Call call) {
        Enterprise enterprise = enterpriseOf(call);
        String key = call.query("param") == null ? "" : call.query("param").toLowerCase();
        List<Long> ids = new ArrayList<>();
        for (long id : enterprise.members.keySet()) {
            User user = call.state.users.get(id);
            if (contains(user.displayName, key) || contains(user.cellPhone, key) || contains(user.email, key)) {
                ids.add(id);
            }
        }
        return page(call, enterprise, ids, "departmentId", null);
    }

    /** Body: the app's EnterpriseParams; the caller becomes its admin. Answers EnterpriseResponse. */
    private static Object create(Call call) {
        User user = call.user();
        String name = SignIn.text(call.json(), "name");
        if (name == null || name.trim().isEmpty()) {
            throw new Failure(400, 400, "enterprise name is missing");
        }
        if (user.enterpriseId != null) {
            throw new Failure(400, 400, "already in an enterprise");
        }
        for (Enterprise existing : call.state.enterprises.values()) {
            if (existing.name.equalsIgnoreCase(name.trim())) {
                // the app offers to apply to the enterprise whose id errorMsg names
                Failure exists = new Failure(400, ENTERPRISE_EXISTS, "enterprise name exists");
                exists.errorMsg = existing.id;
                throw exists;
            }
        }
        Enterprise enterprise = new Enterprise();
        enterprise.id = "ent-" + call.state.newId();
        enterprise.name = name;
        enterprise.adminId = user.id;
        Department root = new Department();
        root.id = 1;
        root.level = 0;
        root.name = name;
        enterprise.departments.add(root);
        enterprise.members.put(user.id, root.id);
        call.state.enterprises.put(enterprise.id, enterprise);
        user.enterpriseId = enterprise.id;

        JsonObject json = new JsonObject();
        json.addProperty("id", enterprise.id);
        json.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return json;
    }

    /** Body {realName, source}: the application waits for the admin, who gets a notice. */
    private static Object apply(Call call) {
        User user = call.user();
        Enterprise enterprise = call.state.enterprises.get(call.path.get("enterpriseId"));
        if (enterprise == null) {
            throw new Failure(404, 404, "no such enterprise");
        }
        String realName = SignIn.text(call.json(), "realName");
        if (enterprise.applicants.add(user.id)) {
            call.state.notify(call.state.users.get(enterprise.adminId), "Application to join " + enterprise.name,
                    (realName != null ? realName : user.displayName) + " applied to join " + enterprise.name);
        }
        return new JsonObject();
    }

    /** Body {enterpriseId, formalName}: the admin renames the enterprise; answers RestResponse. */
    private static Object rename(Call call) {
        Enterprise enterprise = enterpriseOf(call);
        String name = SignIn.text(call.json(), "formalName");
        if (enterprise.adminId != call.user().id || !enterprise.id.equals(SignIn.text(call.json(), "enterpriseId"))) {
            throw new Failure(403, 403, "not the admin of the enterprise");
        }
        if (name == null || name.trim().isEmpty()) {
            throw new Failure(400, 400, "enterprise name is missing");
        }
        enterprise.name = name;
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        return json;
    }

    /**
     * The user's enterprise as the app's EnterpriseInfo: its name (which stands for its short name
     * too), its admin, whether the user is that admin, and its licence audit; joining it goes by
     * application to the admin. Outside an enterprise 404.
     */
    private static Object info(Call call) {
        Enterprise enterprise = enterpriseOf(call);
        JsonObject json = new JsonObject();
        json.addProperty("enterpriseName", enterprise.name);
        json.addProperty("shortName", enterprise.name);
        json.addProperty("adminName", call.state.users.get(enterprise.adminId).displayName);
        json.addProperty("isSuperAdmin", enterprise.adminId == call.user().id);
        json.addProperty("applyToJoin", true);
        json.addProperty("auditStatus", enterprise.auditStatus);
        json.addProperty("verified", enterprise.auditStatus == 5);
        json.addProperty("uploadStatus", enterprise.auditStatus == 5 ? 1 : 0);
        return json;
    }

    /**
     * The user's notices after ?timeline, the msgId of the newest one the app holds (all of them
     * when the app holds none this server knows), as NewsModel.
     */
    private static Object messages(Call call) {
        List<Message> messages = call.user().messages;
        int from = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(call.query("timeline"))) {
                from = i + 1;
            }
        }
        return new ArrayList<>(messages.subList(from, messages.size()));
    }

    /** Body {msgIds: [...]}: those notices of the user are read. */
    private static Object markRead(Call call) {
        User user = call.user();
        JsonElement ids = call.json().get("msgIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                for (Message message : user.messages) {
                    if (message.msgId.equals(id.getAsString())) {
                        message.readStatus = 1;
                    }
                }
            }
        }
        return new JsonObject();
    }

    private static Object licence(Call call) {
        call.user();
        throw new Failure(403, 403, "no licence for this enterprise");
    }

    /** The ranking window: the last seven days. */
    private static final long WEEK = 7 * 24 * 3_600_000L;

    /** Minutes in meetings (owned or invited to) that started in the last seven days. */
    private static long meetingMinutes(CloudState state, long userId, long now) {
        long minutes = 0;
        for (Meeting meeting : state.meetings.values()) {
            if ((meeting.ownerId == userId || meeting.participants.contains(userId))
                    && meeting.startTime > now - WEEK && meeting.startTime <= now) {
                minutes += (meeting.endTime - meeting.startTime) / 60_000L;
            }
        }
        return minutes;
    }

    /** The user's enterprise colleagues (or, outside one, the user and his friends), most meeting time first. */
    private static List<User> ranked(Call call, User user, long now) {
        Enterprise enterprise = call.state.enterpriseOf(user);
        List<User> users = new ArrayList<>();
        for (long id : enterprise != null ? enterprise.members.keySet() : user.friends) {
            users.add(call.state.users.get(id));
        }
        if (enterprise == null) {
            users.add(user);
        }
        users.sort((a, b) -> Long.compare(meetingMinutes(call.state, b.id, now), meetingMinutes(call.state, a.id, now)));
        return users;
    }

    /** The week's ranking as ConferenceRankBean: meeting time and the praise each got this week. */
    private static Object ranking(Call call) {
        User user = call.user();
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        List<User> users = ranked(call, user, now);
        for (User member : users) {
            int praises = 0;
            boolean praised = false;
            for (Praise praise : call.state.praises) {
                if (praise.to == member.id && praise.time > now - WEEK) {
                    praises++;
                    praised |= praise.from == user.id;
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", member.id);
            bean.addProperty("userName", member.displayName);
            bean.addProperty("acvtor", member.profilePicture);
            bean.addProperty("ranking", users.indexOf(member) + 1);
            bean.addProperty("meetingDuration", meetingMinutes(call.state, member.id, now));
            bean.addProperty("praiseNum", praises);
            bean.addProperty("praised", praised);
            bean.addProperty("currentWeek", true);
            list.add(bean);
        }
        return list;
    }

    /** The path's user's week as WeekSummaryBean: his meeting time, rank and latest meeting end. */
    private static Object report(Call call) {
        call.user();
        User user = call.state.users.get(call.pathId("userId"));
        if (user == null) {
            throw new Failure(404, 404, "no such user");
        }
        long now = System.currentTimeMillis();
        int meetings = 0;
        long latest = -1;
        for (Meeting meeting : call.state.meetings.values()) {
            if ((meeting.ownerId == user.id || meeting.participants.contains(user.id))
                    && meeting.startTime > now - WEEK && meeting.startTime <= now) {
                meetings++;
                long end = meeting.endTime % (24 * 3_600_000L);
                latest = Math.max(latest, end);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("motto", meetings + " meetings this week");
        json.addProperty("duration", meetingMinutes(call.state, user.id, now));
        json.addProperty("ranking", ranked(call, user, now).indexOf(user) + 1);
        if (latest >= 0) {
            json.addProperty("callWeekLatest", String.format("%02d:%02d", latest / 3_600_000L, latest / 60_000L % 60));
        }
        return json;
    }

    /** ?pageIndex (from 1) and ?pageSize of those who praised the user, newest first: PraisersResponse. */
    private static Object praisers(Call call) {
        call.user();
        long userId = call.pathId("userId");
        List<Praise> received = new ArrayList<>();
        for (Praise praise : call.state.praises) {
            if (praise.to == userId) {
                received.add(0, praise);
            }
        }
        int page = (int) Math.max(1, number(call, "pageIndex", 1));
        int size = (int) Math.max(1, number(call, "pageSize", 20));
        JsonArray data = new JsonArray();
        for (Praise praise : received.subList(Math.min((page - 1) * size, received.size()), Math.min(page * size, received.size()))) {
            User from = call.state.users.get(praise.from);
            JsonObject bean = new JsonObject();
            bean.addProperty("name", from.displayName);
            bean.addProperty("avatar", from.profilePicture);
            bean.addProperty("praiseTime", praise.time);
            data.add(bean);
        }
        JsonObject json = new JsonObject();
        json.addProperty("pageIndex", page);
        json.addProperty("pageSize", size);
        json.addProperty("totalPages", (received.size() + size - 1) / size);
        json.add("data", data);
        return json;
    }

    /** Body {praiserUserId, praisedUserId}: the signed-in user praises another, once a week. */
    private static Object praise(Call call) {
        User user = call.user();
        JsonObject body = call.json();
        User praised = body.has("praisedUserId") ? call.state.users.get(body.get("praisedUserId").getAsLong()) : null;
        if (praised == null) {
            throw new Failure(404, 404, "no such user");
        }
        long now = System.currentTimeMillis();
        for (Praise praise : call.state.praises) {
            if (praise.from == user.id && praise.to == praised.id && praise.time > now - WEEK) {
                throw new Failure(400, 400, "already praised this week");
            }
        }
        Praise praise = new Praise();
        praise.from = user.id;
        praise.to = praised.id;
        praise.time = now;
        call.state.praises.add(praise);
        return new JsonObject();
    }

    /**
     * The home banners (BannerData): the ranking and, after meetings this week, the week's summary,
     * each with the placeholder picture for phones and pads.
     */
    private static Object banners(Call call) {
        User user = call.user();
        JsonArray banners = new JsonArray();
        if (call.state.enterpriseOf(user) != null) {
            banners.add(banner(call, "rank"));
        }
        if (meetingMinutes(call.state, user.id, System.currentTimeMillis()) > 0) {
            banners.add(banner(call, "week"));
        }
        return banners;
    }

    private static JsonObject banner(Call call, String type) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerType", type);
        banner.addProperty("androidImageUrl", call.baseUrl + BANNER_PICTURE_PATH);
        banner.addProperty("padImageUrl", call.baseUrl + BANNER_PICTURE_PATH);
        return banner;
    }

    private static Enterprise enterpriseOf(Call call) {
        Enterprise enterprise = call.state.enterpriseOf(call.user());
        if (enterprise == null) {
            throw new Failure(404, 404, "not in an enterprise");
        }
        return enterprise;
    }

    /** One page (?page from 0, ?size) of members, as NetDepartmentMember or NetGroupMembers. */
    private static Object page(Call call, Enterprise enterprise, List<Long> ids, String idName, String groupId) {
        int page = (int) number(call, "page", 0);
        int size = Math.max(1, (int) number(call, "size", 20));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
            User user = call.state.users.get(ids.get(i));
            JsonObject member = new JsonObject();
            member.addProperty("id", String.valueOf(user.id));
            if (groupId != null) {
                member.addProperty(idName, groupId);
            } else {
                int departmentId = enterprise.members.get(user.id);
                member.addProperty(idName, departmentId);
                for (Department department : enterprise.departments) {
                    if (department.id == departmentId) {
                        member.addProperty("departmentName", department.name);
                    }
                }
            }
            member.addProperty("name", user.displayName);
            member.addProperty("phone", user.cellPhone);
            member.addProperty("email", user.email);
            member.addProperty("type", 0);
            member.addProperty("clientType", 1);
            member.addProperty("callUri", user.id + "@SOFT");
            content.add(member);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageSize", size);
        data.addProperty("pageIndex", page);
        data.addProperty("totalPage", (ids.size() + size - 1) / size);
        data.add("content", content);
        JsonObject json = new JsonObject();
        json.addProperty("status", "200");
        json.add("data", data);
        return json;
    }

    static long number(Call call, String name, long otherwise) {
        try {
            return Long.parseLong(call.query(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }
}
