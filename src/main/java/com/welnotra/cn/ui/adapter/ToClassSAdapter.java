/*
 * Lists school friend entries as class member rows with avatar, nickname, a role badge and a sex
 * badge, and opens the ContactPersonal screen for a tapped row. getView reuses recycled rows
 * through a holder kept in the view tag and loads thumbnails with the BitmapUtils passed in by the
 * caller. On each bind it attaches a fresh click listener that captures that row's entry.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolFriendEntity;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

/**
 * 班级人员列表适配器
 */
public class ToClassSAdapter extends BaseAdapter {

	private List<SchoolFriendEntity> result;
	private Context context;
	private List<String> usernames;
	private boolean friendFlag;
	private BitmapUtils bitmapUtils;
	private String HXID;

	public ToClassSAdapter(Context context,
			List<SchoolFriendEntity> result, BitmapUtils bitmapUtils) {
		this.context = context;
		this.result = result;
		// The loader is owned by the caller and shared, so the caller's configuration applies to
		// these avatars.
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;

		// The entry is fetched before the view work so that the final reference can be captured by
		// the click listener below.
		final SchoolFriendEntity studentData = result.get(position);
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.item_class, null);
			holder = new ViewHolder();
			holder.iv_pic_class = (CircleImageView) view
					.findViewById(R.id.iv_sf_avatar);
			holder.tv_name_class = (TextView) view
					.findViewById(R.id.tv_sf_friname);
			holder.tv_teacher_class = (TextView) view
					.findViewById(R.id.tv_sf_type);
			holder.tv_sex_class = (TextView) view.findViewById(R.id.tv_sf_age);
			holder.rl_item_class = (RelativeLayout) view
					.findViewById(R.id.rl_item_class);

			view.setTag(holder);
		} else {

			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.iv_pic_class.setUseDefaultStyle(false);
		bitmapUtils.display(holder.iv_pic_class, studentData.getThumb());

		// The nickname is trimmed before display; a null nickname throws NullPointerException.
		holder.tv_name_class.setText(studentData.getUserNick().trim());

		// 判断用户类型（老师or学生），设置不同的背景图片
		if ("2".equals(studentData.getUserType())) {
			holder.tv_teacher_class.setText("学生");
			holder.tv_teacher_class.setBackgroundResource(R.drawable.rounded_stubankgroud);
		} else if ("3".equals(studentData.getUserType())) {
			holder.tv_teacher_class.setText("老师");
			holder.tv_teacher_class.setBackgroundResource(R.drawable.rounded_terbackground);
		}

		//判断用户性别（男or女），设置不同的背景图片
		if (studentData.getUserSex().trim().equals("0")) {
			holder.tv_sex_class.setBackgroundResource(R.drawable.img_sexman);
		} else {
			holder.tv_sex_class.setBackgroundResource(R.drawable.img_sex_female);
		}
		// Because studentData is captured per bind and the listener is replaced each time, a
		// recycled row opens the entry now at its position.
		holder.rl_item_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContactPersonal.class);
				// Extras are plain strings keyed by name; the user number goes out under both
				// "HXID" and "user_no".
				intent.putExtra("HXID", studentData.getUserNo());// 环信ID
				intent.putExtra("user_name", studentData.getUserName());// 实名
				intent.putExtra("user_type", studentData.getUserType());// 用户类型
				intent.putExtra("user_no", studentData.getUserNo());// 用户唯一ID
				intent.putExtra("user_sex", studentData.getUserSex());// 用户性别
				intent.putExtra("user_nick", studentData.getUserNick());// 匿名
				intent.putExtra("avatar", studentData.getUserAvatar());// 大头像图片url
				intent.putExtra("thumb", studentData.getThumb());// 头像缩略图
				intent.putExtra("college", studentData.getSchool());
				intent.putExtra("user_open", studentData.getOpen());// 用户通讯录是否开放
				intent.putExtra("structure", studentData.getStructure());// 班级结构
				intent.putExtra("class", studentData.getClassname());
				context.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tv_xing_class, tv_name_class,
				tv_sex_class, tv_teacher_class;
		private CircleImageView iv_pic_class;
		private RelativeLayout rl_item_class;
	}
}
