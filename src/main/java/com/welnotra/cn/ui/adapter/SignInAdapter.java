/*
 * Binds sign-in records to list rows, each showing a student's avatar, name and one or two status
 * images. The constructor sets up one BitmapUtils loader for all rows, decoding in RGB_565.
 * getView reuses recycled rows through a holder kept in the view tag, loads the avatar from the
 * record's picture URL, and picks status drawables from the record's string codes.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SignInData;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

/**
 * @description 签到列表
 */
public class SignInAdapter extends BaseAdapter {

	private Context context;
	private List<SignInData> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public SignInAdapter(Context context, List<SignInData> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		utils = new BitmapUtils(context);
		// RGB_565 uses two bytes per pixel and drops alpha, halving bitmap memory compared with
		// ARGB_8888.
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public List<SignInData> getData() {
		return list;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		viewHoder hoder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_signin, null);
			hoder = new viewHoder(view);
			view.setTag(hoder);
		} else {
			hoder = (viewHoder) view.getTag();
		}

		hoder.iv_user_pic.setUseDefaultStyle(false);
		SignInData entity = list.get(position);
		utils.display(hoder.iv_user_pic, entity.getStu_pic());

		hoder.tv_name.setText(entity.getStu_name());
		// For sign type "1" only the state_text code chooses the image in iv_statetext; codes "1",
		// "2" and "3" each map to one drawable, and any other code leaves the image view as it
		// was. The constant is on the left of equals, so a null code is simply no match.
		if (("1").equals(entity.getSign_type())) {
			if (("1").equals(entity.getState_text())) {
				hoder.iv_statetext.setImageResource(R.drawable.weiqianda);
			} else if (("2").equals(entity.getState_text())) {
				hoder.iv_statetext.setImageResource(R.drawable.leave_text);
			} else if (("3").equals(entity.getState_text())) {
				hoder.iv_statetext.setImageResource(R.drawable.yiqianda);
			}
		} else if (("2").equals(entity.getSign_type())) {
			// For sign type "2" both status views are set: state_text picks the iv_stateround
			// image here, and state_round below picks the iv_statetext image, again with codes "1"
			// to "3".
			if (("1").equals(entity.getState_text())) {
				hoder.iv_stateround.setImageResource(R.drawable.weiqian);
			} else if (("2").equals(entity.getState_text())) {
				hoder.iv_stateround.setImageResource(R.drawable.qingjiaqingjia);
			} else if (("3").equals(entity.getState_text())) {
				hoder.iv_stateround.setImageResource(R.drawable.yiqian);
			}

			if (("1").equals(entity.getState_round())) {
				hoder.iv_statetext.setImageResource(R.drawable.weiqianda);
			} else if (("2").equals(entity.getState_round())) {
				hoder.iv_statetext.setImageResource(R.drawable.leave_text);
			} else if (("3").equals(entity.getState_round())) {
				hoder.iv_statetext.setImageResource(R.drawable.yiqianda);
			}

		}
		return view;
	}

	class viewHoder {
		RelativeLayout rl_signin;// 主布局
		CircleImageView iv_user_pic;// 学生头像
		TextView tv_name;// 学生姓名
		ImageView iv_stateround;// 左上角状态
		ImageView iv_statetext;// 右上角状态

		public viewHoder(View v) {
			rl_signin = (RelativeLayout) v.findViewById(R.id.rl_signin);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			iv_user_pic = (CircleImageView) v.findViewById(R.id.iv_user_pic);
			iv_stateround = (ImageView) v.findViewById(R.id.iv_stateround);
			iv_statetext = (ImageView) v.findViewById(R.id.iv_statetext);
		}

	}

}
