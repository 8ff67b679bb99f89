/*
 * Shows an introduction list topped by a header card for the first project, and only when the
 * project list is not empty. Data comes from the second constructor. onCreateView inflates the
 * layout, and onActivityCreated finds the list view before initDate builds the header and adapter.
 * The project's logo and picture load through two xUtils BitmapUtils instances. Tapping the card's
 * arrow opens the project details screen with that project's id.
 */
package com.welnotra.cn.ui.activity.teamcompany.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SoloIntroduceData;
import com.welnotra.cn.bean.projects;
import com.welnotra.cn.ui.activity.teamcompany.projectdetailsActivity;
import com.welnotra.cn.ui.adapter.SoloIntroduceAdapter;
import com.welnotra.cn.ui.widget.NoScrollListview;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntroductionFragment extends Fragment {
    private View root;
    private NoScrollListview fi_lv_introduce;
    private SoloIntroduceAdapter solointroduceAdapter;
    private List<SoloIntroduceData> list = new ArrayList<>();
    private List<projects> projectlist = new ArrayList<>();
    public CompanyIntroductionFragment() {
    }
    /**
     * Both lists are stored by reference. The no-argument constructor leaves them empty, so there
     * is no header card and the list is empty.
     */
    public CompanyIntroductionFragment(List<SoloIntroduceData> list0, List<projects> projectlist) {
        list = list0;
        this.projectlist = projectlist;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_introducedetails, null);
        return root;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initDate();
    }
    private void initview() {
        fi_lv_introduce=(NoScrollListview)root.findViewById(R.id.fi_lv_introduce);
    }
    private void initDate() {
        solointroduceAdapter = new SoloIntroduceAdapter(getActivity());
        // Only this loader gets the placeholder image, the failure image and RGB_565, which uses 2
        // bytes per pixel instead of ARGB_8888's 4. It is used for the logo only, and the project
        // picture goes through bitmapUtils2 with default settings.
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        BitmapUtils bitmapUtils2 = new BitmapUtils(getActivity());
        // The header is always inflated but is attached to the list only inside the check below.
        // Only the first project is shown; any later entries are ignored.
        LinearLayout hearderViewLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.item_soloproject, null);
        if(projectlist.size()>0){
            RoundImageView item_soloproject_imgIcon = (RoundImageView)hearderViewLayout.findViewById(R.id.item_soloproject_imgIcon);
            ImageView item_soloproject_image = (ImageView)hearderViewLayout.findViewById(R.id.item_soloproject_image);
            ImageView item_soloproject_im_type = (ImageView)hearderViewLayout.findViewById(R.id.item_soloproject_im_type);
            ImageView item_soloproject_im_goset = (ImageView)hearderViewLayout.findViewById(R.id.item_soloproject_im_goset);
            TextView item_soloproject_tv_body = (TextView)hearderViewLayout.findViewById(R.id.item_soloproject_tv_body);
            TextView item_soloproject_tv_money = (TextView)hearderViewLayout.findViewById(R.id.item_soloproject_tv_money);
            TextView item_soloproject_tv_name = (TextView)hearderViewLayout.findViewById(R.id.item_soloproject_tv_name);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The picture height follows a 312:750 ratio of the screen width, using integer math.
            // For example, a 1080 px screen gives 1080*312/750 = 449 px. The width is the screen
            // width minus 15 dp converted to pixels.
            int h = screenWidth * 312 / 750;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth- DensityUtil.dip2px(getActivity(),15f), h);
            item_soloproject_image.setLayoutParams(params);
            bitmapUtils.display(item_soloproject_imgIcon,projectlist.get(0).getLogo());
            String pathimage = projectlist.get(0).getImage();
            bitmapUtils2.display(item_soloproject_image,pathimage);
            // Stage is compared as a string against "1" through "6", each mapping to its own badge
            // drawable. Any other value sets no background, so the layout's default stays.
            String stage=projectlist.get(0).getStage();
            if (stage.equals("1")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_angel);
            }else if(stage.equals("2")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_pre);
            }else if(stage.equals("3")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_a);
            }else if(stage.equals("4")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_b);
            }else if(stage.equals("5")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_c);
            }else if(stage.equals("6")){
                item_soloproject_im_type.setBackgroundResource(R.drawable.icon_d);
            }
            // The amount is shown with a 万元 (ten-thousand yuan) suffix appended to the raw value.
            item_soloproject_tv_money.setText(projectlist.get(0).getMoney()+"万元");
            item_soloproject_tv_name.setText(projectlist.get(0).getName());
            item_soloproject_tv_body.setText(projectlist.get(0).getDesc());
            item_soloproject_im_goset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The project id is read from the first list entry when tapped. The slide
                    // transition is applied right after startActivity so that it affects this
                    // launch.
                    getActivity().startActivity(new Intent(getActivity(),projectdetailsActivity.class).putExtra("id",projectlist.get(0).getProjectid()));
                    getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
                }
            });
            fi_lv_introduce.addHeaderView(hearderViewLayout);
        }
        // The adapter is attached first, and its data is added afterwards. notifyDataSetChanged
        // then redraws the rows under any header.
        fi_lv_introduce.setAdapter(solointroduceAdapter);
        solointroduceAdapter.addDataBottom(list, false);
        solointroduceAdapter.notifyDataSetChanged();

    }
}
