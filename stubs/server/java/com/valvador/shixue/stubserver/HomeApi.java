// Stand-in for the app's backend (part of the stand-in server in StubServer): the home tab, its
// lists and screens, search, offline classes and the version check.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * mobileBusiness/dictColumn/rootList, recommend/resource, adManager/list, ad/code/{code},
 * resourceInfo/{noLiving, masterLiving, masterResource, authorInfo}, subjectResource/pageList,
 * myFollow/{my, more, recommend}, credentialTemplate/list, class/{isHaveClass, list, {id}},
 * version/max; liveBusiness/room/{topRoom, living, liveNotice, isHaveLive}, roomAppointment;
 * search/elasticSearch/{queryEntity_hit_page, queryLog_hit_page}.
 * <p>
 * Lists paged by pageNum count pages from 1 and answer rows (and total); lists paged by index
 * count pages from 0 and answer data. isFollow is "0" when the user follows the author,
 * isAppointment "0" when the user booked the room. Times are epoch milliseconds (as text in the
 * resource rows). A resource is free when neither it, its album nor a column above it is sold.
 */
final class HomeApi {
    private static final String YES = "0";
    private static final String NO = "1";
    /** a column with at least this heat shows the "hot" mark */
    private static final int HOT_COLUMN = 100;
    /** the version check's code when no version is published */
    private static final int NO_VERSION = -102;

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("mobileBusiness/dictColumn/rootList", this::rootColumns);
        router.post("mobileBusiness/recommend/resource", this::recommend);
        router.get("mobileBusiness/adManager/list", this::adIcons);
        router.get("mobileBusiness/ad/code/{code}", this::adPictures);
        router.get("liveBusiness/room/topRoom", this::topRoom);
        router.get("liveBusiness/room/living", this::living);
        router.post("liveBusiness/room/liveNotice", this::liveNotice);
        router.post("liveBusiness/room/isHaveLive", this::liveDates);
        router.post("liveBusiness/roomAppointment", this::appointment);
        router.get("mobileBusiness/resourceInfo/noLiving", this::noLiving);
        router.get("mobileBusiness/resourceInfo/masterLiving", this::masterLiving);
        router.get("mobileBusiness/resourceInfo/masterResource", this::masterResource);
        router.post("mobileBusiness/subjectResource/pageList", this::freeLessons);
        router.post("mobileBusiness/resourceInfo/authorInfo", this::authorInfo);
        router.post("mobileBusiness/myFollow/my", this::followedWorks);
        router.get("mobileBusiness/myFollow/more", this::moreAuthors);
        router.get("mobileBusiness/myFollow/recommend", this::recommendAuthors);
        router.post("search/elasticSearch/queryEntity_hit_page", this::searchEntities);
        router.post("search/elasticSearch/queryLog_hit_page", this::searchKeywords);
        router.get("mobileBusiness/credentialTemplate/list", this::certTemplates);
        router.get("mobileBusiness/class/isHaveClass", this::classDates);
        router.post("mobileBusiness/class/list", this::classList);
        router.get("mobileBusiness/class/{id}", this::classDetail);
        router.get("mobileBusiness/version/max", this::maxVersion);
    }

    // ---- columns, recommend, ads ----

    /** The first-level columns, then the other home tabs. */
    private Reply rootColumns(Call call) {
        JsonArray data = new JsonArray();
        List<Column> tabs = new ArrayList<>(store.columns);
        tabs.addAll(store.homeColumns);
        for (Column column : tabs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", column.id);
            o.addProperty("description", column.description);
            o.addProperty("hot", column.hot >= HOT_COLUMN);
            data.add(o);
        }
        return Reply.ok("success", data);
    }

    /** Live and upcoming rooms (live first), the most watched videos and texts. */
    private Reply recommend(Call call) {
        User user = store.userByToken(call.token);
        JsonArray live = new JsonArray();
        for (Room room : liveFirst(store.rooms)) {
            if ("0".equals(room.status) || "1".equals(room.status)) live.add(roomRow(user, room));
        }
        JsonObject data = new JsonObject();
        data.add("live", live);
        // The courses are laid out in groups of 2 videos and 3 texts: whole groups only.
        int groups = Math.min(store.videos.size() / 2, store.texts.size() / 3);
        data.add("video", mostWatched(store.videos, user, 2 * groups));
        data.add("text", mostWatched(store.texts, user, 3 * groups));
        return Reply.ok("success", data);
    }

    private JsonArray mostWatched(List<Resource> resources, User user, int count) {
        List<Resource> sorted = new ArrayList<>(resources);
        sorted.sort((a, b) -> Integer.compare(b.watchCount, a.watchCount));
        JsonArray rows = new JsonArray();
        for (Resource resource : sorted.subList(0, count)) {
            rows.add(resourceRow(user, resource));
        }
        return rows;
    }

    /** The entry icons of an ad group (rows). */
    private Reply adIcons(Call call) {
        String group = call.param("group");
        JsonArray rows = new JsonArray();
        for (Ad ad : store.ads) {
            if (group != null && group.equals(ad.group)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ad.id);
                o.addProperty("name", ad.name);
                o.addProperty("code", ad.code);
                o.addProperty("icon", ad.icon);
                rows.add(o);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** The pictures of an ad code (data); entry icons (ads of a group) are not pictures. */
    private Reply adPictures(Call call) {
        String code = call.param("code");
        JsonArray data = new JsonArray();
        for (Ad ad : store.ads) {
            if (code.equals(ad.code) && ad.url != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ad.id);
                o.addProperty("name", ad.name);
                o.addProperty("url", ad.url);
                o.addProperty("linkType", ad.linkType);
                o.addProperty("linkId", ad.linkId);
                o.addProperty("productType", ad.productType);
                o.addProperty("mode", ad.mode);
                data.add(o);
            }
        }
        return Reply.ok("success", data);
    }

    // ---- live lists ----

    /** The hottest room that is live now (pinned on top of the live tab). */
    private Reply topRoom(Call call) {
        User user = store.userByToken(call.token);
        JsonArray data = new JsonArray();
        Room top = hottestLive();
        if (top != null) data.add(roomRow(user, top));
        return Reply.ok("success", data);
    }

    /** The other rooms live now, hottest first; pageNum from 1. */
    private Reply living(Call call) {
        User user = store.userByToken(call.token);
        Room top = hottestLive();
        List<JsonObject> all = new ArrayList<>();
        for (Room room : byHot(store.rooms)) {
            if ("1".equals(room.status) && room != top) all.add(roomRow(user, room));
        }
        return Reply.rows(all, call, 1);
    }

    /**
     * The rooms not started yet, by start time: those of the day "date" paged by pageNum (from 0),
     * or all of them when no date is given; total counts them all.
     */
    private Reply liveNotice(Call call) {
        User user = store.userByToken(call.token);
        String date = call.param("date");
        List<JsonObject> all = new ArrayList<>();
        for (Room room : upcoming()) {
            if (date == null || date.equals(Store.day(room.startLiveTime))) all.add(noticeRow(user, room));
        }
        return Reply.rows(all, call, 0);
    }

    /** The days ("yyyy-MM-dd") with rooms not started yet, in order. */
    private Reply liveDates(Call call) {
        TreeSet<String> days = new TreeSet<>();
        for (Room room : upcoming()) {
            days.add(Store.day(room.startLiveTime));
        }
        return Reply.ok("success", new ArrayList<>(days));
    }

    /** Books the room, or takes the booking back; only rooms not started yet are booked. */
    private Reply appointment(Call call) {
        User user = call.user();
        Room room = store.room(call.param("roomId"));
        if (room == null) return Reply.fail("直播间不存在");
        if (room.appointments.remove(user.userId)) return Reply.ok("已取消预约", null);
        if (!"0".equals(room.status)) return Reply.fail("直播已开始，无需预约");
        room.appointments.add(user.userId);
        return Reply.ok("预约成功", null);
    }

    /** Videos recommended while nobody is live: the most watched ones. */
    private Reply noLiving(Call call) {
        List<Resource> videos = new ArrayList<>(store.videos);
        videos.sort((a, b) -> Integer.compare(b.watchCount, a.watchCount));
        JsonArray data = new JsonArray();
        for (Resource video : videos) {
            User author = store.userByPhone(video.authorTel);
            JsonObject o = new JsonObject();
            o.addProperty("id", video.id);
            o.addProperty("title", video.title);
            o.addProperty("fileUrl", video.imgUrl);
            o.addProperty("authorName", author == null ? null : author.nickName);
            o.addProperty("authentication", author == null ? null : author.authentication);
            o.addProperty("watchCount", video.watchCount);
            o.addProperty("timeLength", String.valueOf(video.timeLength));
            o.addProperty("columnName", columnName(video.columnId));
            data.add(o);
        }
        return Reply.ok("success", data);
    }

    /** Rooms of verified teachers that are live or not started yet, live first. */
    private Reply masterLiving(Call call) {
        User user = store.userByToken(call.token);
        JsonArray data = new JsonArray();
        for (Room room : liveFirst(store.rooms)) {
            User anchor = store.userByPhone(room.userName);
            if (anchor != null && "1".equals(anchor.authentication)
                    && ("0".equals(room.status) || "1".equals(room.status))) {
                data.add(roomRow(user, room));
            }
        }
        return Reply.ok("success", data);
    }

    /** Albums and single lessons of verified teachers, newest first; pageNum from 1. */
    private Reply masterResource(Call call) {
        User user = store.userByToken(call.token);
        List<JsonObject> all = new ArrayList<>();
        for (Resource resource : newestFirst(store.lessonsAndAlbums())) {
            User author = store.userByPhone(resource.authorTel);
            if (resource.albumId == null && author != null && "1".equals(author.authentication)) {
                all.add(resourceRow(user, resource));
            }
        }
        return Reply.rows(all, call, 1);
    }

    /** Free albums and single lessons, newest first; index from 0. */
    private Reply freeLessons(Call call) {
        User user = store.userByToken(call.token);
        List<JsonObject> all = new ArrayList<>();
        for (Resource resource : newestFirst(store.lessonsAndAlbums())) {
            if (resource.albumId == null && isFree(resource)) all.add(resourceRow(user, resource));
        }
        return Reply.ok("success", Reply.pageByIndex(all, call));
    }

    // ---- authors and follows ----

    private Reply authorInfo(Call call) {
        User user = store.userByToken(call.token);
        String tel = call.param("authorTel");
        User author = tel == null ? null : store.userByPhone(tel);
        if (author == null) return Reply.fail("作者不存在");
        int focus = 0;
        int fans = 0;
        for (Follow follow : store.follows) {
            if (follow.userId == author.userId) focus++;
            if (follow.authorTel.equals(tel)) fans++;
        }
        int praise = 0;
        for (Resource resource : store.lessonsAndAlbums()) {
            if (tel.equals(resource.authorTel)) praise += resource.star;
        }
        for (Room room : store.rooms) {
            if (tel.equals(room.userName)) praise += room.star;
        }
        JsonObject data = new JsonObject();
        data.addProperty("author", author.nickName);
        data.addProperty("authorTel", author.phone);
        data.addProperty("headUrl", author.avatar);
        data.addProperty("isFollow", following(user, tel) ? YES : NO);
        data.addProperty("orgName", author.org);
        data.addProperty("orgStatus", author.org == null || author.org.isEmpty() ? "0" : "1");
        data.addProperty("hasReleasePermission", "teacher".equals(author.type) ? "1" : "0");
        data.addProperty("focusNubmer", String.valueOf(focus));
        data.addProperty("fansNubmer", String.valueOf(fans));
        data.addProperty("praiseNubmer", String.valueOf(praise));
        data.addProperty("authentication", author.authentication);
        return Reply.ok("success", data);
    }

    /** Works of the authors the user follows, newest first; index from 0. */
    private Reply followedWorks(Call call) {
        User user = call.user();
        List<JsonObject> all = new ArrayList<>();
        for (Resource resource : newestFirst(store.lessonsAndAlbums())) {
            if (resource.albumId == null && following(user, resource.authorTel)) all.add(resourceRow(user, resource));
        }
        return Reply.ok("success", Reply.pageByIndex(all, call));
    }

    /** Teachers the user does not follow yet, to follow from the list; pageNum from 1. */
    private Reply moreAuthors(Call call) {
        User user = call.user();
        List<JsonObject> all = new ArrayList<>();
        for (User teacher : notFollowedTeachers(user)) {
            JsonObject o = authorJson(teacher);
            o.addProperty("author", teacher.nickName);
            all.add(o);
        }
        return Reply.rows(all, call, 1);
    }

    /** Teachers the user does not follow yet, with their videos; pageNum from 1. */
    private Reply recommendAuthors(Call call) {
        User user = store.userByToken(call.token);
        List<JsonObject> all = new ArrayList<>();
        for (User teacher : notFollowedTeachers(user)) {
            JsonObject o = authorJson(teacher);
            o.addProperty("authorName", teacher.nickName);
            JsonArray videos = new JsonArray();
            for (Resource video : newestFirst(store.videos)) {
                if (!teacher.phone.equals(video.authorTel)) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", video.id);
                v.addProperty("type", video.type);
                v.addProperty("name", video.title);
                v.addProperty("coverUrl", video.imgUrl);
                v.addProperty("playCount", video.watchCount);
                v.addProperty("timeLength", String.valueOf(video.timeLength));
                videos.add(v);
            }
            o.add("videoList", videos);
            all.add(o);
        }
        return Reply.rows(all, call, 1);
    }

    private List<User> notFollowedTeachers(User user) {
        List<User> teachers = new ArrayList<>();
        for (User teacher : store.users) {
            if ("teacher".equals(teacher.type) && (user == null || teacher.userId != user.userId
                    && !following(user, teacher.phone))) {
                teachers.add(teacher);
            }
        }
        return teachers;
    }

    private JsonObject authorJson(User author) {
        JsonObject o = new JsonObject();
        o.addProperty("authorTel", author.phone);
        o.addProperty("authorHeadUrl", author.avatar);
        o.addProperty("authentication", author.authentication);
        o.addProperty("remark", author.introduce);
        o.addProperty("liveStatus", store.isLive(author.phone) ? "1" : "0");
        return o;
    }

    // ---- search ----

    /**
     * Videos, texts and albums whose title or author, and rooms whose title or anchor, contain the
     * keyword (marked in the answer); pageNum from 0. The keyword goes into the search log.
     */
    private Reply searchEntities(Call call) {
        String keyword = call.param("keyword");
        List<JsonObject> all = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            keyword = keyword.trim();
            store.searchLog.remove(keyword);
            store.searchLog.add(keyword);
            for (Resource resource : newestFirst(store.lessonsAndAlbums())) {
                User author = store.userByPhone(resource.authorTel);
                String authorName = author == null ? "" : author.nickName;
                if (!contains(resource.title, keyword) && !contains(authorName, keyword)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", resource.id);
                o.addProperty("type", resource.type);
                o.addProperty("name", mark(resource.title, keyword));
                o.addProperty("author", mark(authorName, keyword));
                o.addProperty("authentication", author == null ? null : author.authentication);
                o.addProperty("avatar", author == null ? null : author.avatar);
                o.addProperty("remark", resource.info);
                o.addProperty("createDate", resource.createTime);
                o.addProperty("attachment", resource.imgUrl);
                o.addProperty("watchCount", resource.watchCount);
                o.addProperty("timeLength", resource.timeLength);
                o.addProperty("columnName", columnName(resource.columnId));
                o.addProperty("episodes", store.episodes(resource));
                o.addProperty("hot", resource.watchCount);
                o.addProperty("mode", resource.mode);
                all.add(o);
            }
            for (Room room : liveFirst(store.rooms)) {
                User anchor = store.userByPhone(room.userName);
                String anchorName = anchor == null ? "" : anchor.nickName;
                if (!contains(room.roomTitle, keyword) && !contains(anchorName, keyword)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", room.roomId);
                o.addProperty("type", "live");
                o.addProperty("name", mark(room.roomTitle, keyword));
                o.addProperty("author", mark(anchorName, keyword));
                o.addProperty("authentication", anchor == null ? null : anchor.authentication);
                o.addProperty("avatar", anchor == null ? null : anchor.avatar);
                o.addProperty("remark", room.remark);
                o.addProperty("createDate", room.startLiveTime);
                o.addProperty("attachment", room.imgUrl);
                o.addProperty("watchCount", room.watchCount);
                o.addProperty("hot", room.hot);
                o.addProperty("mode", room.mode);
                all.add(o);
            }
        }
        return content(all, call);
    }

    /**
     * Keywords starting the way the user types: from the search log (latest first), then the
     * titles of resources and rooms; the typed part is marked; pageNum from 0.
     */
    private Reply searchKeywords(Call call) {
        String keyword = call.param("keyword");
        List<JsonObject> all = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            keyword = keyword.trim();
            List<String> words = new ArrayList<>();
            for (int i = store.searchLog.size() - 1; i >= 0; i--) {
                words.add(store.searchLog.get(i));
            }
            for (Resource resource : store.lessonsAndAlbums()) {
                words.add(resource.title);
            }
            for (Room room : store.rooms) {
                words.add(room.roomTitle);
            }
            List<String> seen = new ArrayList<>();
            for (String word : words) {
                if (word == null || seen.contains(word) || !contains(word, keyword)) continue;
                seen.add(word);
                JsonObject o = new JsonObject();
                o.addProperty("keyword", mark(word, keyword));
                all.add(o);
            }
        }
        return content(all, call);
    }

    private Reply content(List<JsonObject> all, Call call) {
        JsonObject o = Reply.result(200, "success");
        o.addProperty("total", all.size());
        o.add("content", Reply.page(all, call, 0));
        return Reply.json(200, o);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The text with the first occurrence of the keyword marked in red; null stays null. */
    private static String mark(String text, String keyword) {
        if (text == null) return null;
        int at = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (at < 0) return text;
        return text.substring(0, at) + "<font color='#FF5A5F'>" + text.substring(at, at + keyword.length())
                + "</font>" + text.substring(at + keyword.length());
    }

    // ---- certificates, offline classes, version ----

    private Reply certTemplates(Call call) {
        return Reply.rows(Reply.GSON.toJsonTree(store.certTemplates).getAsJsonArray(), store.certTemplates.size());
    }

    /** The days ("yyyy-MM-dd") with classes from today on, in order. */
    private Reply classDates(Call call) {
        String today = Store.day(System.currentTimeMillis());
        TreeSet<String> days = new TreeSet<>();
        for (OfflineClass offlineClass : store.classes) {
            String day = day(offlineClass);
            if (day.compareTo(today) >= 0) days.add(day);
        }
        return Reply.ok("success", new ArrayList<>(days));
    }

    /** The classes of the day "time", by start time; index from 0 with count. */
    private Reply classList(Call call) {
        String time = call.param("time");
        List<OfflineClass> classes = new ArrayList<>();
        for (OfflineClass offlineClass : store.classes) {
            if (day(offlineClass).equals(time)) classes.add(offlineClass);
        }
        classes.sort(Comparator.comparing(c -> c.lineBeginTime));
        List<JsonObject> all = new ArrayList<>();
        for (OfflineClass offlineClass : classes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", offlineClass.id);
            o.addProperty("imgUrl", offlineClass.imgUrl);
            o.addProperty("title", offlineClass.title);
            o.addProperty("city", offlineClass.city);
            o.addProperty("district", offlineClass.district);
            o.addProperty("lineBeginTime", offlineClass.lineBeginTime);
            o.addProperty("lineEndTime", offlineClass.lineEndTime);
            all.add(o);
        }
        return Reply.rows(Reply.pageByIndex(all, call), all.size());
    }

    private Reply classDetail(Call call) {
        for (OfflineClass offlineClass : store.classes) {
            if (offlineClass.id.equals(call.param("id"))) return Reply.ok("success", offlineClass);
        }
        return Reply.fail("课程不存在");
    }

    private static String day(OfflineClass offlineClass) {
        return offlineClass.lineBeginTime == null || offlineClass.lineBeginTime.length() < 10 ? ""
                : offlineClass.lineBeginTime.substring(0, 10);
    }

    /** The newest published version, or code -102 when there is none. */
    private Reply maxVersion(Call call) {
        AppVersion version = store.version;
        if (version == null || version.version == null) {
            return Reply.json(200, Reply.result(NO_VERSION, "暂无线上版本"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", version.version);
        data.addProperty("info", version.info);
        data.addProperty("url", version.url);
        data.addProperty("type", "1".equals(version.force) ? 2 : 1);
        return Reply.ok("success", data);
    }

    // ---- rows ----

    /** A live room as the home lists read it (VideoPicItemBean and RoomBean names). */
    private JsonObject roomRow(User user, Room room) {
        User anchor = store.userByPhone(room.userName);
        JsonObject o = new JsonObject();
        o.addProperty("id", room.roomId);
        o.addProperty("roomId", room.roomId);
        o.addProperty("type", "live");
        o.addProperty("mode", room.mode);
        o.addProperty("roomTitle", room.roomTitle);
        o.addProperty("title", room.roomTitle);
        o.addProperty("imgUrl", room.imgUrl);
        o.addProperty("coverUrl", room.imgUrl);
        o.addProperty("remark", room.remark);
        o.addProperty("status", room.status);
        o.addProperty("liveStatus", room.status);
        o.addProperty("hot", String.valueOf(room.hot));
        o.addProperty("liveWatchCount", String.valueOf(room.hot));
        o.addProperty("watchCount", room.watchCount);
        o.addProperty("startLiveTime", String.valueOf(room.startLiveTime));
        o.addProperty("createTime", String.valueOf(room.startLiveTime));
        o.addProperty("userName", room.userName);
        o.addProperty("author_tel", room.userName);
        o.addProperty("isFollow", following(user, room.userName) ? YES : NO);
        o.addProperty("top", room == hottestLive());
        if (anchor != null) {
            o.addProperty("nickName", anchor.nickName);
            o.addProperty("author", anchor.nickName);
            o.addProperty("avatar", anchor.avatar);
            o.addProperty("authorHeadUrl", anchor.avatar);
            o.addProperty("authentication", anchor.authentication);
        }
        return o;
    }

    private JsonObject noticeRow(User user, Room room) {
        User anchor = store.userByPhone(room.userName);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", room.roomId);
        o.addProperty("mode", room.mode);
        o.addProperty("startLiveTime", room.startLiveTime);
        o.addProperty("imgUrl", room.imgUrl);
        o.addProperty("roomTitle", room.roomTitle);
        o.addProperty("remark", room.remark);
        o.addProperty("appointmentCount", room.appointments.size());
        o.addProperty("isAppointment", user != null && room.appointments.contains(user.userId) ? YES : NO);
        if (anchor != null) {
            o.addProperty("nickName", anchor.nickName);
            o.addProperty("avatar", anchor.avatar);
            o.addProperty("authentication", anchor.authentication);
        }
        return o;
    }

    /**
     * A video, text or album as the home lists read it (VideoPicItemBean names). It has no mode:
     * the lists open a row that has a mode as a live room.
     */
    private JsonObject resourceRow(User user, Resource resource) {
        User author = store.userByPhone(resource.authorTel);
        JsonObject o = new JsonObject();
        o.addProperty("id", resource.id);
        o.addProperty("type", resource.type);
        o.addProperty("title", resource.title);
        o.addProperty("name", resource.title);
        o.addProperty("coverUrl", "text".equals(resource.type) ? Store.firstFileUrl(resource.imgUrl) : resource.imgUrl);
        o.addProperty("createTime", String.valueOf(resource.createTime));
        o.addProperty("releaseTime", String.valueOf(resource.createTime));
        o.addProperty("watchCount", resource.watchCount);
        o.addProperty("playCount", resource.watchCount);
        o.addProperty("timeLength", String.valueOf(resource.timeLength));
        o.addProperty("episodes", store.episodes(resource));
        o.addProperty("top", "1".equals(resource.top));
        o.addProperty("columnId", resource.columnId);
        o.addProperty("columnName", columnName(resource.columnId));
        o.addProperty("author_tel", resource.authorTel);
        o.addProperty("authorTel", resource.authorTel);
        o.addProperty("isFollow", following(user, resource.authorTel) ? YES : NO);
        if (author != null) {
            o.addProperty("author", author.nickName);
            o.addProperty("authorName", author.nickName);
            o.addProperty("authorHeadUrl", author.avatar);
            o.addProperty("authentication", author.authentication);
            o.addProperty("remark", author.introduce);
        }
        return o;
    }

    // ---- helpers ----

    private boolean following(User user, String authorTel) {
        return user != null && store.isFollowing(user.userId, authorTel);
    }

    private Room hottestLive() {
        for (Room room : byHot(store.rooms)) {
            if ("1".equals(room.status)) return room;
        }
        return null;
    }

    private static List<Room> byHot(List<Room> rooms) {
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort((a, b) -> Integer.compare(b.hot, a.hot));
        return sorted;
    }

    /** Live rooms (hottest first), then the rooms not started (soonest first), then the rest. */
    private static List<Room> liveFirst(List<Room> rooms) {
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort(Comparator.comparingInt(HomeApi::statusOrder)
                .thenComparing((a, b) -> "1".equals(a.status) ? Integer.compare(b.hot, a.hot)
                        : Long.compare(a.startLiveTime, b.startLiveTime)));
        return sorted;
    }

    private static int statusOrder(Room room) {
        return "1".equals(room.status) ? 0 : "0".equals(room.status) ? 1 : 2;
    }

    /** The rooms not started yet, soonest first. */
    private List<Room> upcoming() {
        List<Room> rooms = new ArrayList<>();
        for (Room room : store.rooms) {
            if ("0".equals(room.status)) rooms.add(room);
        }
        rooms.sort(Comparator.comparingLong(r -> r.startLiveTime));
        return rooms;
    }

    private static List<Resource> newestFirst(List<Resource> resources) {
        List<Resource> sorted = new ArrayList<>(resources);
        sorted.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return sorted;
    }

    /** Not sold itself, nor through its album, nor through a column above it. */
    private boolean isFree(Resource resource) {
        if (resource.price > 0) return false;
        if (resource.albumId != null) {
            for (Resource album : store.albums) {
                if (album.id.equals(resource.albumId) && album.price > 0) return false;
            }
        }
        List<Column> path = store.columnPath(resource.columnId);
        if (path != null) {
            for (Column column : path) {
                if (column.price > 0) return false;
            }
        }
        return true;
    }

    private String columnName(String columnId) {
        List<Column> path = store.columnPath(columnId);
        return path == null ? null : path.get(path.size() - 1).description;
    }
}
