// Stand-in for the app's backend (part of the stand-in server in StubServer): the logged-in
// user's study statistics and history.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * mobileBusiness/myStudy/{statistical, lineChart, history}, computed from Store.studyHistory
 * (which Store.recordStudy fills as lessons are watched or read). Days are local dates.
 */
final class MyStudyApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Store store;

    MyStudyApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("mobileBusiness/myStudy/statistical", this::statistical);
        router.get("mobileBusiness/myStudy/lineChart", this::lineChart);
        router.get("mobileBusiness/myStudy/history", this::history);
    }

    /** dayStudy: days with any study; todayStudy: lessons studied today; allCourse: lessons ever. */
    private Reply statistical(Call call) {
        User user = call.user();
        String today = Store.day(System.currentTimeMillis());
        Set<String> days = new HashSet<>();
        Set<String> lessons = new HashSet<>();
        int todayStudy = 0;
        for (StudyRecord record : records(user)) {
            days.add(Store.day(record.browseTime));
            lessons.add(record.type + ":" + record.resourceId);
            if (Store.day(record.browseTime).equals(today)) todayStudy++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("dayStudy", days.size());
        data.addProperty("todayStudy", todayStudy);
        data.addProperty("allCourse", lessons.size());
        return Reply.ok("success", data);
    }

    /** The last seven days (oldest first) and, for each, the seconds studied in whole minutes. */
    private Reply lineChart(Call call) {
        User user = call.user();
        Map<String, Integer> seconds = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (int i = 6; i >= 0; i--) {
            seconds.put(Store.day(now - i * DAY), 0);
        }
        for (StudyRecord record : records(user)) {
            String day = Store.day(record.browseTime);
            if (seconds.containsKey(day)) seconds.put(day, seconds.get(day) + record.times);
        }
        JsonArray days = new JsonArray();
        JsonArray minutes = new JsonArray();
        for (Map.Entry<String, Integer> entry : seconds.entrySet()) {
            days.add(entry.getKey());
            minutes.add(Math.round(entry.getValue() / 60f));
        }
        JsonObject data = new JsonObject();
        data.add("days", days);
        data.add("minutes", minutes);
        return Reply.ok("success", data);
    }

    /** The user's study entries, latest first; pageNum from 1 (0 is taken as 1). */
    private Reply history(Call call) {
        User user = call.user();
        List<StudyRecord> records = records(user);
        records.sort((a, b) -> Long.compare(b.browseTime, a.browseTime));
        String today = Store.day(System.currentTimeMillis());
        List<JsonObject> all = new ArrayList<>();
        for (StudyRecord record : records) {
            JsonObject row = row(record, today);
            if (row != null) all.add(row);
        }
        return Reply.rows(all, call, 1);
    }

    /**
     * An entry with its lesson; null when the lesson is gone. isToday "0" = today, "1" = before.
     * createTime is "yyyy-MM-dd HH:mm" for the live rows and the earlier text rows, which parse it
     * so, and milliseconds for today's text rows.
     */
    private JsonObject row(StudyRecord record, String today) {
        JsonObject o = new JsonObject();
        boolean isToday = Store.day(record.browseTime).equals(today);
        String authorTel;
        if ("live".equals(record.type)) {
            Room room = store.room(record.resourceId);
            if (room == null) return null;
            o.addProperty("title", room.roomTitle);
            o.addProperty("imgUrl", room.imgUrl);
            o.addProperty("createTime", minute(room.startLiveTime));
            o.addProperty("timeLength", 0);
            o.addProperty("watchCount", room.hot);
            o.addProperty("mode", room.mode);
            authorTel = room.userName;
        } else {
            Resource resource = Store.find("video".equals(record.type) ? store.videos : store.texts, record.resourceId);
            if (resource == null) return null;
            o.addProperty("title", resource.title);
            o.addProperty("imgUrl", resource.imgUrl);
            o.addProperty("createTime", "text".equals(record.type) && !isToday
                    ? minute(resource.createTime) : String.valueOf(resource.createTime));
            o.addProperty("timeLength", "video".equals(record.type) ? resource.timeLength : 0);
            o.addProperty("watchCount", resource.watchCount);
            o.addProperty("mode", resource.mode);
            authorTel = resource.authorTel;
        }
        o.addProperty("id", record.resourceId);
        o.addProperty("type", record.type);
        o.addProperty("browseTime", String.valueOf(record.browseTime));
        o.addProperty("times", record.times);
        o.addProperty("isToday", isToday ? "0" : "1");
        User author = store.userByPhone(authorTel);
        if (author != null) {
            o.addProperty("author", author.nickName);
            o.addProperty("remark", author.introduce);
        }
        return o;
    }

    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    private List<StudyRecord> records(User user) {
        List<StudyRecord> records = new ArrayList<>();
        for (StudyRecord record : store.studyHistory) {
            if (record.userId == user.userId) records.add(record);
        }
        return records;
    }
}
