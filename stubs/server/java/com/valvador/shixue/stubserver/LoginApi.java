// Stand-in for the app's backend (part of the stand-in server in StubServer): accounts, profile
// edits, dictionaries, regions, organisations, agreements and orders with their payment.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * system/mobileUser/register, system/mobileUser/updateMobilePass, system/mobileUser/mobileEdit,
 * system/dict/data/type/{type}, system/district/getAllDistrict, system/org/queryParam/queryAllOrg,
 * mobileBusiness/agree/selectAgree and mobileBusiness/order/{createOrder, goOnPay,
 * queryAliOrderState/{no}, queryWxOrderState/{no}, remove/{id}}.
 * <p>
 * An order is created unpaid ("1"). The payment providers are not here: the Alipay answer is an
 * order string and the WeChat answer a prepay JSON, and an order only becomes paid through
 * StubServer.markOrderPaid. The payType an order is paid with is the text the app sends: "支付宝"
 * (Alipay) or "微信" (WeChat).
 */
final class LoginApi {
    static final String PAY_TYPE_ALI = "支付宝";
    static final String PAY_TYPE_WX = "微信";
    private static final String UNPAID = "1";
    private static final String PAID = "2";

    private final Store store;

    LoginApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("system/mobileUser/register", this::registerUser);
        router.post("system/mobileUser/updateMobilePass", this::updateMobilePass);
        router.post("system/mobileUser/mobileEdit", this::mobileEdit);
        router.get("system/dict/data/type/{type}", this::dictType);
        router.get("system/district/getAllDistrict", this::allDistrict);
        router.get("system/org/queryParam/queryAllOrg", this::queryAllOrg);
        router.get("mobileBusiness/agree/selectAgree", this::selectAgree);
        router.post("mobileBusiness/order/createOrder", this::createOrder);
        router.post("mobileBusiness/order/goOnPay", this::goOnPay);
        router.get("mobileBusiness/order/queryAliOrderState/{outTradeNo}", this::orderState);
        router.get("mobileBusiness/order/queryWxOrderState/{outTradeNo}", this::orderState);
        router.delete("mobileBusiness/order/remove/{id}", this::removeOrder);
    }

    private Reply registerUser(Call call) {
        String phone = call.param("telephone");
        String password = call.param("password");
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        if (password == null || password.isEmpty()) return Reply.fail("密码不能为空");
        if (store.userByPhone(phone) != null) return Reply.fail("该手机号已注册");
        User user = new User();
        long maxId = 0;
        for (User other : store.users) {
            maxId = Math.max(maxId, other.userId);
        }
        user.userId = maxId + 1;
        user.phone = phone;
        user.password = password;
        user.type = "student";
        user.authentication = "0";
        store.users.add(user);
        return Reply.ok("注册成功", null);
    }

    private Reply updateMobilePass(Call call) {
        User user = store.userByPhone(String.valueOf(call.param("telephone")));
        String newPass = call.param("newpass");
        if (user == null) return Reply.fail("该手机号未注册");
        if (newPass == null || newPass.isEmpty()) return Reply.fail("新密码不能为空");
        user.password = newPass;
        return Reply.ok("密码修改成功", null);
    }

    /** Changes the fields the body carries; the phone (the login name) stays as it is. */
    private Reply mobileEdit(Call call) {
        User user = call.user();
        if (call.param("nickName") != null) user.nickName = call.param("nickName");
        if (call.param("imgUrl") != null) user.avatar = Router.decode(call.param("imgUrl"));
        if (call.param("gender") != null) user.sex = call.param("gender");
        if (call.param("birthday") != null) user.birthday = call.param("birthday");
        if (call.param("province") != null) user.province = call.param("province");
        if (call.param("city") != null) user.city = call.param("city");
        if (call.param("district") != null) user.district = call.param("district");
        if (call.param("job") != null) user.job = call.param("job");
        if (call.param("org") != null) user.org = call.param("org");
        if (call.param("introduce") != null) user.introduce = call.param("introduce");
        if (call.param("hobby") != null) user.hobby = call.param("hobby");
        return Reply.ok("修改成功", null);
    }

    private Reply dictType(Call call) {
        List<DictItem> items = store.dicts.get(call.param("type"));
        return Reply.ok("success", items == null ? new ArrayList<DictItem>() : items);
    }

    private Reply allDistrict(Call call) {
        return Reply.ok("success", store.districts);
    }

    /** The organisations whose name contains "name", one page (pageNum from 1) at a time. */
    private Reply queryAllOrg(Call call) {
        String name = call.param("name") == null ? "" : call.param("name").trim();
        List<JsonObject> found = new ArrayList<>();
        for (String org : store.orgs) {
            if (!org.contains(name)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", org);
            found.add(row);
        }
        return Reply.rows(found, call, 1);
    }

    /** The app sends "userService " and "userSecret " with a trailing space; it is ignored. */
    private Reply selectAgree(Call call) {
        String type = call.param("type") == null ? "" : call.param("type").trim();
        String url = store.agreements.get(type);
        if (url == null) return Reply.fail("没有该协议: " + type);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return Reply.ok("success", data);
    }

    private Reply createOrder(Call call) {
        User user = call.user();
        String payType = call.param("payType");
        if (!PAY_TYPE_ALI.equals(payType) && !PAY_TYPE_WX.equals(payType)) return Reply.fail("不支持的支付方式");
        String productId = call.param("productId");
        Product product = productId == null ? null : product(productId);
        if (product == null) return Reply.fail("商品不存在");
        int number = Math.max(1, call.intParam("number", 1));
        Order order = new Order();
        order.id = nextOrderId();
        order.outTradeNo = "T" + order.id.substring(1) + System.currentTimeMillis();
        order.userId = user.userId;
        order.productId = productId;
        order.productType = call.param("productType") == null ? product.type : call.param("productType");
        order.productName = product.name;
        order.totalPrice = Math.round(product.price * number * 100) / 100.0;
        order.payStatus = UNPAID;
        order.payType = payType;
        order.createTime = System.currentTimeMillis();
        order.imgUrl = product.imgUrl;
        store.orders.add(order);
        return Reply.ok("下单成功", payData(order));
    }

    /** Pays an order made earlier; outOrderId is the order's id. */
    private Reply goOnPay(Call call) {
        User user = call.user();
        String payType = call.param("payType");
        if (!PAY_TYPE_ALI.equals(payType) && !PAY_TYPE_WX.equals(payType)) return Reply.fail("不支持的支付方式");
        Order order = userOrder(user, call.param("outOrderId"));
        if (order == null) return Reply.fail("订单不存在");
        if (PAID.equals(order.payStatus)) return Reply.fail("订单已支付");
        order.payType = payType;
        return Reply.ok("success", payData(order));
    }

    /** Code 200 only once the order is paid. */
    private Reply orderState(Call call) {
        Order order = userOrder(call.user(), call.param("outTradeNo"));
        if (order == null) return Reply.fail("订单不存在");
        if (!PAID.equals(order.payStatus)) return Reply.fail("订单未支付");
        return Reply.ok("支付成功", null);
    }

    private Reply removeOrder(Call call) {
        User user = call.user();
        String id = call.param("id");
        for (Iterator<Order> it = store.orders.iterator(); it.hasNext(); ) {
            Order order = it.next();
            if (order.userId == user.userId && order.id.equals(id)) {
                it.remove();
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.fail("订单不存在");
    }

    /**
     * What the app hands to the payment SDK: for Alipay an order string in orderInfo, for WeChat
     * the prepay fields as a JSON text in msg; outTradeNo is what the state is asked with.
     */
    private JsonObject payData(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("outTradeNo", order.outTradeNo);
        if (PAY_TYPE_ALI.equals(order.payType)) {
            // An Alipay app-pay order string carries biz_content, timestamp, version, sign_type
            // and an RSA signature in sign, with out_trade_no, total_amount and subject inside
            // biz_content; this one has none of those fields and puts the three values at the top
            // level. Its app_id is fixed text.
            data.addProperty("orderInfo", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + order.outTradeNo
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", order.totalPrice)
                    + "&subject=" + encode(order.productName));
        } else {
            JsonObject prepay = new JsonObject();
            // WeChat Pay expects the appid registered for the app and a partnerid that is a
            // merchant number. Here both are fixed text, and the package field ("Sign=WXPay") that
            // the app SDK's pay request carries is not sent at all.
            prepay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            prepay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            prepay.addProperty("partnerid", "stand-in");
            prepay.addProperty("prepayid", "wx" + order.outTradeNo);
            prepay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay computes sign from the other prepay fields with the merchant's key. Here
            // it is random hex made fresh on every call, so it matches none of the fields beside
            // it, and two answers for the same order differ.
            prepay.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
            data.addProperty("msg", prepay.toString());
        }
        return data;
    }

    /** The user's order with this id or payment number, or null. */
    private Order userOrder(User user, String idOrTradeNo) {
        Order order = idOrTradeNo == null ? null : store.order(idOrTradeNo);
        return order != null && order.userId == user.userId ? order : null;
    }

    private String nextOrderId() {
        long max = 0;
        for (Order order : store.orders) {
            if (order.id.matches("o\\d+")) max = Math.max(max, Long.parseLong(order.id.substring(1)));
        }
        return "o" + (max + 1);
    }

    /** A thing that can be bought: a priced column, album, video or text. */
    private static final class Product {
        final String type;
        final String name;
        final double price;
        final String imgUrl;

        Product(String type, String name, double price, String imgUrl) {
            this.type = type;
            this.name = name;
            this.price = price;
            this.imgUrl = imgUrl;
        }
    }

    /** The product sold under this id (a productId, or the id of the column or resource). */
    private Product product(String productId) {
        Column column = column(store.columns, productId);
        if (column != null) {
            return new Product("column", column.productName != null ? column.productName : column.name,
                    column.price, column.icon);
        }
        for (Resource resource : store.lessonsAndAlbums()) {
            if (productId.equals(resource.productId) || productId.equals(resource.id)) {
                return new Product(resource.type, resource.productName != null ? resource.productName : resource.title,
                        resource.price, resource.imgUrl);
            }
        }
        for (OfflineClass offlineClass : store.classes) {
            if (productId.equals(offlineClass.id)) {
                return new Product(offlineClass.type, offlineClass.title, offlineClass.price, offlineClass.imgUrl);
            }
        }
        return null;
    }

    private static Column column(List<Column> columns, String productId) {
        if (columns == null) return null;
        for (Column column : columns) {
            if (productId.equals(column.productId) || productId.equals(column.id)) return column;
            Column child = column(column.childrenList, productId);
            if (child != null) return child;
        }
        return null;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
