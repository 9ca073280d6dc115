// Stand-in for the app's backend (part of the stand-in server in StubServer): live rooms.
package com.valvador.shixue.stubserver;

/**
 * liveBusiness/room/liveClose (JSON {roomId, type}): type "2" is a viewer leaving the room (the
 * floating window's close); any other type is the anchor ending the live, which only the anchor
 * may do.
 */
final class LiveApi {
    private final Store store;

    LiveApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("liveBusiness/room/liveClose", this::liveClose);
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
}
