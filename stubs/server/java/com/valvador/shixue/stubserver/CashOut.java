// Stand-in for the app's backend (part of the stand-in server in StubServer): a withdrawal.
package com.valvador.shixue.stubserver;

/**
 * A withdrawal of cash to an Alipay account; createTime is in epoch milliseconds.
 */
public class CashOut {
    public long userId;
    public String account;
    public String realName;
    public String province;
    public String city;
    public String district;
    public long createTime;
}
