package com.valvador.shixue.video_play;

import com.valvador.shixue.stubserver.Comment;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static com.valvador.shixue.TestSupport.server;

/**
 * Lessons the video and image-text tests make in the shared stand-in server, and their removal
 * (with everything the server recorded about them) when a test is done, so other tests' lists
 * stay as seeded.
 */
public final class Lessons {
    public static final String TEACHER_LI = "13900000002";
    public static final String TEACHER_WANG = "13900000001";

    private final Store store = server().store();
    private final Set<String> ids = new HashSet<>();
    private final Set<String> commentIds = new HashSet<>();

    /** A free video of 李老师 in the free column 山水画, the newest of the store. */
    public Resource video(String title) {
        Resource lesson = lesson("video", title);
        lesson.imgUrl = store.base + "cos/img/v4.png";
        lesson.videoUrl = store.base + "cos/media/v4.mp4";
        lesson.timeLength = 240;
        lesson.authorTel = TEACHER_LI;
        lesson.columnId = "c211";
        lesson.workInfo = "<p>临摹一幅</p>";
        store.videos.add(lesson);
        return lesson;
    }

    /** A free image-text lesson of 王老师 outside any album. */
    public Resource text(String title) {
        Resource lesson = lesson("text", title);
        lesson.text = "<p>文房四宝指笔、墨、纸、砚。</p>";
        lesson.imgUrl = "[{\"fileUrl\":\"" + store.base + "cos/img/t1.png\"}]";
        lesson.authorTel = TEACHER_WANG;
        lesson.columnId = "c211";
        store.texts.add(lesson);
        return lesson;
    }

    /** An album of 李老师 in the free column 山水画; lessons join it through their albumId. */
    public Resource album(String title) {
        Resource album = lesson("video_album", title);
        album.authorTel = TEACHER_LI;
        album.columnId = "c211";
        store.albums.add(album);
        return album;
    }

    /** Makes the lesson sold on its own for 9.9. */
    public static Resource priced(Resource lesson) {
        lesson.productId = "p_" + lesson.id;
        lesson.productName = lesson.title;
        lesson.price = 9.9;
        return lesson;
    }

    /** A paid order of the user for the lesson's product. */
    public void paid(long userId, Resource lesson) {
        Order order = new Order();
        order.id = "o" + lesson.id;
        order.outTradeNo = "T" + lesson.id;
        order.userId = userId;
        order.productId = lesson.productId;
        order.productType = lesson.type;
        order.productName = lesson.title;
        order.totalPrice = lesson.price;
        order.payStatus = "2";
        order.payType = "1";
        order.createTime = System.currentTimeMillis();
        store.orders.add(order);
    }

    /** A comment of the user on the lesson, older than the ones added before it. */
    public Comment comment(Resource lesson, long userId, String info) {
        Comment comment = new Comment();
        comment.id = "tcm" + UUID.randomUUID().toString().substring(0, 8);
        comment.resourceId = lesson.id;
        comment.type = lesson.type;
        comment.userId = userId;
        comment.info = info;
        comment.createTime = 1_700_000_000_000L + commentIds.size();
        store.comments.add(comment);
        commentIds.add(comment.id);
        return comment;
    }

    /** Removes the lessons made here and what the server keeps about them. */
    public void removeAll() {
        store.videos.removeIf(r -> ids.contains(r.id));
        store.texts.removeIf(r -> ids.contains(r.id));
        store.albums.removeIf(r -> ids.contains(r.id));
        store.comments.removeIf(c -> {
            boolean mine = ids.contains(c.resourceId);
            if (mine) commentIds.add(c.id);
            return mine;
        });
        store.reports.removeIf(r -> commentIds.contains(r.commentId));
        store.orders.removeIf(o -> o.productId != null && o.productId.startsWith("p_") && ids.contains(o.productId.substring(2)));
        store.studyHistory.removeIf(r -> ids.contains(r.resourceId));
        store.notices.removeIf(n -> ids.contains(n.resourceId));
        store.collects.removeIf(c -> ids.contains(c.resourceId));
        store.stars.removeIf(s -> ids.contains(s.resourceId));
        store.mails.removeIf(m -> ids.contains(m.productId));
        store.playTimes.keySet().removeIf(key -> ids.contains(key.substring(key.indexOf(':') + 1)));
    }

    private Resource lesson(String type, String title) {
        Resource lesson = new Resource();
        lesson.id = "t" + type.charAt(0) + UUID.randomUUID().toString().substring(0, 8);
        lesson.type = type;
        lesson.title = title;
        lesson.text = "<p>" + title + "</p>";
        lesson.createTime = System.currentTimeMillis();
        ids.add(lesson.id);
        return lesson;
    }
}
