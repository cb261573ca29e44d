/*
 * Handles the star-statistics reply for GameCommentFragment. On status "Y" it stores the total,
 * shows it with the comment-count label, parses starGameStatistics into GameGradeBean objects with
 * fastjson, and then runs calculateScore.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGradeBean;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class GradeStatsCallback implements ResponseCallback {

    final GameCommentFragment fragment;

    GradeStatsCallback(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String string) {
    }

    @Override
    public void onSuccess(String string) {
        Log.e("tag", "----getGrade>>>>" + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                fragment.totalCount = jsonObject.getInt("total");
                fragment.tvCommentNumber.setText(fragment.totalCount + fragment.getResources().getString(R.string.game_comment_number));
                fragment.gradeList = JSON.parseArray(jsonObject.getString("starGameStatistics"),GameGradeBean.class);
                // Must follow both assignments above, because calculateScore iterates gradeList
                // and divides by totalCount.
                fragment.calculateScore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String string) {
        // A detached fragment cannot read resources, and getResources would throw, so the toast is
        // skipped.
        if ((!fragment.isAdded()))
            return;
        ToastUtil.makeText(fragment.getActivity(),fragment.getResources().getString(R.string.common_content_fail), null, 3000).show();
    }
}
