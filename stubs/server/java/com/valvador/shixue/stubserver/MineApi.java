// Stand-in for the app's backend (part of the stand-in server in StubServer): the "mine" tab —
// follows, notices, account and withdrawals, orders, study records, collections, credentials,
// feedback and the user's own live rooms.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * mobileBusiness/myFollow (toggle) and myFollow/all; mobileBusiness/myNotice/{commentAndStars,
 * isReadCount, batch_update_read, isExist/{resourceId}}; mobileBusiness/account/getInfo,
 * accountRecord/listCashRecord, cashout/CashOut/lastCashOutInfo, order/cashOut/aliPay;
 * mobileBusiness/order/orderList/{type, notPayCount}; mobileBusiness/record/{learnCourse,
 * albumCourse}; mobileBusiness/collect/my; mobileBusiness/credential/list;
 * mobileBusiness/adviceFeedback; liveBusiness/room/my. All are the logged-in user's.
 * <p>
 * isFollow / isMyFollow are "0" when followed, "1" when not; isRead "0" read, "1" unread; isBuy
 * "1" while something must still be bought. Times are epoch milliseconds, but a collected video's or
 * room's createTime is its day.
 */
final class MineApi {
    private static final String FOLLOWED = "0";
    private static final String NOT_FOLLOWED = "1";
    private static final String READ = "0";

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("mobileBusiness/myFollow", this::follow);
        router.post("mobileBusiness/myFollow/all", this::follows);
        router.get("mobileBusiness/myNotice/commentAndStars", this::commentAndStars);
        router.get("mobileBusiness/myNotice/isReadCount", this::unreadCount);
        router.post("mobileBusiness/myNotice/batch_update_read", this::markRead);
        router.get("mobileBusiness/myNotice/isExist/{resourceId}", this::resourceExist);
        router.get("mobileBusiness/myNotice/isExist", this::resourceExist);
        router.get("mobileBusiness/account/getInfo", this::accountInfo);
        router.post("mobileBusiness/accountRecord/listCashRecord", this::accountRecords);
        router.get("mobileBusiness/cashout/CashOut/lastCashOutInfo", this::lastCashOut);
        router.post("mobileBusiness/order/cashOut/aliPay", this::cashOut);
        router.post("mobileBusiness/order/orderList/type", this::orders);
        router.get("mobileBusiness/order/orderList/notPayCount", this::notPayCount);
        router.post("mobileBusiness/record/learnCourse", this::learnCourse);
        router.get("mobileBusiness/record/albumCourse", this::albumCourse);
        router.get("mobileBusiness/collect/my", this::collections);
        router.get("mobileBusiness/credential/list", this::credentials);
        router.post("mobileBusiness/adviceFeedback", this::feedback);
        router.get("liveBusiness/room/my", this::myRooms);
    }

    // ---- follows ----

    /** Follows the author (authorTel), or unfollows when already followed; answers isFollow. */
    private Reply follow(Call call) {
        User user = call.user();
        String tel = call.param("authorTel");
        User author = tel == null ? null : store.userByPhone(tel);
        if (author == null) return Reply.fail("作者不存在");
        if (author.userId == user.userId) return Reply.fail("不能关注自己");
        boolean followed = false;
        for (Iterator<Follow> it = store.follows.iterator(); it.hasNext(); ) {
            Follow follow = it.next();
            if (follow.userId == user.userId && follow.authorTel.equals(tel)) {
                it.remove();
                followed = true;
            }
        }
        if (!followed) {
            Follow follow = new Follow();
            follow.userId = user.userId;
            follow.authorTel = tel;
            follow.createTime = System.currentTimeMillis();
            store.follows.add(follow);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isFollow", followed ? NOT_FOLLOWED : FOLLOWED);
        return Reply.ok(followed ? "已取消关注" : "关注成功", data);
    }

    /** The followed authors, latest first; index is the page from 0, count its size (all without). */
    private Reply follows(Call call) {
        User user = call.user();
        List<Follow> follows = new ArrayList<>();
        for (Follow follow : store.follows) {
            if (follow.userId == user.userId) follows.add(follow);
        }
        follows.sort(Comparator.comparingLong((Follow f) -> f.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Follow follow : follows) {
            User author = store.userByPhone(follow.authorTel);
            if (author == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(author.userId));
            o.addProperty("authorTel", author.phone);
            o.addProperty("author", author.nickName);
            o.addProperty("authorHeadUrl", author.avatar);
            o.addProperty("isFollow", FOLLOWED);
            o.addProperty("authentication", author.authentication);
            o.addProperty("remark", author.introduce);
            o.addProperty("liveStatus", store.isLive(author.phone) ? "1" : "0");
            all.add(o);
        }
        return Reply.ok("success", Reply.pageByIndex(all, call));
    }

    // ---- notices ----

    /** Likes and comments on the user's works, latest first; pageNum from 0. */
    private Reply commentAndStars(Call call) {
        User user = call.user();
        List<Notice> notices = notices(user);
        notices.sort(Comparator.comparingLong((Notice n) -> n.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Notice notice : notices) {
            User operator = store.userByPhone(notice.operatorTel);
            JsonObject o = new JsonObject();
            o.addProperty("id", notice.id);
            o.addProperty("isRead", notice.isRead);
            o.addProperty("headUrl", operator == null ? null : operator.avatar);
            o.addProperty("nickName", operator == null ? notice.operatorTel : operator.nickName);
            o.addProperty("state", notice.state);
            o.addProperty("commentInfo", notice.commentInfo);
            o.addProperty("userOperatorTime", notice.createTime);
            int comments = 0;
            for (Comment comment : store.comments) {
                if (comment.resourceId.equals(notice.resourceId)) comments++;
            }
            o.addProperty("comment", comments);
            Resource resource = store.resource(notice.resourceId);
            Room room = resource == null ? store.room(notice.resourceId) : null;
            if (resource != null) {
                o.addProperty("title", resource.title);
                o.addProperty("star", resource.star);
                o.addProperty("createTime", resource.createTime);
            } else if (room != null) {
                o.addProperty("title", room.roomTitle);
                o.addProperty("star", room.star);
                o.addProperty("createTime", room.startLiveTime);
            } else {
                o.addProperty("star", 0);
                o.addProperty("createTime", notice.createTime);
            }
            all.add(o);
        }
        return Reply.rows(all, call, 0);
    }

    /** data: how many of the user's like / comment notices are unread. */
    private Reply unreadCount(Call call) {
        int unread = 0;
        for (Notice notice : notices(call.user())) {
            if (!READ.equals(notice.isRead)) unread++;
        }
        return Reply.ok("success", unread);
    }

    /** Marks the user's notices with the given id (several may be given, comma-separated) read. */
    private Reply markRead(Call call) {
        User user = call.user();
        String ids = call.param("id");
        if (ids == null || ids.trim().isEmpty()) return Reply.fail("消息不存在");
        int marked = 0;
        for (String id : ids.split(",")) {
            for (Notice notice : notices(user)) {
                if (notice.id.equals(id.trim())) {
                    notice.isRead = READ;
                    marked++;
                }
            }
        }
        if (marked == 0) return Reply.fail("消息不存在");
        return Reply.ok("success", marked);
    }

    private List<Notice> notices(User user) {
        List<Notice> notices = new ArrayList<>();
        for (Notice notice : store.notices) {
            if (notice.userId == user.userId) notices.add(notice);
        }
        return notices;
    }

    /** data: 0 when a video, text, album or live room with this id exists, 1 when it does not. */
    private Reply resourceExist(Call call) {
        String id = call.param("resourceId");
        boolean exists = id != null && (store.resource(id) != null || store.room(id) != null);
        return Reply.ok("success", exists ? 0 : 1);
    }

    // ---- account ----

    private Reply accountInfo(Call call) {
        Account account = account(call.user());
        JsonObject data = new JsonObject();
        data.addProperty("cash", account.cash);
        data.addProperty("daibi", account.daibi);
        return Reply.ok("success", data);
    }

    /** The user's balance changes, latest first; pageNum from 1. */
    private Reply accountRecords(Call call) {
        User user = call.user();
        List<AccountRecord> records = new ArrayList<>();
        for (AccountRecord record : store.accountRecords) {
            if (record.userId == user.userId) records.add(record);
        }
        records.sort(Comparator.comparingLong((AccountRecord r) -> r.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (AccountRecord record : records) {
            JsonObject o = new JsonObject();
            o.addProperty("info", record.info);
            o.addProperty("createTime", String.valueOf(record.createTime));
            o.addProperty("opearteType", record.opearteType);
            o.addProperty("accountType", record.accountType);
            o.addProperty("changeNumber", record.changeNumber);
            all.add(o);
        }
        return Reply.rows(all, call, 1);
    }

    /** The user's latest withdrawal (name, account, region); no data when there was none. */
    private Reply lastCashOut(Call call) {
        User user = call.user();
        CashOut last = null;
        for (CashOut cashOut : store.cashOuts) {
            if (cashOut.userId == user.userId && (last == null || cashOut.createTime >= last.createTime)) last = cashOut;
        }
        if (last == null) return Reply.ok("success", null);
        JsonObject data = new JsonObject();
        data.addProperty("province", Reply.text(last.province));
        data.addProperty("city", Reply.text(last.city));
        data.addProperty("district", Reply.text(last.district));
        data.addProperty("realName", last.realName);
        data.addProperty("account", last.account);
        return Reply.ok("success", data);
    }

    /**
     * Withdraws cash to an Alipay account: name and account are needed, and the amount must be
     * at least 1 and at most the cash balance, which it is taken off.
     */
    private Reply cashOut(Call call) {
        User user = call.user();
        String realName = call.param("realName");
        String alipay = call.param("account");
        double cash;
        try {
            cash = Double.parseDouble(String.valueOf(call.param("cash")).trim());
        } catch (NumberFormatException e) {
            return Reply.fail("提现金额不正确");
        }
        if (realName == null || realName.trim().isEmpty()) return Reply.fail("请填写真实姓名");
        if (alipay == null || alipay.trim().isEmpty()) return Reply.fail("请填写支付宝账号");
        if (cash < 1) return Reply.fail("提现金额不能少于1元");
        Account account = account(user);
        if (cash > account.cash) return Reply.fail("可提现余额不足");
        long now = System.currentTimeMillis();
        account.cash = Math.round((account.cash - cash) * 100) / 100.0;
        AccountRecord record = new AccountRecord();
        record.userId = user.userId;
        record.info = "提现到支付宝";
        record.accountType = "cash";
        record.opearteType = "2";
        record.changeNumber = cash;
        record.createTime = now;
        store.accountRecords.add(record);
        CashOut cashOut = new CashOut();
        cashOut.userId = user.userId;
        cashOut.account = alipay;
        cashOut.realName = realName;
        cashOut.province = call.param("province");
        cashOut.city = call.param("city");
        cashOut.district = call.param("district");
        cashOut.createTime = now;
        store.cashOuts.add(cashOut);
        return Reply.ok("提现申请已提交", null);
    }

    /** The user's account, made with zero balances the first time it is asked for. */
    private Account account(User user) {
        for (Account account : store.accounts) {
            if (account.userId == user.userId) return account;
        }
        Account account = new Account();
        account.userId = user.userId;
        store.accounts.add(account);
        return account;
    }

    // ---- orders ----

    /** The user's orders, latest first: type 1 unpaid, 2 paid, anything else all; pageNum from 0. */
    private Reply orders(Call call) {
        User user = call.user();
        String type = call.param("type");
        String status = "1".equals(type) || "2".equals(type) ? type : null;
        List<Order> orders = new ArrayList<>();
        for (Order order : store.orders) {
            if (order.userId == user.userId && (status == null || status.equals(order.payStatus))) orders.add(order);
        }
        orders.sort(Comparator.comparingLong((Order o) -> o.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Order order : orders) {
            JsonObject o = new JsonObject();
            o.addProperty("id", order.id);
            o.addProperty("productId", order.productId);
            o.addProperty("productType", order.productType);
            o.addProperty("productName", order.productName);
            o.addProperty("totalPrice", order.totalPrice);
            o.addProperty("payStatus", order.payStatus);
            o.addProperty("createTime", order.createTime);
            o.addProperty("imgUrl", order.imgUrl);
            all.add(o);
        }
        return Reply.rows(all, call, 0);
    }

    /** data: how many of the user's orders are unpaid. */
    private Reply notPayCount(Call call) {
        User user = call.user();
        int unpaid = 0;
        for (Order order : store.orders) {
            if (order.userId == user.userId && "1".equals(order.payStatus)) unpaid++;
        }
        return Reply.ok("success", unpaid);
    }

    // ---- study records ----

    /**
     * The videos and image-texts the user studied, latest first; a lesson of an album counts
     * towards its album, which is listed instead (with the lessons finished and the homework the
     * user handed in for its lessons). mode "pay" lists what is sold (by the lesson,
     * its album or a column above it), "free" the rest; index is the page from 0, count its size.
     */
    private Reply learnCourse(Call call) {
        User user = call.user();
        boolean pay = !"free".equals(call.param("mode"));
        Map<String, JsonObject> entries = new LinkedHashMap<>();
        Map<String, List<String>> albumLessons = new LinkedHashMap<>();
        for (StudyRecord record : store.studyHistory) {
            if (record.userId != user.userId) continue;
            Resource lesson = store.resource(record.resourceId);
            if (lesson == null || !("video".equals(lesson.type) || "text".equals(lesson.type))) continue;
            Resource album = lesson.albumId == null ? null : store.resource(lesson.albumId);
            Resource shown = album != null ? album : lesson;
            if (sold(shown) != pay) continue;
            JsonObject entry = entries.get(shown.id);
            if (entry == null) {
                entry = studyRow(shown);
                entries.put(shown.id, entry);
            }
            if (record.browseTime > entry.get("lastWatchTime").getAsLong()) {
                entry.addProperty("lastWatchTime", record.browseTime);
            }
            if (album == null) {
                entry.addProperty("times", Math.max(entry.get("times").getAsInt(), record.times));
            } else {
                List<String> learned = albumLessons.computeIfAbsent(album.id, k -> new ArrayList<>());
                if (!learned.contains(lesson.id) && finished(user, lesson)) learned.add(lesson.id);
                entry.addProperty("learnedEpisodes", learned.size());
            }
        }
        for (JsonObject entry : entries.values()) {
            String albumId = entry.get("id").getAsString();
            if (!entry.get("type").getAsString().endsWith("_album")) continue;
            int works = 0;
            for (Work work : store.works) {
                Resource lesson = store.resource(work.resourceId);
                if (work.userId == user.userId && lesson != null && albumId.equals(lesson.albumId)) works++;
            }
            entry.addProperty("workRecord", works);
        }
        List<JsonObject> all = new ArrayList<>(entries.values());
        all.sort((a, b) -> Long.compare(b.get("lastWatchTime").getAsLong(), a.get("lastWatchTime").getAsLong()));
        int count = call.intParam("count", 10);
        int index = Math.max(0, call.intParam("index", 0));
        return Reply.ok("success", Reply.slice(all, index * count, count));
    }

    /**
     * The lessons of an album (in order) the user finished (learnStatus "0": a video watched to
     * its end, an image-text read) or not yet (any other learnStatus). The finished list pages
     * from 1 and the other from 0, as the two tabs of the app ask.
     */
    private Reply albumCourse(Call call) {
        User user = call.user();
        String albumId = call.param("albumId");
        boolean finished = "0".equals(call.param("learnStatus"));
        List<Resource> lessons = new ArrayList<>();
        for (Resource resource : store.lessonsAndAlbums()) {
            if (albumId != null && albumId.equals(resource.albumId)) lessons.add(resource);
        }
        lessons.sort(Comparator.comparingLong(r -> r.createTime));
        List<JsonObject> all = new ArrayList<>();
        for (Resource lesson : lessons) {
            JsonObject row = studyRow(lesson);
            for (StudyRecord record : store.studyHistory) {
                if (record.userId != user.userId || !record.resourceId.equals(lesson.id)) continue;
                row.addProperty("times", Math.max(row.get("times").getAsInt(), record.times));
                row.addProperty("lastWatchTime", Math.max(row.get("lastWatchTime").getAsLong(), record.browseTime));
            }
            if (finished(user, lesson) == finished) all.add(row);
        }
        return Reply.rows(all, call, finished ? 1 : 0);
    }

    /** Whether the user finished the lesson: a video watched to its end, an image-text read. */
    private boolean finished(User user, Resource lesson) {
        int times = -1;
        for (StudyRecord record : store.studyHistory) {
            if (record.userId == user.userId && record.resourceId.equals(lesson.id)) times = Math.max(times, record.times);
        }
        return times >= 0 && (!"video".equals(lesson.type) || times >= lesson.timeLength);
    }

    /** A study-record row of a lesson or album, not yet studied. */
    private JsonObject studyRow(Resource resource) {
        User author = store.userByPhone(resource.authorTel);
        JsonObject o = new JsonObject();
        o.addProperty("id", resource.id);
        o.addProperty("title", resource.title);
        o.addProperty("type", resource.type);
        o.addProperty("episodes", store.episodes(resource));
        o.addProperty("learnedEpisodes", 0);
        o.addProperty("workRecord", 0);
        o.addProperty("times", 0);
        o.addProperty("timeLength", String.valueOf(resource.timeLength));
        o.addProperty("imgUrl", "text".equals(resource.type) ? Store.firstFileUrl(resource.imgUrl) : resource.imgUrl);
        o.addProperty("lastWatchTime", 0L);
        o.addProperty("watchCount", resource.watchCount);
        o.addProperty("nickName", author == null ? null : author.nickName);
        return o;
    }

    // ---- collections ----

    /** What the user collected, latest first; pageNum from 1. */
    private Reply collections(Call call) {
        User user = call.user();
        List<Collect> collects = new ArrayList<>();
        for (Collect collect : store.collects) {
            if (collect.userId == user.userId) collects.add(collect);
        }
        collects.sort(Comparator.comparingLong((Collect c) -> c.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Collect collect : collects) {
            Resource resource = store.resource(collect.resourceId);
            if (resource != null) {
                all.add(collectionRow(user, resource));
                continue;
            }
            Room room = store.room(collect.resourceId);
            if (room != null) all.add(collectionRow(user, room));
        }
        return Reply.rows(all, call, 1);
    }

    private JsonObject collectionRow(User user, Resource resource) {
        JsonObject o = new JsonObject();
        o.addProperty("id", resource.id);
        o.addProperty("albumId", resource.albumId);
        o.addProperty("title", resource.title);
        o.addProperty("type", resource.type);
        o.addProperty("isAlbum", resource.type.endsWith("_album") ? "1" : "0");
        o.addProperty("info", resource.info);
        o.addProperty("imgUrl", resource.imgUrl);
        // The video widget (videos and live rooms) shows createTime as it comes; the text and album
        // widgets read milliseconds.
        o.addProperty("createTime", "video".equals(resource.type) ? Store.day(resource.createTime)
                : String.valueOf(resource.createTime));
        o.addProperty("timeLength", String.valueOf(resource.timeLength));
        o.addProperty("watchCount", resource.watchCount);
        o.addProperty("mode", resource.mode);
        o.addProperty("vip365", "0");
        o.addProperty("episodes", store.episodes(resource));
        List<Column> path = store.columnPath(resource.columnId);
        if (path != null) {
            o.addProperty("columnId", resource.columnId);
            o.addProperty("columnName", path.get(path.size() - 1).description);
            o.addProperty("rootColumnId", path.get(0).id);
            o.addProperty("rootColumnName", path.get(0).description);
        }
        List<Product> products = products(resource);
        boolean bought = products.isEmpty();
        for (Product product : products) {
            if (store.isPaid(user.userId, product.productId) || store.isPaid(user.userId, product.ownerId)) bought = true;
        }
        double price = products.isEmpty() ? 0.0 : products.get(0).price;
        o.addProperty("price", price);
        o.addProperty("isBuy", bought ? "0" : "1");
        addAuthor(o, user, resource.authorTel);
        return o;
    }

    private JsonObject collectionRow(User user, Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("id", room.roomId);
        o.addProperty("title", room.roomTitle);
        o.addProperty("type", "live");
        o.addProperty("isAlbum", "0");
        o.addProperty("info", room.remark);
        o.addProperty("imgUrl", room.imgUrl);
        o.addProperty("createTime", Store.day(room.startLiveTime));
        o.addProperty("timeLength", "0");
        o.addProperty("watchCount", room.hot);
        o.addProperty("mode", room.mode);
        o.addProperty("vip365", "0");
        o.addProperty("episodes", 0);
        o.addProperty("price", 0.0);
        o.addProperty("isBuy", "0");
        addAuthor(o, user, room.userName);
        return o;
    }

    private void addAuthor(JsonObject o, User user, String tel) {
        o.addProperty("author_tel", tel);
        User author = store.userByPhone(tel);
        if (author != null) {
            o.addProperty("author", author.nickName);
            o.addProperty("authorHeadUrl", author.avatar);
            o.addProperty("authentication", author.authentication);
            o.addProperty("remark", author.introduce);
        }
        o.addProperty("isMyFollow", store.isFollowing(user.userId, tel) ? FOLLOWED : NOT_FOLLOWED);
    }

    /** Whether the resource is sold: by itself, by its album or by a column above it. */
    private boolean sold(Resource resource) {
        return !products(resource).isEmpty();
    }

    /** A product that sells a resource: the resource itself, its album or a column. */
    private static final class Product {
        final String productId;
        final String ownerId;
        final double price;

        Product(String productId, String ownerId, double price) {
            this.productId = productId;
            this.ownerId = ownerId;
            this.price = price;
        }
    }

    /** What sells the resource, nearest first: itself, its album, the columns up its path. */
    private List<Product> products(Resource resource) {
        List<Product> products = new ArrayList<>();
        if (resource.productId != null && resource.price > 0) {
            products.add(new Product(resource.productId, resource.id, resource.price));
        }
        Resource album = resource.albumId == null ? null : store.resource(resource.albumId);
        if (album != null && album.productId != null && album.price > 0) {
            products.add(new Product(album.productId, album.id, album.price));
        }
        List<Column> path = store.columnPath(album != null ? album.columnId : resource.columnId);
        if (path != null) {
            for (int i = path.size() - 1; i >= 0; i--) {
                Column column = path.get(i);
                if (column.productId != null && column.price > 0) {
                    products.add(new Product(column.productId, column.id, column.price));
                }
            }
        }
        return products;
    }

    // ---- credentials, feedback, live rooms ----

    /** The user's certificate pictures, latest first; pageNum from 1. */
    private Reply credentials(Call call) {
        User user = call.user();
        List<Credential> credentials = new ArrayList<>();
        for (Credential credential : store.credentials) {
            if (credential.userId == user.userId) credentials.add(credential);
        }
        credentials.sort(Comparator.comparingLong((Credential c) -> c.createTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Credential credential : credentials) {
            JsonObject o = new JsonObject();
            o.addProperty("url", credential.url);
            all.add(o);
        }
        return Reply.rows(all, call, 1);
    }

    /** Keeps the feedback; it needs some text or at least one picture. */
    private Reply feedback(Call call) {
        User user = call.user();
        String info = call.param("info");
        String imgUrl = call.param("imgUrl");
        JsonArray pictures;
        try {
            pictures = imgUrl == null || imgUrl.trim().isEmpty() ? new JsonArray() : Reply.GSON.fromJson(imgUrl, JsonArray.class);
        } catch (RuntimeException e) {
            return Reply.fail("图片信息不正确");
        }
        if ((info == null || info.trim().isEmpty()) && (pictures == null || pictures.size() == 0)) {
            return Reply.fail("请填写反馈内容或添加图片");
        }
        Feedback feedback = new Feedback();
        feedback.userId = user.userId;
        feedback.info = info;
        feedback.imgUrl = pictures == null ? "[]" : pictures.toString();
        store.feedbacks.add(feedback);
        return Reply.ok("感谢您的反馈", null);
    }

    /** The live rooms the user hosts, latest start first; pageNum from 1. */
    private Reply myRooms(Call call) {
        User user = call.user();
        List<Room> rooms = new ArrayList<>();
        for (Room room : store.rooms) {
            if (room.userName.equals(user.phone)) rooms.add(room);
        }
        rooms.sort(Comparator.comparingLong((Room r) -> r.startLiveTime).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Room room : rooms) {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", room.roomId);
            o.addProperty("roomTitle", room.roomTitle);
            o.addProperty("imgUrl", room.imgUrl);
            o.addProperty("userName", room.userName);
            o.addProperty("nickName", user.nickName);
            o.addProperty("avatar", user.avatar);
            o.addProperty("startLiveTime", room.startLiveTime);
            o.addProperty("status", room.status);
            o.addProperty("mode", room.mode);
            all.add(o);
        }
        return Reply.rows(all, call, 1);
    }
}
