/*
 * Shows a game's rating summary and review list inside the GamesAppDetail screen. onCreateView
 * binds the views, then posts two requests: star statistics, handled by GradeStatsCallback (which
 * sets totalCount and gradeList, then calls calculateScore), and the current user's rating,
 * handled by UserGradeCallback. onResume posts the review-list request, whose CommentListCallback
 * calls showComments. After a rating is submitted, RatingDialogCallback re-runs all three
 * requests. The callbacks write straight into this fragment's package-visible fields, so initViews
 * must bind the views before any response arrives.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.GameGradeBean;
import com.valmetor.games.dialog.CommentDialog;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCommentFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Sent as the pageNumber parameter in loadComments. Nothing in this class changes it, so every
     * request asks for page 1.
     */
    private int pageNumber = 1;
    /**
     * Per-star buckets parsed by GradeStatsCallback from starGameStatistics. It stays null until
     * that reply succeeds, and calculateScore iterates it.
     */
    public List<GameGradeBean> gradeList;
    /**
     * Total rating count from the statistics reply. It is the divisor for both the bar percentages
     * in setProportion and the average in calculateScore.
     */
    public int totalCount;
    // Fragment 标签
    public static final String TAG = "Game_Comment_Fragment";

    TextView tvScore;// 游戏总分
    private LinearLayout llScore;
    TextView tvCommentEmpty;// 评论空提示
    RatingBar rbUserGrade;// 用户评分
    ProgressBar pbGradeOne;// 一星评论进度条
    ProgressBar pbGradeTwo;// 二星评论进度条
    ProgressBar pbGradeThree;// 三星评论进度条
    ProgressBar pbGradeFour;// 四星评论进度条
    ProgressBar pbGradeFive;// 五星评论进度条
    TextView tvProportionOne;// 一星评论占比
    TextView tvProportionTwo;// 二星评论占比
    TextView tvProportionThree;// 三星评论占比
    TextView tvProportionFour;// 四星评论占比
    TextView tvProportionFive;// 五星评论占比

    // 单条评论
    ImageView ivHead;// 头像
    TextView tvUserName;// 用户名
    TextView tvUserTime;// 用户评价时间
    TextView tvUserComment;// 用户评论

    // 所有评论
    TextView tvAllComment;// 所有评论标题
    LinearLayout llAllComment;// 所有评论布局
    TextView tvCommentNumber;// 评论数量
    RelativeLayout rlUserComment;// 用户的评论
    TextView tvWriteComment;// 写评论
    Valmetor_UserInfoDao userInfoDao;
    float grade;// 总分=每个人的分数*每个人对应的评分项总和再除以总人数，保留一位小数四舍五入
    /**
     * Raw count strings as the server sends them. They are parsed when used, so a non-numeric
     * value throws NumberFormatException out of calculateScore into GradeStatsCallback's catch.
     */
    String oneStarCount;// 1星数量
    String twoStarCount;// 2星数量
    String threeStarCount;// 3星数量
    String fourStarCount;// 4星数量
    String fiveStarCount;// 5星数量
    /**
     * Read from the host activity in onCreateView. It supplies the initial score and the gid for
     * the review list.
     */
    GameAppDetailBean gameDetail;

    // 图片缓存类
    protected ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public GameCommentFragment() {

        // 图片缓存类
        imageLoader = ImageLoader.getInstance();
        // The app logo is shown while loading, for an empty URI and on failure. Images are cached
        // on disk but not in memory, and RoundedBitmapDisplayer(0) draws them with a zero corner
        // radius.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.app_logo)
                .showImageForEmptyUri(R.drawable.app_logo)
                .showImageOnFail(R.drawable.app_logo)
                .cacheInMemory(false).cacheOnDisc(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    }

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The DAO needs the Activity, which getActivity only returns once the fragment is
            // attached, so it is built here rather than in the constructor. loadComments,
            // loadUserGrade and showComments use it for the user id.
            userInfoDao = new Valmetor_UserInfoDao(getActivity());
        }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_comment_fragment, container, false);
        // The cast requires the host to be GamesAppDetail; any other host throws
        // ClassCastException.
        gameDetail = ((GamesAppDetail) getActivity()).gameDetail;
        // initViews must run before the requests, because their callbacks write into the views it
        // binds. The review list is loaded in onResume instead, which runs after this method.
        initViews(view);
        loadGameStats();
        loadUserGrade();
        return view;
    }

    private void initViews(View view) {
        tvScore = (TextView) view.findViewById(R.id.tv_score);
        // A null GRADE counts as 0, which selects the no-grade text below. A non-numeric string
        // makes parseFloat throw.
        String cGrade = gameDetail.getGRADE() == null ? "0" : gameDetail.getGRADE();
        grade = Float.parseFloat(cGrade);
        // For example, 4.26 becomes 42.6, which Math.round makes 43, and 43 / 10 gives 4.3.
        grade = (float) Math.round(grade * 10) / 10;// 四舍五入保留一位小数
        // Only an exact zero shows the no-grade text at size 20. calculateScore restores size 33
        // once ratings exist.
        if (grade != 0)
            tvScore.setText(grade + "");
        else {
            tvScore.setText(getResources().getString(R.string.game_no_grade));
            tvScore.setTextSize(20);
        }
        llScore = (LinearLayout) view.findViewById(R.id.ll_score);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llScore.getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The score block takes one third of the screen width; for example, a 1080-pixel-wide
        // display gives 360.
        layoutParams.width = width / 3;
        llScore.setLayoutParams(layoutParams);
        tvCommentEmpty = (TextView) view.findViewById(R.id.tv_coment_empty);

        rbUserGrade = (RatingBar) view.findViewById(R.id.rb_user_grade);
        pbGradeOne = (ProgressBar) view.findViewById(R.id.pb_grade_one);
        pbGradeTwo = (ProgressBar) view.findViewById(R.id.pb_grade_two);
        pbGradeThree = (ProgressBar) view.findViewById(R.id.pb_grade_three);
        pbGradeFour = (ProgressBar) view.findViewById(R.id.pb_grade_four);
        pbGradeFive = (ProgressBar) view.findViewById(R.id.pb_grade_five);
        tvProportionOne = (TextView) view.findViewById(R.id.tv_proportion_one);
        tvProportionTwo = (TextView) view.findViewById(R.id.tv_proportion_two);
        tvProportionThree = (TextView) view
                .findViewById(R.id.tv_proportion_three);
        tvProportionFour = (TextView) view
                .findViewById(R.id.tv_proportion_four);
        tvProportionFive = (TextView) view
                .findViewById(R.id.tv_proportion_five);

        // 单条评论
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserTime = (TextView) view.findViewById(R.id.tv_user_time);
        tvUserComment = (TextView) view.findViewById(R.id.tv_user_comment);

        // 所有评论
        tvAllComment = (TextView) view.findViewById(R.id.tv_all_comment);
        llAllComment = (LinearLayout) view.findViewById(R.id.ll_all_comment);
        tvCommentNumber = (TextView) view.findViewById(R.id.tv_comment_number);
        rlUserComment = (RelativeLayout) view.findViewById(R.id.rl_user_comment);

        // This label lives in the activity's layout, not the fragment's, so it is looked up
        // through getActivity. showComments relabels it when the user's own review comes first.
        tvWriteComment = (TextView) getActivity().findViewById(R.id.tv_write_comment);
    }

    // 计算总分
    final void calculateScore() {
        // Walks the star buckets: it updates each bucket's bar and percentage and adds count ×
        // stars to sum. Grades outside 1–5 match no case and are ignored, and bars for stars
        // missing from the list keep their earlier values. The average divides by the server's
        // totalCount, not by the sum of the bucket counts.
        int sum = 0;
        for (int i = 0; i < gradeList.size(); i++) {
            GameGradeBean gameGradeBean = gradeList.get(i);
            switch (gameGradeBean.getC_GRADE()) {
                case 1:
                    oneStarCount = gameGradeBean.getC_COUNT();
                    sum += Integer.parseInt(oneStarCount) * 1;
                    setProportion(pbGradeOne, tvProportionOne, oneStarCount);
                    break;
                case 2:
                    twoStarCount = gameGradeBean.getC_COUNT();
                    sum += Integer.parseInt(twoStarCount) * 2;
                    setProportion(pbGradeTwo, tvProportionTwo, twoStarCount);
                    break;
                case 3:
                    threeStarCount = gameGradeBean.getC_COUNT();
                    sum += Integer.parseInt(threeStarCount) * 3;
                    setProportion(pbGradeThree, tvProportionThree, threeStarCount);
                    break;
                case 4:
                    fourStarCount = gameGradeBean.getC_COUNT();
                    sum += Integer.parseInt(fourStarCount) * 4;
                    setProportion(pbGradeFour, tvProportionFour, fourStarCount);
                    break;
                case 5:
                    fiveStarCount = gameGradeBean.getC_COUNT();
                    sum += Integer.parseInt(fiveStarCount) * 5;
                    setProportion(pbGradeFive, tvProportionFive, fiveStarCount);
                    break;
            }
        }
        // 没有评分人数时不更新总分
        if (totalCount == 0) {
            return;
        }
        // The cast forces float division. For example, 2 one-star and 3 five-star ratings give sum
        // 2 + 15 = 17 over total 5, which is 3.4; ×10 rounds to 34, and /10 gives 3.4.
        grade = (float) (Math.round((sum / (float) totalCount) * 10)) / 10;// 四舍五入保留一位小数
        tvScore.setText(grade + "");
        // Undoes the size of 20 that initViews sets for the no-grade text.
        tvScore.setTextSize(33);
    }

    // 设置评论进度
    private void setProportion(ProgressBar progressBar, TextView textView, String count) {
        float proportion;
        // Float division, truncated when cast. For example, 2 of 3 gives 0.666…, so the text shows
        // 66% and the bar gets progress 66.
        proportion = Float.parseFloat(count) / totalCount;
        textView.setText((int) (proportion * 100) + "%");
        progressBar.setProgress((int) (proportion * 100));
    }

    // 获取各个等级评分对应的数量
    final void loadGameStats() {
        // gid comes from the static GamesAppDetail.gameId here, while loadComments uses
        // gameDetail.getC_ID(). The reply fills totalCount and gradeList before calculateScore
        // runs.
        ApiUrls request = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("gid", GamesAppDetail.gameId);
        request.requestPost("http://www.games.example/AppService/ekGame/starGameStatistics.action", params,
                new GradeStatsCallback(this));
    }

    // 获取评论列表
    final void loadComments() {
        ApiUrls request = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("gid", gameDetail.getC_ID());
        // The uid is added only while the DAO reports a logged-in user.
        if (!userInfoDao.isLoggedOut()) {
            params.put("uid", userInfoDao.getuid());
        }
        params.put("pageNumber", pageNumber + "");
        request.requestPost("http://www.games.example/AppService/ekGame/getThroughTheGameIdGameReviewList.action", params,
                new CommentListCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so the list is
        // refreshed each time the screen returns. The views are already bound by then.
        loadComments();
    }

    /**
     * Rebuilds the review list from the server array. Only index 0 can fill the fixed own-review
     * block, and only when its C_UID matches the current user; otherwise it becomes an ordinary
     * row like every later entry. The try sits inside the loop, so a JSONException skips just that
     * entry.
     */
    void showComments(JSONArray jsonArray) {
        if (jsonArray.length() == 0) {
            tvAllComment.setVisibility(View.GONE);
            rlUserComment.setVisibility(View.GONE);
            tvCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            tvAllComment.setVisibility(View.VISIBLE);
            tvCommentEmpty.setVisibility(View.GONE);
            tvAllComment.setText(getResources().getString(
                    R.string.game_allcomment) + " (" + jsonArray.length() + ")");
        }
        // Clearing first keeps repeated loads (from onResume and after rating) from stacking
        // duplicate rows.
        llAllComment.removeAllViews();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jo = jsonArray.getJSONObject(i);
                if (i == 0) {
                    if (TextUtils.equals(jo.getString("C_UID"),userInfoDao.getuid())) {
                        tvWriteComment.setText(getResources().getString(R.string.game_editcomment));
                        rlUserComment.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(jo.getString("C_HEADIMAGE"), ivHead, displayOptions);
                        // The name falls back from nickname to registration id, then to phone
                        // number. Ordinary rows below try the phone number before the registration
                        // id.
                        if (jo.isNull("C_NICKNAME")) {
                            if (jo.isNull("C_REGID"))
                                tvUserName.setText(jo.getString("C_PHONENUM"));
                            else
                                tvUserName.setText(jo.getString("C_REGID"));
                        } else {
                            tvUserName.setText(jo.getString("C_NICKNAME"));
                        }
                        tvUserTime.setText(jo.getString("C_DATE"));
                        // With no comment text, the whole own-review block is hidden again, even
                        // though its other fields were just filled.
                        if (jo.isNull("C_COMMENT"))
                            rlUserComment.setVisibility(View.GONE);
                        else
                            tvUserComment.setText(jo.getString("C_COMMENT"));
                        // A non-numeric C_GRADE throws NumberFormatException, which the
                        // JSONException catch does not cover. It leaves this method and is caught
                        // in CommentListCallback.
                        rbUserGrade.setRating(Float.valueOf(jo
                                .getString("C_GRADE")));
                    } else {
                        // Hides a block that an earlier load showed when the user's review is no
                        // longer first.
                        rlUserComment.setVisibility(View.GONE);
                        // Inflating with a null parent drops the item root's layout_ attributes,
                        // so addView applies LinearLayout's default parameters.
                        View viewComment = LayoutInflater.from(getActivity()).inflate(
                                R.layout.game_comment_item, null);
                        ImageView view_ivHead = (ImageView) viewComment.findViewById(R.id.iv_head);
                        TextView view_tvUserName = (TextView) viewComment.findViewById(R.id.tv_name);
                        RatingBar view_rbUserScore = (RatingBar) viewComment.findViewById(R.id.rb_grade);
                        TextView view_tvUserTime = (TextView) viewComment.findViewById(R.id.tv_time);
                        TextView view_tvComment = (TextView) viewComment.findViewById(R.id.tv_comment_content);
                        if (jo.isNull("C_NICKNAME")) {
                            if (jo.isNull("C_PHONENUM"))
                                view_tvUserName.setText(jo.getString("C_REGID"));
                            else
                                view_tvUserName.setText(jo.getString("C_PHONENUM"));
                        } else {
                            view_tvUserName.setText(jo.getString("C_NICKNAME"));
                        }
                        view_tvUserTime.setText(jo.getString("C_DATE"));
                        view_tvComment.setText(jo.getString("C_COMMENT"));
                        view_rbUserScore.setRating(Float.valueOf(jo.getString("C_GRADE")));
                        imageLoader.displayImage(jo.getString("C_HEADIMAGE"), view_ivHead, displayOptions);
                        llAllComment.addView(viewComment);
                    }
                } else {
                    View viewComment = LayoutInflater.from(getActivity()).inflate(
                            R.layout.game_comment_item, null);
                    ImageView view_ivHead = (ImageView) viewComment.findViewById(R.id.iv_head);
                    TextView view_tvUserName = (TextView) viewComment.findViewById(R.id.tv_name);
                    RatingBar view_rbUserScore = (RatingBar) viewComment.findViewById(R.id.rb_grade);
                    TextView view_tvUserTime = (TextView) viewComment.findViewById(R.id.tv_time);
                    TextView view_tvComment = (TextView) viewComment.findViewById(R.id.tv_comment_content);
                    if (jo.isNull("C_NICKNAME")) {
                        if (jo.isNull("C_PHONENUM"))
                            view_tvUserName.setText(jo.getString("C_REGID"));
                        else
                            view_tvUserName.setText(jo.getString("C_PHONENUM"));
                    } else {
                        view_tvUserName.setText(jo.getString("C_NICKNAME"));
                    }
                    view_tvUserTime.setText(jo.getString("C_DATE"));
                    view_tvComment.setText(jo.getString("C_COMMENT"));
                    view_rbUserScore.setRating(Float.valueOf(jo.getString("C_GRADE")));
                    imageLoader.displayImage(jo.getString("C_HEADIMAGE"),view_ivHead, displayOptions);
                    llAllComment.addView(viewComment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 加载用户对这个游戏的评分
    final void loadUserGrade() {
        // Unlike loadComments, this sends the uid without checking login. The reply goes to
        // UserGradeCallback.
        ApiUrls request = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("gid", GamesAppDetail.gameId);
        params.put("uid", userInfoDao.getuid());
        request.requestPost("http://www.games.example/AppService/ekGame/getUserRating.action", params,
                new UserGradeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    // 弹出评分框
    public void showRatingDialog(String content) {
        // The dialog starts from the current rating-bar value and the given text. Its
        // RatingDialogCallback re-runs all three requests after a rating.
        CommentDialog dialog = new CommentDialog(getActivity(), getActivity(),
                GamesAppDetail.gameId, content, rbUserGrade.getRating(),
                new RatingDialogCallback(this));
        dialog.show();
    }

    // 获取当前评论
    public String getCommentText() {
        // Reads the own-review text, which RatingDialogCallback clears to empty after a new
        // rating.
        return tvUserComment.getText().toString();
    }

}
