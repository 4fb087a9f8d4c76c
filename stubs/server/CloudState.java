/*
 * Stands for the app's cloud server: its state, kept in memory. Each entity's fields are named as
 * the app's beans read them (UserProfile, UserDevice, ScheduledMeeting, VodFile, the contact
 * beans), so Gson writes them as they are; transient fields are the server's own bookkeeping.
 * seed() creates one account with a few contacts, an enterprise, a device, meetings and
 * recordings, an album picture and a FAQ page; without it the state starts empty.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

final class CloudState {

    /** An account; its non-transient fields are the app's UserProfile. */
    static final class User {
        long id;
        String displayName;
        String cellPhone;
        String email;
        String profilePicture;
        String enterpriseId;
        boolean tempUser;
        /** The password must be changed: a password login is refused with 2040 until it is. */
        transient boolean mustChangePassword;
        /** His passwords must be strong: his enterprise config's enhancePassword. */
        transient boolean enhancePassword;
        long userCreateTime;
        transient String account;
        transient String password;
        transient final Set<Long> friends = new LinkedHashSet<>();
        /** The user's settings, sent as the app's UserConfig. */
        transient final JsonObject config = new JsonObject();
        transient final List<Message> messages = new ArrayList<>();
        /** The number of the user's cloud meeting room, his own meeting open at any time. */
        transient String meetingRoom;
        /** The uploaded profile picture (PNG), which profilePicture names. */
        transient byte[] picture;
        /** Each sign-in, newest last, as the app's LoginHistoryBean.HistoriesBean. */
        transient final List<JsonObject> logins = new ArrayList<>();
        /** The face picture (JPEG) uploaded for face recognition. */
        transient byte[] faceImage;
    }

    /** A device (nemo); its non-transient fields are the app's UserDevice. */
    static final class Device {
        long id;
        int type;
        String deviceType;
        long userProfileID;
        String displayName;
        String deviceSN;
        String nemoNumber;
        long bindTime;
        String presence = "online";
        String avatar = "";
        /** The settings of a device in a nemo circle, sent inside the UserDevice as its Config. */
        JsonObject config;
        /** The nemo circle: its manager and the users in it. */
        transient long managerId;
        transient final Set<Long> members = new LinkedHashSet<>();
        /** The rights (CommunityRules) the manager set for a member; PRIVACY alone where none. */
        transient final Map<Long, JsonElement> rules = new LinkedHashMap<>();
        /** The picture (PNG) its manager uploaded, which avatar names. */
        transient byte[] picture;
    }

    /** A scheduled meeting, as ScheduledMeeting and ScheduledMeetingsInfo read it. */
    static final class Meeting {
        String id;
        String title;
        long startTime;
        long endTime;
        long createTime;
        String conferenceNumber;
        /** 1: a meeting (the app keeps type 1 in its list of today's meetings). */
        int type = 1;
        String ownerName;
        String address;
        String details;
        transient long ownerId;
        transient final Set<Long> participants = new LinkedHashSet<>();
        transient boolean ended;
        /** the devices in the meeting, by id: the endpoints the engine lists besides its own user */
        transient final Set<Long> devices = new LinkedHashSet<>();
        /** the chair's URI, whether the chair has disabled the microphones, and who asks to speak */
        transient String chairmanUri = "";
        transient boolean micsDisabled;
        transient final Set<String> hands = new LinkedHashSet<>();
        /** the users whose engine has joined it */
        transient final Set<Long> joined = new LinkedHashSet<>();
    }

    /** A recording: on a device's folder (device set) or in the user's cloud meeting room. */
    static final class Recording {
        long id;
        long device;
        long operator;
        long author;
        long favoriteId;
        String displayName;
        String fileName;
        long duration;
        long startTime;
        long endTime;
        long timestamp;
        String meetingRoomId;
    }

    /** One upload of pictures into a device's album. */
    static final class AlbumRecord {
        long id;
        long nemoId;
        long operator;
        long timestamp;
        final List<String> files = new ArrayList<>();
        /** each file's picture as uploaded, served under the album prefix (Folders) */
        transient final List<byte[]> pictures = new ArrayList<>();
    }

    static final class Enterprise {
        String id;
        String name;
        transient long adminId;
        /** its licence audit, as MyEnterpriseActivity reads auditStatus: 1 not yet submitted (its
         *  admin may rename it), 2 to 4 submitted or under audit, 5 audited */
        transient int auditStatus = 1;
        transient final List<Department> departments = new ArrayList<>();
        transient final List<Group> groups = new ArrayList<>();
        /** user id to the id of the department the user is in */
        transient final Map<Long, Integer> members = new LinkedHashMap<>();
        transient final Set<Long> applicants = new LinkedHashSet<>();
        /** its cloud meeting rooms, and the recordings its members shared to its share folder */
        transient final List<Room> rooms = new ArrayList<>();
        transient final List<Long> shared = new ArrayList<>();
    }

    /** An enterprise's cloud meeting room, as AllDepartments.CloudMeetingRoom reads it. */
    static final class Room {
        String id;
        String meetingNumber;
        String displayName;
        int deptId;
        String deptName;
        int contacts;
    }

    /** The meeting space opened on a cloud meeting room, as SpaceResponse reads it. */
    static final class Space {
        String number;
        int count;
        long expireTime;
        /** who opened it */
        transient long userId;
    }

    /** One user's praise of another for his meetings. */
    static final class Praise {
        long from;
        long to;
        long time;
    }

    /** AllDepartments.DepartmentsBean */
    static final class Department {
        int id;
        int pid;
        int level;
        String name;
        long order;
    }

    /** AllDepartments.GroupsBean */
    static final class Group {
        String id;
        String name;
        boolean callable = true;
        boolean visible = true;
        transient final Set<Long> members = new LinkedHashSet<>();
    }

    /** A notice for a user, as NewsModel reads it. */
    static final class Message {
        String msgId;
        int msgType;
        long timestamp;
        int readStatus;
        String msgTitle;
        String msgDesc;
        /** JSON the app reads as MessageExtraEntity (showType 1: popped up on the home screen) */
        String extra;
    }

    static final class FriendRequest {
        long from;
        long to;
        long time;
        String msgId;
    }

    /** A user's request to join a device's nemo circle, which the circle's manager agrees to. */
    static final class CircleRequest {
        long from;
        long device;
        /** the app's requestType: USERID, a user asking for himself */
        String type = "USERID";
        String message = "";
        /** the CommunityRules asked for, or null */
        JsonElement rules;
        long time;
        String msgId = UUID.randomUUID().toString();
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Device> devices = new LinkedHashMap<>();
    /** the app's own device per user and serial number, sent back on sign-in */
    final Map<String, Device> softDevices = new LinkedHashMap<>();
    final Map<String, Meeting> meetings = new LinkedHashMap<>();
    final Map<Long, Recording> recordings = new LinkedHashMap<>();
    final List<AlbumRecord> album = new ArrayList<>();
    final Map<String, Enterprise> enterprises = new LinkedHashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    final List<CircleRequest> circleRequests = new ArrayList<>();
    final List<Praise> praises = new ArrayList<>();
    final Map<String, Long> sessions = new LinkedHashMap<>();
    /** codes sent by SMS, by phone number */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** the server's configured values that the app asks for by name (faqUrl, ...) */
    final Map<String, String> settings = new LinkedHashMap<>();
    /** the FAQ page (HTML) served here, which faqUrl names unless configured; none when null */
    String faqPage;
    final List<JsonElement> feedback = new ArrayList<>();
    final List<String> logUploads = new ArrayList<>();
    final List<JsonElement> eventReports = new ArrayList<>();
    /** the annotation strokes sent over each meeting's shared content, by meeting number */
    final Map<String, List<JsonObject>> annotations = new LinkedHashMap<>();
    /** the meeting spaces opened, by the number of their cloud meeting room */
    final Map<String, Space> spaces = new LinkedHashMap<>();
    /** what opening a meeting space grants: the people it holds and the days it stays open */
    int spaceSize;
    int spaceDays;
    /** the push sockets, which carry notices of changes to the users' apps (see Sockets) */
    Sockets sockets;
    /** the client configs a deployment switches on (enableChangeName, ...), by name */
    final Map<String, String> clientConfigs = new LinkedHashMap<>();
    /** the newest app release, as the app's NetVersionResponse; none when null */
    JsonObject release;
    /** the release's package, which the app downloads from its appUrl */
    byte[] releasePackage;
    /** QR sign-in tokens a web page shows: 0 while waiting, the id of the user who scanned it, or
     *  minus the id of the user who granted it (that page is then signed in as him) */
    final Map<String, Long> qrLogins = new LinkedHashMap<>();
    /** outside sign-in services: the name of each to the page its sign-in starts on (a path here) */
    final Map<String, String> signInServices = new LinkedHashMap<>();
    /** company domains that sign in through their own (LDAP) page, to that page (a path here) */
    final Map<String, String> ssoDomains = new LinkedHashMap<>();
    /** codes the outside sign-in page issued, each to the user it signs in once */
    final Map<String, Long> signInCodes = new LinkedHashMap<>();
    /** the key pair whose public half the app fetches to encrypt the password */
    final KeyPair loginKeys;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1001;

    CloudState() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // the app encrypts in 117-byte blocks, which fits a 1024-bit key
            generator.initialize(1024);
            loginKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    long newId() {
        return nextId++;
    }

    User addUser(String account, String password, String displayName, String cellPhone) {
        User user = new User();
        user.id = newId();
        user.account = account;
        user.password = password;
        user.displayName = displayName;
        user.cellPhone = cellPhone;
        user.email = account != null && account.contains("@") ? account : null;
        user.userCreateTime = System.currentTimeMillis();
        user.meetingRoom = newNumber("90");
        users.put(user.id, user);
        return user;
    }

    /** The user an account names: the account itself, the email or the cell phone ("+86-" or not). */
    User findUser(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (account.equalsIgnoreCase(user.account) || account.equalsIgnoreCase(user.email)
                    || account.equals(user.cellPhone) || account.replaceFirst("^\\+\\d+-", "").equals(user.cellPhone)) {
                return user;
            }
        }
        return null;
    }

    String openSession(User user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user.id);
        return key;
    }

    User userOfKey(String key) {
        Long id = key == null ? null : sessions.get(key);
        return id == null ? null : users.get(id);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** A number no meeting or device has yet. */
    String newNumber(String prefix) {
        String number;
        do {
            number = prefix + String.format("%05d", random.nextInt(100_000));
        } while (findMeeting(number) != null || findDevice(number) != null || findRoom(number) != null);
        return number;
    }

    Meeting findMeeting(String number) {
        for (Meeting meeting : meetings.values()) {
            if (meeting.conferenceNumber.equals(number) || meeting.id.equals(number)) {
                return meeting;
            }
        }
        return null;
    }

    Device findDevice(String number) {
        for (Device device : devices.values()) {
            if (number.equals(device.nemoNumber)) {
                return device;
            }
        }
        return null;
    }

    /** The enterprise room of this number, or null. */
    Room findRoom(String number) {
        for (Enterprise enterprise : enterprises.values()) {
            for (Room room : enterprise.rooms) {
                if (room.meetingNumber.equals(number)) {
                    return room;
                }
            }
        }
        return null;
    }

    Enterprise enterpriseOf(User user) {
        return user.enterpriseId == null ? null : enterprises.get(user.enterpriseId);
    }

    void notify(User user, String title, String desc) {
        Message message = new Message();
        message.msgId = UUID.randomUUID().toString();
        message.timestamp = System.currentTimeMillis();
        message.msgTitle = title;
        message.msgDesc = desc;
        user.messages.add(message);
        if (sockets != null) {
            sockets.business(user, Sockets.USER_MESSAGE, message);
        }
    }

    /**
     * Whether the password the app sent is the account's: as typed, as the SHA-512 hex of it, or
     * either of these encrypted with the login public key (Base64 of 128-byte RSA blocks). One
     * that a reset keeps as its hash also matches as typed.
     */
    boolean passwordMatches(User user, String sent) {
        if (sent == null || user.password == null) {
            return false;
        }
        String hash = sha512Hex(user.password);
        for (String form : new String[]{sent, decrypt(sent)}) {
            if (form != null && (form.equals(user.password) || form.equalsIgnoreCase(hash) || sha512Hex(form).equalsIgnoreCase(user.password))) {
                return true;
            }
        }
        return false;
    }

    String decrypt(String sent) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(sent);
            if (data.length == 0 || data.length % 128 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, loginKeys.getPrivate());
            StringBuilder plain = new StringBuilder();
            for (int off = 0; off < data.length; off += 128) {
                plain.append(new String(cipher.doFinal(data, off, 128), StandardCharsets.UTF_8));
            }
            return plain.toString();
        } catch (Exception e) {
            return null;
        }
    }

    static String sha512Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hexDigest(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sample data of the --seed option. */
    void seed() {
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        long day = 24 * hour;

        User alice = addUser("alice@example.com", "alice-pass", "Alice Chen", "13800000001");
        User bob = addUser("bob@example.com", "bob-pass", "Bob Li", "13800000002");
        User carol = addUser("carol@example.com", "carol-pass", "Carol Wang", "13800000003");
        User dave = addUser("dave@example.com", "dave-pass", "Dave Zhao", "13800000004");
        for (User friend : new User[]{bob, carol, dave}) {
            alice.friends.add(friend.id);
            friend.friends.add(alice.id);
        }
        alice.config.addProperty("storageInMinutes", 6000);
        alice.config.addProperty("vodDownloadable", true);

        Enterprise company = new Enterprise();
        company.id = "ent-" + newId();
        company.name = "Example Co";
        company.adminId = alice.id;
        enterprises.put(company.id, company);
        String[] departmentNames = {"Example Co", "Engineering", "Sales"};
        for (int i = 0; i < departmentNames.length; i++) {
            Department department = new Department();
            department.id = i + 1;
            department.pid = i == 0 ? 0 : 1;
            department.level = i == 0 ? 0 : 1;
            department.name = departmentNames[i];
            department.order = i;
            company.departments.add(department);
        }
        company.members.put(alice.id, 2);
        company.members.put(carol.id, 2);
        company.members.put(bob.id, 3);
        for (long member : company.members.keySet()) {
            users.get(member).enterpriseId = company.id;
        }
        Group project = new Group();
        project.id = "grp-" + newId();
        project.name = "Project X";
        project.members.add(alice.id);
        project.members.add(bob.id);
        company.groups.add(project);

        Device room = new Device();
        room.id = newId();
        room.type = 2;
        room.deviceType = "HARD";
        room.displayName = "Meeting Room";
        room.deviceSN = "SN" + room.id;
        room.nemoNumber = "600001";
        room.userProfileID = alice.id;
        room.bindTime = now - 30 * day;
        room.config = new JsonObject();
        room.config.addProperty("numInCircle", 20);
        room.config.addProperty("numInMultipleCall", 4);
        room.config.addProperty("receiveCallNemoNotification", "true");
        room.config.addProperty("receiveWatchNemoNotification", "true");
        room.managerId = alice.id;
        room.members.add(alice.id);
        room.members.add(bob.id);
        devices.put(room.id, room);
        // Dave has asked to join its circle
        CircleRequest daveJoins = new CircleRequest();
        daveJoins.from = dave.id;
        daveJoins.device = room.id;
        daveJoins.time = now - hour;
        circleRequests.add(daveJoins);

        long tomorrow = (now / hour + 24) * hour;
        Meeting weekly = addMeeting(alice, "Weekly sync", "9100001", tomorrow + 10 * hour, hour, now);
        weekly.participants.add(bob.id);
        Meeting review = addMeeting(alice, "Design review", "9100002", tomorrow + day + 14 * hour, 2 * hour, now);
        review.participants.add(carol.id);
        // one under way today, for the home page's schedule
        addMeeting(alice, "Daily stand-up", "9100003", now, hour, now).participants.add(bob.id);
        // the device Meeting Room sits in it; in the design review its chair Carol has disabled the mics
        findMeeting("9100003").devices.add(room.id);
        review.chairmanUri = carol.id + "@SOFT";
        review.micsDisabled = true;

        Meeting standUp = addMeeting(alice, "Stand-up", newNumber("91"), now - 2 * hour, 30 * 60_000L, now - day);
        standUp.participants.add(bob.id);
        standUp.ended = true;

        addRecording(alice, room.id, "Weekly sync", now - 7 * day, 50 * 60_000L, null);
        Recording designReview = addRecording(alice, room.id, "Design review", now - 3 * day, 95 * 60_000L, null);
        for (int week = 1; week <= 12; week++) {
            addRecording(alice, 0, "Weekly sync " + week, now - 7 * week * day, 50 * 60_000L, "cmr-" + alice.id);
        }
        company.shared.add(designReview.id);
        // a key event of the device, not yet saved to its folder as a favourite
        addRecording(alice, room.id, "Key moment", now - day, 5 * 60_000L, null).favoriteId = 0;
        for (Department department : company.departments.subList(1, 3)) {
            Room cmr = new Room();
            cmr.id = "room-" + newId();
            cmr.meetingNumber = newNumber("92");
            cmr.displayName = department.name + " Room";
            cmr.deptId = department.id;
            cmr.deptName = department.name;
            cmr.contacts = 25;
            company.rooms.add(cmr);
        }
        // Alice's notices: a system message, and half a minute later a picture message that pops up
        notify(alice, "Welcome to Example Co", "Your departments and meeting rooms are ready");
        notify(alice, "Design review whiteboard", "The whiteboard of the design review");
        alice.messages.get(0).msgType = 5;
        alice.messages.get(0).timestamp = now - hour - 30_000L;
        alice.messages.get(1).msgType = 15;
        alice.messages.get(1).timestamp = now - hour;
        alice.messages.get(1).extra = "{\"showType\":1}";
        AlbumRecord photos = new AlbumRecord();
        photos.id = newId();
        photos.nemoId = room.id;
        photos.operator = alice.id;
        photos.timestamp = now - 2 * day;
        photos.files.add("whiteboard.jpg");
        photos.pictures.add(solidPicture("jpg", 0xF2F2F2, 320, 240));
        album.add(photos);
        faqPage = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>FAQ</title></head><body>"
                + "<h1>FAQ</h1>"
                + "<h2>How do I join a meeting?</h2><p>On the home page tap Join and enter the meeting number.</p>"
                + "<h2>How do I add a device?</h2><p>On the me tab open My devices and add it by its number.</p>"
                + "<h2>Where are my recordings?</h2><p>In the folder tab: each device's folder and your own.</p>"
                + "</body></html>";

        for (String name : new String[]{"enableChangeName", "enableChangePassword", "enableModifyPhone",
                "showPassword", "VirtualBgSwitch", "enableSetFaceInfo", "enableApplySpeak"}) {
            clientConfigs.put(name, "true");
        }
        // with the effect switch off, the camera effects panel offers the virtual backgrounds
        clientConfigs.put("EffectSwitch", "false");
        spaceSize = 100;
        spaceDays = 90;
        release = new JsonObject();
        release.addProperty("versionName", "1.1-18600");
        release.addProperty("versionCode", 2);
        release.addProperty("devRevision", 18600);
        release.addProperty("releaseNotes", "[{\"en_US\":{\"title\":\"QR sign-in\",\"desc\":\"Sign in on the web with a QR code\"}}]");
        // its package a placeholder (installing it is the device's installer), with the MD5 the app checks
        releasePackage = "MeetingApp 1.1-18600 (placeholder package)".getBytes(StandardCharsets.UTF_8);
        release.addProperty("md5", hexDigest("MD5", releasePackage));
        qrLogins.put("web-login-1", 0L);
        String back = "com.valvirex.android://oauth";
        signInServices.put("Example ID", "/oauth/authorize?account=alice@example.com&redirect_uri=" + back + "?type=exampleid");
        ssoDomains.put("example.com", "/oauth/authorize?account=bob@example.com&redirect_uri=" + back + "?type=ldap");
        // a temporary account, which the app's profile lets change its password
        addUser("erin@example.com", "erin-pass", "Erin Sun", "13800000005").tempUser = true;
        // an account whose password has expired
        addUser("frank@example.com", "frank-pass", "Frank Wu", "13800000006").mustChangePassword = true;
    }

    /** A placeholder picture (JPEG or PNG) of one solid colour. */
    static byte[] solidPicture(String format, int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    Meeting addMeeting(User owner, String title, String number, long start, long length, long now) {
        Meeting meeting = new Meeting();
        meeting.id = UUID.randomUUID().toString();
        meeting.title = title;
        meeting.conferenceNumber = number;
        meeting.startTime = start;
        meeting.endTime = start + length;
        meeting.createTime = now;
        meeting.ownerId = owner.id;
        meeting.ownerName = owner.displayName;
        meetings.put(meeting.id, meeting);
        return meeting;
    }

    private Recording addRecording(User owner, long device, String title, long start, long length, String meetingRoomId) {
        Recording recording = new Recording();
        recording.id = newId();
        recording.favoriteId = recording.id;
        recording.device = device;
        recording.operator = owner.id;
        recording.author = owner.id;
        recording.displayName = title;
        recording.fileName = title + ".mp4";
        recording.startTime = start;
        recording.endTime = start + length;
        recording.duration = length;
        recording.timestamp = start;
        recording.meetingRoomId = meetingRoomId;
        recordings.put(recording.id, recording);
        if (sockets != null) {
            Device folder = devices.get(device);
            sockets.realtime(folder != null ? "ADD_FAVORITE_VOD" : "ADD_MEETINGROOM_VOD", recording,
                    folder != null ? folder.members : Collections.singleton(owner.id));
        }
        return recording;
    }
}
