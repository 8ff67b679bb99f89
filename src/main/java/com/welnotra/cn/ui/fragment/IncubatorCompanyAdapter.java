/*
 * Adapter for a list whose first row is a header card and whose other rows each show one
 * soloGoBean. getCount adds one row for the header, and getView maps position n > 0 to list entry
 * n - 1. The header reads the stored solo company name, logo and state from Share each time it is
 * built. With a name, it shows that name and opens the company; without one, it offers to create a
 * company or sends the user to login. Item rows reuse recycled views through a ViewHolder and set
 * the logo, grade badge, texts and arrow icons from the bean.
 */
package com.welnotra.cn.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.teamcompany.EnterCompanyInformationAct;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.List;

public class IncubatorCompanyAdapter extends BaseAdapter {

    private List<soloGoBean> list;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * 0 and 1 keep the header's second block visible, and any other value hides it. When creating
     * a company, 0 passes type "0" and any other value passes "1".
     */
    private int type;

    public IncubatorCompanyAdapter(Context mContext, List<soloGoBean> list, int type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // One row more than the data, for the header. For example, 5 beans give 6 rows, and an
        // empty list gives the header alone.
        return list.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so callers cannot use these
        // to find a bean.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final ViewHolder holder;
        // The header is inflated fresh on every call and gets no tag, so it never reuses
        // convertView.
        if (position==0){
            v=View.inflate(mContext, R.layout.acitivity_virtual_corporation_headview,null);
            LinearLayout VC_lin1 = (LinearLayout) v.findViewById(R.id.VC_lin1);
            TextView VC_tv_name = (TextView) v.findViewById(R.id.VC_tv_name);
            RoundImageView job_iv_resume = (RoundImageView) v.findViewById(R.id.job_iv_resume);
            RelativeLayout VC_lin2 = (RelativeLayout) v.findViewById(R.id.VC_lin2);
            if (type !=0 && type != 1){
                VC_lin2.setVisibility(View.GONE);
            }
            // Both values are read when the header is built. The create click handler uses the
            // state captured here, so it reflects the value at bind time, not at click time.
            String Ssoloname = Share.getString(mContext, GloableoKey.soloname);
            String state = Share.getString(mContext, GloableoKey.STATE);

            VC_lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SearchTeamAct with type "2" whatever this adapter's type is.
                    mContext.startActivity(new Intent(mContext ,SearchTeamAct.class).putExtra("type","2"));
                    ((Activity) mContext).overridePendingTransition(R.anim.layout_b2t_in3, R.anim.layout_b2t_out3);
                }
            });

            // A non-empty stored name counts as having a company: the header shows its name and
            // logo and opens it with the stored Solo id and browse "1".
            if (!TextUtils.isEmpty(Ssoloname)){
                VC_tv_name.setText(Ssoloname);
                bitmapUtils.display(job_iv_resume, Share.getString(mContext, GloableoKey.logo));
                VC_lin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext ,VirtualCorporationActivity.class).putExtra("id", Share.getString(mContext, GloableoKey.Solo)).putExtra("browse", "1"));
                        ((Activity) mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
                    }
                });
            }else {
                VC_tv_name.setText("创建SOLO公司");
                VC_lin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With state "yes", type 0 sends type "0" and any other type sends "1",
                        // both with islean "0". Any other state opens the login screen.
                        if ("yes".equals(state)){
                            if (type != 0){
                                mContext.startActivity(new Intent(mContext, EnterCompanyInformationAct.class).putExtra("type","1").putExtra("islean","0"));
                            }else if (type==0){
                                mContext.startActivity(new Intent(mContext, EnterCompanyInformationAct.class).putExtra("type","0").putExtra("islean","0"));
                            }
                        }else {
                           mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            ((Activity) mContext).overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
                        }
                    }
                });
            }
        }else {
            soloGoBean soloGoBean = list.get(position-1);
            // A recycled view is reused only if it is a RelativeLayout, and its tag is read as a
            // ViewHolder. Otherwise a new item layout is inflated and a new holder is tagged onto
            // it.
            if (convertView != null && convertView instanceof RelativeLayout) {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            } else {
                v = View.inflate(mContext, R.layout.item_virtual_corporation, null);
                holder = new ViewHolder();
                holder.img_icon = (RoundImageView) v.findViewById(R.id.itemVC_imgIcon);
                holder.img_state = (ImageView) v.findViewById(R.id.itemVC_imgState);
                holder.img_companyType = (ImageView) v.findViewById(R.id.img_companyType);
                holder.tv_name = (TextView) v.findViewById(R.id.itemVC_tvName);
                holder.tv_school = (TextView) v.findViewById(R.id.itemVC_tvSchool);
                holder.tv_content = (TextView) v.findViewById(R.id.itemVC_tvContent);
                holder.tvNum = (TextView) v.findViewById(R.id.itemVC_tvNum);
                holder.itemVC_imgNext = (ImageView) v.findViewById(R.id.itemVC_imgNext);
                holder.itemVC_imgbro = (ImageView) v.findViewById(R.id.itemVC_imgbro);
                holder.itemVC_llAll = (LinearLayout) v.findViewById(R.id.itemVC_llAll);
                v.setTag(holder);
            }
            String logo = soloGoBean.getLogo();
            // An empty or null logo shows a fixed icon instead of loading an image.
            if (!TextUtils.isEmpty(logo)) {
                bitmapUtils.display(holder.img_icon, soloGoBean.getLogo());
            } else {
                holder.img_icon.setImageResource(R.drawable.icon_four_plate);
            }
            String grade = soloGoBean.getGrade();
            String approve = soloGoBean.getApprove();
            // The badge shows only when approve is "1" and grade is "1" through "9". For example,
            // approve "1" with grade "3" shows icon_authentication3. An empty approve, approve
            // "0", or an empty or out-of-range grade hides it. Any other non-empty approve leaves
            // the badge as the reused row had it.
            if (TextUtils.isEmpty(approve)) {
                holder.img_state.setVisibility(View.GONE);
            } else if (approve.equals("1")) {
                if (!TextUtils.isEmpty(grade)) {
                    holder.img_state.setVisibility(View.VISIBLE);
                    if (grade.equals("1")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication1);
                    } else if (grade.equals("2")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication2);
                    } else if (grade.equals("3")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication3);
                    } else if (grade.equals("4")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication4);
                    } else if (grade.equals("5")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication5);
                    } else if (grade.equals("6")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication6);
                    } else if (grade.equals("7")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication7);
                    } else if (grade.equals("8")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication8);
                    } else if (grade.equals("9")) {
                        holder.img_state.setImageResource(R.drawable.icon_authentication9);
                    } else {
                        holder.img_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_state.setVisibility(View.GONE);
                }
            } else if (approve.equals("0")) {
                holder.img_state.setVisibility(View.GONE);
            }

            holder.tv_name.setText(soloGoBean.getName());
            holder.tv_school.setText(soloGoBean.getCollege());
            holder.tv_content.setText(soloGoBean.getSlogan());
            holder.tvNum.setText(soloGoBean.getBrowse());
            // Entity "2" shows the company-type icon and any other non-empty entity hides it. An
            // empty entity leaves the icon as the reused row had it.
            if (!TextUtils.isEmpty(soloGoBean.getEntity())) {
                if ("2".equals(soloGoBean.getEntity())){
                    holder.img_companyType.setVisibility(View.VISIBLE);
                }else {
                    holder.img_companyType.setVisibility(View.GONE);
                }
            }
            // Islist "1" shows the next arrow and hides the browse icon; any other value, null
            // included, does the reverse. INVISIBLE keeps the hidden icon's space, so the row
            // layout does not shift.
            if ("1".equals(soloGoBean.getIslist())){
                holder.itemVC_imgNext.setVisibility(View.VISIBLE);
                holder.itemVC_imgbro.setVisibility(View.INVISIBLE);
            }else{
                holder.itemVC_imgNext.setVisibility(View.INVISIBLE);
                holder.itemVC_imgbro.setVisibility(View.VISIBLE);
            }

        }
        return v;
    }

    /**
     * Holds the looked-up views of one item row, stored as that row's tag so a reused row skips
     * findViewById.
     */
    class ViewHolder{
        public TextView tv_name,tv_school,tv_content,tvNum;
        public RoundImageView img_icon;
        public ImageView img_state,img_companyType,itemVC_imgNext,itemVC_imgbro;
        private LinearLayout itemVC_llAll;
    }

}
