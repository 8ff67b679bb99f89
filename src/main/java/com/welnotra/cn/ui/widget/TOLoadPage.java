/*
 * Drives one overlay that shows loading, failure, empty or hidden states over a screen's content.
 * The constructor finds the spinner image, finish image, message text and retry button inside the
 * given layout, and takes the spinner's background as the frame animation. startLoad shows the
 * overlay and starts that animation. loadSuccess, loadFail and loadNon stop it and either hide the
 * overlay or show the finish image, with the retry button shown only on failure. Retry taps are
 * handed to the subclass's onReLoadClick.
 */
package com.welnotra.cn.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;

public abstract class TOLoadPage implements View.OnClickListener{
	private RelativeLayout layout;
	private ImageView iv_load;
	private ImageView iv_finish;
	private TextView tv_load;
	private Button bt_load;
	
	public TOLoadPage(RelativeLayout relativeLayout) {
		this.layout = relativeLayout;
		this.iv_load = findViewById(R.id.iv_load);
		this.iv_finish = findViewById(R.id.iv_finish);
		this.tv_load = findViewById(R.id.tv_load);
		this.bt_load = findViewById(R.id.bt_load);
		bt_load.setOnClickListener(this);
		// The cast throws if the spinner's background is not an AnimationDrawable.
		setAnimationDrawable((AnimationDrawable) iv_load.getBackground());
	}
	
	/**
	 * 根据控件id获取对应的控件
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewById(int id) {
		return (T) layout.findViewById(id);
	}

	protected abstract void onReLoadClick(RelativeLayout layout,ImageView loadImage,TextView loadText,Button loadButton);
	
	@Override
	public void onClick(View view) {
		// Passes the overlay and its child views along so the subclass can reset them, for example
		// by calling startLoad before fetching again.
		onReLoadClick(layout,iv_load,tv_load,bt_load);
	}
	
	/**
	 * 开始加载
	 */
	public void startLoad() {
		layout.setVisibility(View.VISIBLE);
		iv_load.setVisibility(View.VISIBLE);
		iv_finish.setVisibility(View.GONE);
		bt_load.setVisibility(View.GONE);
		tv_load.setText("正在努力为您加载……");
		startLoadAnim();
	}
	
	/**
	 * 加载成功
	 */
	public void loadSuccess(String msg,String btmsg) {
		setText(msg, btmsg);
		stopLoadAnim();
		layout.setVisibility(View.GONE);
	}

	/**
	 * 加载失败
	 */
	public void loadFail(String msg,String btmsg,int failType) {
		bt_load.setVisibility(View.VISIBLE);
		setText(msg, btmsg);
		stopLoadAnim();
		iv_load.setVisibility(View.GONE);
		iv_finish.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 数据为空
	 */
	public void loadNon(String msg,String btmsg,int failType) {
		bt_load.setVisibility(View.GONE);
		setText(msg, btmsg);
		stopLoadAnim();
		iv_load.setVisibility(View.GONE);
		iv_finish.setVisibility(View.VISIBLE);
	}

	/**
	 * A null argument leaves that view's current text unchanged.
	 */
	public void setText(String msg,String btmsg) {
		if (msg!=null) {
			tv_load.setText(msg);
		}
		if (btmsg!=null) {
			bt_load.setText(btmsg);
		}
	}

	// 帧动画 的变量
	private AnimationDrawable animationDrawable;

	private void startLoadAnim() { // 开启帧动画
		animationDrawable = getAnimationDrawable();
		// Starting is posted to the view's message queue so it runs on the UI thread after the
		// current work rather than during this call.
		iv_load.post(new Runnable() {
			@Override
			public void run() {
				getAnimationDrawable().start();
			}
		});
	}

	private void stopLoadAnim() {
		iv_finish.setVisibility(View.VISIBLE);
		iv_load.post(new Runnable() {
			@Override
			public void run() {
				// The isRunning check makes stopping an idle animation do nothing.
				if (getAnimationDrawable().isRunning()) {
					getAnimationDrawable().stop();
				}
			}
		});
	}

	/**
	 * 获取帧动画
	 * 
	 * @return
	 */
	public AnimationDrawable getAnimationDrawable() {
		return animationDrawable;
	}

	/**
	 * 设置帧动画
	 * 
	 * @param animationDrawable
	 */
	public void setAnimationDrawable(AnimationDrawable animationDrawable) {
		this.animationDrawable = animationDrawable;
	}
	 
}
