// Stand-in for the app's backend (part of the stand-in server in StubServer): the start screen.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

/**
 * mobileBusiness/screen/getRandomPage: one of the start pages, picked at random, as data {url,
 * linkType, resourceType, resourceId, roomStatus, mode}; a live room's status and mode are the
 * room's. No data when there is no start page.
 */
final class SplashApi {
    private final Store store;

    SplashApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("mobileBusiness/screen/getRandomPage", this::randomPage);
    }

    private Reply randomPage(Call call) {
        if (store.startPages.isEmpty()) return Reply.ok("success", null);
        Ad page = store.startPages.get(ThreadLocalRandom.current().nextInt(store.startPages.size()));
        JsonObject data = new JsonObject();
        data.addProperty("url", page.url);
        data.addProperty("linkType", page.linkType);
        data.addProperty("resourceType", page.productType);
        data.addProperty("resourceId", page.linkId);
        Room room = "live".equals(page.productType) ? store.room(page.linkId) : null;
        if (room != null) {
            data.addProperty("roomStatus", room.status);
            data.addProperty("mode", room.mode);
        }
        return Reply.ok("success", data);
    }
}
