// Stand-in for the app's backend (part of the stand-in server in StubServer): the video and
// image-text lesson screens.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * mobileBusiness/resourceInfo/{info, videoRecommend, textRecommend}; mobileBusiness/comment and
 * comment/commentList; mobileBusiness/report; mobileBusiness/record/times; mobileBusiness/stars;
 * mobileBusiness/email/sendWithAttachment; mobileBusiness/work;
 * system/district/getDeptInfoByLoginUser. All need a logged-in user.
 * <p>
 * isBuy is "0" when the lesson may be watched (free, or its own, its album's or its column's
 * product is paid), "1" when that product must be bought first, "2" when it has a price but is
 * sold nowhere (members only). isFollow / isStar / isCollect are "0" yes, "1" no. A lesson counts
 * as studied (Store.recordStudy) when it is opened and when its play time is saved.
 */
final class VideoApi {
    private static final String YES = "0";
    private static final String NO = "1";
    private static final String MEMBERS_ONLY = "2";
    private static final int RECOMMEND_COUNT = 10;
    private static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("mobileBusiness/resourceInfo/info", this::info);
        router.post("mobileBusiness/resourceInfo/videoRecommend", this::videoRecommend);
        router.post("mobileBusiness/resourceInfo/textRecommend", this::textRecommend);
        router.get("mobileBusiness/comment/commentList", this::commentList);
        router.post("mobileBusiness/comment", this::sendComment);
        router.post("mobileBusiness/report", this::report);
        router.post("mobileBusiness/record/times", this::times);
        router.put("mobileBusiness/stars", this::stars);
        router.post("mobileBusiness/email/sendWithAttachment", this::sendWithAttachment);
        router.post("mobileBusiness/work", this::work);
        router.get("system/district/getDeptInfoByLoginUser", this::deptInfo);
    }

    /** A video, text or album with the user's state: purchase, follow, like, collect, saved time. */
    private Reply info(Call call) {
        User user = call.user();
        Resource lesson = store.resource(call.param("id"));
        if (lesson == null) return Reply.fail("课程不存在");
        lesson.watchCount++;
        int times = savedTimes(user.userId, lesson.id);
        if (!lesson.type.endsWith("_album")) store.recordStudy(user.userId, lesson.type, lesson.id, times);

        JsonObject data = new JsonObject();
        data.addProperty("id", lesson.id);
        data.addProperty("type", lesson.type);
        data.addProperty("title", lesson.title);
        data.addProperty("text", lesson.text != null ? lesson.text : lesson.info);
        List<Column> path = store.columnPath(lesson.columnId);
        data.addProperty("rootColumnId", path == null ? null : path.get(0).id);
        data.addProperty("columnName", path == null ? null : path.get(path.size() - 1).name);
        String isBuy = addProduct(data, user, lesson);
        data.addProperty("videoUrl", lesson.videoUrl);
        data.addProperty("times", times);
        data.addProperty("timeLength", String.valueOf(lesson.timeLength));
        data.addProperty("fileUrl", lesson.imgUrl);
        data.addProperty("isComment", YES);
        // the lesson can be mailed to those who may watch it
        data.addProperty("isAttachment", YES.equals(isBuy) ? YES : NO);
        User author = store.userByPhone(lesson.authorTel);
        data.addProperty("authorTel", lesson.authorTel);
        data.addProperty("isFollow", store.isFollowing(user.userId, lesson.authorTel) ? YES : NO);
        data.addProperty("authorName", author == null ? lesson.authorTel : author.nickName);
        data.addProperty("authorHeadUrl", author == null ? null : author.avatar);
        data.addProperty("remark", author == null ? null : author.introduce);
        data.addProperty("authentication", author == null ? NO : author.authentication);
        data.addProperty("albumId", lesson.albumId);
        data.addProperty("watchCount", lesson.watchCount);
        data.addProperty("createTime", String.valueOf(lesson.createTime));
        data.addProperty("isStar", star(user.userId, lesson.id) != null ? YES : NO);
        data.addProperty("star", lesson.star);
        data.addProperty("isCollect", store.isCollected(user.userId, lesson.id) ? YES : NO);
        data.addProperty("collect", lesson.collect);
        data.addProperty("workInfo", lesson.workInfo);
        return Reply.ok("success", data);
    }

    /**
     * Adds productId, productType, productName, price and isBuy: the lesson's own product, else
     * its album's, else its column's; returns isBuy.
     */
    private String addProduct(JsonObject o, User user, Resource lesson) {
        Resource album = lesson.albumId == null ? null : Store.find(store.albums, lesson.albumId);
        List<Column> path = store.columnPath(lesson.columnId);
        Column column = path == null ? null : Store.columnProduct(path);
        boolean paid = paid(user, lesson.productId) || album != null && paid(user, album.productId)
                || column != null && paid(user, column.productId);
        String isBuy;
        if (lesson.productId != null && lesson.price > 0) {
            o.addProperty("productId", lesson.productId);
            o.addProperty("productType", lesson.type);
            o.addProperty("productName", lesson.productName != null ? lesson.productName : lesson.title);
            o.addProperty("price", lesson.price);
            isBuy = paid ? YES : NO;
        } else if (album != null && album.productId != null && album.price > 0) {
            o.addProperty("productId", album.productId);
            o.addProperty("productType", album.type);
            o.addProperty("productName", album.productName != null ? album.productName : album.title);
            o.addProperty("price", album.price);
            isBuy = paid ? YES : NO;
        } else if (column != null) {
            o.addProperty("productId", column.productId);
            o.addProperty("productType", "column");
            o.addProperty("productName", column.productName);
            o.addProperty("price", column.price);
            isBuy = paid ? YES : NO;
        } else {
            o.addProperty("price", lesson.price);
            isBuy = lesson.price > 0 ? MEMBERS_ONLY : YES;
        }
        o.addProperty("isBuy", isBuy);
        return isBuy;
    }

    private boolean paid(User user, String productId) {
        return productId != null && store.isPaid(user.userId, productId);
    }

    /**
     * Up to ten other videos (same column first, then same author, then the rest, each newest
     * first), after the author's live rooms that are on air.
     */
    private Reply videoRecommend(Call call) {
        call.user();
        Resource lesson = store.resource(call.param("id"));
        if (lesson == null) return Reply.fail("课程不存在");
        JsonArray data = new JsonArray();
        for (Room room : store.rooms) {
            if ("1".equals(room.status) && room.userName.equals(lesson.authorTel) && data.size() < RECOMMEND_COUNT) {
                User anchor = store.userByPhone(room.userName);
                JsonObject o = new JsonObject();
                o.addProperty("id", room.roomId);
                o.addProperty("type", "live");
                o.addProperty("roomId", room.roomId);
                o.addProperty("imgUrl", room.imgUrl);
                o.addProperty("title", room.roomTitle);
                o.addProperty("author", anchor == null ? room.userName : anchor.nickName);
                o.addProperty("author_tel", room.userName);
                o.addProperty("createTime", Store.day(room.startLiveTime));
                o.addProperty("columnName", roomColumnName(room.roomId));
                o.addProperty("authentication", anchor == null ? NO : anchor.authentication);
                o.addProperty("watchCount", room.watchCount);
                data.add(o);
            }
        }
        for (Resource video : related(store.videos, lesson)) {
            if (data.size() >= RECOMMEND_COUNT) break;
            User author = store.userByPhone(video.authorTel);
            List<Column> path = store.columnPath(video.columnId);
            JsonObject o = new JsonObject();
            o.addProperty("id", video.id);
            o.addProperty("type", video.type);
            o.addProperty("imgUrl", video.imgUrl);
            o.addProperty("title", video.title);
            o.addProperty("author", author == null ? video.authorTel : author.nickName);
            o.addProperty("author_tel", video.authorTel);
            o.addProperty("createTime", Store.day(video.createTime));
            o.addProperty("columnName", path == null ? null : path.get(path.size() - 1).name);
            o.addProperty("timeLength", String.valueOf(video.timeLength));
            o.addProperty("authentication", author == null ? NO : author.authentication);
            o.addProperty("watchCount", video.watchCount);
            data.add(o);
        }
        return Reply.ok("success", data);
    }

    /** Up to ten other image-text lessons, ordered as the video recommendations. */
    private Reply textRecommend(Call call) {
        call.user();
        Resource lesson = store.resource(call.param("id"));
        if (lesson == null) return Reply.fail("课程不存在");
        JsonArray data = new JsonArray();
        for (Resource text : related(store.texts, lesson)) {
            if (data.size() >= RECOMMEND_COUNT) break;
            User author = store.userByPhone(text.authorTel);
            JsonObject o = new JsonObject();
            o.addProperty("id", text.id);
            o.addProperty("type", text.type);
            o.addProperty("title", text.title);
            o.addProperty("imgUrl", text.imgUrl);
            o.addProperty("author", author == null ? text.authorTel : author.nickName);
            o.addProperty("watchCount", text.watchCount);
            o.addProperty("createTime", Store.day(text.createTime));
            o.addProperty("authentication", author == null ? NO : author.authentication);
            data.add(o);
        }
        return Reply.ok("success", data);
    }

    /** The candidates without the lesson itself: same column, then same author, then the rest. */
    private static List<Resource> related(List<Resource> candidates, Resource lesson) {
        List<Resource> related = new ArrayList<>();
        for (Resource candidate : candidates) {
            if (!candidate.id.equals(lesson.id)) related.add(candidate);
        }
        related.sort(Comparator.comparingInt((Resource r) -> r.columnId != null && r.columnId.equals(lesson.columnId) ? 0
                : r.authorTel != null && r.authorTel.equals(lesson.authorTel) ? 1 : 2)
                .thenComparing(r -> -r.createTime));
        return related;
    }

    private String roomColumnName(String roomId) {
        for (String columnId : store.columnRooms.keySet()) {
            if (store.columnRooms.get(columnId).contains(roomId)) {
                List<Column> path = store.columnPath(columnId);
                return path == null ? null : path.get(path.size() - 1).name;
            }
        }
        return null;
    }

    /** A page of a lesson's comments, newest first; pageNum from 1. */
    private Reply commentList(Call call) {
        call.user();
        String resourceId = call.param("resourceId");
        List<Comment> all = new ArrayList<>();
        for (Comment comment : store.comments) {
            if (comment.resourceId.equals(resourceId)) all.add(comment);
        }
        all.sort(Comparator.comparingLong((Comment c) -> c.createTime).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Comment comment : all) {
            rows.add(commentRow(comment));
        }
        return Reply.rows(rows, call, 1);
    }

    private JsonObject commentRow(Comment comment) {
        User writer = store.userById(comment.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", comment.id);
        o.addProperty("nickName", writer == null ? null : displayName(writer));
        o.addProperty("headUrl", writer == null ? null : writer.avatar);
        o.addProperty("info", comment.info);
        o.addProperty("createTime", comment.createTime);
        o.addProperty("userId", comment.userId);
        return o;
    }

    /** The nick name, or the phone shown as 138****0000 (the app shows its own comments so). */
    private static String displayName(User user) {
        if (user.nickName != null && !user.nickName.isEmpty()) return user.nickName;
        String phone = user.phone;
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** Adds a comment (info comes URL-encoded) and tells the lesson's author. */
    private Reply sendComment(Call call) {
        User user = call.user();
        Resource lesson = store.resource(call.param("resourceId"));
        if (lesson == null) return Reply.fail("课程不存在");
        String info = call.param("info");
        info = info == null ? "" : Router.decode(info).trim();
        if (info.isEmpty()) return Reply.fail("评论内容不能为空");
        Comment comment = new Comment();
        comment.id = "cm" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        comment.resourceId = lesson.id;
        comment.type = call.param("type") != null ? call.param("type") : lesson.type;
        comment.userId = user.userId;
        comment.info = info;
        comment.createTime = System.currentTimeMillis();
        store.comments.add(comment);
        notice(user, lesson, "comment", info);
        return Reply.ok("评论成功", commentRow(comment));
    }

    /** Tells the author of the lesson (unless it is the user) that the user commented or liked it. */
    private void notice(User user, Resource lesson, String state, String commentInfo) {
        User author = store.userByPhone(lesson.authorTel);
        if (author == null || author.userId == user.userId) return;
        Notice notice = new Notice();
        notice.id = "n" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        notice.userId = author.userId;
        notice.operatorTel = user.phone;
        notice.state = state;
        notice.commentInfo = commentInfo;
        notice.resourceId = lesson.id;
        notice.createTime = System.currentTimeMillis();
        notice.isRead = NO;
        store.notices.add(notice);
    }

    private Reply report(Call call) {
        User user = call.user();
        String commentId = call.param("commentId");
        Comment comment = null;
        for (Comment c : store.comments) {
            if (c.id.equals(commentId)) comment = c;
        }
        if (comment == null) return Reply.fail("评论不存在");
        if (comment.userId == user.userId) return Reply.fail("不能举报自己的评论");
        String info = call.param("info");
        if (info == null || info.isEmpty()) return Reply.fail("请选择举报理由");
        Report report = new Report();
        report.commentId = commentId;
        report.info = info;
        store.reports.add(report);
        return Reply.ok("举报成功", null);
    }

    /** Keeps the seconds of the lesson played so far (the next info answers them as times). */
    private Reply times(Call call) {
        User user = call.user();
        Resource lesson = store.resource(call.param("id"));
        if (lesson == null) return Reply.fail("课程不存在");
        int times = call.intParam("times", -1);
        if (times < 0) return Reply.fail("播放时间不正确");
        store.playTimes.put(user.userId + ":" + lesson.id, times);
        store.recordStudy(user.userId, lesson.type, lesson.id, times);
        return Reply.ok("success", null);
    }

    /** The saved play time, else the one of the latest study record, else 0. */
    private int savedTimes(long userId, String lessonId) {
        Integer saved = store.playTimes.get(userId + ":" + lessonId);
        if (saved != null) return saved;
        StudyRecord latest = null;
        for (StudyRecord record : store.studyHistory) {
            if (record.userId == userId && record.resourceId.equals(lessonId)
                    && (latest == null || record.browseTime > latest.browseTime)) {
                latest = record;
            }
        }
        return latest == null ? 0 : latest.times;
    }

    /**
     * Likes the lesson (or live room, type "live"), or takes the like back if there is one. A
     * lesson answers {resourceId, isStar, star (the new count)}, a room {star: liked now}.
     */
    private Reply stars(Call call) {
        User user = call.user();
        String type = call.param("type");
        String resourceId = call.param("resourceId");
        Resource lesson = "live".equals(type) ? null : store.resource(resourceId);
        Room room = "live".equals(type) && resourceId != null ? store.room(resourceId) : null;
        if (lesson == null && room == null) return Reply.fail("资源不存在");
        boolean liked = false;
        for (Iterator<Star> it = store.stars.iterator(); it.hasNext(); ) {
            Star star = it.next();
            if (star.userId == user.userId && star.resourceId.equals(resourceId)) {
                it.remove();
                liked = true;
            }
        }
        if (!liked) {
            Star star = new Star();
            star.userId = user.userId;
            star.resourceId = resourceId;
            store.stars.add(star);
        }
        JsonObject data = new JsonObject();
        if (room != null) {
            room.star = Math.max(0, room.star + (liked ? -1 : 1));
            data.addProperty("star", !liked);
        } else {
            lesson.star = Math.max(0, lesson.star + (liked ? -1 : 1));
            if (!liked) notice(user, lesson, "stars", null);
            data.addProperty("resourceId", resourceId);
            data.addProperty("isStar", liked ? NO : YES);
            data.addProperty("star", lesson.star);
        }
        return Reply.ok(liked ? "已取消点赞" : "点赞成功", data);
    }

    private Star star(long userId, String resourceId) {
        for (Star star : store.stars) {
            if (star.userId == userId && star.resourceId.equals(resourceId)) return star;
        }
        return null;
    }

    /** Mails the lesson to the address, if the user may watch it. */
    private Reply sendWithAttachment(Call call) {
        User user = call.user();
        Resource lesson = store.resource(call.param("productId"));
        if (lesson == null) return Reply.fail("课程不存在");
        String email = call.param("emailAddress");
        if (email == null || !email.matches(EMAIL)) return Reply.fail("邮箱格式不正确");
        if (!YES.equals(addProduct(new JsonObject(), user, lesson))) return Reply.fail("购买后才能获取课件");
        Mail mail = new Mail();
        mail.productId = lesson.id;
        mail.emailAddress = email;
        store.mails.add(mail);
        return Reply.ok("课件已发送至" + email, null);
    }

    /** Takes a homework video; its video and cover must be files of the storage. */
    private Reply work(Call call) {
        User user = call.user();
        Resource lesson = store.resource(call.param("resourceId"));
        if (lesson == null) return Reply.fail("课程不存在");
        String workUrl = call.param("workUrl");
        String imgUrl = call.param("imgUrl");
        if (!stored(workUrl)) return Reply.fail("作业视频未上传");
        if (imgUrl != null && !imgUrl.isEmpty() && !stored(imgUrl)) return Reply.fail("作业封面未上传");
        Work work = new Work();
        work.userId = user.userId;
        work.resourceId = lesson.id;
        work.workUrl = workUrl;
        work.title = call.param("title");
        work.imgUrl = imgUrl;
        store.works.add(work);
        return Reply.ok("作业提交成功", null);
    }

    /** Whether the URL is one the storage serves and holds a file at. */
    private boolean stored(String url) {
        if (url == null) return false;
        for (String key : store.files.keySet()) {
            if (store.fileUrl(key).equals(url)) return true;
        }
        return false;
    }

    /** The organisation of the user's region: the one matching the most parts of it. */
    private Reply deptInfo(Call call) {
        User user = call.user();
        Dept best = null;
        int bestScore = -1;
        for (Dept dept : store.depts) {
            if (!matches(dept.province, user.province) || !matches(dept.city, user.city)
                    || !matches(dept.district, user.district)) {
                continue;
            }
            int score = (blank(dept.province) ? 0 : 1) + (blank(dept.city) ? 0 : 1) + (blank(dept.district) ? 0 : 1);
            if (score > bestScore) {
                best = dept;
                bestScore = score;
            }
        }
        if (best == null) return Reply.fail("您所在的地区暂无负责人");
        JsonObject data = new JsonObject();
        data.addProperty("leader", best.leader);
        data.addProperty("deptName", best.deptName);
        data.addProperty("imgUrl", best.imgUrl);
        return Reply.ok("success", data);
    }

    private static boolean matches(String part, String value) {
        return blank(part) || part.equals(value);
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }
}
