/*
 * Wraps one raw server response and reads values from it as JSON. Callers store the body with
 * setResponseText, which drops a leading byte order mark, and then call parse methods. Each parse
 * method builds a fresh JSONObject from the stored text, so they can be called in any order and
 * more than once. Most methods treat a status of "N" as failure, and several show the server's
 * info text as a 3-second toast through the constructor's context. Errors are printed and turned
 * into null, -1, an empty string or an empty list instead of being thrown.
 */
package com.valmetor.games.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.db.DownloadDao;
import com.valmetor.games.bean.GameAdvertBean;
import com.valmetor.games.bean.GameAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Stored and returned as is; no parse method reads the session id, token, dialog or ready
	 * flag.
	 */
	private String sessionId;
	private String token;
	private Dialog dialog;
	private String responseText;
	private Context context;

	private String tag = "ResponseInfo";
	public ResponseParser(Context context) {
		// Every toast the parse methods show uses this context.
		this.context = context;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResponseText() {
		return responseText;
	}

	// 去掉开头的BOM
	public void setResponseText(String responseText) {
		if (responseText != null) {
			// Only one leading U+FEFF is removed; a second one, or one later in the text, stays.
			if (responseText.startsWith("\ufeff")) {
				responseText = responseText.substring(1);
			}
		}
		this.responseText = responseText;
	}

	private boolean ready = false;

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}



	public int getRetCode() {
		// Stays -1 when the text is not JSON or has no integer retcode.
		int resultCode = -1;
		try {
			JSONObject object = new JSONObject(responseText);
			resultCode = object.getInt("retcode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	public String getMsg() {
		String msg = "";
		try {
			JSONObject object = new JSONObject(responseText);
			msg = object.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public final int resultType = 0;

	public int getTypeOne() {
		int resultCode = 1;
		return resultCode;
	}

	public int getTypeTwo() {
		int resultCode = 2;
		return resultCode;
	}

	// 解析游戏列表
		public List<GameAppInfo> parseGameList(Context context) {
			// Returns null, not an empty list, when status is "N", a field is missing or parsing
			// fails, so callers must check for null.
			List<GameAppInfo> gameAppInfos = null;
			String tmpData = responseText;
			try {
				JSONObject jsonObj = new JSONObject(tmpData);
				// Any status other than "N", including an empty one, counts as success.
				String status = jsonObj.getString("status");
				if (!status.equals("N")) {
					String game = jsonObj.getString("games");
					// The games field is read as a string and handed to fastjson, which maps each
					// element onto GameAppInfo.
					List<GameAppInfo> bean_pet = JSON.parseArray(game, GameAppInfo.class);
					if (bean_pet != null) {
						gameAppInfos = bean_pet;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return gameAppInfos;
		}
		
		
		
		// 解析广告列表
		public List<GameAdvertBean> parseAdvertList() {
			// Same rules as parseGameList, but reads the advert field.
			List<GameAdvertBean> adverts = null;
			String tmpData = responseText;
			try {
				JSONObject jsonObj = new JSONObject(tmpData);
				String status = jsonObj.getString("status");
				if (!status.equals("N")) {
					String game = jsonObj.getString("advert");
					List<GameAdvertBean> list = JSON.parseArray(game, GameAdvertBean.class);
					if (list != null) {
						adverts = list;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return adverts;
		}
		
		
		/**
		 * 返回status，失败时提示info，解析出错时返回null
		 * 
		 * @return
		 */
		public String parseStatus() {
			// On "N" a non-empty info is formatted and toasted before "N" is returned; a missing
			// info field throws and turns the result into null even though status was read.
			String responseCode = null;
			String tmpData = responseText;
			try {
				JSONObject jsonObj = new JSONObject(tmpData);
				responseCode = jsonObj.getString("status");
				if (responseCode.equals("N")) {
					String info=jsonObj.getString("info");
					if (!TextUtils.isEmpty(info)) {
						ToastUtil.makeText(context, MessageFormatter.format(context, info), null, 3000).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				responseCode = null;
			}
			return responseCode;
		}
		
		
		// 解析regId
		public String parseRegId() {
			// Unlike parseStatus, this shows the info toast for every status, and a missing info
			// field stops before regid is read, giving null.
			String regId = null;
			String tmpData = responseText;
			try {
				JSONObject jsonObj = new JSONObject(tmpData);
				String status=jsonObj.getString("status");
				String info=jsonObj.getString("info");
				ToastUtil.makeText(context, MessageFormatter.format(context, info), null, 3000).show();
				if (!status.equals("N")) {
							regId = jsonObj.getString("regid");

				} 

			} catch (Exception e) {
				e.printStackTrace();
			}
			return regId;
		}
		
		
		// 解析图片urls
		public List<String> parseMainAdvertUrls(){
			// Never null: a failure or an empty MainAdvert array gives an empty list.
			List<String> arr=new ArrayList<String>();
			try {
				JSONObject jsonObj = new JSONObject(responseText);		
				JSONArray jsonArr=  jsonObj.getJSONArray("MainAdvert");
			    if(jsonArr.length() >0 ){
			    // Only the first advert is read; its C_PICURL holds comma-separated addresses, so
			    // "a.png,b.png" gives two entries.
			    JSONObject adverts = jsonArr.getJSONObject(0);			
				String urls = adverts.getString("C_PICURL");
				String[] strArr=urls.split(",");
				for(int i = 0; i < strArr.length; i++){
					arr.add(strArr[i]);
				}
				
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return arr;
		}
		
		
		public String parseUid() {
			// Same pattern as parseRegId, reading uid: the info toast always shows, and null comes
			// back on "N" or on any missing field.
			String uid = null;
			String tmpData = responseText;
			try {
				JSONObject jsonObj = new JSONObject(tmpData);
				String status=jsonObj.getString("status");
				String info=jsonObj.getString("info");
				ToastUtil.makeText(context, MessageFormatter.format(context, info), null, 3000).show();
				if (!status.equals("N")) {
							uid = jsonObj.getString("uid");

				} 

			} catch (Exception e) {
				e.printStackTrace();
			}
			return uid;
		}
		
		
		
		// 解析用户信息列表
				public List<UserInfoBean> parseUserInfoList() {
					// On "N" only the info toast is shown and null is returned; otherwise fastjson
					// maps the userinfo field onto UserInfoBean, and any parse error also gives
					// null.
					List<UserInfoBean> UserInfoBeanlist=null;
					String tmpData=responseText;
					try {
					JSONObject jsonObj = new JSONObject(tmpData);
					String status=jsonObj.getString("status");
					if(status.equals("N")){
					   String info=jsonObj.getString("info");
					   ToastUtil.makeText(context, MessageFormatter.format(context, info), null, 3000).show();
				    }else{					
				    String userinfo=jsonObj.getString("userinfo");    
					List<UserInfoBean> bean_userinfo =JSON.parseArray(userinfo,UserInfoBean.class);
					if(bean_userinfo!=null){
						UserInfoBeanlist=bean_userinfo;
					}					   					
				}			
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return UserInfoBeanlist;
			}
			
			
			private DownloadDao downloadDao;
}
