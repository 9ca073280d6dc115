// Stand-in for the app's backend (part of the stand-in server in StubServer): live rooms.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

/**
 * liveBusiness/room/liveClose (JSON {roomId, type}): type "2" is a viewer leaving the room (the
 * floating window's close); any other type is the anchor ending the live, which only the anchor
 * may do.
 * <p>
 * liveBusiness/room/{pushStream, pullStream, watchCount, roomForbid} and
 * liveBusiness/roomWatchRecord/{forbid, kickOut}: the anchor starts the live (a room not started
 * goes live now), a viewer enters it (counted once as a watcher, each new watcher adds heat),
 * the counters are read, and the anchor mutes the room, mutes a viewer (timeLength "1100" for the
 * whole live, "1101" five minutes, "1102" fifteen minutes, or a number of minutes) or puts a
 * viewer out, who then cannot enter again.
 */
final class LiveApi {
    private static final long MINUTE = 60 * 1000L;

    private final Store store;

    LiveApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("liveBusiness/room/liveClose", this::liveClose);
        router.post("liveBusiness/room/pushStream", this::pushStream);
        router.post("liveBusiness/room/pullStream", this::pullStream);
        router.post("liveBusiness/room/watchCount", this::watchCount);
        router.post("liveBusiness/room/roomForbid", this::roomForbid);
        router.post("liveBusiness/roomWatchRecord/forbid", this::forbidViewer);
        router.post("liveBusiness/roomWatchRecord/kickOut", this::kickOut);
    }

    private Reply liveClose(Call call) {
        User user = call.user();
        Room room = store.room(call.param("roomId"));
        if (room == null) return Reply.fail("直播间不存在");
        if ("2".equals(call.param("type"))) {
            room.viewers.remove(user.userId);
            return Reply.ok("已离开直播间", null);
        }
        if (!room.userName.equals(user.phone)) return Reply.fail("只有主播可以关闭直播");
        room.status = "2";
        room.viewers.clear();
        return Reply.ok("直播已结束", null);
    }

    private Reply pushStream(Call call) {
        User user = call.user();
        Room room = store.room(call.param("roomId"));
        if (room == null) return Reply.fail("直播间不存在");
        if (!room.userName.equals(user.phone)) return Reply.fail("只能在自己的直播间开播");
        if ("2".equals(room.status)) return Reply.fail("直播已结束");
        if ("0".equals(room.status)) {
            room.status = "1";
            room.startLiveTime = System.currentTimeMillis();
        }
        if (call.param("mode") != null) room.mode = call.param("mode");
        return Reply.ok("success", roomData(user, room));
    }

    private Reply pullStream(Call call) {
        User user = call.user();
        Room room = store.room(call.param("roomId"));
        if (room == null) return Reply.fail("直播间不存在");
        if (room.kicked.contains(user.userId)) return Reply.fail("你已被请出该直播间");
        if ("1".equals(room.status) && room.viewers.add(user.userId)) {
            room.watchCount++;
            room.hot++;
        }
        return Reply.ok("success", roomData(user, room));
    }

    private Reply watchCount(Call call) {
        Room room = store.room(call.param("roomId"));
        if (room == null) return Reply.fail("直播间不存在");
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.roomId);
        data.addProperty("watchCount", String.valueOf(room.watchCount));
        data.addProperty("star", String.valueOf(room.star));
        data.addProperty("hot", String.valueOf(room.hot));
        return Reply.ok("success", data);
    }

    private Reply roomForbid(Call call) {
        Room room = anchorRoom(call);
        if (room == null) return Reply.fail("只有主播可以禁言");
        room.forbidStatus = "1".equals(call.param("roomForbidStatus")) ? "1" : "0";
        return Reply.ok("1".equals(room.forbidStatus) ? "已开启全员禁言" : "已解除全员禁言", null);
    }

    private Reply forbidViewer(Call call) {
        Room room = anchorRoom(call);
        if (room == null) return Reply.fail("只有主播可以禁言");
        Long viewer = userId(call.param("userId"));
        if (viewer == null) return Reply.fail("用户不存在");
        String timeLength = call.param("timeLength");
        long now = System.currentTimeMillis();
        long until;
        if ("1101".equals(timeLength)) {
            until = now + 5 * MINUTE;
        } else if ("1102".equals(timeLength)) {
            until = now + 15 * MINUTE;
        } else if ("1100".equals(timeLength) || timeLength == null) {
            until = Long.MAX_VALUE;
        } else {
            try {
                until = now + Long.parseLong(timeLength.trim()) * MINUTE;
            } catch (NumberFormatException e) {
                return Reply.fail("禁言时长不正确");
            }
        }
        room.forbidden.put(viewer, until);
        return Reply.ok("已禁言", null);
    }

    private Reply kickOut(Call call) {
        Room room = anchorRoom(call);
        if (room == null) return Reply.fail("只有主播可以请出观众");
        Long viewer = userId(call.param("userId"));
        if (viewer == null) return Reply.fail("用户不存在");
        room.kicked.add(viewer);
        room.viewers.remove(viewer);
        return Reply.ok("已请出直播间", null);
    }

    /** The room of the request when the caller is its anchor, else null. */
    private Room anchorRoom(Call call) {
        User user = call.user();
        Room room = store.room(call.param("roomId"));
        return room != null && room.userName.equals(user.phone) ? room : null;
    }

    private Long userId(String text) {
        try {
            long id = Long.parseLong(String.valueOf(text).trim());
            return store.userById(id) == null ? null : id;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A room as the live screens read it (RoomBean); isFollow "0" when the user follows the anchor. */
    private JsonObject roomData(User user, Room room) {
        User anchor = store.userByPhone(room.userName);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", room.roomId);
        o.addProperty("roomTitle", room.roomTitle);
        o.addProperty("imgUrl", room.imgUrl);
        o.addProperty("userName", room.userName);
        o.addProperty("nickName", anchor == null ? null : anchor.nickName);
        o.addProperty("avatar", anchor == null ? null : anchor.avatar);
        o.addProperty("isFollow", store.isFollowing(user.userId, room.userName) ? "0" : "1");
        o.addProperty("startLiveTime", room.startLiveTime);
        o.addProperty("status", room.status);
        o.addProperty("mode", room.mode);
        return o;
    }
}
