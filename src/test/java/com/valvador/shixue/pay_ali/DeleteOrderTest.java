package com.valvador.shixue.pay_ali;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.login.Accounts;
import com.valvador.shixue.main.modules.mine.order.AllOrderActivity;
import com.valvador.shixue.stubserver.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An order deleted from the order list (DeleteOrderPresenter) is gone from the server and the list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteOrderTest {

    @Test
    public void deletedOrderLeavesServerAndList() {
        String phone = Accounts.addStudent("abc123456");
        TestSupport.loginAs(phone, "abc123456");
        Order order = Accounts.addUnpaidOrder(phone);
        AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        RecyclerView list = PayWidgetTest.allOrderList(activity);
        TestSupport.waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 0);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        synchronized (TestSupport.server().store()) {
            assertNull(TestSupport.server().store().order(order.id));
        }
    }
}
