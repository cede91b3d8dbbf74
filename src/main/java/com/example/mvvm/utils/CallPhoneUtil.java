/*
 * Declares only a private int constant set to 1, with no methods.
 */
package com.example.mvvm.utils;

public class CallPhoneUtil {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
}
