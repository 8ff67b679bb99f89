package com.welnotra.cn.ui.potential;

import android.content.Context;
import android.view.View;

/** A gauge view; PotentialAct only declares one and draws its gauge with SesameCreditPanel. */
public class InstrumentView extends View {
	/**
	 * Only a code constructor, so an XML layout cannot inflate this view.
	 */
	public InstrumentView(Context context) {
		super(context);
	}
}
