// Stand-in for the app's backend, SMS gateway and file storage (part of the stand-in server in
// StubServer): the data, held in memory.
package com.valvador.shixue.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Everything the stand-in backend knows. The public fields are filled from seed.json (the keys
 * are the field names) and change as requests come in; the transient ones are built at run time.
 * In the seed, "{base}" stands for the server's own URL (e.g. "http://localhost:18080/"),
 * "pages" are text files and "images" single-colour PNGs (key → "#rrggbb"), both put into the
 * file storage under their key. Guard access from other threads with synchronized (store).
 */
public final class Store {
    public List<User> users = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    /** the home tabs that are no catalogue column (follow feed, free lessons), after the first-level ones */
    public List<Column> homeColumns = new ArrayList<>();
    public List<Resource> albums = new ArrayList<>();
    public List<Resource> videos = new ArrayList<>();
    public List<Resource> texts = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    /** the start screen's pictures and their links (SplashApi) */
    public List<Ad> startPages = new ArrayList<>();
    public Map<String, List<DictItem>> dicts = new HashMap<>();
    public List<District> districts = new ArrayList<>();
    public Map<String, String> agreements = new HashMap<>();
    /** names of the organisations a user can belong to */
    public List<String> orgs = new ArrayList<>();
    public AppVersion version;
    public List<Order> orders = new ArrayList<>();
    /** what users collected, oldest first (one entry per user and resource) */
    public List<Collect> collects = new ArrayList<>();
    /** the lessons users studied, one entry per user, lesson and day; see recordStudy */
    public List<StudyRecord> studyHistory = new ArrayList<>();
    /** column id → ids of the live rooms listed in that column */
    public Map<String, List<String>> columnRooms = new HashMap<>();
    /** who follows which author (MineApi: mobileBusiness/myFollow, myFollow/all) */
    public List<Follow> follows = new ArrayList<>();
    /** the users' cash and daibi balances, their changes and withdrawals (MineApi) */
    public List<Account> accounts = new ArrayList<>();
    public List<AccountRecord> accountRecords = new ArrayList<>();
    public List<CashOut> cashOuts = new ArrayList<>();
    /** like and comment notices (MineApi: mobileBusiness/myNotice/...) */
    public List<Notice> notices = new ArrayList<>();
    /** the users' certificate pictures and the feedback they sent (MineApi) */
    public List<Credential> credentials = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    /** lesson comments, reported comments, likes, homework, mailed lessons (VideoApi) */
    public List<Comment> comments = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<Star> stars = new ArrayList<>();
    public List<Work> works = new ArrayList<>();
    public List<Mail> mails = new ArrayList<>();
    /** "userId:lessonId" → the seconds of the video played so far (VideoApi: record/times) */
    public Map<String, Integer> playTimes = new HashMap<>();
    /** the local organisations that sign up members (VideoApi: getDeptInfoByLoginUser) */
    public List<Dept> depts = new ArrayList<>();
    /** offline classes and education certificates (HomeApi: mobileBusiness/class/..., credentialTemplate/list) */
    public List<OfflineClass> classes = new ArrayList<>();
    public List<CertTemplate> certTemplates = new ArrayList<>();
    private Map<String, String> pages = new HashMap<>();
    private Map<String, String> images = new HashMap<>();

    /** The server's URL, ending in "/". */
    public transient String base;
    /** the keywords searched, latest last (HomeApi: search/elasticSearch/...) */
    public final transient List<String> searchLog = new ArrayList<>();
    /** access token → user id */
    public final transient Map<String, Long> tokens = new HashMap<>();
    /** phone → the last code the SMS gateway sent there */
    public final transient Map<String, SmsCode> smsCodes = new HashMap<>();
    /** storage key → file */
    public final transient Map<String, StoredFile> files = new HashMap<>();
    private final transient Random random = new Random();

    /** A code sent by the SMS gateway; validateType 0 = register, 1 = SMS login or new password. */
    public static final class SmsCode {
        public final int validateType;
        public final String code;

        SmsCode(int validateType, String code) {
            this.validateType = validateType;
            this.code = code;
        }
    }

    /** A file in the storage. */
    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static Store load(String seedJson, String base) throws IOException {
        Store store = new Gson().fromJson(seedJson.replace("{base}", base), Store.class);
        store.base = base;
        for (Map.Entry<String, String> page : store.pages.entrySet()) {
            store.files.put(page.getKey(), new StoredFile(page.getValue().getBytes(StandardCharsets.UTF_8),
                    page.getKey().endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8"));
        }
        for (Map.Entry<String, String> image : store.images.entrySet()) {
            store.files.put(image.getKey(), new StoredFile(png(Color.decode(image.getValue())), "image/png"));
        }
        return store;
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    public User userById(long userId) {
        for (User user : users) {
            if (user.userId == userId) return user;
        }
        return null;
    }

    /** The user the token was issued to, or null for a missing, unknown or revoked token. */
    public User userByToken(String token) {
        Long userId = token == null ? null : tokens.get(token);
        return userId == null ? null : userById(userId);
    }

    /** Issues a new access token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.userId);
        return token;
    }

    /** The SMS gateway: makes a six-digit code, "sends" it to the phone and returns it. */
    public String sendSms(String phone, int validateType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(validateType, code));
        return code;
    }

    /** True when code is the last one sent to the phone for that purpose. */
    public boolean smsCodeMatches(String phone, int validateType, String code) {
        SmsCode sent = smsCodes.get(phone);
        return sent != null && sent.validateType == validateType && sent.code.equals(code);
    }

    public Room room(String roomId) {
        for (Room room : rooms) {
            if (room.roomId.equals(roomId)) return room;
        }
        return null;
    }

    /** The order with this id or payment number, or null. */
    public Order order(String idOrTradeNo) {
        for (Order order : orders) {
            if (order.id.equals(idOrTradeNo) || idOrTradeNo.equals(order.outTradeNo)) return order;
        }
        return null;
    }

    /**
     * Notes that the user studied a lesson just now: type "video", "text" or "live", resourceId
     * the lesson's id (a room id for live), times the seconds of it studied so far (a video's
     * position; 0 when that doesn't apply). A second visit on the same day updates that day's
     * entry (latest time, the larger times); a visit on another day adds an entry.
     */
    public void recordStudy(long userId, String type, String resourceId, int times) {
        long now = System.currentTimeMillis();
        String today = day(now);
        for (StudyRecord record : studyHistory) {
            if (record.userId == userId && record.type.equals(type) && record.resourceId.equals(resourceId)
                    && day(record.browseTime).equals(today)) {
                record.browseTime = now;
                record.times = Math.max(record.times, times);
                return;
            }
        }
        StudyRecord record = new StudyRecord();
        record.userId = userId;
        record.type = type;
        record.resourceId = resourceId;
        record.browseTime = now;
        record.times = times;
        studyHistory.add(record);
    }

    /** The local date ("yyyy-MM-dd") of an epoch-milliseconds time. */
    public static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    /** Whether the user collected the resource with this id. */
    public boolean isCollected(long userId, String resourceId) {
        for (Collect collect : collects) {
            if (collect.userId == userId && collect.resourceId.equals(resourceId)) return true;
        }
        return false;
    }

    /** Whether the user has a paid order for the product with this id. */
    public boolean isPaid(long userId, String productId) {
        for (Order order : orders) {
            if (order.userId == userId && "2".equals(order.payStatus) && order.productId.equals(productId)) return true;
        }
        return false;
    }

    /** The albums, videos and texts. */
    List<Resource> lessonsAndAlbums() {
        List<Resource> all = new ArrayList<>(albums);
        all.addAll(videos);
        all.addAll(texts);
        return all;
    }

    /** The video, text or album with this id, or null. */
    Resource resource(String id) {
        return find(lessonsAndAlbums(), id);
    }

    static Resource find(List<Resource> resources, String id) {
        for (Resource resource : resources) {
            if (resource.id.equals(id)) return resource;
        }
        return null;
    }

    /** How many lessons an album has (0 for what is no album). */
    int episodes(Resource resource) {
        int episodes = 0;
        if (resource.type.endsWith("_album")) {
            for (Resource lesson : lessonsAndAlbums()) {
                if (resource.id.equals(lesson.albumId)) episodes++;
            }
        }
        return episodes;
    }

    /** The columns from the root down to the column with this id, or null when there is none. */
    List<Column> columnPath(String id) {
        List<Column> path = new ArrayList<>();
        return id != null && columnPath(columns, id, path) ? path : null;
    }

    private static boolean columnPath(List<Column> columns, String id, List<Column> path) {
        if (columns == null) return false;
        for (Column column : columns) {
            path.add(column);
            if (column.id.equals(id) || columnPath(column.childrenList, id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** The nearest column on the path (from the end) that is sold, or null. */
    static Column columnProduct(List<Column> path) {
        for (int i = path.size() - 1; i >= 0; i--) {
            Column column = path.get(i);
            if (column.productId != null && column.price > 0) return column;
        }
        return null;
    }

    /** Whether the user follows the author with this phone. */
    boolean isFollowing(long userId, String authorTel) {
        for (Follow follow : follows) {
            if (follow.userId == userId && follow.authorTel.equals(authorTel)) return true;
        }
        return false;
    }

    /** Whether a room of the anchor with this phone is live now. */
    boolean isLive(String anchorTel) {
        for (Room room : rooms) {
            if (room.userName.equals(anchorTel) && "1".equals(room.status)) return true;
        }
        return false;
    }

    /** The fileUrl of the first entry of an image-text's imgUrl array, or null. */
    static String firstFileUrl(String imgUrl) {
        try {
            JsonArray images = Reply.GSON.fromJson(imgUrl, JsonArray.class);
            return images == null || images.size() == 0 ? null : images.get(0).getAsJsonObject().get("fileUrl").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Where a stored file is served: base + "cos/" + key, each segment URL-encoded. */
    public String fileUrl(String key) {
        StringBuilder url = new StringBuilder(base).append("cos");
        try {
            for (String segment : key.split("/")) {
                url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
