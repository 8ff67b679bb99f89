/*
 * Lists schools, each with a title image and a name, in chaxun_item rows. Tapping a row opens
 * XueXiaoZhanShiActivity for that school. Rows are recycled with a tag-cached ViewHolder filled by
 * hand in getView.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.welnotra.cn.bean.XueXiaoXinXiEntity;
import com.welnotra.cn.ui.activity.XueXiaoZhanShiActivity;

import java.util.List;

/**
 * 微校-查询列表页adapter
 */
public class ChaXunXiangQingAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<XueXiaoXinXiEntity> lists;
    private BitmapUtils bitmapUtils;
    private Context context;

	/**
	 * The list is kept by reference, and the inflater is built once from the given context.
	 */
	public ChaXunXiangQingAdapter(Context context, List<XueXiaoXinXiEntity> lists) {
        this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three view lookups run only when a fresh row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chaxun_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_paihang_touxiang);
			holder.title = (TextView) convertView.findViewById(R.id.tv_paihang_mingzi);
			holder.rl_guanzhudupaihang = (RelativeLayout) convertView.findViewById(R.id.rl_guanzhudupaihang);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
        // Declared final so the click listener below can capture this row's entity.
        final XueXiaoXinXiEntity entity = lists.get(position);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // The title picture URL is loaded asynchronously into the row's image view.
        bitmapUtils.display(holder.image, entity.getTitlePic());
        holder.title.setText(entity.getTitle());
        // The listener is replaced on every bind, so a recycled row always opens the entity it
        // currently shows, not one it showed before.
        holder.rl_guanzhudupaihang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, XueXiaoZhanShiActivity.class);
                entity.getId();
                // The detail screen gets the entity's id as "schoolId", its picture URL as "Url"
                // and its title as "title".
                intent.putExtra("schoolId", entity.getId());
                intent.putExtra("Url",entity.getTitlePic());
                intent.putExtra("title",entity.getTitle());
                context.startActivity(intent);
            }
        });
		// Returns the same view object, now bound to this position.
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
        RelativeLayout rl_guanzhudupaihang;
	}
}
