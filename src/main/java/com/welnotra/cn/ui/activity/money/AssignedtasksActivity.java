/*
 * Shows a list of five identical rows inflated from item_assignedtasks, and no task data is
 * loaded. Each row's assignedtasks_tv_updatewage opens a dialog whose confirm button only
 * dismisses it. The submit, money and back views are looked up but get no listener or content
 * here.
 */
package com.welnotra.cn.ui.activity.money;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class AssignedtasksActivity extends BaseActivity {

	private TextView assignedtasks_tv_submit;
	private ListView assignedtasks_listview;
	private TextView assignedtasks_tv_money;
	private TextView assignedtasks_tv_imgBack;
	private Dialog teamdialog;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_assignedtasks);
	}

	@Override
	protected void initViews() {
		super.initViews();
		assignedtasks_tv_submit = (TextView) findViewById(R.id.assignedtasks_tv_submit);
		assignedtasks_tv_money = (TextView) findViewById(R.id.assignedtasks_tv_money);
		assignedtasks_listview = (ListView) findViewById(R.id.assignedtasks_listview);
		assignedtasks_tv_imgBack = (TextView) findViewById(R.id.assignedtasks_tv_imgBack);
		
	}

	@Override
	protected void initData() {
		super.initData();
		assignedtasks_listview.setAdapter(new myadapter());
	}

	public void getdialog(){
		//创建dialog
		teamdialog = new Dialog(this, R.style.dialog);
		// A tap outside does not close the dialog, so the confirm button is the way out.
		teamdialog.setCanceledOnTouchOutside(false);
        //填充对话框的布局
        LayoutInflater inflater = (LayoutInflater)getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View layout = inflater.inflate(R.layout.dialogassignedtasks, null);
        //初始化View控件
      TextView dialogassigntask_tv_determine = (TextView) layout.findViewById(R.id.dialogassigntask_tv_determine);
      dialogassigntask_tv_determine.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			teamdialog.dismiss();
		}
	});
      
        teamdialog.setContentView(layout);
        //显示dialog
        teamdialog.show();
        
	}
	
	class myadapter extends BaseAdapter{

		private LayoutInflater inflater;
		public myadapter() {
		inflater=LayoutInflater.from(getApplicationContext());
			
		}
		
		@Override
		public int getCount() {
			// The fixed count of 5 yields five rows; getItem and getItemId return placeholders, so
			// the adapter only supplies views.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call instead of reusing convertView, so each row
			// gets its own click listener.
			View view =  inflater.inflate(R.layout.item_assignedtasks, null);
			TextView assignedtasks_tv_updatewage = (TextView) view.findViewById(R.id.assignedtasks_tv_updatewage);
			assignedtasks_tv_updatewage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					getdialog();
					
				}
			});
			return view;
		}
		
	}
}
