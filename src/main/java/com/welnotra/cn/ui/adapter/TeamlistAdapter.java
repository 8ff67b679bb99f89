/*
 * Feeds a list widget with team rows: each TeamdetailsBean becomes a row showing its name, college
 * and member count, and tapping the row opens ApplyjoinActivity with that team's cid and id. The
 * list handed to the constructor is kept as is. setList refills it in place and clearList empties
 * it, and both call notifyDataSetChanged so the widget re-reads getCount and getView.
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
import com.welnotra.cn.bean.TeamdetailsBean;
import com.welnotra.cn.ui.activity.ApplyjoinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队列表的adapter
 */
public class TeamlistAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils utils;
	// 数据集合
	private List<TeamdetailsBean> list;

	public TeamlistAdapter(Context context, List<TeamdetailsBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Copies lt into the held list instead of swapping references, so the caller's list given to
	 * the constructor changes too. A null lt is ignored without notifying. Passing the held list
	 * itself skips the clear, which would otherwise empty both sides before addAll runs.
	 */
	public void setList(List<TeamdetailsBean> lt) {
		if (lt != null) {
			if (list == null) {
				list = new ArrayList<TeamdetailsBean>();
			}
			// 用新数据替换当前数据
			if (lt != list) {
				list.clear();
				list.addAll(lt);
			}
			this.notifyDataSetChanged();
		}
	}

	public void clearList() {
		if (list != null) {
			list.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built with null shows nothing.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated only when none is offered, and its ViewHolder
		// rides in the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_teamlist, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamdetailsBean team = list.get(position);
		holder.teamlist_itemName.setText(team.getName());
		holder.teamlist_schoolName.setText(team.getCollege());
		holder.teamlist_itemSum.setText("" + team.getNum() + "人");
		// The listener is replaced on every bind, so a recycled row always opens the team now at
		// this position.
		holder.teamlis_itemLinearName
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						team.getCid();
						context.startActivity(new Intent(context,ApplyjoinActivity.class).putExtra("cid", team.getCid()).putExtra("id", team.getId()));
					}
				});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout teamlis_itemLinearName;// 战队列表条目
		TextView teamlist_itemName;// 战队名称
		TextView teamlist_schoolName;// 学校名称
		TextView teamlist_itemSum;// 战队人数

		public ViewHolder(View v) {
			this.teamlis_itemLinearName = (RelativeLayout) v
					.findViewById(R.id.teamlis_itemLinearName);
			this.teamlist_itemName = (TextView) v
					.findViewById(R.id.teamlist_itemName);
			this.teamlist_schoolName = (TextView) v
					.findViewById(R.id.teamlist_schoolName);
			this.teamlist_itemSum = (TextView) v
					.findViewById(R.id.teamlist_itemSum);
		}
	}

}
