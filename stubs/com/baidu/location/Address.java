package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's Address: only the full address text the app reads.
 */
public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
