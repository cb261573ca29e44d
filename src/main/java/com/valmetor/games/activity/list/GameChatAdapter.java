/*
 * Shows a chat thread in which each message is drawn on the left or right according to its C_TYPE,
 * as either text or an image. getView reuses rows through a ChatViewHolder for each view type and
 * fills in the date. For right-side messages it also fills the name and avatar, preferring the
 * avatar kept in AvatarStore over the one carried by the message. Image messages load from the
 * network when the value contains "http" and otherwise decode a scaled-down local file. Tapping an
 * image opens the full-size viewer through BigImageClickListener.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.view.CircleImageView;
import com.valmetor.games.activity.GameEventDetailReplyActivity;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GameChatAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private final String TAG = GameChatAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<Game_New_Bean> messages;
    Context context;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.ic_pensonal)
    .showImageForEmptyUri(R.drawable.ic_pensonal)
    .showImageOnFail(R.drawable.ic_pensonal)
    .cacheInMemory(false)
    .cacheOnDisc(true)
    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
    .build();

    public GameChatAdapter(Context context, List<Game_New_Bean> messages) {
	this.context = context;
	this.messages = messages;
	inflater = LayoutInflater.from(context);
    }

    /**
     * These are the view type codes returned by getItemViewType. The list reuses a row only for a
     * message with the same code.
     */
    public interface ChatMessageType {
	int TYPE_LEFT = 0;
	int TYPE_RIGHT = 1;
    }
    @Override
    public int getCount() {
	return messages.size();
    }
    @Override
    public Object getItem(int position) {
	return messages.get(position);
    }
    @Override
    public long getItemId(int position) {
	return position;
    }


    @Override
    public int getItemViewType(int position) {
	// Only "0" maps to the left layout; every other C_TYPE counts as right.
	String type = messages.get(position).getC_TYPE();

	return type.equals("0") ? ChatMessageType.TYPE_LEFT
		: ChatMessageType.TYPE_RIGHT;
    }

    @Override
    public int getViewTypeCount() {
	// There are two types, one per layout, so the list keeps a separate recycle pool for each and
	// never hands a left row back for a right message.
	return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ChatViewHolder holder;
	final Game_New_Bean bean = messages.get(position);
	String type = bean.getC_TYPE();

	// A row is inflated only when the list has none to recycle. Its child views are looked up once
	// and kept in the holder stored as the tag.
	if (convertView == null) {
	    if (type.equals("0")) {
		convertView = inflater.inflate(
			R.layout.chatting_item_msg_text_left, null);
	    } else if (type.equals("1")) {
		convertView = inflater.inflate(
			R.layout.chatting_item_msg_text_right, null);
	    }
	    holder = new ChatViewHolder();
	    holder.imageView = (ImageView) convertView.findViewById(R.id.message_img);
	    holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
	    holder.timeText = (TextView) convertView.findViewById(R.id.tv_sendtime);
	    holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
	    holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
	    holder.type = type;
	    convertView.setTag(holder);
	}else {
	    holder = (ChatViewHolder) convertView.getTag();
	}

	holder.timeText.setText(bean.getC_DATE());
	// Only right-side messages get a name and an avatar. When the stored avatar is empty,
	// C_HEADIMAGE is loaded instead; otherwise the stored string is decoded into a bitmap through
	// GameEventDetailReplyActivity.base64ToBitmap.
	if(type.equals("1")){
	    holder.nameText.setText(bean.getC_NAME());
		if(AvatarStore.getAvatar(context).equals("")){
		    imageLoader.displayImage(bean.getC_HEADIMAGE(), holder.headView, displayOptions);
		}else {
		    holder.headView.setImageBitmap(GameEventDetailReplyActivity.base64ToBitmap(AvatarStore.getAvatar(context)));
		}
	}

	// The literal string "null" in C_MESS marks an image message. The visibility of both views is
	// set on every bind, because a recycled row keeps whatever state the last message left.
	if (!bean.getC_MESS().equals("null")) {
	    holder.contentText.setText(bean.getC_MESS());
	    holder.imageView.setVisibility(View.GONE);
	    holder.contentText.setVisibility(View.VISIBLE);
	} else {
	    holder.contentText.setVisibility(View.GONE);
	    holder.imageView.setVisibility(View.VISIBLE);
	    // A value containing "http" is treated as a remote URL; anything else is treated as a
	    // local file path.
	    if (bean.getC_IMG().contains("http")) {
		imageLoader.displayImage(bean.getC_IMG(), holder.imageView, displayOptions);
	    }else {
		Bitmap bitmap = loadLocalBitmap(bean.getC_IMG());
		holder.imageView.setImageBitmap(bitmap);
	    }
	}

	if(!bean.getC_IMG().equals("null")){
	    holder.imageView.setOnClickListener(new BigImageClickListener(this, bean));
	}
	

	return convertView;
    }
    class ChatViewHolder {
	public TextView timeText;
	public TextView nameText;
	public TextView contentText;
	public String type;
	ImageView imageView;
	CircleImageView headView;
    }

    /**
     * Decodes in two passes. The first pass uses inJustDecodeBounds to read only the dimensions.
     * The sample size for a 90 by 110 target is then chosen, and the second pass decodes the
     * reduced bitmap.
     */
    public Bitmap loadLocalBitmap(String path){
	Options options = new Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(path, options);
	options.inSampleSize = calculateSampleSize(options, 90 , 110);
	options.inJustDecodeBounds = false;
	return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales down only when one side exceeds its target, and then takes the smaller of the two
     * rounded ratios. The local named width holds outHeight and is compared with reqHeight, while
     * height holds outWidth and is compared with reqWidth. For outHeight 440 and outWidth 360,
     * 440/110 gives 4 and 360/90 gives 4, so the result is 4. For outHeight 220 and outWidth 90,
     * the ratios are 2 and 1, so the result is 1.
     */
    public int calculateSampleSize(Options options, int reqWidth, int reqHeight){
	int reSize = 1;
	final int width = options.outHeight;
	final int height = options.outWidth;
	if(width > reqHeight || height > reqWidth){
	    reSize = Math.round((float) width / (float)reqHeight);
	    final int rewidth = Math.round((float) height / (float)reqWidth);
	    reSize = (reSize < rewidth) ? reSize : rewidth; 
	}
	return reSize;
    }

}
