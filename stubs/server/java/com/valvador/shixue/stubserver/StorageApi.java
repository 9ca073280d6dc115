// Stand-in for the app's file storage (Tencent COS; part of the stand-in server in StubServer).
package com.valvador.shixue.stubserver;

/**
 * PUT cos/{key} stores the raw body under the key (which may contain slashes) and answers
 * {code:200, msg:"ok", data:<url>}; GET cos/{key} serves it back. The URL is base + "cos/" + key.
 */
final class StorageApi {
    private final Store store;

    StorageApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.put("cos/{key...}", this::upload);
        router.get("cos/{key...}", this::download);
    }

    private Reply upload(Call call) {
        String key = call.pathParams.get("key");
        String type = call.contentType.isEmpty() ? "application/octet-stream" : call.contentType;
        store.files.put(key, new Store.StoredFile(call.raw, type));
        return Reply.ok("ok", store.fileUrl(key));
    }

    private Reply download(Call call) {
        Store.StoredFile file = store.files.get(call.pathParams.get("key"));
        if (file == null) return Reply.notFound(call.path);
        return Reply.bytes(file.bytes, file.contentType);
    }
}
