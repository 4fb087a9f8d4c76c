/*
 * Stands for the app's cloud server: enterprises. The signed-in user's enterprise answers its
 * departments, groups and members (NetDepartmentStruct, NetDepartmentMember, NetGroupMembers, in
 * pages counted from 0); a user creates an enterprise or applies to join one, its admin renames it,
 * and the user's notices are listed and marked read. The enterprise licence check is always
 * refused.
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
import server.CloudState.Message;
import server.CloudState.User;

final class Enterprises {

    /** NetDepartmentStruct status for a user outside any enterprise */
    private static final String NOT_IN_ENTERPRISE = "1001";

    private Enterprises() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/v6/contact/load/enterpriseType", Enterprises::contactType);
        server.on("GET", "/api/rest/v4/contact/departments", Enterprises::departments);
        server.on("GET", "/api/rest/v3/contact/getMemberByDepartmentId", Enterprises::departmentMembers);
        server.on("GET", "/api/rest/v3/contact/getByGroup", Enterprises::groupMembers);
        server.on("GET", "/api/rest/v3/contact/getAllLimitByEnterpriseId", Enterprises::search);
        server.on("POST", "/api/rest/external/v1/en/exbuffet/externalEnterprise", Enterprises::create);
        server.on("POST", "/api/rest/v3/en/user/{enterpriseId}/join", Enterprises::apply);
        server.on("POST", "/api/rest/external/v1/en/exbuffet/enterprise/formalName", Enterprises::rename);
        server.on("GET", "/api/rest/v3/user/{userId}/message", Enterprises::messages);
        server.on("PUT", "/api/rest/v3/users/message/read", Enterprises::markRead);
        server.on("GET", "/api/rest/external/v1/en/exbuffet/enterprise/merge/privilege", Enterprises::licence);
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
            data.add("departments", new JsonArray());
            data.add("groups", new JsonArray());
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
        data.add("meetingRooms", new JsonArray());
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
