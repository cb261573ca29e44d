/*
 * Shows a floating, swipe-dismissable list of notification rows built from FlowWindowBean entries
 * kept in dataSourceList, which the inner adapter renders row by row. Callers add rows through
 * setData, which first drops earlier rows carrying the same zhuapai, jietu, video or record flag.
 * Each row can widen with an animation when first drawn, and its action text opens a viewer,
 * starts the flashlight activity or stops a recording, depending on its flag. Rows leave the list
 * by swipe or by action, and once the list is empty the window is hidden and FloatWindowService is
 * stopped.
 */
package com.net.mokeyandroid.control.view;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;
import com.net.mokeyandroid.control.activity.FlashlightToggleActivity;
import com.net.mokeyandroid.control.bean.FlowWindowBean;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.AppInitializer;
import com.net.mokeyandroid.control.util.AudioRecorder;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The big float window listing notification items (photo, screenshot, video, recording, flashlight).
 * 拍照完成通知悬浮框
 */
@SuppressLint("ViewHolder")
public class FloatWindowBigView extends LinearLayout {
	/**
	 * Use to record the width of the window view
	 */
	public static int viewWidth;

	/**
	 * Use to record the height of the window view
	 */
	public static int viewHeight;
	/**
	 * Used to inflate rows, start activities and stop the service, so it must stay valid for the
	 * window's lifetime.
	 */
	Context context;
	FlowWindowBean bean;
	/**
	 * Reassigned on every getView call, so these always point at the views of the last row built.
	 */
	TextView tv_title;
	TextView tv_content;
	/**
	 * Shared state: the adapter reads it by position, while setData and remove change it; when it
	 * becomes empty the whole window is closed.
	 */
	public List<FlowWindowBean> dataSourceList = new ArrayList<FlowWindowBean>();
	private static final int OFFSET_DISTANCE=5;
	private View view;
	private SwipeDismissListView swipeDismissListView;

	public FloatWindowBigView(Context context) {
		super(context);
		// The layout is inflated into this view before any findViewById call, which would
		// otherwise return null.
		LayoutInflater.from(context).inflate(R.layout.flow_window, this);
		this.context = context;
		view = findViewById(R.id.big_window);
		// Static and copied from layout params, so the last constructed view wins; for
		// match_parent or wrap_content these are negative constants rather than pixels.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		initData();
	}
	
	private void initData() {
		swipeDismissListView = (SwipeDismissListView) findViewById(R.id.swipeDismissListView);
		adapter = new FlowWindowItemAdapter();
		swipeDismissListView.setAdapter(adapter);
		swipeDismissListView.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {
            @Override
            public void onDismiss(int position) {
                // Swipe removal goes through adapter.remove, so dismissing the last row also hides
                // the window and stops the service.
                FlowWindowBean bean = (FlowWindowBean) adapter.getItem(position);
                adapter.remove(bean);
                if("flashlight".equals(bean.getFlag())) {
            		PelreRexApplication.getInstance().setCallActive(false);
            	}
            }
        });
		
	    // Row clicks only log; the real actions sit on each row's action-type text.
	    swipeDismissListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                Log.e("TAG", "点击");
            }
        });
	}
	
	/**
	 * 在界面上设置数据源
	 * @param title
	 * @param content
	 * @param actionType
	 * @param flag
	 * @param resourceId
	 * @param address 
	 */
	public void setData(String title,String content,String actionType,String flag,int resourceId,String address) {
		if(dataSourceList != null) {
			// Earlier rows with the same flag are removed before the new bean is appended;
			// flashlight and other flags are not de-duplicated.
			if("zhuapai".equals(flag)) {//同一种type只取最新拍照的
				removeItemFromFlag("zhuapai");
			}else if("jietu".equals(flag)) {
				removeItemFromFlag("jietu");
			}else if("video".equals(flag)) {
				removeItemFromFlag("video");
			}else if("record".equals(flag)) {
				removeItemFromFlag("record");
			}
			
			FlowWindowBean bean = new FlowWindowBean();
			bean.setTitle(title);
			bean.setContent(content);
			bean.setImageUri(resourceId);
			bean.setActionType(actionType);
			bean.setFlag(flag);
			bean.setAddress(address);
			// Record and video rows start marked as already animated, so they appear at once with
			// the action text visible.
			if("record".equals(flag) || "video".equals(flag)) {
				bean.setAnimationFlag(true);
			}
			//数据源集合的主要作用为，当所有flowItem全部消失的时候，关闭此悬浮窗window
			dataSourceList.add(bean);
			// The list has to be notified after each change or the ListView keeps drawing stale
			// rows.
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Compares the given flag against each bean's flag by index and removes matches from the
	 * shared list.
	 */
	private void removeItemFromFlag(String flag) {
              for(int i = 0;i< dataSourceList.size(); i++) {//同一种type只取最新拍照的
				    if(flag.equals(dataSourceList.get(i).getFlag())) {
					     dataSourceList.remove(i);
				   }
			  }
	}
	
	private int countFlag=0;
    public FlowWindowItemAdapter adapter;
    
	/**
	 * Positions map one-to-one to list indexes, so getItemId simply returns the position.
	 */
	public class FlowWindowItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataSourceList.size();
		}

		@Override
		public FlowWindowBean getItem(int position) {
			return dataSourceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			// A new row view is inflated on every call, so each row gets fresh listeners and its
			// own animator.
			view = LayoutInflater.from(context).inflate(R.layout.flow_window_item, null,false);
			final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_flow_item);
			tv_title = (TextView) view.findViewById(R.id.tv_flow_window_item_title);
			tv_content = (TextView) view.findViewById(R.id.tv_flow_window_item_content);
			final TextView tv_action_type = (TextView) view.findViewById(R.id.tv_flow_window_item_actionType);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_flow_window_item);
			
			// Captured as final so the click and animation listeners below act on this row's bean.
			final FlowWindowBean bean = dataSourceList.get(position);
			countFlag++;
			tv_title.setText(bean.getTitle());
			tv_action_type.setText(bean.getActionType());
			iv.setImageResource(bean.getImageUri());
			final String flag = bean.getFlag();
			// An empty string hides the content line and pushes the title down by the size_28
			// dimension; null content takes the else branch.
			if("".equals(bean.getContent())) {
				tv_content.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
				params.topMargin = (int) getResources().getDimension(R.dimen.size_28);
			}else {
				tv_content.setText(bean.getContent());
			}
			
			PelreRexApplication.getInstance().setSensorMode(position);
			
			
			// The action depends on the row's flag; only some branches remove the row afterwards.
			tv_action_type.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String address = bean.getAddress();
					Intent intent = new Intent(Intent.ACTION_VIEW);   
					// Image rows act only while isFlowEnabled is true, otherwise they fall through
					// to the toast; the row is removed even when no address is set.
					if(("zhuapai".equals(flag)|| "jietu".equals(flag)) && PelreRexApplication.getInstance().isFlowEnabled()) {
						if(!TextUtils.isEmpty(address)) {
					        Log.e("TAG", "filePath:"+address);
					        intent.setDataAndType(Uri.parse("file://" + new File(address)),"image/*"); 
					        // Starting an activity from a non-Activity context requires
					        // FLAG_ACTIVITY_NEW_TASK.
					        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					        context.startActivity(intent);
						}
						remove(getItem(position));
					}else if("flashlight".equals(flag)) {
						Intent intent2 = new Intent(context,FlashlightToggleActivity.class);
						intent2.putExtra("open",true);
						intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						PelreRexApplication.getInstance().setCallActive(false);
						remove(getItem(position)); 
						
					}else if("video".equals(flag)){
						NotificationManager manager = PelreRexApplication.getInstance().getSystemNotificationManager();
						// An address of "recording" means capture is still running: the click
						// cancels notification 291 and stops it, but the row stays.
						if("recording".equals(address)) {
							 if(PelreRexApplication.getInstance().getSystemNotificationManager()  != null) {
								 manager.cancel(291);
							  }
							CameraRecorderActivity.getInstance().recorder.stopRecording();  
						}else {//点击悬浮框则开启播放界面
							Intent intent2 = new Intent(Intent.ACTION_VIEW);   
					        intent2.setDataAndType(Uri.parse("file://" + new File(address)),"video/*"); 
					        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					        context.startActivity(intent2);
					        remove(getItem(position)); 
							if(PelreRexApplication.getInstance().getSystemNotificationManager()  != null) {
								 manager.cancel(291);
							 }
						}
					}else if("record".equals(flag)) {
						NotificationManager manager = PelreRexApplication.getInstance().getCustomNotificationManager();
						// Stops only when the application's mediaRecorder is set, then clears the
						// ringing state and cancels notification 10001; the row is kept.
						if("recording".equals(address)) {
							if(PelreRexApplication.getInstance().mediaRecorder  != null) {
								//停止录制
								AudioRecorder.getInstance().stopRecording(context);
								PelreRexApplication.getInstance().setCallRinging(false);
								 if(manager  != null) {
									 manager.cancel(10001);
								  }
							 }
						}else {//点击悬浮框则开启播放界面
							Intent intent2 = new Intent(Intent.ACTION_VIEW);   
							intent2.putExtra("oneshot", 0);
							// Uri.fromFile builds the file URI here, unlike the string
							// concatenation used for images and video.
							intent2.setDataAndType(Uri.fromFile(new File(address)), "audio/*");
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    context.startActivity(intent2);
						    remove(getItem(position)); 
							 if(manager  != null) {
								 manager.cancel(10001);
							  }
						}
						
					}else {
						// Any other flag, including image rows while flow is disabled, only shows
						// a toast for 3000 ms.
						ToastUtil.makeText(context, getResources().getString(R.string.keyfirst_common_photographing),null, 3000).show();
					}
				}
			});
			
			//当FlowWindowBean中如下属性为true,表示其项已经执行过动画
			//当为false时,则执行item宽度展开的动画效果
			if(!bean.isAnimationFlag()) {
				 Log.e("TAG", "-------------------");
				 // Values run 1 to 1000, down to 950 and back, so the row widens to full width,
				 // dips slightly, then settles over 500 ms.
				 final ValueAnimator animator = ValueAnimator.ofInt(1, 1000,950,1000);  
			        animator.setInterpolator(new AccelerateInterpolator());
			        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						private IntEvaluator mEvaluator = new IntEvaluator();
			        	
						@Override
						public void onAnimationUpdate(ValueAnimator arg0) {
						   // The animated integer becomes a fraction, e.g. 950 gives 0.95.
						   float  fraction = (float)((int)arg0.getAnimatedValue()) / 1000;
						   try {
							   // Width is 250 plus fraction times (screenWidth minus 250); with a
							   // 1080 px screen, 0.95 gives (int)(250 + 788.5) = 1038 px.
							   rl.getLayoutParams().width = mEvaluator.evaluate(fraction, 250, AppInitializer.getScreenWidth());
							   rl.requestLayout();
						   } catch (Exception e) {
								e.printStackTrace();
						  }
					  }
				  });
			        // The listener is added after start, but the animation ends on a later frame,
			        // so onAnimationEnd still fires.
			        animator.setDuration(500).start();
			        animator.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator arg0) {}
						
						@Override
						public void onAnimationRepeat(Animator arg0) {}
						
						@Override
						public void onAnimationEnd(Animator arg0) {
							 // The action text appears only once the expansion has finished.
							 tv_action_type.setVisibility(View.VISIBLE);
							 // For zhuapai, flashlight and record rows the bean is marked animated
							 // and the adapter refreshed, so the rebuilt row skips the animation;
							 // the setters store back the same values.
							 if("zhuapai".equals(bean.getFlag())) {
								 bean.setAnimationFlag(true);
								 bean.setTitle(bean.getTitle());
								 bean.setContent(bean.getContent());
								 bean.setImageUri(bean.getImageUri());
								 bean.setActionType(bean.getActionType());
								 bean.setAddress(bean.getAddress());
								 int index = dataSourceList.indexOf(bean);
								 if(index >= 0) dataSourceList.set(index, bean);
								 adapter.notifyDataSetChanged();
							 }else if("flashlight".equals(bean.getFlag())) {
								 bean.setAnimationFlag(true);
								 bean.setTitle(bean.getTitle());
								 bean.setContent(bean.getContent());
								 bean.setImageUri(bean.getImageUri());
								 bean.setActionType(bean.getActionType());
								 bean.setAddress(bean.getAddress());
								 int index = dataSourceList.indexOf(bean);
								 if(index >= 0) dataSourceList.set(index, bean);
								 adapter.notifyDataSetChanged();
							 }
                             else if("record".equals(bean.getFlag())) {
								 bean.setAnimationFlag(true);
								 bean.setTitle(bean.getTitle());
								 bean.setContent(bean.getContent());
								 bean.setImageUri(bean.getImageUri());
								 bean.setActionType(bean.getActionType());
								 bean.setAddress(bean.getAddress());
								 int index = dataSourceList.indexOf(bean);
								 if(index >= 0) dataSourceList.set(index, bean);
								 adapter.notifyDataSetChanged();
							 }
						}
						
						@Override
						public void onAnimationCancel(Animator arg0) {}
					});
			        
			}else {
				// Rows already marked animated show their action text at once.
				tv_action_type.setVisibility(View.VISIBLE);
			}
			return view;
		}

	    /**
	     * Runs the list update while holding the adapter's lock, clears the bean's animation flag,
	     * and removes it by equals; for flashlight it also clears the call-active state.
	     */
	    public void remove(FlowWindowBean bean) {
	    	synchronized (this) {
	    		if(dataSourceList != null) {
					bean.setAnimationFlag(false);
	    			dataSourceList.remove(bean);
	    		}
			}
	    	if(bean.getFlag().equals("flashlight")) {
	    		PelreRexApplication.getInstance().setCallActive(false);
	    	}
	    	
	    	FlowWindowItemAdapter.this.notifyDataSetChanged();
	    	// Once no rows are left, the float window is hidden and FloatWindowService is stopped,
	    	// which ends the window's lifecycle.
	    	if(FloatWindowBigView.this.dataSourceList.size() == 0) {	
	    	    FloatWindowHelper.hideFloatWindow(context);
	    	    //将服务关闭
			    Intent intent = new Intent(FloatWindowBigView.this.getContext(),FloatWindowService.class);
			    FloatWindowBigView.this.context.stopService(intent);
	    	}
		}
	}	
}
