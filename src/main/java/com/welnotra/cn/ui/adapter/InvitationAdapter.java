/*
 * Lists TeamGroup members in item_invitation rows with an avatar, a name, a college, a position
 * badge and a fixed invite label. setList swaps in a new list and clearList empties the current
 * one in place; both then call notifyDataSetChanged so the ListView asks again for getCount and
 * getView. A private helper posts an invitation for a person, position and team to the team-ask
 * endpoint, and shows the server message for the two result codes it handles.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class InvitationAdapter extends BaseAdapter {

	private List<TeamGroup> listgroups;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public void setList(List<TeamGroup> lt) {
		// A null argument is ignored and the current list stays on screen.
		if (lt != null) {
			// The adapter shows lt from now on.
			this.listgroups = lt;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the list last passed in, so the caller's list empties too.
	 */
	public void clearList() {
		if (listgroups != null)
			listgroups.clear();
		// This runs even when no list is held, so the view still refreshes and getCount then
		// reports 0.
		notifyDataSetChanged();
	}

	public InvitationAdapter(Context context, List<TeamGroup> listgroups) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listgroups = listgroups;
		this.utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return (listgroups == null) ? 0 : listgroups.size();
	}

	@Override
	public Object getItem(int position) {
		return listgroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_invitation, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamGroup team = listgroups.get(position);
		// 通过内存对象来设置图片的默认显示和加载显示
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh); // 图片在加载过程中默认显示默认图
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); // 设置色彩模式
		// 网络图片路径
		bitmapUtils.display(holder.item_cl_invition, team.getAvatar());

		holder.item_cl_invitionName.setText(team.getName());
		// Visibility is reset on every bind so that a recycled row always shows the college line.
		holder.item_tv_invitionschool.setVisibility(View.VISIBLE);

		holder.item_tv_invitionschool.setText(team.getCollege());

		String pos = team.getPosition();
		// Codes "1" to "5" map to the CEO, CTO, CIO, COO and CFO badges, and any other code leaves
		// the badge the row already had. getPosition must not return null here, because equals is
		// called on the result.
		if (pos.equals("1")) {
			holder.item_cl_invitiontype
					.setBackgroundResource(R.drawable.position_ceo);
		} else if (pos.equals("2")) {
			holder.item_cl_invitiontype
					.setBackgroundResource(R.drawable.position_cto);

		} else if (pos.equals("3")) {
			holder.item_cl_invitiontype
					.setBackgroundResource(R.drawable.position_cio);
		} else if (pos.equals("4")) {
			holder.item_cl_invitiontype
					.setBackgroundResource(R.drawable.position_coo);
		} else if (pos.equals("5")) {
			holder.item_cl_invitiontype
					.setBackgroundResource(R.drawable.position_cfo);
		}
		holder.item_cl_invitionpassion.setText("邀请");

		return convertView;
	}

	// 向服务器提交团队邀请
	private void invitationwork(String position, String id, String teamid) {
		HttpUtils http = new HttpUtils();
		// Sets this client's cache expiry to 5000 ms.
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		// The request carries the saved token plus the position, person id and team id;
		// myRequest.MyRequestParams builds the final params from them with the extra argument "1".
		maps.put("token", Share.getString(context, GloableoKey.token));
		maps.put("position", position);
		maps.put("person", id);
		maps.put("team", teamid);
		RequestParams params = myRequest.MyRequestParams(context, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEAMASK, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response is passed through myRequest.sideTrim with "\0" before it is
						// parsed as JSON.
						String strtirm = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil
									.getJsonUtil(strtirm, context);
							String code = enterData.getCode();
							// Only codes "361" and "-361" show a toast, and both show the server's
							// message. An empty or unknown code does nothing, and a JSON error
							// only prints its stack trace.
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("361")) {
									Toast.makeText(context,
											enterData.getMessage(),
											Toast.LENGTH_SHORT).show();
								} else if (code.equals("-361")) {
									Toast.makeText(context,
											enterData.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failed request shows nothing to the user.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	class ViewHolder {
		LinearLayout item_ll_initvation;
		CircleImageView item_cl_invition;
		TextView item_cl_invitionName;
		TextView item_cl_invitionpassion;
		ImageView item_cl_invitiontype;
		TextView item_tv_invitionschool;

		/**
		 * Each row view is looked up once, when the row is inflated, and getView then only fills
		 * them.
		 */
		public ViewHolder(View v) {
			this.item_ll_initvation = (LinearLayout) v
					.findViewById(R.id.item_ll_initvation);
			this.item_cl_invition = (CircleImageView) v
					.findViewById(R.id.item_cl_invition);
			this.item_cl_invition.setUseDefaultStyle(false);
			this.item_cl_invitionName = (TextView) v
					.findViewById(R.id.item_cl_invitionName);
			this.item_cl_invitionpassion = (TextView) v
					.findViewById(R.id.item_cl_invitionpassion);
			this.item_cl_invitiontype = (ImageView) v
					.findViewById(R.id.item_cl_invitiontype);
			this.item_tv_invitionschool = (TextView) v
					.findViewById(R.id.item_tv_invitionschool);
		}
	}
}
