/*
 * Shows game categories fetched from the server as a list, with a CategoryFragment for the first
 * category in the side container. onCreate checks connectivity: when connected it shows the
 * loading dialog and posts the category request, handled by CategoryHttpCallback; otherwise it
 * shows a network error dialog. Once the response arrives, showCategories binds the adapter and
 * the click listener, then opens the fragment. The back button finishes the activity and the
 * search icon opens Game_Search.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.activity.list.GameCategoryAdapter;
import com.valmetor.games.bean.Game_Types_Bean;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.category.CategoryFragment;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class Games_app_categoryActivity extends Activity implements View.OnClickListener {

  private LinearLayout backLayout;
  private TextView titleText;
  private ListView categoryListView;
  /**
   * Read by showCategoryFragment, which needs at least one entry here when it runs.
   */
  List<Game_Types_Bean> categoryList = new ArrayList<Game_Types_Bean>();
  private LinearLayout searchLayout;
  private ImageView searchIcon;
  LoadingDialog loadingDialog;
  /**
   * Package-visible so other classes in this package can read and change the selection.
   */
  int selectedPosition = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.games_app_category_activity);
    loadingDialog = new LoadingDialog(this);

    initViews();

    if (hasNetwork()) {
      // The dialog is shown before the request goes out, so CategoryHttpCallback gets this
      // activity and can reach it when the response arrives.
      loadingDialog.show();
      loadCategories();
    } else {
      showNetworkError();
    }
  }

  private void initViews() {

    searchLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
    searchLayout.setOnClickListener(this);

    searchIcon = (ImageView) findViewById(R.id.common_iv_icon);
    searchIcon.setBackgroundResource(R.drawable.game_ic_search_black);

    categoryListView = (ListView) findViewById(R.id.lv_app_category);

    backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
    titleText = (TextView) findViewById(R.id.common_tv_text);
    titleText.setText(R.string.game_app);
    backLayout.setOnClickListener(this);
  }

  private void loadCategories() {
    ApiUrls request = new SignedRequest(this, null, false);
    RequestParams params = new RequestParams();

    request.requestPost("http://www.games.example/AppService/ekGame/categoryList.action", null,
            new CategoryHttpCallback(this));
  }

  /**
   * Binds the response to a new GameCategoryAdapter; the item click listener gets that adapter to
   * resolve the tapped category.
   */
  protected void showCategories(List<Game_Types_Bean> response) {
    GameCategoryAdapter adapter = new GameCategoryAdapter();
    adapter.setData(this, response);
    categoryListView.setAdapter(adapter);

    categoryListView.setOnItemClickListener(new CategoryItemClickListener(this, adapter));

    showCategoryFragment();
  }

  /**
   * Reads the categoryList field, not the response passed to showCategories, so categoryList must
   * be filled first; an empty list makes get(0) throw IndexOutOfBoundsException.
   */
  private void showCategoryFragment() {
    FragmentManager fm = getFragmentManager();
    CategoryFragment fragment = new CategoryFragment();

    Bundle bundle = new Bundle();
    bundle.putString("title", categoryList.get(0).getC_NAME());
    // The fragment receives the first category's name as "title" and its id as "cid".
    bundle.putString("cid", categoryList.get(0).getC_ID());

    fragment.setArguments(bundle);
    FragmentTransaction transaction = fm.beginTransaction();
    // replace swaps out whatever fragment is already in the container, so calling this again
    // leaves only one CategoryFragment.
    transaction.replace(R.id.fl_games_category_app_info, fragment);
    transaction.commit();
  }

  private void showNetworkError() {
    ErrorDialog networkErrorDialog = new ErrorDialog(Games_app_categoryActivity.this,
            Games_app_categoryActivity.this, getResources().getString(R.string.common_network_error_title),
            getResources().getString(R.string.common_network_error),
            new CategoryDialogCallback(this));
    // Touching outside does not close the dialog, so the user must answer it through the buttons
    // handled by CategoryDialogCallback.
    networkErrorDialog.setCanceledOnTouchOutside(false);
    networkErrorDialog.show();
  }

  private boolean hasNetwork() {
    return SystemUtils.getInstance().isNetworkConnected(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.common_lv_back:
        finish();
        break;
      case R.id.common_lv_icon:
        Intent intent = new Intent();
        // The search screen is opened with the "type" extra set to "0".
        intent.putExtra("type", "0");
        intent.setClass(Games_app_categoryActivity.this, Game_Search.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

}
