/*
 * Shows one organization's detail screen, titled with the name that MassOrganizationAty's chip
 * click passes in the "organizationname" extra.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class MassorganizationDetailAty extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_massorganization_datail);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		// The key must match the one MassOrganizationAty puts in the intent.
		String orgNamTxt = getIntent().getStringExtra("organizationname");
		TextView titleView = (TextView) findViewById(R.id.message_title);
		titleView.setText(orgNamTxt);
	}
}
