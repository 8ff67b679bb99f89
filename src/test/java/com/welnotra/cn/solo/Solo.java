package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.teamcompany.EnterCompanyInformationAct;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.SoloApi;

/** What the company tests share: a company made through its form, pictures picked, waiting for a form's own thread. */
public class Solo {
	/** The user of this number, logged in, creates a company through the form; returns it. */
	public static SoloApi.Company create(String mobile, String name) {
		// Logs in first, because the new company's id is read from this user's "solo" field
		// afterwards.
		login(mobile);
		EnterCompanyInformationAct a = open(EnterCompanyInformationAct.class,
				new Intent().putExtra("type", "1").putExtra("islean", "0"));
		type(a, R.id.ECI_editCompanyNmae, name);
		type(a, R.id.ECI_editCompanyDescribe, name + "，校园里的创业公司");
		((EditText) list(a, R.id.ECI_lv_abstract).getChildAt(0).findViewById(R.id.companyprofile_ed_body)).getText().append(name + "成立于东湖大学");
		click(a, R.id.ECI_btnSub);
		// The form submits on its own thread.
		until("创建成功");
		// Returns the backend's live company, so tests see later changes through it.
		return Backend.instance.solo.company(Backend.instance.account.byMobile(mobile).get("solo"));
	}

	/** Settles until the screen's own thread has shown this toast (or 15 s passed). */
	static void until(String toast) {
		// After 15000 ms this gives up without failing; the caller's next assertion fails instead.
		for (long end = System.currentTimeMillis() + 15000; !toast.equals(toast()) && System.currentTimeMillis() < end;) {
			settle();
		}
	}

	/** A small picture on the external storage. */
	static File picture(String name) throws Exception {
		return picture(new File(Environment.getExternalStorageDirectory(), name));
	}

	static File picture(File f) throws Exception {
		// The folder may not exist yet on the test's storage.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// A 40×30 PNG; PNG is lossless, so the quality of 100 has no effect.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** Taps the view that opens the photo popup, chooses the album there and answers with the picture. */
	static void pick(Activity a, int opener, File picture) {
		click(a, opener);
		pickInPopup(a, picture);
	}

	static void pickInPopup(Activity a, File picture) {
		popup(R.id.item_popupwindows_Photo);
		answer(a, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** Answers the screen the activity started last for a result. */
	static void answer(Activity a, int code, Intent data) {
		// Uses the intent the activity started last, so call this right after the tap that started
		// the screen.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), code, data);
		settle();
	}

	/** Taps the view showing this text in the dialog shown last (an action sheet's item). */
	static void choose(String text) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match and throws if nothing shows the text.
		found.get(0).performClick();
		settle();
	}

	/** The row of a list whose view with this id shows this text. */
	static View row(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// Returns null when no row matches, so callers fail on their next use of the row.
		return null;
	}

	/** A list or grid laid out, so that its rows exist. */
	static ViewGroup list(Activity a, int id) {
		ViewGroup g = (ViewGroup) a.findViewById(id);
		// Without a measure and layout the list creates no children; rows below 4000 px would
		// still be missing.
		g.measure(0, 0);
		g.layout(0, 0, 1080, 4000);
		return g;
	}
}
