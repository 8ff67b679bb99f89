/*
 * Feeds a ListView with news rows and picks one of three row layouts per item from how many image
 * URLs it carries: none gives a text-only row, one or two give a single cover, and three or more
 * give three covers. When type is "1", a search header takes position 0 and every data index
 * shifts down by one, so getCount, getItem and getView all apply the same offset. A recycled row
 * is reused only when countKind of the new item matches holderKind of the old holder; otherwise a
 * fresh layout is inflated. Cover images load through the ImageLoader created in the constructor.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.newsBean;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.utils.lazyimage.ImageLoader;

import java.util.List;

public class FragmentNewsAdapter extends BaseAdapter {
	private List<newsBean> list;
	private Context mContext;

	public ImageLoader imageLoader; // 自定义异步加载图片类

	private String type;

	public FragmentNewsAdapter(Context context, List<newsBean> list,String type) {
		mContext = context;
		this.list = list;
		this.type=type;// 为"1"时列表顶部带搜索头部
		imageLoader = new ImageLoader(mContext); // 使用ImageLoader对图片进行加装
	}

	@Override
	public int getCount() {
		// The extra row is the header, so 5 news items with type "1" report 6 rows.
		if("1".equals(type))
		{
			return list.size()+1; // 返回ListView子项个数
		}else
		{
			return list.size(); // 返回ListView子项个数
		}
	
	}

	@Override
	public Object getItem(int position) {
		// With type "1" the header offset is applied; the header row itself has no item.
		if ("1".equals(type)) {
			return position == 0 ? null : list.get(position - 1);
		}
		return list.get(position); // ListView子项数据List--->ArrayList的位置
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder; // ListView控件声明
		View view = null;

		int b = 0;
		newsBean goBean; // 声明new bean类
		if ("1".equals(type)) {
			if (position == 0) {

				// The header is inflated anew on each call and gets no tag, so if it comes back as
				// convertView holderKind returns -1 and it is never reused as a news row.
				view = View
						.inflate(mContext, R.layout.layout_news_headview, null);

				LinearLayout VC_lin2 = (LinearLayout) view
						.findViewById(R.id.img_search_news);

				VC_lin2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The cast below needs mContext to be an Activity; any other Context
						// throws ClassCastException when the header is tapped.
						mContext.startActivity(new Intent(mContext,
								SearchTeamAct.class).putExtra("type", "3"));
						 ((Activity)mContext).overridePendingTransition(R.anim.layout_b2t_in3,R.anim.layout_b2t_out3);
					}
				});

				return view;

			}else {
				goBean = list.get(position-1); // 获取data---List对象里面的每条数据
			}
		}else
		{
			goBean = list.get(position); // 获取data---List对象里面的每条数据
		}
		
		// 获取网络图片链接的对象List
		List<String> imgs = goBean.getImgurl();

		// 判断获取的图片个数，来动态加载不同布局的列表项
		if (imgs == null) {
			// A null URL list counts as zero images, so the item gets the text-only layout and
			// loads no image.
			b = 0;
		} else {
			b = imgs.size();
		}

		// Example: a row built for 3 images has ImgCover3, so holderKind gives 2. A new item with
		// 1 image gives countKind 1, the kinds differ, and a cover layout is inflated instead of
		// reusing the three-image row.
		if (convertView == null || !(convertView instanceof RelativeLayout)
				|| holderKind((Viewholder) convertView.getTag()) != countKind(b)) {

			viewholder = new Viewholder();

			if (b == 0) { // 无封面

				// 绑定列表项布局
				view = View.inflate(mContext, R.layout.item_news_text, null);

				// 获取Viewholder对象控件
				viewholder.tvTitle = (TextView) view
						.findViewById(R.id.itemNewsTvTitle);
				viewholder.tvSource = (TextView) view
						.findViewById(R.id.itemNewsTvSource);
				viewholder.tvComment = (TextView) view
						.findViewById(R.id.itemNewsTvComment);
				viewholder.tvViews = (TextView) view
						.findViewById(R.id.itemNewsTvViews);
				viewholder.tvDate = (TextView) view
						.findViewById(R.id.itemNewsTvDate);

			} else if (b > 2) { // 封面图片个数大于2

				// 绑定列表项布局
				view = View.inflate(mContext, R.layout.item_news_more, null);

				// 获取Viewholder对象控件
				viewholder.ImgCover1 = (ImageView) view
						.findViewById(R.id.itemNewsImgCover1);
				viewholder.ImgCover2 = (ImageView) view
						.findViewById(R.id.itemNewsImgCover2);
				viewholder.ImgCover3 = (ImageView) view
						.findViewById(R.id.itemNewsImgCover3);

				viewholder.tvTitle = (TextView) view
						.findViewById(R.id.itemNewsTvTitle);
				viewholder.tvSource = (TextView) view
						.findViewById(R.id.itemNewsTvSource);
				viewholder.tvComment = (TextView) view
						.findViewById(R.id.itemNewsTvComment);
				viewholder.tvViews = (TextView) view
						.findViewById(R.id.itemNewsTvViews);
				viewholder.tvDate = (TextView) view
						.findViewById(R.id.itemNewsTvDate);
			} else { // 封面图片个数为1或2

				// 绑定列表项布局
				view = View.inflate(mContext, R.layout.item_news_cover, null);

				// 获取Viewholder对象控件
				viewholder.ImgCover1 = (ImageView) view
						.findViewById(R.id.itemNewsImgCover1);
				viewholder.tvTitle = (TextView) view
						.findViewById(R.id.itemNewsTvTitle);
				viewholder.tvSource = (TextView) view
						.findViewById(R.id.itemNewsTvSource);
				viewholder.tvComment = (TextView) view
						.findViewById(R.id.itemNewsTvComment);
				viewholder.tvViews = (TextView) view
						.findViewById(R.id.itemNewsTvViews);
				viewholder.tvDate = (TextView) view
						.findViewById(R.id.itemNewsTvDate);

			}

			view.setTag(viewholder); // 进行ListView列表项优化
		} else {
			// Only a row whose layout matches the cover count is reused here.
			viewholder = (Viewholder) convertView.getTag(); // 重用经过优化的ListViewView控件
			view = convertView;
		}

		// 获取数据，并填充到列表项界面
		viewholder.tvTitle.setText(goBean.getTitle());
		viewholder.tvSource.setText(goBean.getSource());
		viewholder.tvComment.setText(goBean.getComment() + "评论");
		viewholder.tvViews.setText(goBean.getViews());
		viewholder.tvDate.setText(goBean.getDate());
		// 加载显示网络封面图片
		if (b > 2) {
			imageLoader.DisplayImage(imgs.get(0), viewholder.ImgCover1);
			imageLoader.DisplayImage(imgs.get(1), viewholder.ImgCover2);
			imageLoader.DisplayImage(imgs.get(2), viewholder.ImgCover3);

		} else if (b != 0) {

			imageLoader.DisplayImage(imgs.get(0), viewholder.ImgCover1);

		}

		return view;
	}

	/**
	 * Maps an image count to a layout kind: 0 gives 0, 1 or 2 give 1, and 3 or more give 2, so
	 * countKind(5) is 2.
	 */
	private static int countKind(int count) {
		return count == 0 ? 0 : (count > 2 ? 2 : 1);
	}

	/**
	 * Recovers the layout kind from which image views the holder found. ImgCover3 is set only by
	 * the three-image layout, and ImgCover1 is set by both image layouts, so the checks run from
	 * most views to fewest. A missing tag gives -1, which matches no kind.
	 */
	private static int holderKind(Viewholder holder) {
		if (holder == null) {
			return -1;
		}
		return holder.ImgCover3 != null ? 2 : (holder.ImgCover1 != null ? 1 : 0);
	}

	class Viewholder { // 自己定义一个内部类，显示ListView界面的控件
		ImageView ImgCover1;
		ImageView ImgCover2;
		ImageView ImgCover3;
		TextView tvTitle;
		TextView tvSource;
		TextView tvComment;
		TextView tvViews;
		TextView tvDate;
	}
}
