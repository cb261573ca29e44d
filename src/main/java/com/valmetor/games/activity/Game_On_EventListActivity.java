/*
 * Shows a paged list of events for the game id passed in the "gameid" extra. onCreate reads the
 * game id and uid, builds the list, and requests page 1. Each onLoadMore from the list advances
 * the page number and requests the next page of 20. Replies go to a GameEventListCallback given
 * this activity, and the events list is the one handed to the adapter.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.GameOnEventAdapter;
import com.valmetor.games.bean.Game_On_EventBean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Game_On_EventListActivity extends Activity implements
        View.OnClickListener, CustomListView.OnLoadListener {
    TextView titleView;
    CustomListView eventListView;
    List<Game_On_EventBean> events = new ArrayList<Game_On_EventBean>();
    GameOnEventAdapter eventAdapter;

    /**
     * Starts at 1 and is raised before each load-more request, so the first load-more asks for
     * page 2.
     */
    int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_on_event_list);
        // Sent as "gid" with every page request.
        gameId = getIntent().getStringExtra("gameid");
        userInfoDao = new Valmetor_UserInfoDao(this);
        // The uid is read once here, so a login change while the screen is open is not picked up.
        uid = userInfoDao.getuid();
        initViews();
        loadEvents();
    }

    private void initViews() {
        TitleBarHelper.adaptIcons(this, true,
                (RelativeLayout) super.findViewById(R.id.top_rl),
                (LinearLayout) super.findViewById(R.id.common_lv_icon),
                (ImageView) super.findViewById(R.id.common_iv_back),
                (ImageView) super.findViewById(R.id.common_iv_icon));
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(getResources().getString(R.string.game_eventlist));
        eventListView = (CustomListView) findViewById(R.id.game_event_list);
        // The list calls onLoadMore on this activity when it wants the next page.
        eventListView.setOnLoadListener(this);
        // The adapter is given the same list instance that the activity holds.
        eventAdapter = new GameOnEventAdapter(this, events);
        eventListView.setAdapter(eventAdapter);
        eventListView.setOnItemClickListener(new GameEventListItemClickListener(this));
    }

    /**
     * Each page uses a new signed client, with the page number sent as a string and a fixed page
     * size of 20.
     */
    private void loadEvents() {
        httpClient = new SignedRequest(this, "", false);
        final String url = "http://www.gameservice.example/AppService/ekGame/getAListOfGamesByGameId.action";
        RequestParams params = new RequestParams();
        params.put("gid", gameId);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        httpClient.requestPost(url, params, new GameEventListCallback(this));
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        loadEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * gameId and uid are assigned in onCreate before the first request is sent.
     */
    private String gameId;
    String uid;
    private SignedRequest httpClient;
    Valmetor_UserInfoDao userInfoDao;
}
