/*
 * Lays out a fixed array of tag strings as clickable chips that wrap across horizontal rows, and
 * each chip opens the detail screen with its own text. The layout runs once, on the first
 * window-focus gain, when the container has a measured width. Each chip's width is estimated from
 * its text, measured with a Paint at the item's text size, plus the item's horizontal compound
 * padding. Rows are LinearLayouts added to the container. addItemView inflates and appends a chip
 * and leaves it in tvItem for colouring, and resetTextViewMarginsRight drops the trailing margin
 * of each row's last chip.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class MassOrganizationAty extends BaseActivity {
	
	/**
	 * Guards onWindowFocusChanged so the rows are built once; later focus gains would otherwise
	 * append a second set of rows.
	 */
	private boolean isFristTime = true;
	
	/**
	 * Right margin in pixels after each chip, which is also charged against the remaining row
	 * width.
	 */
	final int itemMargins = 20;
	/**
	 * Top margin in pixels for every row after the first.
	 */
	final int lineMargins = 20;
	final int organizationNum = 8;
	private ViewGroup container = null;
	
	/**
	 * Chip most recently created by addItemView; the layout loop reads it right after each add to
	 * set its background.
	 */
	private TextView tvItem;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_massorganization);
		container = (ViewGroup)this.findViewById(R.id.moa_ll_organization);
	}

	@Override
	protected void initViews() {
		super.initViews();
		TextView title=(TextView) findViewById(R.id.message_title);
		title.setText(R.string.organization);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	@Override
	protected void initData() {
		super.initData();
	
	}
	
	private String[] tags = { "大约在冬季", "漂洋过海的来看你", "天下有情人", "我很认真", "夜夜夜夜",
			"想你的夜", "背叛", "趁早", "旧情绵绵", "谁明浪子心", "安妮", "说谎的爱人",
			"不浪漫的罪名", "不愿一个人", "风吹麦浪"};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && isFristTime)
		{
			isFristTime = false;
			// Usable width inside the container's padding; the measured width is zero until layout
			// has run, so this has to happen in the focus callback.
			int containerWidth = container.getMeasuredWidth()-container.getPaddingRight()-container.getPaddingLeft();
			LayoutInflater inflater = getLayoutInflater();
			Paint paint = new Paint();
			// Throwaway inflation, used only to read the chip's text size and horizontal padding
			// for width estimates.
			TextView textView = (TextView)inflater.inflate(R.layout.item_massorganization_tv, null);
			int itemPadding = textView.getCompoundPaddingLeft()+textView.getCompoundPaddingRight();
			final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			tvParams.setMargins(0, 0, itemMargins, 0);
			paint.setTextSize(textView.getTextSize());
			LinearLayout layout = new LinearLayout(this);
			// The first row gets plain params without a top margin; later rows use params, which
			// carries lineMargins.
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(layout);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, lineMargins, 0, 0);
			int remainWidth = containerWidth;
			for(int i=0;i<tags.length;i++){
				String text = tags[i];
				// Example: text measuring 90 px with 24 px of padding gives an itemWidth of 114.
				float itemWidth = (float)(paint.measureText(text)+itemPadding);
				// Strict comparison, so a chip that would exactly fill the remaining width starts
				// a new row.
				if(remainWidth>itemWidth){
					addItemView(inflater,layout,tvParams,text);
				}else{
					 // Before a new row starts, the last chip of the finished row loses its right
					 // margin so it can sit flush.
					 resetTextViewMarginsRight(layout);
					 layout = new LinearLayout(this);
					 layout.setLayoutParams(params);
					 layout.setOrientation(LinearLayout.HORIZONTAL);
					 addItemView(inflater,layout,tvParams,text);
					 container.addView(layout);
					 // The new row starts at full width; the subtraction below then charges this
					 // chip against it.
					 remainWidth = containerWidth;
				}
				
				// Backgrounds cycle by index: indexes 0, 3 and 6 are blue, 1, 4 and 7 are purple,
				// and 2, 5 and 8 are yellow.
				switch (i%3) {
				case 0:
					tvItem.setBackgroundResource(R.drawable.txtbg_fleetblue_shape);
					break;
				case 1:
					tvItem.setBackgroundResource(R.drawable.txtbg_fleetpurple_shape);
					break;
				case 2:
					tvItem.setBackgroundResource(R.drawable.txtbg_fleetyellow_shape);
					break;
				case 3:
					tvItem.setBackgroundResource(R.drawable.txtbg_fleetpink_shape);
					break;
				default:
					break;
					
				}
				// Rounds to the nearest pixel and then removes the chip's margin, e.g. 700 − 114 +
				// 0.5 → 586, minus 20 → 566.
				remainWidth = (int)(remainWidth - itemWidth +0.5F);
				remainWidth = remainWidth - itemMargins;
			}
			// The final row's last chip also loses its right margin.
			resetTextViewMarginsRight(layout);
		}
	}

	/**
	 * Swaps the last child's params for fresh wrap-content params, which have zero margins.
	 */
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		TextView tempTextView  = (TextView)viewGroup.getChildAt(viewGroup.getChildCount()-1);
		tempTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	private void addItemView(LayoutInflater inflater,ViewGroup viewGroup,ViewGroup.LayoutParams params,String text){
		// Each chip is a fresh inflation, and all chips share the tvParams instance passed in.
		tvItem = (TextView)inflater.inflate(R.layout.item_massorganization_tv, null);
		// Final copy so the click listener can capture the chip's text.
		final String txt = text;
		tvItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(MassOrganizationAty.this,MassorganizationDetailAty.class);
				// This key must match the one MassorganizationDetailAty reads for its title.
				intent.putExtra("organizationname", txt);
				startActivity(intent);
			}
		});
		tvItem.setText(text);
		
		viewGroup.addView(tvItem,params);
	}
}
