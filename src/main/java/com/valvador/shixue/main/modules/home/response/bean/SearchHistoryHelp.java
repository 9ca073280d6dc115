/*
 * Keeps recent search terms in private SharedPreferences as one string, each term followed by
 * "~~". saveSearchHistory moves a repeated term to the front and caps the list at ten.
 * getSearchHistory splits the string back into a list. removeOneSearchHistory rewrites the whole
 * string from a list the caller has already edited, and clearSearchHistory stores "". All four use
 * the same key, so the format one writes is what the others split.
 */
package com.valvador.shixue.main.modules.home.response.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torlatix.lib_util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryHelp {


    private static final String PREFERENCE_NAME = "preference_name_sx";
    private static final String SPLIT_TAG = "~~";
    private static final String SEARCH_HISTORY = "search_history_sx";

    /**
     * 保存热搜历史
     *
     * @param context
     * @param search
     */
    public static void saveSearchHistory(Context context, String search) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A null or empty term is ignored; the preferences are read, but nothing is written.
        if (TextUtils.isEmpty(search)) {
            return;
        }
        String history = sp.getString(SEARCH_HISTORY, "");
        SharedPreferences.Editor edit = sp.edit();
        if (TextUtils.isEmpty(history)) {
            // The first term is stored with its separator, e.g. "java~~"; every entry keeps a
            // trailing "~~".
            edit.putString(SEARCH_HISTORY, search + SPLIT_TAG);
        } else {
            // split drops trailing empty strings, so "a~~b~~" gives [a, b]. The result is copied
            // into an ArrayList because Arrays.asList is fixed-size and the list is edited below.
            List<String> list = Arrays.asList(history.split(SPLIT_TAG));
            List<String> data = new ArrayList<>(list);
            if (CollectionUtil.notEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    // Only the first match is removed, and the break stops the loop right after
                    // the index shift.
                    if (search.equals(data.get(i))) {
                        data.remove(i);
                        break;
                    }
                }
                data.add(0, search);
                // One removal keeps the cap while the stored list held at most ten; e.g. ten terms
                // plus a new one drops the oldest, which is last.
                if (CollectionUtil.size(data) > 10) {
                    data.remove(CollectionUtil.size(data) - 1);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    sb.append(data.get(i)).append(SPLIT_TAG);
                }
                edit.putString(SEARCH_HISTORY, sb.toString());
            }

        }
        // commit writes synchronously, while the other writers here use apply.
        edit.commit();
    }


    /**
     * 移除一条历史搜索记录
     */
    public static void removeOneSearchHistory(Context context, List<String> list) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A null or empty list is handed to clearSearchHistory, which stores "".
        if (!CollectionUtil.isEmpty(list)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
               sb.append(list.get(i)).append(SPLIT_TAG) ;
            }
            edit.putString(SEARCH_HISTORY, sb.toString());
            edit.apply();
        } else {
            clearSearchHistory(context) ;
        }

    }



    /**
     * 清除热搜历史记录
     *
     * @param context
     */
    public static void clearSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SEARCH_HISTORY, "");
        edit.apply();
    }

    /**
     * 从sp里面获取历史记录
     *
     * @param context
     * @return
     */
    public static List<String> getSearchHistory(Context context) {

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String history = sp.getString(SEARCH_HISTORY, "");
        List<String> historyList = null;

        if (!TextUtils.isEmpty(history)) {
            List<String> list = Arrays.asList(history.split(SPLIT_TAG));
            historyList = new ArrayList<>(list);
            if(historyList.size() == 1 && historyList.get(0).equals("")){
                historyList.remove(0) ;
            }
        }else {
            // Never returns null; an empty history gives an empty, mutable ArrayList.
            historyList = new ArrayList<>();
        }
        return historyList;
    }


}
