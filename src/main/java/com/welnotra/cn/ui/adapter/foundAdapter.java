/*
 * Binds foundData entries to rows that show a logo, a name and body text, with a header label
 * above the first row of each group. Tapping a row opens PublicWebViewAct with the entry's
 * getApplica() value as the "url" extra. Count, items and grouping all read copylists. The
 * constructor fills copylists with a copy of the given list, and updateListView replaces it later.
 * Row headers group entries by the first character of getStrcase(). getSections builds a separate
 * index from getHeader() values.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.foundData;
import com.welnotra.cn.ui.activity.PublicWebViewAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现适配器
 */
public class foundAdapter extends ArrayAdapter<foundData> implements
		SectionIndexer {

	private Context context;
	private int res;
	/**
	 * listdatas keeps the caller's list reference. Counts, items and section lookups all go
	 * through copylists instead.
	 */
	private List<foundData> listdatas = null;
	private List<foundData> copylists = null;
	private LayoutInflater layoutInflater;
	/**
	 * Filled only by getSections: positionOfSection maps a section index to its first row, and
	 * sectionOfPosition maps each row to its section index.
	 */
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	List<String> list;

	public foundAdapter(Context context, int resource, List<foundData> objects) {
		// The superclass is given no list, so ArrayAdapter's own storage stays empty and the
		// overridden getCount and getItem supply the rows.
		super(context, resource);
		this.context = context;
		res = resource;
		listdatas = objects;
		copylists = new ArrayList<foundData>();
		// A shallow copy, so adding to or removing from the caller's list does not change the rows
		// shown.
		copylists.addAll(objects);
		layoutInflater = LayoutInflater.from(context);

	}

	public void updateListView(List<foundData> list) {
		// Stores the given list itself rather than a copy, then asks the list view to redraw.
		this.copylists = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return copylists.size();
	}

	@Override
	public foundData getItem(int position) {
		return copylists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.found_iv_pic = (ImageView) convertView
					.findViewById(R.id.found_iv_pic);
			holder.found_name = (TextView) convertView
					.findViewById(R.id.found_name);
			holder.found_header = (TextView) convertView
					.findViewById(R.id.tv_found_header);
			holder.frament_found = (RelativeLayout) convertView
					.findViewById(R.id.rl_frament_found);
			holder.found_body = (TextView) convertView
					.findViewById(R.id.found_body);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final foundData data = getItem(position);
		// A new BitmapUtils is made on each bind. It shows solo_logo while the image loads and if
		// loading fails, and decodes as RGB_565 at 2 bytes per pixel.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		int section = getSectionForPosition(position);

		foundData found = getItem(position);
		holder.found_name.setText(data.getName());
		holder.found_body.setText(data.getContent());

		bitmapUtils.display(holder.found_iv_pic, data.getLogo());

		// Only the first row whose strcase starts with a given character shows the header. For
		// example, with strcase "B1", "B2", "C1" at rows 0 to 2, the sections are 66, 66 and 67.
		// The first row for 66 is row 0, so row 1 hides its header while rows 0 and 2 show theirs.
		if (position == getPositionForSection(section)) {
			holder.found_header.setVisibility(View.VISIBLE);
			holder.found_header.setText(found.getStrcase());
		} else {
			holder.found_header.setVisibility(View.GONE);
		}

		holder.frament_found.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PublicWebViewAct.class);
				intent.putExtra("url", data.getApplica());
				context.startActivity(intent);
			}

		});

		return convertView;

	}

	private static class ViewHolder {
		ImageView found_iv_pic;
		TextView found_name;
		TextView found_body;
		RelativeLayout frament_found;
		TextView found_header;
	}

	/**
	 * 根据分类的首字母获得对应的位置
	 */
	public int getPositionForSection(int section) {

		// A linear scan over the rows that compares the uppercased first character and returns -1
		// when nothing matches. An empty strcase throws StringIndexOutOfBoundsException at
		// charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = copylists.get(i).getStrcase();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据位置获得对应分类的首字母
	 */

	public int getSectionForPosition(int position) {
		// Returns the raw first character as an int, without uppercasing.
		return copylists.get(position).getStrcase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// Rebuilt from scratch on each call. A new section starts only when a row's header differs
		// from the latest section's header. For example, headers A, A, B, A give ["A","B","A"],
		// with positionOfSection {0:0, 1:2, 2:3} and sectionOfPosition {0:0, 1:0, 2:1, 3:2}.
		positionOfSection =  new SparseIntArray(); 
        sectionOfPosition = new SparseIntArray(); 
		int count = getCount();
        list = new ArrayList<String>(); 
        if (count > 0) {
            list.add(getItem(0).getHeader());
        }
        positionOfSection.put(0, 0); 
		sectionOfPosition.put(0, 0);
        for(int i = 1; i < count; i++){ 
            String letter = getItem(i).getHeader(); 
            int section = list.size() - 1; 
            // If the latest section's header is null, no further section is ever added, so all
            // later rows stay in that section.
            if(list.get(section) != null && !list.get(section).equals(letter)){ 
                list.add(letter); 
                section++; 
                positionOfSection.put(section, i); 
            } 
            sectionOfPosition.put(i, section); 
        } 
		return list.toArray(new String[list.size()]);
	}
}
