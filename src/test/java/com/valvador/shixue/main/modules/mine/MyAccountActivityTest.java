/*
 * Checks the my-account screen and its withdrawal form against the stub server's store. Each test
 * starts with a freshly logged-in user whose account holds 100 cash and 50 daibi, then adds
 * records or earlier withdrawals to the store. `open` waits for the balance to arrive before a
 * test reads the screen. `openForm` and `submit` drive the withdrawal dialog. Assertions check
 * both the views and the store, so a form that is refused must leave the store unchanged.
 */
package com.valvador.shixue.main.modules.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.Account;
import com.valvador.shixue.stubserver.AccountRecord;
import com.valvador.shixue.stubserver.CashOut;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.valvador.shixue.main.modules.mine.MineTestKit.shownDialogWith;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My account (balance, paged records) and the withdrawal form. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Every read or write of the store in this class happens inside `synchronized (mStore)`, so
     * its lists are never touched here without holding that lock.
     */
    private final Store mStore = TestSupport.server().store();
    private User mUser;
    private Account mAccount;

    @Before
    public void logInWithAnAccount() {
        // The two balances set here produce the "100.00" and "50.00" texts, the `all_cash` amount,
        // and the upper bound that refuses "100.01" later on.
        mUser = MineTestKit.loginAsNewUser("账户用户");
        mAccount = new Account();
        mAccount.userId = mUser.userId;
        mAccount.cash = 100;
        mAccount.daibi = 50;
        synchronized (mStore) {
            mStore.accounts.add(mAccount);
        }
    }

    /**
     * The accountType picks the unit shown on the row: "cash" shows as 元 and "daibi" as 师币. The
     * records added here all use operate type "1", and in the first test they show with a "+"
     * sign. The change is rendered with two decimals, so 10 becomes "+10.00元".
     */
    private void addRecord(String info, String accountType, String operateType, double change, long time) {
        AccountRecord record = new AccountRecord();
        record.userId = mUser.userId;
        record.info = info;
        record.accountType = accountType;
        record.opearteType = operateType;
        record.changeNumber = change;
        record.createTime = time;
        synchronized (mStore) {
            mStore.accountRecords.add(record);
        }
    }

    /**
     * An empty cash text means the account answer has not come back yet, so the wait stops stale
     * or blank balances from being asserted. `settle` then lets the remaining queued work finish.
     */
    private MyAccountActivity open() {
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.tv_cash_count).length() > 0);
        MineTestKit.settle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view attached to the activity's window is
     * found by id.
     */
    private static String text(MyAccountActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Opens the withdrawal form and waits for the last withdrawal's answer. */
    private View openForm(MyAccountActivity activity) {
        // The form is found by its name field and not by a reference, because it is a separate
        // dialog window. The second wait holds until the loading dialog is gone, so the prefilled
        // fields are read only after the last withdrawal's answer has been applied.
        activity.findViewById(R.id.tv_ti_xian).performClick();
        MineTestKit.settle();
        View form = shownDialogWith(R.id.et_name);
        assertNotNull("the withdrawal form shows", form);
        TestSupport.waitFor(() -> shownDialogWith(R.id.et_name) != null && shownDialogWith(R.id.tv_loading_title) == null);
        return form;
    }

    /** Types amount into the form and taps its withdraw button. */
    private static void submit(View form, String amount) {
        ((TextView) form.findViewById(R.id.et_cash)).setText(amount);
        // The form's withdraw button has the same id as the screen button that opens the form, so
        // it must be looked up inside the form.
        form.findViewById(R.id.tv_ti_xian).performClick();
        MineTestKit.settle();
    }

    @Test
    public void showsTheBalanceAndPagesThroughTheRecords() {
        // Amounts run from 1 to 10, one minute apart, so record 10 is the newest. The daibi record
        // is older than all of them. With pages of ten it therefore arrives only on the second
        // page, at position 10.
        for (int i = 1; i <= 10; i++) {
            addRecord("推广佣金" + i, "cash", "1", i, 1_700_000_000_000L + i * 60_000L);
        }
        addRecord("签到奖励", "daibi", "1", 50, 1_600_000_000_000L);
        MyAccountActivity activity = open();
        assertEquals("100.00", text(activity, R.id.tv_cash_count));
        assertEquals("50.00", text(activity, R.id.tv_cash_bi_count));

        RecyclerView records = activity.findViewById(R.id.rv_ti_xian_record);
        TestSupport.waitFor(() -> records.getAdapter() != null);
        MineTestKit.settle();
        assertEquals("a page of ten", 10, records.getAdapter().getItemCount());
        assertEquals("推广佣金10", text(records.getLayoutManager().findViewByPosition(0), R.id.tv_detail));
        assertEquals("+10.00元", text(records.getLayoutManager().findViewByPosition(0), R.id.tv_cash_count));
        // The list is scrolled to its last row before the pull-up, so the load-more gesture starts
        // from the bottom.
        records.scrollToPosition(9);
        MineTestKit.settle();

        MineTestKit.pullUp(activity.findViewById(R.id.smart_refresh_layout));
        // The second page brings only the one daibi record, taking the count from 10 to 11.
        TestSupport.waitFor(() -> records.getAdapter().getItemCount() == 11);
        records.scrollToPosition(10);
        MineTestKit.settle();
        View last = records.getLayoutManager().findViewByPosition(10);
        assertEquals("签到奖励", text(last, R.id.tv_detail));
        assertEquals("+50.00师币", text(last, R.id.tv_cash_count));
    }

    @Test
    public void withdrawalIsPrefilledFromTheLastOneAndTakesTheAmountOffTheBalance() {
        // The last withdrawal supplies every prefilled field. Province, city and district are
        // joined with no separator into the region text asserted below.
        CashOut last = new CashOut();
        last.userId = mUser.userId;
        last.realName = "王小明";
        last.account = "xiaoming@alipay";
        last.province = "广东省";
        last.city = "深圳市";
        last.district = "南山区";
        last.createTime = 1_700_000_000_000L;
        synchronized (mStore) {
            mStore.cashOuts.add(last);
        }
        MyAccountActivity activity = open();
        View form = openForm(activity);
        assertEquals("王小明", text(form, R.id.et_name));
        assertEquals("xiaoming@alipay", text(form, R.id.cash_account));
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_region_input));
        assertEquals(mContext.getString(R.string.all_cash, "100.00"), text(form, R.id.tv_cash_all));

        // Withdrawing 20 from 100 leaves "80.00". The user had no records before, so the only
        // record row is the new "-20.00元". The newest stored withdrawal must carry exactly the
        // values the form showed.
        submit(form, "20");
        TestSupport.waitFor(() -> "80.00".equals(text(activity, R.id.tv_cash_count)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        View records = activity.findViewById(R.id.rv_ti_xian_record);
        TestSupport.waitFor(() -> texts(records, R.id.tv_cash_count).size() > 0);
        MineTestKit.settle();
        assertEquals(Arrays.asList("-20.00元"), texts(records, R.id.tv_cash_count));
        synchronized (mStore) {
            assertEquals(80, mAccount.cash, 0.001);
            CashOut sent = mStore.cashOuts.get(mStore.cashOuts.size() - 1);
            assertEquals(Arrays.asList("王小明", "xiaoming@alipay", "广东省", "深圳市", "南山区"),
                    Arrays.asList(sent.realName, sent.account, sent.province, sent.city, sent.district));
        }
        assertEquals("the form is closed", null, shownDialogWith(R.id.et_name));
    }

    @Test
    public void aLastWithdrawalWithoutRegionLeavesTheRegionHint() {
        // Leaving province, city and district unset still prefills the name, but the region field
        // keeps its hint text.
        CashOut last = new CashOut();
        last.userId = mUser.userId;
        last.realName = "王小明";
        last.account = "xiaoming@alipay";
        synchronized (mStore) {
            mStore.cashOuts.add(last);
        }
        View form = openForm(open());
        assertEquals("王小明", text(form, R.id.et_name));
        assertEquals(mContext.getString(R.string.please_region_input_hint), text(form, R.id.tv_region_input));
    }

    @Test
    public void refusesAFormWithoutNameRegionAccountOrWithAnAmountOutOfRange() {
        // The count taken before the form is used is compared at the end, to prove that none of
        // the refused submits reached the store.
        int cashOuts;
        synchronized (mStore) {
            cashOuts = mStore.cashOuts.size();
        }
        MyAccountActivity activity = open();
        View form = openForm(activity);
        assertEquals(mContext.getString(R.string.please_region_input_hint), text(form, R.id.tv_region_input));
        // The checks run in a fixed order: name first, then region, then amount, then account.
        // That is why a valid amount of 20 still gets the name message first, and the region
        // message once a name is typed.
        submit(form, "20");
        assertEquals(mContext.getString(R.string.please_input_deposit_name_hint), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_name)).setText("李华");
        submit(form, "20");
        assertEquals(mContext.getString(R.string.please_region_input_error_hint), ShadowToast.getTextOfLatestToast());

        // the region picker replaces the form; picking reopens it with what was typed
        form.findViewById(R.id.tv_region_input).performClick();
        TestSupport.waitFor(() -> shownDialogWith(R.id.picker_view_tv_submit) != null);
        assertEquals(null, shownDialogWith(R.id.et_name));
        // Confirming the picker without scrolling accepts its default region, "广东省深圳市南山区", and the
        // reopened form keeps the typed name.
        shownDialogWith(R.id.picker_view_tv_submit).findViewById(R.id.picker_view_tv_submit).performClick();
        MineTestKit.settle();
        View picked = shownDialogWith(R.id.et_name);
        assertEquals("广东省深圳市南山区", text(picked, R.id.tv_region_input));
        assertEquals("李华", text(picked, R.id.et_name));

        // An empty field, ".", and "0.5" all get the same "please input amount" message. "100.01"
        // is over the 100 balance and gets the amount error instead.
        List<String> refusals = Arrays.asList("", ".", "0.5", "100.01");
        List<Integer> messages = Arrays.asList(R.string.please_input_withdraw_deposit_money_count,
                R.string.please_input_withdraw_deposit_money_count,
                R.string.please_input_withdraw_deposit_money_count, R.string.withdraw_deposit_money_count_error);
        for (int i = 0; i < refusals.size(); i++) {
            submit(picked, refusals.get(i));
            assertEquals(refusals.get(i), mContext.getString(messages.get(i)), ShadowToast.getTextOfLatestToast());
        }
        // Exactly 100 passes the amount check, which shows the balance itself is allowed. With no
        // earlier withdrawal the account field is empty, so the account message is last.
        submit(picked, "100");
        assertEquals(mContext.getString(R.string.please_input_zfb_hint), ShadowToast.getTextOfLatestToast());
        synchronized (mStore) {
            assertEquals("nothing was sent", cashOuts, mStore.cashOuts.size());
            assertEquals(100, mAccount.cash, 0.001);
        }
    }
}
