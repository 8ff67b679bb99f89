/*
 * Binds a list of string maps to rows of layout_afragment_item, where every image entry is stored
 * as a numeric string and parsed into a drawable resource ID. getView reuses recycled rows through
 * a ViewHolder kept in the view tag, then fills every widget from the map at that position. The
 * first row takes its type image from key "img" and uses the img_bjred* backgrounds. Every later
 * row takes "img2" and the imgbj_green* backgrounds, and its name and type text use a second
 * color.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 微校-a页面的适配器
 */

public class AFragmentListViewAdapter extends BaseAdapter{
    Context mContext;
    /**
     * Each map is one row. getView reads "img" (first row only), "img2" (other rows), "img1",
     * "icon", "name", "type" and "reason", and the image keys must hold integer strings.
     */
    ArrayList<Map<String, String>> alist;
    BitmapUtils bitmapUtils;

    /**
     * The caller's list is kept by reference, so rows added to it later show once the adapter is
     * told the data changed.
     */
    public AFragmentListViewAdapter(Context mContext, ArrayList<Map<String, String>> alist) {
        super();
        this.mContext = mContext;
        this.alist = alist;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        // The row count is the size of the map list.
        return alist.size();
    }

    @Override
    public Object getItem(int position) {
        return alist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;
        // Inflation and the findViewById lookups happen only when there is no recycled view; their
        // results are cached in the holder so later binds skip the lookups.
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_afragment_item, null);
            Holder.img_type = (ImageView) convertView.findViewById(R.id.afragment_item_imgType);
            Holder.img_level = (ImageView) convertView.findViewById(R.id.afragment_item_imglevel);

            // 设置头像
            Holder.img_icon = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgandlord);

            Holder.img_Avatar1 = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgIcon1);
            Holder.img_Avatar2 = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgIcon2);
            Holder.img_Avatar3 = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgIcon3);
            Holder.img_Avatar4 = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgIcon4);
            Holder.img_Avatar5 = (CircleImageView) convertView.findViewById(R.id.afragment_item_imgIcon5);

            Holder.tv_name = (TextView) convertView.findViewById(R.id.afragment_item_textName);
            Holder.tv_type = (TextView) convertView.findViewById(R.id.afragment_item_textType);
            Holder.tv_reason = (TextView) convertView.findViewById(R.id.afragment_item_textreason);
            Holder.afrageLin_bj1 = (LinearLayout) convertView.findViewById(R.id.afrageLin_bj1);
            Holder.afrageLin_bj2 = (LinearLayout) convertView.findViewById(R.id.afrageLin_bj2);

            // Storing the holder in the tag is what lets the else branch recover it from a
            // recycled view.
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }


        // Both branches set every widget, including colors and backgrounds, because a recycled
        // view may last have shown the other kind of row and would otherwise keep that styling.
        if (position == 0) {

            // Integer.parseInt throws NumberFormatException when the key is missing (null) or not
            // a decimal integer; "12", for example, becomes resource ID 12.
            Holder.img_type.setImageResource(Integer.parseInt(alist.get(position).get("img")));
            Holder.img_level.setImageResource(Integer.parseInt(alist.get(position).get("img1")));
            // 设置头像
            Holder.img_icon.setImageResource(Integer.parseInt(alist.get(position).get("icon")));

            // The main icon and all five avatar slots show the same "icon" resource.
            Holder.img_Avatar1.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar2.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar3.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar4.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar5.setImageResource(Integer.parseInt(alist.get(position).get("icon")));

            // Text colors are ARGB literals whose top byte FF makes them fully opaque.
            Holder.tv_name.setTextColor(0xFFF76B50);
            Holder.tv_type.setTextColor(0xFFF76B50);
            Holder.tv_name.setText(alist.get(position).get("name"));
            Holder.tv_type.setText(alist.get(position).get("type"));
            Holder.tv_reason.setText(alist.get(position).get("reason"));
            Holder.afrageLin_bj1.setBackgroundResource(R.drawable.img_bjred_jian);
            Holder.afrageLin_bj2.setBackgroundResource(R.drawable.img_bjred);
        } else {
            // Apart from the first row, the type image comes from "img2" instead of "img"; "img1"
            // is used for the level image in both branches.
            Holder.img_type.setImageResource(Integer.parseInt(alist.get(position).get("img2")));
            Holder.img_level.setImageResource(Integer.parseInt(alist.get(position).get("img1")));
            // 设置头像
            Holder.img_icon.setImageResource(Integer.parseInt(alist.get(position).get("icon")));

            Holder.img_Avatar1.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar2.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar3.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar4.setImageResource(Integer.parseInt(alist.get(position).get("icon")));
            Holder.img_Avatar5.setImageResource(Integer.parseInt(alist.get(position).get("icon")));

            Holder.tv_name.setTextColor(0xFF08D5B3);
            Holder.tv_type.setTextColor(0xFF08D5B3);
            Holder.tv_name.setText(alist.get(position).get("name"));
            Holder.tv_type.setText(alist.get(position).get("type"));
            Holder.tv_reason.setText(alist.get(position).get("reason"));
            Holder.afrageLin_bj1.setBackgroundResource(R.drawable.imgbj_green_jian);
            Holder.afrageLin_bj2.setBackgroundResource(R.drawable.imgbj_green);
        }

        return convertView;
    }

    /**
     * Holds the widgets found once per inflated row.
     */
    class ViewHolder {
        ImageView img_type, img_level;
        // 设置图标
        CircleImageView img_icon, img_Avatar1, img_Avatar2, img_Avatar3, img_Avatar4, img_Avatar5;
        TextView tv_name, tv_type, tv_reason;
        LinearLayout afrageLin_bj1, afrageLin_bj2;
    }
}
