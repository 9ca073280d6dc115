// Stand-in for the app's backend (part of the stand-in server in StubServer): the column tree,
// column and album pages, collecting, and the teachers with their works.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * mobileBusiness/dictColumn/{columnTree, columnTree/{id}, isBuy},
 * mobileBusiness/resourceInfo/{rootDictColumn/pageList, authorResource},
 * mobileBusiness/{video, text}/pageList (an album with its lessons), mobileBusiness/collect and
 * mobileBusiness/recommend/famousTeacher.
 * <p>
 * isBuy is "1" while something must still be bought, "0" when free or paid. A column is sold by
 * the nearest column on its path from the root that has a productId; a lesson or album by its own
 * product, else its album's, else its column's; paying any of these counts. A paid order is one
 * of the user's with payStatus "2" for the productId (or the id of the column or resource).
 * isCollect is "1" while not collected. Times are epoch milliseconds as text.
 */
final class FenLeiApi {
    private static final String NOT_BOUGHT = "1";
    private static final String BOUGHT = "0";

    private final Store store;

    FenLeiApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("mobileBusiness/dictColumn/columnTree", this::columnTree);
        router.get("mobileBusiness/dictColumn/columnTree/{id}", this::columnChildren);
        router.post("mobileBusiness/dictColumn/isBuy", this::isBuy);
        router.get("mobileBusiness/resourceInfo/rootDictColumn/pageList", this::columnResources);
        router.post("mobileBusiness/video/pageList", this::album);
        router.post("mobileBusiness/text/pageList", this::album);
        router.put("mobileBusiness/collect", this::collect);
        router.post("mobileBusiness/recommend/famousTeacher", this::famousTeacher);
        router.post("mobileBusiness/resourceInfo/authorResource", this::authorResource);
    }

    /** The whole tree under one root entry: data[0].childrenList are the first-level columns. */
    private Reply columnTree(Call call) {
        User user = store.userByToken(call.token);
        JsonObject root = new JsonObject();
        root.addProperty("id", "0");
        root.addProperty("name", "全部");
        root.addProperty("description", "全部");
        JsonArray first = new JsonArray();
        for (Column column : store.columns) {
            first.add(columnJson(user, new ArrayList<>(), column, true));
        }
        root.add("childrenList", first);
        JsonArray data = new JsonArray();
        data.add(root);
        return Reply.ok("success", data);
    }

    /** One column with its direct children. */
    private Reply columnChildren(Call call) {
        User user = store.userByToken(call.token);
        List<Column> path = store.columnPath(call.param("id"));
        if (path == null) return Reply.fail("栏目不存在");
        Column column = path.get(path.size() - 1);
        JsonObject data = columnJson(user, path.subList(0, path.size() - 1), column, false);
        JsonArray children = new JsonArray();
        if (column.childrenList != null) {
            for (Column child : column.childrenList) {
                children.add(columnJson(user, path, child, false));
            }
        }
        data.add("childrenList", children);
        return Reply.ok("success", data);
    }

    private Reply isBuy(Call call) {
        User user = call.user();
        List<Column> path = store.columnPath(call.param("id"));
        if (path == null) return Reply.fail("栏目不存在");
        Column product = Store.columnProduct(path);
        JsonObject data = new JsonObject();
        if (product == null) {
            data.addProperty("productName", path.get(path.size() - 1).description);
            data.addProperty("price", 0.0);
            data.addProperty("isBuy", BOUGHT);
        } else {
            data.addProperty("productId", product.productId);
            data.addProperty("productType", "column");
            data.addProperty("productName", product.productName);
            data.addProperty("price", product.price);
            data.addProperty("isBuy", paid(user, product.productId, product.id) ? BOUGHT : NOT_BOUGHT);
        }
        return Reply.ok("success", data);
    }

    /**
     * The albums, the lessons outside albums and the live rooms of a column and the columns
     * under it, newest first; pageNum from 1. An id that is no column gives no rows.
     */
    private Reply columnResources(Call call) {
        User user = store.userByToken(call.token);
        List<Column> path = store.columnPath(call.param("id"));
        List<JsonObject> all = new ArrayList<>();
        if (path != null) {
            Set<String> ids = new LinkedHashSet<>();
            collectIds(path.get(path.size() - 1), ids);
            for (Resource resource : store.lessonsAndAlbums()) {
                if (resource.albumId != null || !ids.contains(resource.columnId)) continue;
                JsonObject row = resourceRow(user, resource);
                // The page's video and text widgets show createTime as it comes; album rows read milliseconds.
                if (!resource.type.endsWith("_album")) row.addProperty("createTime", Store.day(resource.createTime));
                all.add(row);
            }
            for (String columnId : ids) {
                List<String> roomIds = store.columnRooms.get(columnId);
                if (roomIds == null) continue;
                for (String roomId : roomIds) {
                    Room room = store.room(roomId);
                    if (room != null) all.add(roomRow(columnId, room));
                }
            }
        }
        all.sort(NEWEST_FIRST);
        return Reply.rows(all, call, 1);
    }

    /**
     * An album with its authors and a page of its lessons (oldest first): index is the page from
     * 0, count its size; without count every lesson from index on.
     */
    private Reply album(Call call) {
        User user = store.userByToken(call.token);
        Resource album = Store.find(store.albums, call.param("id"));
        if (album == null) return Reply.fail("专辑不存在");
        List<Resource> lessons = new ArrayList<>();
        for (Resource resource : store.lessonsAndAlbums()) {
            if (album.id.equals(resource.albumId)) lessons.add(resource);
        }
        lessons.sort(Comparator.comparingLong(r -> r.createTime));

        JsonObject data = new JsonObject();
        List<Column> path = store.columnPath(album.columnId);
        data.addProperty("rootColumnId", path == null ? null : path.get(0).id);
        data.addProperty("imgUrl", album.imgUrl);
        data.addProperty("title", album.title);
        data.addProperty("info", album.info);
        data.addProperty("isCollect", user != null && store.isCollected(user.userId, album.id) ? "0" : "1");
        addProduct(data, user, album, null);

        Set<String> authorTels = new LinkedHashSet<>();
        authorTels.add(album.authorTel);
        for (Resource lesson : lessons) {
            authorTels.add(lesson.authorTel);
        }
        JsonArray authors = new JsonArray();
        for (String tel : authorTels) {
            User author = store.userByPhone(tel);
            if (author == null) continue;
            JsonObject a = new JsonObject();
            a.addProperty("avatar", author.avatar);
            a.addProperty("nickName", author.nickName);
            a.addProperty("userName", author.phone);
            a.addProperty("authentication", author.authentication);
            a.addProperty("remark", author.introduce);
            authors.add(a);
        }
        data.addProperty("isAlbumAuthorTel", authors.size() == 1 ? "0" : "1");
        data.add("authorList", authors);

        int index = Math.max(0, call.intParam("index", 0));
        int count = call.intParam("count", 0);
        int from = count > 0 ? index * count : index;
        int to = count > 0 ? Math.min(lessons.size(), from + count) : lessons.size();
        JsonArray children = new JsonArray();
        for (int i = from; i < to; i++) {
            Resource lesson = lessons.get(i);
            JsonObject c = new JsonObject();
            c.addProperty("id", lesson.id);
            c.addProperty("title", lesson.title);
            c.addProperty("type", lesson.type);
            children.add(c);
        }
        data.add("children", children);
        return Reply.ok("success", data);
    }

    /** Collects the resource, or uncollects it if collected; answers the new isCollect. */
    private Reply collect(Call call) {
        User user = call.user();
        String type = call.param("type");
        String resourceId = call.param("resourceId");
        Resource resource = store.resource(resourceId);
        if (resource == null && (resourceId == null || store.room(resourceId) == null)) return Reply.fail("资源不存在");
        boolean collected = false;
        for (Iterator<Collect> it = store.collects.iterator(); it.hasNext(); ) {
            Collect collect = it.next();
            if (collect.userId == user.userId && collect.resourceId.equals(resourceId)) {
                it.remove();
                collected = true;
            }
        }
        if (!collected) {
            Collect collect = new Collect();
            collect.userId = user.userId;
            collect.type = type;
            collect.resourceId = resourceId;
            collect.createTime = System.currentTimeMillis();
            store.collects.add(collect);
        }
        if (resource != null) resource.collect = Math.max(0, resource.collect + (collected ? -1 : 1));
        JsonObject data = new JsonObject();
        data.addProperty("isCollect", collected ? "1" : "0");
        return Reply.ok(collected ? "已取消收藏" : "收藏成功", data);
    }

    /** The teachers (index from 0 with count; all of them without count). */
    private Reply famousTeacher(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (User teacher : store.users) {
            if (!"teacher".equals(teacher.type)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("authorTel", teacher.phone);
            t.addProperty("authorName", teacher.nickName);
            t.addProperty("authorHeadUrl", teacher.avatar);
            t.addProperty("remark", teacher.introduce);
            t.addProperty("authentication", teacher.authentication);
            t.addProperty("org", teacher.org);
            t.addProperty("liveStatus", store.isLive(teacher.phone) ? "1" : "0");
            all.add(t);
        }
        return Reply.ok("success", Reply.pageByIndex(all, call));
    }

    /**
     * A teacher's albums, lessons outside albums and live rooms, newest first; type "" or absent
     * for all, else only that type; index from 0 with count.
     */
    private Reply authorResource(Call call) {
        User user = store.userByToken(call.token);
        String tel = call.param("authorTel");
        String type = call.param("type");
        if (tel == null || store.userByPhone(tel) == null) return Reply.fail("作者不存在");
        List<JsonObject> all = new ArrayList<>();
        for (Resource resource : store.lessonsAndAlbums()) {
            if (resource.albumId == null && tel.equals(resource.authorTel)
                    && (type == null || type.isEmpty() || type.equals(resource.type))) {
                all.add(resourceRow(user, resource));
            }
        }
        if (type == null || type.isEmpty() || "live".equals(type)) {
            for (Room room : store.rooms) {
                if (room.userName.equals(tel)) all.add(roomRow(null, room));
            }
        }
        all.sort(NEWEST_FIRST);
        return Reply.ok("success", Reply.pageByIndex(all, call));
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> Long.compare(b.get("releaseTime").getAsLong(), a.get("releaseTime").getAsLong());

    /** A column as the tree shows it, with its product and, when deep, all its descendants. */
    private JsonObject columnJson(User user, List<Column> parents, Column column, boolean deep) {
        List<Column> path = new ArrayList<>(parents);
        path.add(column);
        JsonObject o = new JsonObject();
        o.addProperty("id", column.id);
        o.addProperty("name", column.name);
        o.addProperty("description", column.description);
        o.addProperty("icon", column.icon);
        o.addProperty("type", column.type);
        Column product = Store.columnProduct(path);
        if (product == null) {
            o.addProperty("price", 0.0);
            o.addProperty("isBuy", BOUGHT);
        } else {
            o.addProperty("price", product.price);
            o.addProperty("productId", product.productId);
            o.addProperty("productType", "column");
            o.addProperty("productName", product.productName);
            o.addProperty("isBuy", user != null && paid(user, product.productId, product.id) ? BOUGHT : NOT_BOUGHT);
        }
        if (deep) {
            JsonArray children = new JsonArray();
            if (column.childrenList != null) {
                for (Column child : column.childrenList) {
                    children.add(columnJson(user, path, child, true));
                }
            }
            o.add("childrenList", children);
        }
        return o;
    }

    /**
     * Adds productId, productType, productName, price and isBuy of a resource: its own product,
     * else its album's, else its column's; bought when any of them is paid, or nothing is sold.
     */
    private void addProduct(JsonObject o, User user, Resource resource, Resource album) {
        List<Column> path = store.columnPath(resource.columnId);
        Column column = path == null ? null : Store.columnProduct(path);
        boolean bought = user != null && (paid(user, resource.productId, resource.id)
                || album != null && paid(user, album.productId, album.id)
                || column != null && paid(user, column.productId, column.id));
        if (resource.productId != null && resource.price > 0) {
            o.addProperty("productId", resource.productId);
            o.addProperty("productType", resource.type);
            o.addProperty("productName", resource.productName != null ? resource.productName : resource.title);
            o.addProperty("price", resource.price);
        } else if (album != null && album.productId != null && album.price > 0) {
            o.addProperty("productId", album.productId);
            o.addProperty("productType", album.type);
            o.addProperty("productName", album.productName != null ? album.productName : album.title);
            o.addProperty("price", album.price);
        } else if (column != null) {
            o.addProperty("productId", column.productId);
            o.addProperty("productType", "column");
            o.addProperty("productName", column.productName);
            o.addProperty("price", column.price);
        } else {
            o.addProperty("price", 0.0);
            bought = true;
        }
        o.addProperty("isBuy", bought ? BOUGHT : NOT_BOUGHT);
    }

    private boolean paid(User user, String productId, String ownerId) {
        return productId != null && (store.isPaid(user.userId, productId) || store.isPaid(user.userId, ownerId));
    }

    /**
     * A video, text or album as a row of the column page and the works list. It has no mode: the
     * home column tabs open a row that has a mode as a live room.
     */
    private JsonObject resourceRow(User user, Resource resource) {
        JsonObject o = new JsonObject();
        o.addProperty("id", resource.id);
        o.addProperty("type", resource.type);
        o.addProperty("title", resource.title);
        o.addProperty("info", resource.info);
        o.addProperty("imgUrl", resource.imgUrl);
        o.addProperty("coverUrl", "text".equals(resource.type) ? Store.firstFileUrl(resource.imgUrl) : resource.imgUrl);
        o.addProperty("albumId", resource.albumId);
        o.addProperty("createTime", String.valueOf(resource.createTime));
        o.addProperty("releaseTime", String.valueOf(resource.createTime));
        o.addProperty("watchCount", resource.watchCount);
        o.addProperty("top", resource.top);
        if (!resource.type.endsWith("_album")) o.addProperty("timeLength", String.valueOf(resource.timeLength));
        o.addProperty("episodes", store.episodes(resource));
        addColumn(o, resource.columnId);
        addAuthor(o, resource.authorTel);
        addProduct(o, user, resource, resource.albumId == null ? null : Store.find(store.albums, resource.albumId));
        int times = 0;
        if (user != null) {
            for (StudyRecord record : store.studyHistory) {
                if (record.userId == user.userId && record.resourceId.equals(resource.id)) times = Math.max(times, record.times);
            }
        }
        o.addProperty("times", times);
        return o;
    }

    /** A live room as a row: its id is the room id. */
    private JsonObject roomRow(String columnId, Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("id", room.roomId);
        o.addProperty("roomId", room.roomId);
        o.addProperty("type", "live");
        o.addProperty("title", room.roomTitle);
        o.addProperty("imgUrl", room.imgUrl);
        o.addProperty("coverUrl", room.imgUrl);
        o.addProperty("createTime", String.valueOf(room.startLiveTime));
        o.addProperty("releaseTime", String.valueOf(room.startLiveTime));
        o.addProperty("liveStatus", room.status);
        o.addProperty("liveWatchCount", String.valueOf(room.watchCount));
        o.addProperty("watchCount", room.hot);
        o.addProperty("mode", room.mode);
        o.addProperty("isBuy", BOUGHT);
        o.addProperty("price", 0.0);
        o.addProperty("episodes", 0);
        o.addProperty("times", 0);
        if (columnId != null) addColumn(o, columnId);
        addAuthor(o, room.userName);
        return o;
    }

    private void addColumn(JsonObject o, String columnId) {
        List<Column> path = store.columnPath(columnId);
        if (path == null) return;
        StringBuilder ancestors = new StringBuilder();
        for (Column column : path) {
            if (ancestors.length() > 0) ancestors.append(',');
            ancestors.append(column.id);
        }
        o.addProperty("columnId", columnId);
        o.addProperty("columnName", path.get(path.size() - 1).description);
        o.addProperty("rootColumnId", path.get(0).id);
        o.addProperty("rootColumnName", path.get(0).description);
        o.addProperty("ancestors", ancestors.toString());
    }

    private void addAuthor(JsonObject o, String tel) {
        User author = store.userByPhone(tel);
        o.addProperty("author_tel", tel);
        if (author == null) return;
        o.addProperty("author", author.nickName);
        o.addProperty("authorHeadUrl", author.avatar);
        o.addProperty("authentication", author.authentication);
        o.addProperty("remark", author.introduce);
    }

    private static void collectIds(Column column, Set<String> ids) {
        ids.add(column.id);
        if (column.childrenList == null) return;
        for (Column child : column.childrenList) {
            collectIds(child, ids);
        }
    }
}
