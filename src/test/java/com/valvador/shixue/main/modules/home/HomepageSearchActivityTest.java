/*
 * Tests the search screen under Robolectric; before each test it logs in and builds a fresh
 * HomepageSearchActivity. type sets the box text and waits for the suggestion list. search also
 * fires the keyboard's search action and waits until either the empty panel shows or some result
 * title contains the words. One test overfills the history, re-searches an entry, deletes one row
 * and clears everything through a confirm dialog, checking the rows against what SearchHistoryHelp
 * stores. The other taps a suggestion and results of several kinds, checking each opened screen
 * with HomeTestViews.assertOpened, and ends on a search with no hits.
 */
package com.valvador.shixue.main.modules.home;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.response.bean.SearchHistoryHelp;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search — the history panel, suggestions while typing, results by type and the empty panel. */
@RunWith(RobolectricTestRunner.class)
public class HomepageSearchActivityTest {
    /**
     * These three are set again in openSearch before every test, so no test sees another test's
     * screen.
     */
    private HomepageSearchActivity mScreen;
    private EditText mEdit;
    private RecyclerView mResults;

    @Before
    public void openSearch() {
        TestSupport.loginAs("13800000000", "abc123456");
        mScreen = Robolectric.buildActivity(HomepageSearchActivity.class).setup().get();
        mEdit = mScreen.findViewById(R.id.homepage_search_edit);
        mResults = mScreen.findViewById(R.id.homepage_search_detail_recycler);
    }

    /**
     * Visibility of the screen's view with that id; if the id is not in the layout, findViewById
     * returns null and this throws.
     */
    private int shown(int id) {
        return mScreen.findViewById(id).getVisibility();
    }

    /** Types the words and waits for the suggestions to them. */
    private void type(String words) {
        mEdit.setText(words);
        // The suggestion list showing proves the typed text was taken up; search depends on this
        // before it presses the search key.
        TestSupport.waitFor(() -> shown(R.id.homepage_search_list) == View.VISIBLE);
    }

    /** Types the words, presses the keyboard's search key and waits for the results or the empty panel. */
    private void search(String words) {
        type(words);
        // Calls onEditorAction directly with IME_ACTION_SEARCH, which is the action the keyboard's
        // search key sends.
        mEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no hits never fills the titles, so the empty panel is its only way out of
        // this wait; a search with hits ends on a matching title.
        TestSupport.waitFor(() -> shown(R.id.homepage_search_empty_layout) == View.VISIBLE || resultsFor(words));
        AreaTestViews.settle();
    }

    /**
     * Substring match over the tv_title texts of the results, so "钢笔" is satisfied by "钢笔字答疑" as
     * well as by an exact title.
     */
    private boolean resultsFor(String words) {
        for (String title : AreaTestViews.texts(mResults, R.id.tv_title)) {
            if (title.contains(words)) return true;
        }
        return false;
    }

    @Test
    public void historyKeepsTheTenLatestNewestFirstAndRowsCanBeDeletedOrAllCleared() {
        assertEquals(View.VISIBLE, shown(R.id.homepage_search_history_layout));
        // Eleven searches, one more than the ten the history keeps, so the oldest entry, 词1, drops
        // out.
        for (int i = 1; i <= 11; i++) {
            search("词" + i);
        }
        // Re-searching an existing entry moves it to the top instead of adding a copy: 词3 leaves
        // its old place, so the list still holds ten, with 词2 now last.
        search("词3");
        // the cross empties the box and shows the history again
        mScreen.findViewById(R.id.homepage_search_delete_icon).performClick();
        AreaTestViews.settle();
        assertEquals(View.VISIBLE, shown(R.id.homepage_search_history_layout));
        RecyclerView history = mScreen.findViewById(R.id.homepage_search_history_recycler);
        assertEquals(asList("词3", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词2"),
                rowTexts(history, R.id.history));

        // Deletes the second row, 词11, which also removes it from the stored history, as the next
        // two checks show.
        HomeTestViews.row(history, 1).findViewById(R.id.delete).performClick();
        AreaTestViews.settle();
        assertEquals(asList("词3", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词2"), rowTexts(history, R.id.history));
        assertEquals(rowTexts(history, R.id.history), SearchHistoryHelp.getSearchHistory(mScreen));

        mScreen.findViewById(R.id.homepage_search_history_clear).performClick();
        // The clear button only opens a confirm dialog; the list and the store empty only after
        // its positive button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.btn_positive)).performClick();
        AreaTestViews.settle();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(SearchHistoryHelp.getSearchHistory(mScreen).isEmpty());
    }

    @Test
    public void suggestionsAndResultsOfEachTypeOpenTheirScreensAndNothingFoundShowsTheEmptyPanel() {
        type("临帖");
        RecyclerView suggestions = mScreen.findViewById(R.id.homepage_search_list);
        AreaTestViews.settle();
        assertTrue(rowTexts(suggestions, R.id.adapter_search_list_text).contains("楷书临帖直播"));
        // Tapping a suggestion copies it into the box and runs the search, which also puts it
        // first in the stored history.
        tapRow(suggestions, "楷书临帖直播");
        assertEquals("楷书临帖直播", mEdit.getText().toString());
        TestSupport.waitFor(() -> resultsFor("楷书临帖直播"));
        AreaTestViews.settle();
        assertEquals(View.VISIBLE, shown(R.id.homepage_search_refresh_layout));
        assertEquals("楷书临帖直播", SearchHistoryHelp.getSearchHistory(mScreen).get(0));
        tapRow(mResults, "楷书临帖直播");
        // This live result must open LivePullActivity for room r1, the same intent
        // LivePullActivity.start makes.
        assertOpened(() -> LivePullActivity.start(mScreen, "r1"));

        search("钢笔");
        // Exactly these three titles, in this order; the wait in search ended as soon as any title
        // contained the words.
        assertEquals(asList("钢笔字第一讲：握笔", "钢笔字二十讲", "钢笔字答疑"), rowTexts(mResults, R.id.tv_title));
        tapRow(mResults, "钢笔字第一讲：握笔");
        // The video result opens the player with id v3 and type "video"; the album result opens
        // AlbumListActivity with id a1 and type "video_album".
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(mScreen, "v3", "video"));
        tapRow(mResults, "钢笔字二十讲");
        assertOpened(() -> AlbumListActivity.start(mScreen, "a1", "video_album"));

        search("文房");
        assertEquals(asList("文房四宝是什么"), rowTexts(mResults, R.id.tv_title));
        tapRow(mResults, "文房四宝是什么");
        assertOpened(() -> ImageTextDetailActivity.start(mScreen, "t1", "text"));

        // With no hits, the empty panel shows and the refresh layout that holds results is hidden.
        search("没有这门课");
        assertEquals(View.VISIBLE, shown(R.id.homepage_search_empty_layout));
        assertEquals(View.GONE, shown(R.id.homepage_search_refresh_layout));
    }
}
