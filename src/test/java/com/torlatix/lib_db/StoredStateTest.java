/*
 * Checks persisted state: UserInfoManager stores the logged-in user and reports each change to its
 * listener, and DiskCacheManager keys cached objects by the user id its supplier returns at the
 * moment of each call.
 */
package com.torlatix.lib_db;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.disk_cache.CacheFileRule;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What the app keeps between runs: the logged-in user and the per-user disk cache. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    /**
     * Cached by class, through the rule registered in diskCacheKeepsOneEntryPerUser.
     */
    static class Hobbies {
        String names;
    }

    @Test
    public void loggedInUserIsStoredUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        List<UserInfo> told = new ArrayList<>();
        UserInfoManager manager = UserInfoManager.getInstance(context);
        // The listener collects each reported user; doLogged, insertOrUpdateUser and clear give
        // three reports, the last of them null.
        manager.setOnUpdateUserInfoListener(told::add);
        manager.doLogged(new UserInfo("13800000000", "token-1", "bearer", "r", 3600, "server", 7L,
                "student", UserInfo.STATE.LOGIN));

        UserInfo stored = UserInfoManager.getInstance(context).getCurrentLoginUser();
        assertEquals("token-1", stored.getAccess_token());
        assertEquals(7L, stored.getUser_id());

        stored.setNickName("小明");
        manager.insertOrUpdateUser(stored);
        assertEquals("小明", UserInfoManager.getInstance(context).getCurrentLoginUser().getNickName());

        manager.clear();
        assertNull(UserInfoManager.getInstance(context).getCurrentLoginUser());
        assertEquals(3, told.size());
        assertNull("a logout reports no user", told.get(2));
    }

    @Test
    public void diskCacheKeepsOneEntryPerUser() {
        // A one-element array lets the lambda passed to init return a user id that the test
        // changes between calls.
        String[] userId = {"1"};
        DiskCacheManager.init(RuntimeEnvironment.getApplication(), () -> userId[0]);
        DiskCacheManager.registerClassCacheFileRule(Hobbies.class, new CacheFileRule("hobby", "dict", true));
        Hobbies hobbies = new Hobbies();
        hobbies.names = "书法";
        DiskCacheManager.getInstance().saveCacheData(hobbies);
        assertEquals("书法", DiskCacheManager.getInstance().getCacheData(Hobbies.class).names);

        userId[0] = "2";
        // User 2 has no entry, so the read is null rather than user 1's data.
        assertNull(DiskCacheManager.getInstance().getCacheData(Hobbies.class));
        // With a null user id the save leaves nothing readable, and user 1's entry survives it, as
        // the last read shows.
        userId[0] = null;
        DiskCacheManager.getInstance().saveCacheData(hobbies);
        assertNull(DiskCacheManager.getInstance().getCacheData(Hobbies.class));
        userId[0] = "1";
        assertEquals("书法", DiskCacheManager.getInstance().getCacheData(Hobbies.class).names);
    }
}
