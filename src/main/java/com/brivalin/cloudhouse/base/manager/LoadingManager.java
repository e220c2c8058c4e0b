/*
 * Keeps a single app-wide loading dialog in static fields, tied to the Context that last showed
 * it. ToShow builds an indeterminate progress dialog for a new Context or reuses the current one,
 * then sets its text and cancelability and shows it. ToSetContent and ToDismiss act only when
 * passed that same Context object, compared by reference. They return false otherwise, or when the
 * Context is null, so callers must pass the Context they showed with.
 */
package com.brivalin.cloudhouse.base.manager;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框管理器
 */

public class LoadingManager {
    private static MaterialDialog mDialog;
    private static MaterialDialog.Builder mBuilder;
    private static Context mContext = null;
    private static boolean mCancelable;
    private static String mContent;

    public static boolean ToShow(String Content, boolean Cancelable, Context context) {
        if (context == null) {
            return false;
        }
        try {
            // The first call builds the dialog; later calls rebuild it only when a different
            // Context object arrives.
            if (mContext != null) {
                if (mContext != context) {
                    // Keep the old dialog so it can be closed after its replacement exists.
                    MaterialDialog shown = mDialog;
                    mContext = context;
                    mBuilder = new MaterialDialog.Builder(mContext);
                    mBuilder.progress(true, 0).progressIndeterminateStyle(false);
                    mDialog = mBuilder.build();
                    // The other screen's dialog is closed: its ToDismiss no longer reaches it.
                    shown.dismiss();
                }
            } else {
                mContext = context;
                mBuilder = new MaterialDialog.Builder(mContext);
                mBuilder.progress(true, 0).progressIndeterminateStyle(false);
                mDialog = mBuilder.build();
            }
        } catch (Exception ex) {
            Log.e("LoadingManager",ex.getMessage());
        }
        // Runs for both reused and rebuilt dialogs, so a repeated ToShow with the same Context
        // just updates and reshows it.
        mCancelable = Cancelable;
        mContent = Content;
        mDialog.setContent(Content);
        mDialog.setCancelable(Cancelable);
        mDialog.show();
        return true;
    }

    public static boolean ToSetContent(String Content, boolean Cancelable, Context context) {
        if (context == null) {
            return false;
        }
        if (mContext != null && mContext == context) {
            mCancelable = Cancelable;
            mContent = Content;
            mDialog.setContent(Content);
            mDialog.setCancelable(Cancelable);
            return true;
        } else {
            return false;
        }
    }

    public static boolean ToDismiss(Context context) {
        if (context == null) {
            return false;
        }
        if (mContext != null && mContext == context) {
            mDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
