package com;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Whether this app holds a permission, through androidx.core. */
public class SelfPermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
