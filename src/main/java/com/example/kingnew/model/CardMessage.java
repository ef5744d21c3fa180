package com.example.kingnew.model;

import android.content.Context;

/**
 * Where this installation comes from, sent as "fromWhere" with registration and login. 1 skips
 * importing the customer-service contact (MainActivity).
 */
public class CardMessage {

    /** Channel code of this build: the app itself. */
    private static final int FROM_WHERE_APP = 0;

    public static int getFromWhere(Context context) {
        return FROM_WHERE_APP;
    }
}
