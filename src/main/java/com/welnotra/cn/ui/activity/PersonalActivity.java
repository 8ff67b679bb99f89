/*
 * Shows the profile saved in preferences at login. The nickname can be changed through
 * InputNickName; the returned nick is written back to preferences and to the screen.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

/**
 * 个人资料：头像、昵称（可修改）、姓名、性别、学校、学号、班级。
 */
public class PersonalActivity extends BaseActivity {
	/**
	 * Request code matched against the nickname result in onActivityResult.
	 */
	private static final int NICK = 1;
	private TextView personal_tv_nick;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_personal);
		setMSCtitle("个人资料");
		// Looked up once here, because both initData and onActivityResult write to it.
		personal_tv_nick = (TextView) findViewById(R.id.personal_tv_nick);
	}

	@Override
	protected void initData() {
		super.initData();
		new BitmapUtils(this).display((CircleImageView) findViewById(R.id.personal_iv_avatar),
				Share.getString(this, GloableoKey.UserAvatar));
		personal_tv_nick.setText(Share.getString(this, GloableoKey.UserNick));
		show(R.id.personal_tv_name, GloableoKey.UserName);
		String sex = Share.getString(this, GloableoKey.UserSex);
		((TextView) findViewById(R.id.personal_tv_sex)).setText("0".equals(sex) ? "男" : "1".equals(sex) ? "女" : "");
		show(R.id.personal_tv_school, GloableoKey.UserCollege);
		show(R.id.personal_tv_number, GloableoKey.UserNumber);
		show(R.id.personal_tv_class, GloableoKey.UserClass);
		findViewById(R.id.personal_rl_nick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends "type" "2" and the nick currently shown; the new nick is read back from
				// the reply's "nick" extra.
				startActivityForResult(new Intent(PersonalActivity.this, InputNickName.class).putExtra("type", "2")
						.putExtra("nick", personal_tv_nick.getText().toString()), NICK);
			}
		});
	}

	/**
	 * Fills one TextView with the preference value stored under key.
	 */
	private void show(int id, String key) {
		((TextView) findViewById(id)).setText(Share.getString(this, key));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the nick request is used. A cancelled edit leaves both the
		// preference and the view unchanged.
		if (requestCode == NICK && resultCode == RESULT_OK) {
			Share.putString(this, GloableoKey.UserNick, data.getStringExtra("nick"));
			personal_tv_nick.setText(data.getStringExtra("nick"));
		}
	}
}
