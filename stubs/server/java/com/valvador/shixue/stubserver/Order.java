// Stand-in for the app's backend (part of the stand-in server in StubServer): an order.
package com.valvador.shixue.stubserver;

/**
 * An order of a user for a product. payStatus is "1" unpaid, "2" paid; outTradeNo is the number
 * the payment provider knows it by; createTime is in epoch milliseconds.
 */
public class Order {
    public String id;
    public String outTradeNo;
    public long userId;
    public String productId;
    public String productType;
    public String productName;
    public double totalPrice;
    public String payStatus;
    public String payType;
    public long createTime;
    public String imgUrl;
}
