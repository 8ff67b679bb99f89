/*
 * Shows either a company video or three grids of people, depending on a type string where "2"
 * means video. In video mode the views are looked up in the host activity, not in the fragment's
 * layout. The video area is sized to 720:405 after layout, and the fragment serves as the video
 * view's callback to resize for fullscreen and toggle the action bar. In every other mode the
 * activity's video area is hidden and the three grids are filled from the lists, each section
 * hidden when its list is empty. onPause records the playback position.
 */
package com.welnotra.cn.ui.activity.teamcompany.fragment;

import android.app.ActionBar;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.ui.adapter.FrameWorkAdapter;
import com.welnotra.cn.ui.adapter.FrameWorkAdapter2;
import com.welnotra.cn.ui.widget.universalvideoview.UniversalMediaController;
import com.welnotra.cn.ui.widget.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

public class CompanyStructureFragment extends Fragment implements UniversalVideoView.VideoViewCallback {
    private View root;
    private FrameLayout mVideoLayout;
    private List<FrameWorkData> adviserlist = new ArrayList<>();
    private List<FrameWorkData> executiveslist = new ArrayList<>();
    private List<FrameWorkData> executiveslists = new ArrayList<>();
    private GridView fw_adviser, fw_executives, fw_executivess;
    private LinearLayout fw_ll_adviser, fw_ll_executives, fw_ll_executivess;
    private FrameWorkAdapter adviseradapter;
    private FrameWorkAdapter2 executivesadapter, executivesadapters;
    /**
     * strType picks the mode, strVideo is the video path set after sizing, and SoloId is passed to
     * every grid adapter.
     */
    private String SoloId, strType, strVideo;
    public UniversalVideoView mVideoView;
    public UniversalMediaController mMediaController;
    public String cover;

    public boolean isFullscreen;
    /**
     * This is the windowed height computed once the video area is laid out. It is reused when
     * leaving fullscreen, and it stays 0 until then.
     */
    public int cachedHeight;
    public static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * This field is static, so every instance shares one value, and it outlives the fragment.
     */
    public static int mSeekPosition;

    public CompanyStructureFragment() {
    }

    /**
     * The lists are stored by reference. type decides between video and grid mode, and cover is
     * the image handed to the media controller.
     */
    public CompanyStructureFragment(List<FrameWorkData> list1, List<FrameWorkData> list2, List<FrameWorkData> list3, String id, String type, String video, String cover) {
        this.adviserlist = list1;
        this.executiveslist = list2;
        this.executiveslists = list3;
        this.SoloId = id;
        this.strType = type;
        this.strVideo = video;
        this.cover = cover;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_framework, null);
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initDate();
    }

    private void initview() {
        // Both branches set this view's visibility, so the host activity's layout must contain
        // video_layout.
        mVideoLayout = (FrameLayout) getActivity().findViewById(R.id.video_layout);
        // Only the exact string "2" selects video. A null, empty or any other type falls through
        // to the grid branch.
        if (!TextUtils.isEmpty(strType) && "2".equals(strType)) {
            mVideoLayout = (FrameLayout) getActivity().findViewById(R.id.video_layout);
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoView = (UniversalVideoView) getActivity().findViewById(R.id.videoView);
            mMediaController = (UniversalMediaController) getActivity().findViewById(R.id.media_controller);
            mVideoView.setMediaController(mMediaController);
            // The controller must be attached before sizing, because the deferred sizing step
            // calls into both views.
            setVideoAreaSize();
            mVideoView.setVideoViewCallback(this);
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } else {
            mVideoLayout.setVisibility(View.GONE);
            fw_ll_adviser = (LinearLayout) root.findViewById(R.id.fw_ll_adviser);
            fw_ll_executives = (LinearLayout) root.findViewById(R.id.fw_ll_executives);
            fw_ll_executivess = (LinearLayout) root.findViewById(R.id.fw_ll_executivess);
            fw_adviser = (GridView) root.findViewById(R.id.fw_gv_adviser);
            fw_executives = (GridView) root.findViewById(R.id.fw_gv_executives);
            fw_executivess = (GridView) root.findViewById(R.id.fw_gv_executivess);
            // The title row and the grid are hidden together, so an empty list leaves no blank
            // heading.
            if (adviserlist.size() == 0) {
                fw_ll_adviser.setVisibility(View.GONE);
                fw_adviser.setVisibility(View.GONE);
            } else {
                fw_ll_adviser.setVisibility(View.VISIBLE);
                fw_adviser.setVisibility(View.VISIBLE);
            }
            if (executiveslist.size() == 0) {
                fw_ll_executives.setVisibility(View.GONE);
                fw_executives.setVisibility(View.GONE);
            } else {
                fw_ll_executives.setVisibility(View.VISIBLE);
                fw_executives.setVisibility(View.VISIBLE);
            }

            if (executiveslists.size() == 0) {
                fw_ll_executivess.setVisibility(View.GONE);
                fw_executivess.setVisibility(View.GONE);
            } else {
                fw_ll_executivess.setVisibility(View.VISIBLE);
                fw_executivess.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setVideoAreaSize() {
        // post defers the work until the view has been laid out, so getWidth returns the real
        // width instead of 0. For example, a width of 1080 gives 1080*405/720 = 607.5, cast to
        // 607. The video path and cover are set only after the size is applied.
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                // keep a 720x405 aspect ratio for the video area
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.setVideoPath(strVideo);
                mVideoView.requestFocus();
                mMediaController.setImage(getActivity(), cover);
            }
        });
    }


    private void initDate() {
        // This mirrors the grid branch of initview, which is the only place the grid views are
        // found. In video mode the grids and adapters stay null.
        if (TextUtils.isEmpty(strType) || !"2".equals(strType)) {
            adviseradapter = new FrameWorkAdapter(getActivity(), adviserlist, SoloId);
            executivesadapter = new FrameWorkAdapter2(getActivity(), executiveslist, SoloId);
            executivesadapters = new FrameWorkAdapter2(getActivity(), executiveslists, SoloId);

            fw_adviser.setAdapter(adviseradapter);
            fw_executives.setAdapter(executivesadapter);
            fw_executivess.setAdapter(executivesadapters);

            adviseradapter.notifyDataSetChanged();
            executivesadapter.notifyDataSetChanged();
            executivesadapters.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // mVideoView is set only in video mode, so the null check covers grid mode. The position
        // is stored only while playing.
        if (mVideoView != null && mVideoView.isPlaying()) {
            // record the current video position
            mSeekPosition = mVideoView.getCurrentPosition();
            // pause video
            mVideoView.pause();
        }
    }

    /**
     * The start, pause and buffering callbacks required by VideoViewCallback take no action here.
     */
    public void onStart(MediaPlayer mediaPlayer) {

    }

    public void onPause(MediaPlayer mediaPlayer) {

    }

    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    /**
     * The video view calls this when fullscreen changes. Fullscreen fills the parent, and leaving
     * it restores cachedHeight. The action bar is shown exactly when not fullscreen.
     */
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
        }
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        // This is the framework ActionBar from android.app, not the support library one. When the
        // activity has none, the title bar is left unchanged.
        ActionBar supportActionBar = getActivity().getActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }
}
