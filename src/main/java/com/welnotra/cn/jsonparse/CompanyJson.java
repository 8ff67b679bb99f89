/*
 * Turns JSON array strings into lists of beans: departments, department staff, and labels that
 * each carry a filtered list of colored tags. Each method parses the top-level array, reads fields
 * with optString so an absent key becomes an empty string, and adds one bean per element. A
 * JSONException stops parsing and is printed, and the beans built so far are still returned. On
 * return the list is never null, though it may be empty.
 */
package com.welnotra.cn.jsonparse;

import android.text.TextUtils;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.CompanyemployeesBean;
import com.welnotra.cn.bean.departmentBean;
import com.welnotra.cn.bean.labelBean;
import com.welnotra.cn.utils.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyJson {

    /** 获取部门的列表 */
    public static List<departmentBean> getdepartmenjson(String jsonliststr) {
        List<departmentBean> lists = new ArrayList<departmentBean>();
        try {
            // A string that is not a JSON array throws here, so the method returns an empty list.
            JSONArray array = new JSONArray(jsonliststr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject strjson = array.getJSONObject(i);
                departmentBean departmentBean1 = new departmentBean();
                // optString returns the field's value as text, so a numeric id arrives as its
                // string form, and a missing key gives "".
                String id = strjson.optString("id");
                departmentBean1.setId(id);
                String name = strjson.optString("name");
                departmentBean1.setName(name);
                String count = strjson.optString("count");
                departmentBean1.setCount(count);
                lists.add(departmentBean1);

            }

        } catch (JSONException e) {
            // Elements parsed before the failing one stay in the list, so callers may get a
            // partial result.
            e.printStackTrace();
        }

        return lists;
    }

    /** 部门的人的列表 */
    public static List<CompanyemployeesBean> departmenpeoplejson(
            String jsonliststr) {
        List<CompanyemployeesBean> lists = new ArrayList<CompanyemployeesBean>();
        try {
            JSONArray array = new JSONArray(jsonliststr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject strjson = array.getJSONObject(i);
                CompanyemployeesBean companyemployeesBean = new CompanyemployeesBean();
                String id = strjson.optString("id");
                companyemployeesBean.setId(id);
                String name = strjson.optString("name");
                companyemployeesBean.setName(name);
                String avatar = strjson.optString("avatar");
                companyemployeesBean.setAvatar(avatar);
                String position = strjson.optString("position");
                companyemployeesBean.setPosition(position);
                lists.add(companyemployeesBean);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lists;
    }


    /**
     * Builds label beans whose "list" field holds nested tag objects; only tags in use are kept.
     */
    public static List<labelBean> getLabeljson(String jsonliststr) {
        List<labelBean> list = new ArrayList<labelBean>();

        try {
            JSONArray array = new JSONArray(jsonliststr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject labeljson = array.getJSONObject(i);
                labelBean labelBean1 = new labelBean();
                String id = labeljson.optString("id");
                labelBean1.setId(id);
                String parent = labeljson.optString("parent");
                labelBean1.setParent(parent);
                String isuse = labeljson.optString("isuse");
                labelBean1.setIsuse(isuse);
                String name = labeljson.optString("name");
                labelBean1.setName(name);
                // The nested array is read back as text and parsed again below; a missing key
                // gives "" and skips the tag step.
                String liststr = labeljson.optString("list");

                // When "list" is empty the label's tag list is never set, so it keeps whatever the
                // bean starts with.
                if (!TextUtils.isEmpty(liststr)) {
                    JSONArray jsonArray = new JSONArray(liststr);
                    List<Tag> listtags = new ArrayList<Tag>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject tagjson = jsonArray.getJSONObject(j);
                        Tag tag = new Tag();
                        String labelid = tagjson.optString("id");
                        tag.setLableID(labelid);
                        String labelparent = tagjson.optString("parent");
                        // Parent must be a decimal integer; its remainder mod 5 picks the tag
                        // color. For example, parent 7 gives 2, which is purple. A negative parent
                        // such as -3 gives -3, which matches no branch, so no color is set.
                        int num = Integer.valueOf(labelparent) % 5;
                        tag.setParent(labelparent);

                        String labelisuse = tagjson.optString("isuse");
                        tag.setIsuse(labelisuse);

                        String labelname = tagjson.optString("name");
                        tag.setName(labelname);
                        if (num == 0) {
                            tag.setColor(R.drawable.bq_yellow);

                        } else if (num == 1) {
                            tag.setColor(R.drawable.bq_green);

                        } else if (num == 2) {
                            tag.setColor(R.drawable.bq_purple);

                        } else if (num == 3) {
                            tag.setColor(R.drawable.bq_blue);

                        } else if (num == 4) {
                            tag.setColor(R.drawable.bq_red);

                        }

                        // Tags are fully built even when unused, but only those whose isuse is
                        // exactly "1" are added.
                        if (labelisuse.equals("1")) {
                            listtags.add(tag);
                        }
                    }

                    labelBean1.setLists(listtags);
                }
                // The label itself is added whatever its own isuse value is.
                list.add(labelBean1);

            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, returning the labels completed before it.
        return list;
    }



}
