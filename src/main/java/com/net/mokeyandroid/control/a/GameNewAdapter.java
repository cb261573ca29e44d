/*
 * Binds Game_New_Bean records to activities_adapter_layout rows, reusing recycled rows through a
 * holder kept in the view tag. Each row loads its logo, shows the game name and the event name,
 * and by getIsOver either shows the running state or marks the event as over with the event_isold
 * badge. Both states stay clickable: running rows attach GameDetailClickListener and over rows
 * attach OldGameClickListener, each reading the context from this adapter to open the detail
 * screen.
 */
package com.net.mokeyandroid.control.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GameNewAdapter extends BaseAdapter {
	Context context;
	List<Game_New_Bean> games;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images decode as RGB_565 and are downsampled by a whole-number factor to fit; they are
	 * cached on disk but not in memory, with app_logo shown while loading, for an empty URI and on
	 * failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.app_logo)
	.showImageForEmptyUri(R.drawable.app_logo)
	.showImageOnFail(R.drawable.app_logo)
	.cacheInMemory(false).cacheOnDisc(true)
	.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public GameNewAdapter(Context context,List<Game_New_Bean> games){
		this.context = context;
		// The list is kept by reference, not copied.
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int arg0) {
		return games.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Game_New_Bean sc = (Game_New_Bean) getItem(arg0);
		GameViewHolder holder;
		if (arg1==null) {
			arg1 = LayoutInflater.from(context).inflate(R.layout.activities_adapter_layout, arg2,false);
			holder = new GameViewHolder();
			holder.nameText= (TextView) arg1.findViewById(R.id.activities_text);
			holder.listImage= (ImageView) arg1.findViewById(R.id.activities_list_image);
			holder.oldImage= (ImageView) arg1.findViewById(R.id.event_old);
			holder.collectionText= (TextView) arg1.findViewById(R.id.activities_collection_text);
			holder.collectionLookText= (TextView) arg1.findViewById(R.id.activities_collection_look_text);
			holder.collectionLayout= (RelativeLayout) arg1.findViewById(R.id.activities_collection_layout);
			arg1.setTag(holder);
		}else {
			holder = (GameViewHolder) arg1.getTag();
		}
		// Unlike the event rows, the logo URL is passed to the loader whole, with no comma split.
		imageLoader.displayImage(sc.getC_LOGOURL(),holder.listImage,displayOptions);

		holder.collectionText.setText(sc.getC_GNAME());
		holder.nameText.setText(sc.getC_NAME());

		// "0": event still running, "1": event is over
		if(sc.getIsOver().equals("0")){
			holder.oldImage.setVisibility(View.GONE);
			holder.collectionLookText.setVisibility(View.VISIBLE);
			holder.collectionLayout.setOnClickListener(new GameDetailClickListener(this, sc));
		}else if(sc.getIsOver().equals("1")){
			holder.oldImage.setImageResource(R.drawable.event_isold);
			holder.oldImage.setVisibility(View.VISIBLE);
			holder.collectionLookText.setVisibility(View.GONE);
			holder.collectionLayout.setOnClickListener(new OldGameClickListener(this, sc));
		}
		return arg1;
	}
	class GameViewHolder{
		TextView nameText;
		ImageView listImage;
		ImageView oldImage;
		TextView collectionText;
		TextView collectionLookText;
		RelativeLayout collectionLayout;
	}

}
