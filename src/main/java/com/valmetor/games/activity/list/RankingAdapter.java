/*
 * Shows a ranked list of GameAppInfo games with a logo, title, name, player count and start
 * button. When showRank is true, the first three rows get the first, second and third medal
 * backgrounds with empty text, and every later row shows its 1-based number. Each bind attaches to
 * the start button an ItemClickListener built from the adapter, the app and the row holder.
 * setApps ignores a null list but still refreshes, so a list must be given before the adapter is
 * attached.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseAdapter {

	Context context;
	private List<GameAppInfo> apps;
	// 连接登录模块数据库
	// 判断用户是否登录
	Valmetor_UserInfoDao userDao;

	private Boolean showRank = true;


	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();


	public RankingAdapter(Context ctx, Valmetor_UserInfoDao dao,Boolean showrank) {
		context = ctx;
		userDao = dao;
		this.showRank = showrank;
	}

	public void setApps(List<GameAppInfo> l) {
		if (l != null) {
			apps = l;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int i) {
		return apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}


	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final RankViewHolder rankViewHolder;
		GameAppInfo app = apps.get(i);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.game_h5_list_item, viewGroup, false);
			rankViewHolder = new RankViewHolder();
			rankViewHolder.logo = (ImageView) view
					.findViewById(R.id.h5_item_logo);
			rankViewHolder.rank = (TextView) view.findViewById(R.id.h5_item_rank);
			rankViewHolder.content = (TextView) view.findViewById(R.id.tv_content);
			rankViewHolder.gameName = (TextView) view.findViewById(R.id.tv_game_name);
			rankViewHolder.playerCount = (TextView) view.findViewById(R.id.tv_peoplenum);
			rankViewHolder.startButton = (TextView) view.findViewById(R.id.tv_start);
			view.setTag(rankViewHolder);
		} else {
			rankViewHolder = (RankViewHolder) view.getTag();
		}

		if (showRank){
			rankViewHolder.rank.setVisibility(View.VISIBLE);
			// Clearing the background first keeps a recycled medal row from showing its medal at a
			// later position. At index 4, for example, no medal is set and the text becomes "5".
			rankViewHolder.rank.setBackground(null);
			if ( i == 0){
				rankViewHolder.rank.setBackgroundResource(R.drawable.game_first);
				rankViewHolder.rank.setText("");
			}
			if ( i == 1){
				rankViewHolder.rank.setBackgroundResource(R.drawable.game_second);
				rankViewHolder.rank.setText("");
			}
			if ( i == 2){
				rankViewHolder.rank.setBackgroundResource(R.drawable.game_third);
				rankViewHolder.rank.setText("");
			}
			if (i!=0 && i!=1 && i!=2){
				rankViewHolder.rank.setText((i+1)+"");
			}
		}

		imageLoader.displayImage(app.C_LOGOURL, rankViewHolder.logo, displayOptions);

		rankViewHolder.content.setText(app.C_TITLE);
		rankViewHolder.gameName.setText(app.C_NAME);
		// The player count is startCnts followed by the playing string, so 120 shows as 120 and
		// then that text.
		rankViewHolder.playerCount.setText(app.startCnts + context.getResources().getString(R.string.game_h5_isplaying));

		rankViewHolder.content.setText(app.C_TITLE);
		// A fresh listener per bind keeps the start button tied to this row's app and holder.
		rankViewHolder.startButton.setOnClickListener(new ItemClickListener(this, app, rankViewHolder));

		return view;
	}


	// 列表中每个item控件的View Holder
	class RankViewHolder {
		ImageView logo;
		TextView rank;
		TextView gameName;
		TextView playerCount;
		TextView content;
		TextView startButton;
	}
}
