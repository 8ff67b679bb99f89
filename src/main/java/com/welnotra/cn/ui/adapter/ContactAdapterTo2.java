/*
 * Backs a contact list with User rows. Each row gets the nickname, a sex icon, a user type badge,
 * the school and an avatar, and a tap opens the ContactPersonal screen. The rows shown come from
 * copyUserList, which the constructor stores and updateListView replaces before
 * notifyDataSetChanged. getItem, getCount and the SectionIndexer methods all read that field.
 * getSections rebuilds the header list and both section maps on each call, and it groups only
 * adjacent rows with equal headers, so the list has to arrive sorted by header.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.util.EMLog;
import com.welnotra.cn.R;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.chatuidemo.utils.UserUtils;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapterTo2 extends ArrayAdapter<User> implements
		SectionIndexer {
	/**
	 * The list the adapter actually displays; getCount reports 0 while it is null.
	 */
	List<User> copyUserList;
	/**
	 * Filled only by getSections: section index to the first row of that section.
	 */
	private SparseIntArray positionOfSection;
	/**
	 * Filled only by getSections: row index to its section index.
	 */
	private SparseIntArray sectionOfPosition;
	private LayoutInflater layoutInflater;
	List<String> list;
	private Context mcontext;
	private int res;
	private boolean notiyfyByFilter;
	private static final String TAG = "ContactAdapter";

	public ContactAdapterTo2(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
		// The layout id used by getView for every row it inflates.
		res = resource;
		copyUserList = objects;
		mcontext = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/** 更新数据并刷新列表 */
	public void updateListView(List<User> list) {
		// Only this field is replaced, so getItem and getCount switch to the new list while the
		// list handed to the superclass constructor stays as it was.
		this.copyUserList = list;
		notifyDataSetChanged();
	}

	@Override
	public User getItem(int position) {
		if (copyUserList != null) // 返回一项数据
			return copyUserList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return this.copyUserList != null ? this.copyUserList.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, and the holder is stored as the view's tag so a
			// recycled row skips the findViewById calls.
			convertView = layoutInflater.inflate(res, null);
			holder.unreadMsgView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
			holder.iv_pic_hh = (CircleImageView) convertView
					.findViewById(R.id.iv_pic_hh);
			holder.tv_name_hh = (TextView) convertView
					.findViewById(R.id.tv_name_hh);
			holder.tv_sex_hh = (TextView) convertView
					.findViewById(R.id.tv_sex_hh);
			holder.tv_typ_hh = (TextView) convertView
					.findViewById(R.id.tv_typ_hh);
			holder.tv_xb_hh = (TextView) convertView.findViewById(R.id.tv_xb_hh);
			holder.item_ll_entry = (LinearLayout) convertView
					.findViewById(R.id.item_ll_entry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		final User user = getItem(position);
		if (user == null) {
			Log.d(TAG, position + "");
		}
		final String username = user.getUsername();

		String header = user.getSortLetters();

		holder.tv_name_hh.setText(user.getNick());
		// A sex of "0" gets the male drawable; every other value, null included, gets the female
		// one.
		if ("0".equals(user.getUser_sex())) {
			holder.tv_sex_hh.setBackgroundResource(R.drawable.img_sexman);

		} else {
			holder.tv_sex_hh.setBackgroundResource(R.drawable.img_sex_female);
		}
		String nianling = user.getUser_birthday();
		if (nianling != null && nianling.trim().length() != 0) {

		}
		// The type badge is hidden with GONE for "1" and made visible again for "2" or "3",
		// so a recycled row shows it when needed.
		if ("2".equals(user.getUser_type())) {
			holder.tv_typ_hh.setVisibility(View.VISIBLE);
			holder.tv_typ_hh.setText("学生");
			holder.tv_typ_hh.setBackgroundResource(R.drawable.rounded_stubankgroud);
		} else if ("3".equals(user.getUser_type())) {
			holder.tv_typ_hh.setVisibility(View.VISIBLE);
			holder.tv_typ_hh.setText("老师");
			holder.tv_typ_hh.setBackgroundResource(R.drawable.rounded_terbackground);
		} else if ("1".equals(user.getUser_type())) {
			holder.tv_typ_hh.setVisibility(View.GONE);

		}
		holder.tv_xb_hh.setText(user.getSchool());
		holder.iv_pic_hh.setUseDefaultStyle(false);
		UserUtils.setUserAvatar(getContext(), username, holder.iv_pic_hh);
		// The unread count view is optional in the row layout, and INVISIBLE keeps its space so
		// rows stay aligned.
		if (holder.unreadMsgView != null) {
			holder.unreadMsgView.setVisibility(View.INVISIBLE);
		}

		// 设置点击监听
		holder.item_ll_entry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Of the values read here, only the user number goes into the intent, as "HXID".
				Intent intent = new Intent(mcontext, ContactPersonal.class);
				String name = user.getUser_name();
				String type = user.getUser_type();
				String hxid = user.getUser_no();
				String sex = user.getUser_sex();
				String phone = user.toString();
				String birthday = user.getUser_birthday();
				String avatar = user.getAvatar();
				String thumb = user.getThumb();
				String school = user.getSchool();
				String open = user.getUser_open();
				String structure = user.getStructure();
				String stucls = user.getUser_class();
				// A user whose number is "10005" opens nothing, and the context must be an
				// Activity for the cast that sets the slide transition.
				if (!hxid.equals("10005")) {
					intent.putExtra("HXID", hxid);
					mcontext.startActivity(intent);
					((Activity) mcontext).overridePendingTransition(
							R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
			}
		});
		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {

		// Linear scan that upper-cases each row's first sort letter and compares its char code
		// with sectionIndex. For example, 65 matches the first row whose sort letters start with
		// "a" or "A", and -1 means no row matched.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = copyUserList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter without upper-casing, so "b..." gives 98
		// while "B..." gives 66.
		return copyUserList.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// Row 0 always opens section 0, and the first header seeds the list.
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getCount();
		list = new ArrayList<String>();
		positionOfSection.put(0, 0);
		sectionOfPosition.put(0, 0);
		if (count > 0) {
			list.add(getItem(0).getHeader());
		}
		// Trace for headers A, A, B: row 1 matches "A" and stays in section 0. Row 2 differs, so
		// the list becomes {A, B}, section 1 starts at row 2, and row 2 maps to section 1.
		for (int i = 1; i < count; i++) {
			String letter = getItem(i).getHeader();
			EMLog.d(TAG, "contactadapter getsection getHeader:" + letter
					+ " name:" + getItem(i).getUsername());
			// list already holds row 0's header, so the last entry is always present here.
			int section = list.size() - 1;
			if (list.get(section) != null && !list.get(section).equals(letter)) {
				list.add(letter);
				section++;
				positionOfSection.put(section, i);
			}
			sectionOfPosition.put(i, section);
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Caches one row's views through the row's tag.
	 */
	private static class ViewHolder {
		/** 未读消息数量 */
		TextView unreadMsgView;
		TextView tvHeader;

		CircleImageView iv_pic_hh;
		TextView tv_name_hh;
		TextView tv_sex_hh;
		TextView tv_typ_hh;
		TextView tv_xb_hh;
		LinearLayout item_ll_entry;
	}

}
