/*
 * Builds support-library Snackbars anchored either to a given view or to an activity's root
 * content view. They are colored either by a message type (Info, Confirm, Warning, Alert) or by
 * explicit text and background colors. Each builder stores the Snackbar it makes in one static
 * field and returns it without showing it, so the caller must call show(). hideSnackbar later
 * dismisses only that most recent one.
 */
package com.brivalin.cloudhouse.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalin.cloudhouse.R;

public class TSnackBar {
	/**
	 * Holds only the last Snackbar made by any builder here; each new one replaces it.
	 */
	private static Snackbar snackbar;
	public final static int Info = 1;
	public final static int Confirm = 2;
	public final static int Warning = 3;
	public final static int Alert = 4;
	/**
	 * These are ARGB ints with full alpha. Being public and non-final, changing one changes the
	 * colors of every later typed Snackbar.
	 */
	public static int red = 0xfff44336;
	public static int green = 0xff4CAF50;
	public static int blue = 0xff2195F3;
	public static int orange = 0xffFFC107;
	public static int white = 0xffffffff;

	/**
	 * Overloads without a type use Info, so they get the blue background.
	 */
	public static Snackbar LongSnackbar(View parent, String message) {
		return LongSnackbar(parent, message, Info);
	}

	public static Snackbar LongSnackbar(Activity parent, String message) {
		return LongSnackbar(getContentView(parent), message, Info);
	}

	public static Snackbar ShortSnackbar(View parent, String message) {
		return ShortSnackbar(parent, message, Info);
	}

	public static Snackbar ShortSnackbar(Activity parent, String message) {
		return ShortSnackbar(getContentView(parent), message, Info);
	}

	/**
	 * In the explicit-color overloads, the first color is for the text and the second is for the
	 * background.
	 */
	public static Snackbar ShortSnackbar(View parent, String message, int MessageColor, int BackgroundColor) {
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar ShortSnackbar(Activity parent, String message, int MessageColor, int BackgroundColor) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_SHORT);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar LongSnackbar(View parent, String message, int MessageColor, int BackgroundColor) {
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar LongSnackbar(Activity parent, String message, int MessageColor, int BackgroundColor) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_LONG);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(View parent, String message, int Duration, int MessageColor, int BackgroundColor) {
		// setDuration replaces the indefinite length with Duration in milliseconds, so the bar
		// hides itself after that time.
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE).setDuration(Duration);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(Activity parent, String message, int Duration, int MessageColor, int BackgroundColor) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_INDEFINITE).setDuration(Duration);
		setSnackbarColor(snackbar, MessageColor, BackgroundColor);
		return snackbar;
	}

	public static Snackbar ShortSnackbar(View parent, String message, int type) {
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT);
		switchType(snackbar, type);
		return snackbar;
	}

	public static Snackbar ShortSnackbar(Activity parent, String message, int type) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_SHORT);
		switchType(snackbar, type);
		return snackbar;
	}

	public static Snackbar LongSnackbar(View parent, String message, int type) {
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
		switchType(snackbar, type);
		return snackbar;
	}

	public static Snackbar LongSnackbar(Activity parent, String message, int type) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_LONG);
		switchType(snackbar, type);
		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(View parent, String message, int Duration, int type) {
		snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE).setDuration(Duration);
		switchType(snackbar, type);
		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(Activity parent, String message, int Duration, int type) {
		snackbar = Snackbar.make(getContentView(parent), message, Snackbar.LENGTH_INDEFINITE).setDuration(Duration);
		switchType(snackbar, type);
		return snackbar;
	}

	/**
	 * Info, Confirm and Warning change only the background and keep the default text color. Alert
	 * sets yellow text on red. Any other value leaves the Snackbar's default look.
	 */
	private static void switchType(Snackbar snackbar, int type) {
		switch (type) {
		case Info:
			setSnackbarColor(snackbar, blue);
			break;
		case Confirm:
			setSnackbarColor(snackbar, green);
			break;
		case Warning:
			setSnackbarColor(snackbar, orange);
			break;
		case Alert:
			setSnackbarColor(snackbar, Color.YELLOW, red);
			break;
		default:
			break;
		}
	}

	/**
	 * If the bar has no view, the Snackbar is left unchanged.
	 */
	public static void setSnackbarColor(Snackbar snackbar, int backgroundColor) {
		View v = snackbar.getView();
		if (v != null)
			v.setBackgroundColor(backgroundColor);
	}

	public static void setSnackbarColor(Snackbar snackbar, int MessageColor, int BackgroundColor) {
		View v = snackbar.getView();
		// The text color is set through the support library's snackbar_text TextView inside the
		// bar's view.
		if (v != null) {
			v.setBackgroundColor(BackgroundColor);
			((TextView) v.findViewById(R.id.snackbar_text)).setTextColor(MessageColor);
		}
	}

	/**
	 * Adds an extra layout into the bar, placed at position index among the bar layout's children.
	 */
	public static void SnackbarAddView(Snackbar snackbar, int ResId, int index) {
		View snackbarview = snackbar.getView();
		// The cast needs the bar's view to be a SnackbarLayout; any other type throws
		// ClassCastException.
		Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarview;
		// The view is inflated with no parent, so the layout's own root params are dropped and the
		// wrap-content params below are used instead.
		View add_view = LayoutInflater.from(snackbarview.getContext()).inflate(ResId, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER_VERTICAL;
		snackbarLayout.addView(add_view, index, p);
	}

	public static void hideSnackbar() {
		// Does nothing if no builder has run yet.
		if (snackbar != null) {
			snackbar.dismiss();
		}
	}

	public static View getContentView(Activity ac) {
		// Returns the first child of the window's content frame, which is the root view set with
		// setContentView. Snackbar.make then searches upward from it for a parent to attach to.
		return ((FrameLayout) ac.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
	}

}
