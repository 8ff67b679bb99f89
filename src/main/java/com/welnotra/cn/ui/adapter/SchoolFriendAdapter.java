/*
 * Shows SchoolFriendEntity users as rows of the item_hh layout, each with a nickname, an avatar
 * thumbnail, a sex marker and a student or teacher badge. Rows are reused through a ViewHolder
 * kept in the tag. Tapping a row opens ContactPersonal and copies the entity's fields into the
 * intent extras. getCount, getItem and getView all read the list handed to the constructor by
 * reference.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class SchoolFriendAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private List<SchoolFriendEntity> list;
	/**
	 * Not set up in the constructor; getView assigns a newly built loader to it on each call.
	 */
	private BitmapUtils bitmapUtils;
	private String HXID;
	private List<String> usernames;
	
	public SchoolFriendAdapter(Context context, List<SchoolFriendEntity> list) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hh,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final SchoolFriendEntity schFriEty = list.get(position);
		holder.tvUserName.setText(schFriEty.getUserNick());
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// The thumbnail URL, not the avatar URL, is shown in the list; the avatar URL is only
		// passed on to ContactPersonal.
		bitmapUtils.display(holder.ivAvatar, schFriEty.getThumb());
		// Only the string 0 selects img_sexman; any other value, null and empty included, gets
		// img_sex_female.
		if ("0".equals(schFriEty.getUserSex())) {
			holder.tvSex.setBackgroundResource(R.drawable.img_sexman);
		} else {
			holder.tvSex.setBackgroundResource(R.drawable.img_sex_female);
		}
		// Type 2 is a student and 3 a teacher, both of which show the badge; 1 hides it.
		if("2".equals(schFriEty.getUserType())){
			holder.tvUserType.setVisibility(View.VISIBLE);
			holder.tvUserType.setText("学生");
			holder.tvUserType.setBackgroundResource(R.drawable.rounded_stubankgroud);
		}else if("3".equals(schFriEty.getUserType())){
			holder.tvUserType.setVisibility(View.VISIBLE);
			holder.tvUserType.setText("老师");
			holder.tvUserType.setBackgroundResource(R.drawable.rounded_terbackground);
		}else if("1".equals(schFriEty.getUserType())){
			holder.tvUserType.setVisibility(View.GONE);
		}
		// The listener captures this row's final entity, so a tap always opens the entity bound at
		// that moment.
		holder.rlSchoolFri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ContactPersonal.class);
				// HXID and user_no both carry getUserNo().
				intent.putExtra("HXID", schFriEty.getUserNo());
				intent.putExtra("user_name", schFriEty.getUserName());
				intent.putExtra("user_type", schFriEty.getUserType());
				intent.putExtra("user_no", schFriEty.getUserNo());
				intent.putExtra("user_sex", schFriEty.getUserSex());
				intent.putExtra("user_nick", schFriEty.getUserNick());
				intent.putExtra("avatar", schFriEty.getUserAvatar());
				intent.putExtra("thumb", schFriEty.getThumb());
				intent.putExtra("college", schFriEty.getSchool());
				intent.putExtra("user_open", schFriEty.getOpen());
				intent.putExtra("structure", schFriEty.getStructure());
				intent.putExtra("class", schFriEty.getClassname());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	class ViewHolder {
		RelativeLayout rlSchoolFri;//学校交友的布局
		TextView tvUserName;//用户姓名
		CircleImageView ivAvatar;//头像
		TextView tvSex;//性别
		TextView tvUserType;//学生（老师）
		TextView tvUserSign;

		/**
		 * Looks up the container, name, avatar, type and sex views once per inflated row.
		 */
		public ViewHolder(View v) {
			rlSchoolFri=(RelativeLayout) v.findViewById(R.id.rl_school_fri);
			tvUserName=(TextView) v.findViewById(R.id.tv_name_hh);
			ivAvatar=(CircleImageView) v.findViewById(R.id.iv_pic_hh);
			tvUserType=(TextView) v.findViewById(R.id.tv_typ_hh);		
			tvSex=(TextView) v.findViewById(R.id.tv_sex_hh);
		}

	}
}
