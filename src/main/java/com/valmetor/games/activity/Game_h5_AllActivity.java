package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近玩过的H5游戏：点击进入游戏，长按进入编辑模式，多选后删除。
 */
public class Game_h5_AllActivity extends Activity implements View.OnClickListener {

	Valmetor_UserInfoDao userInfoDao;
	/** 编辑（多选删除）模式 */
	boolean editMode = false;
	/** 选中的游戏地址 */
	List<String> selectedNames = new ArrayList<String>();
	Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	TextView selectedCount;
	/** 数据库里保存的全部游戏 */
	List<GameSaveBean> savedGames = new ArrayList<GameSaveBean>();
	/** 其中的H5游戏（gamestate为0） */
	List<GameSaveBean> recentGames = new ArrayList<GameSaveBean>();
	RelativeLayout emptyLayout;
	RelativeLayout deleteBar;
	RelativeLayout topLayout;
	GameGridAdapter gameAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_h5_all_activity);
		TitleBarHelper.adaptIcons(this, true, (RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		((TextView) findViewById(R.id.common_tv_text)).setText(getResources().getString(R.string.game_h5_all_title));
		userInfoDao = new Valmetor_UserInfoDao(this);
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		deleteBar = (RelativeLayout) findViewById(R.id.rl_delete);
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		selectedCount = (TextView) findViewById(R.id.tv_select_num);
		findViewById(R.id.ll_exit).setOnClickListener(this);
		findViewById(R.id.ll_delete).setOnClickListener(this);
		gameAdapter = new GameGridAdapter();
		((GridView) findViewById(R.id.gv_h5_all)).setAdapter(gameAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		savedGames = userInfoDao.getGameRecentlyList();
		recentGames.clear();
		for (GameSaveBean bean : savedGames) {
			if (bean.getGamestate() == 0) {
				recentGames.add(bean);
			}
		}
		gameAdapter.setGames(recentGames);
		emptyLayout.setVisibility(recentGames.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.ll_exit:
			// 退出编辑模式
			editMode = false;
			selectedNames.clear();
			selectedCount.setText("0");
			deleteBar.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			gameAdapter.setGames(recentGames);
			break;
		case R.id.ll_delete:
			if (selectedNames.size() == 0) {
				return;
			}
			new ConfirmDialog(this, true, getResources().getString(R.string.game_h5_all_delete),
					new DeleteGamesCallback(this)).show();
			break;
		default:
			break;
		}
	}

	class GameGridAdapter extends BaseAdapter {
		final Game_h5_AllActivity activity = Game_h5_AllActivity.this;
		List<GameSaveBean> games = new ArrayList<GameSaveBean>();

		public void setGames(List<GameSaveBean> list) {
			if (list != null) {
				games = list;
				checkedMap.clear();
				for (int i = 0; i < games.size(); i++) {
					checkedMap.put(i, false);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameSaveBean bean = games.get(position);
			GameViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.game_h5_all_item, parent, false);
				holder = new GameViewHolder();
				holder.logoView = (ImageView) convertView.findViewById(R.id.applogo);
				holder.nameView = (TextView) convertView.findViewById(R.id.appname);
				holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
				convertView.setTag(holder);
			} else {
				holder = (GameViewHolder) convertView.getTag();
			}
			if (bean.getIcon() != null) {
				holder.logoView.setImageBitmap(BitmapFactory.decodeByteArray(bean.getIcon(), 0, bean.getIcon().length));
			}
			holder.nameView.setText(bean.getName());
			holder.checkView.setVisibility(editMode && checkedMap.get(position) ? View.VISIBLE : View.GONE);
			convertView.setOnClickListener(new RecentH5GameItemClickListener(this, position, holder, bean));
			convertView.setOnLongClickListener(new GameItemLongClickListener(this, holder));
			return convertView;
		}
	}

	class GameViewHolder {
		ImageView logoView;
		TextView nameView;
		ImageView checkView;
	}
}
