// Stand-in for the app's backend (part of the stand-in server in StubServer): a user's balances.
package com.valvador.shixue.stubserver;

/**
 * A user's balances: cash in yuan (what can be withdrawn) and daibi, the app's coins (师币).
 */
public class Account {
    public long userId;
    public double cash;
    public double daibi;
}
