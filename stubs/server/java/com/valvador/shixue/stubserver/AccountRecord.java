// Stand-in for the app's backend (part of the stand-in server in StubServer): an account entry.
package com.valvador.shixue.stubserver;

/**
 * One change of a user's balance. accountType is "cash" or "daibi"; opearteType "2" takes
 * changeNumber off, "1" adds it; createTime is in epoch milliseconds.
 */
public class AccountRecord {
    public long userId;
    public String info;
    public String accountType;
    public String opearteType;
    public double changeNumber;
    public long createTime;
}
