/*
 * Builds a bottom sheet dialog in two stages. builder() inflates view_actionsheet, stretches it to
 * the screen width, wires the cancel text and creates the Dialog anchored to the bottom.
 * addSheetItem only records each item. show() turns the records into 45dp TextViews inside
 * lLayout_content, then shows the dialog. builder() must be called before setCancelable,
 * setCanceledOnTouchOutside and show, since they all use the dialog or content it creates.
 */
package com.welnotra.cn.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices sliding up from the bottom, with a cancel button:
 * new ActionSheetDialog(c).builder().addSheetItem(...)...show(). Tapping an item closes the
 * sheet and calls its listener with the item's place, counted from 1.
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout content;
	/**
	 * Each entry is {text, color, listener} in that order, and show() casts them back by index.
	 */
	private List<Object[]> items = new ArrayList<Object[]>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// The minimum width equals the screen width in pixels, so the sheet's content spans the
		// whole screen.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Together with the MATCH_PARENT width below, this puts the sheet along the bottom edge,
		// across the full width.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			OnSheetItemClickListener listener) {
		items.add(new Object[] { text, color, listener });
		return this;
	}

	public void show() {
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < items.size(); i++) {
			// Items are numbered from 1: the first item added reports 1, the third reports 3.
			final int which = i + 1;
			final OnSheetItemClickListener listener = (OnSheetItemClickListener) items.get(i)[2];
			TextView item = new TextView(context);
			item.setText((String) items.get(i)[0]);
			item.setTextColor(Color.parseColor(((SheetItemColor) items.get(i)[1]).color));
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density));
			// Leaves a 1 px gap above every item except the first.
			lp.topMargin = i == 0 ? 0 : 1;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs; with a null listener, a tap only
					// closes it.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(which);
					}
				}
			});
			content.addView(item, lp);
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * The only color; its string goes through Color.parseColor in show().
		 */
		Blue("#037BFF");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}
}
