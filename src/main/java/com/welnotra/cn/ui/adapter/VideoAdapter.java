/*
 * Shows a list of video entries, each built from a map with an "icon" entry and a "title" entry.
 * The caller's ArrayList is held by reference, so getView always reads its current contents.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;

import java.util.ArrayList;
import java.util.Map;

public class VideoAdapter extends BaseAdapter{

	private Context mContext;
	
	private ArrayList<Map<String,String>> alist;
	
	public VideoAdapter(Context con,ArrayList<Map<String,String>> alist){
		this.mContext=con;
		this.alist = alist;
	}
	
	@Override
	public int getCount() {
		// The list must not be null; its size is read with no check.
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if(converView==null){
			holder=new ViewHolder();
			converView=LayoutInflater.from(mContext).inflate(R.layout.layout_video_item, null);
			holder.img_icon=(ImageView) converView.findViewById(R.id.videoItemImg_Icon);
			holder.tv_title=(TextView) converView.findViewById(R.id.videoItemTv_title);
			
			converView.setTag(holder);
		}else{
			holder=(ViewHolder)converView.getTag();
		}
		// the "icon" entry holds a drawable resource id as text
		holder.img_icon.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
		holder.tv_title.setText(alist.get(position).get("title"));
		
		return converView;
	}
	
	class ViewHolder{
		private ImageView img_icon;
		private TextView tv_title;
	}

	
}
