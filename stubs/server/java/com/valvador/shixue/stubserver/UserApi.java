// Stand-in for the app's backend (part of the stand-in server in StubServer): the user profile.
package com.valvador.shixue.stubserver;

/**
 * The logged-in user's profile (mobileBusiness/user/getDetailInfo, also served at
 * system/mobileUser/mobileQueryInfo/getDetailInfo).
 */
final class UserApi {
    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("mobileBusiness/user/getDetailInfo", this::detailInfo);
        router.get("system/mobileUser/mobileQueryInfo/getDetailInfo", this::detailInfo);
    }

    private Reply detailInfo(Call call) {
        return Reply.ok("success", call.user().profile());
    }
}
