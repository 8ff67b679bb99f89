/*
 * Fetches a ranking list off the main thread and hands it to the activity. doInBackground posts
 * one "zuiziduan" form value through HttpUtils.send, reads the reply as a JSON array and turns it
 * into ZuiPaiHangEntity objects via parse. onPostExecute passes the result to activity.update.
 * Arguments given to execute are ignored; the request value comes only from the constructor.
 */
package com.welnotra.cn.biz;

import android.os.AsyncTask;

import com.welnotra.cn.bean.ZuiPaiHangEntity;
import com.welnotra.cn.ui.activity.PaiHangZuiActivity;
import com.welnotra.cn.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiHangZuiBiz extends AsyncTask<String, String, List<ZuiPaiHangEntity>> {
    private PaiHangZuiActivity activity;
    private String zuiziduan;
    public PaiHangZuiBiz(PaiHangZuiActivity activity,String zuiziduan){
        this.zuiziduan=zuiziduan;
        this.activity=activity;
    }
    @Override
    protected List<ZuiPaiHangEntity> doInBackground(String... params) {
        // Stays null when the request or top-level JSON parsing throws, so activity.update can
        // receive null instead of an empty list.
        List<ZuiPaiHangEntity> list = null;
        try {
            List<NameValuePair> plist=new ArrayList<NameValuePair>();
            NameValuePair aa = new NameValuePair() {
                @Override
                public String getValue() {
                    return zuiziduan;
                }
                @Override
                public String getName() {
                    return "zuiziduan";
                }
            };
            plist.add(aa);
            HttpEntity entity = HttpUtils.send(1,
                    "http://www.rank-server.example/xiaoyuan/e/zui/index.php" , plist);


            String result = EntityUtils.toString(entity).trim();
            JSONArray ary=new JSONArray(result);
            list = parse(ary);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<ZuiPaiHangEntity> parse(JSONArray ary) {
        List<ZuiPaiHangEntity> list=new ArrayList<ZuiPaiHangEntity>();
        // Each element is parsed inside its own try, so one bad element is skipped while the rest
        // are kept: three objects with the second lacking "id" yield a two-item list.
        for(int i=0;i<ary.length();i++){
            try {
                JSONObject obj=ary.getJSONObject(i);
                ZuiPaiHangEntity entity=new ZuiPaiHangEntity();
                entity.setTitle(obj.getString("title"));
                // obj.get throws if "schoolImg" is absent, dropping the whole element; an
                // empty-string value only leaves schoolImg unset.
                if(!obj.get("schoolImg").equals(""))
                entity.setschoolImg(obj.getString("schoolImg"));
                entity.setinfos(obj.getString("infos"));
                entity.setId(obj.getInt("id"));
                list.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    @Override
    protected void onPostExecute(List<ZuiPaiHangEntity> result) {
        super.onPostExecute(result);
        // Runs on the main thread, so the activity can update its views directly.
        activity.update(result);

    }
}
