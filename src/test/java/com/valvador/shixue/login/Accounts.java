package com.valvador.shixue.login;

import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import java.util.Random;

/** Accounts of the test's own on the stand-in server, so no test changes a seed user. */
public final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A phone number that no account has yet. */
    public static String newPhone() {
        Store store = TestSupport.server().store();
        synchronized (store) {
            while (true) {
                String phone = String.format("136%08d", RANDOM.nextInt(100_000_000));
                if (store.userByPhone(phone) == null) return phone;
            }
        }
    }

    /** Adds a student with this password and returns the phone it logs in with. */
    public static String addStudent(String password) {
        String phone = newPhone();
        Store store = TestSupport.server().store();
        synchronized (store) {
            User user = new User();
            for (User other : store.users) {
                user.userId = Math.max(user.userId, other.userId + 1);
            }
            user.phone = phone;
            user.password = password;
            user.type = "student";
            user.authentication = "0";
            store.users.add(user);
        }
        return phone;
    }

    /** Adds an unpaid order of the user for the album "钢笔字二十讲" (product p_a1) and returns it. */
    public static Order addUnpaidOrder(String phone) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            Order order = new Order();
            order.id = "t" + phone;
            order.outTradeNo = "T" + phone;
            order.userId = store.userByPhone(phone).userId;
            order.productId = "p_a1";
            order.productType = "video_album";
            order.productName = "钢笔字二十讲";
            order.totalPrice = 29.9;
            order.payStatus = "1";
            order.payType = "支付宝";
            order.createTime = System.currentTimeMillis();
            store.orders.add(order);
            return order;
        }
    }
}
