/*
 * Posts the search text to a fixed server address, parses the reply as a JSON array of professions
 * into the shared list, and refreshes the adapter built on that same list. initData runs a first
 * search with the field as it is, and each tap on the search view runs it again. A tap on a row
 * opens ChaXunXiangQingYeActivity with the profession name as "xiaoming" and "code" 2.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SubjectData;
import com.welnotra.cn.ui.adapter.SearchForPrefessionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按专业查询: the professions whose name holds the text typed, with their employment rate and wage;
 * a tap lists the schools that teach it.
 */
public class SearchForPrefessionAty extends BaseActivity {
	private EditText etName;
	/**
	 * The adapter holds this same list object, so the list is cleared and refilled in place and
	 * never replaced; notifyDataSetChanged then redraws it.
	 */
	private List<SubjectData> list = new ArrayList<SubjectData>();
	private SearchForPrefessionAdapter adapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_search_profession);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle("按专业查询");
		etName = (EditText) findViewById(R.id.sfpa_et_name);
		ListView listView = (ListView) findViewById(R.id.sfpa_lv_list);
		adapter = new SearchForPrefessionAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(SearchForPrefessionAty.this, ChaXunXiangQingYeActivity.class)
						.putExtra("xiaoming", list.get(position).getSubjectName()).putExtra("code", 2));
			}
		});
		findViewById(R.id.sfpa_tv_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		search();
	}

	private void search() {
		RequestParams params = new RequestParams();
		// The text is sent as typed, without trimming.
		params.addBodyParameter("name", etName.getText().toString());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://www.campus.example/xiaoyuan/e/zhuanye/index.php", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Cleared before parsing. If parsing fails, the list is left empty or
						// holds only the items read before the bad entry.
						list.clear();
						try {
							JSONArray array = new JSONArray(responseInfo.result);
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								SubjectData data = new SubjectData();
								data.setSubjectName(item.getString("name"));
								data.setKindName(item.getString("kind"));
								// The employment value is shown with the 就业率 label added in front.
								data.setEmploymentlevel("就业率 " + item.getString("employment"));
								data.setWage(item.getString("wage"));
								data.setDegree(item.getString("degree"));
								list.add(data);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// An empty result, including one caused by a parse failure, shows a
						// not-found toast.
						if (list.isEmpty()) {
							toast("没有找到相关专业");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure leaves the previous results on screen.
						toast("您的网络有问题");
					}
				});
	}
}
