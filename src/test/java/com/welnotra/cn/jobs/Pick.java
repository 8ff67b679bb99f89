package com.welnotra.cn.jobs;

import static com.welnotra.cn.Run.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.Run;

import org.robolectric.shadows.ShadowDialog;

/** The jobs tests' ways with what a screen opens: sheets, date pickers, results, started screens. */
class Pick {
	/** Taps the item of the open action sheet that reads text. */
	static void sheet(String text) {
		// Only the most recent dialog is searched, so a sheet must be the last dialog opened.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int i = 0; i < items.getChildCount(); i++) {
			View v = items.getChildAt(i);
			// contentEquals compares any CharSequence, so styled text matches as well as plain.
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				Run.settle();
				return;
			}
		}
		// Fails the test and names the missing item.
		throw new AssertionError("no sheet item " + text);
	}

	/** Picks a date in the open date dialog (day 0: a year-month dialog) and confirms. */
	static void date(int year, int month, int day) {
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.np_year)).setValue(year);
		((NumberPicker) d.findViewById(R.id.np_month)).setValue(month);
		// A year-month dialog is assumed to have no day picker, so it is left untouched.
		if (day > 0) {
			((NumberPicker) d.findViewById(R.id.np_day)).setValue(day);
		}
		d.findViewById(R.id.dialog_ok).performClick();
		Run.settle();
	}

	/** The class name of the screen the activity started last. */
	static String started(Activity a) {
		Intent next = Run.next(a);
		// Null when nothing was started. An implicit intent such as a gallery pick has no
		// component, so its action is returned.
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}

	/** Answers the activity's last startActivityForResult with data. */
	static Intent answer(Activity a, Intent data) {
		// This takes the recorded request off the queue. It throws if the activity asked for none.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
		Run.settle();
		return asked;
	}

}
