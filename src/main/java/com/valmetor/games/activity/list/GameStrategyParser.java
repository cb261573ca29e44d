/*
 * Parses a strategy-list response held as a JSON string. setJson must be called first, and it
 * drops a leading byte-order mark so that JSONObject can read the text. parseStrategies maps the
 * "brand" array to Game_StrategyBean objects with fastjson. parseStatus returns the "status" value
 * and toasts the formatted "info" message when the status is "N".
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.Game_StrategyBean;

import java.util.List;

import org.json.JSONObject;

public class GameStrategyParser {
    private String json;
    private Context context;
    private String responseName = "GameStrategyResponse";
    boolean checked = false;

    public final int type = 0;


    public GameStrategyParser(Context ctx) {
        this.context = ctx;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setJson(String json) {
        if (json != null && json.startsWith("\ufeff")) {
            json = json.substring(1);
        }
        this.json = json;
    }

    /**
     * Returns null when the JSON is malformed, lacks "brand" or "status", or has status "N". The
     * array is parsed before the status is checked, so a malformed "brand" array yields null even
     * when the status is good.
     */
    public List<Game_StrategyBean> parseStrategies() {
        String content = json;
        List<Game_StrategyBean> game_strategies = null;
        try {
            JSONObject jsonObj = new JSONObject(content);
            String jsonArry = jsonObj.getJSONArray("brand").toString();
            List<Game_StrategyBean> parsed = JSON.parseArray(jsonArry, Game_StrategyBean.class);
            String statusCode = jsonObj.getString("status");
            if (!statusCode.equals("N")) {
                game_strategies = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game_strategies;
    }


    public String parseStatus() {
        String content = json;
        String status = null;
        try {
            JSONObject jsonObj = new JSONObject(content);
            status = jsonObj.getString("status");
            if (status.equals("N")) {
                String info = jsonObj.getString("info");
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.makeText(context, MessageFormatter.format(context,info), null, 3000).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = null;
        }
        return status;
    }


}
