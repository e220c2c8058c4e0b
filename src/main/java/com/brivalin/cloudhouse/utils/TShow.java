/*
 * Shows a message as a long-duration toast.
 */
package com.brivalin.cloudhouse.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class TShow {
    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
