package com.example.ichujian.net;

/**
 * HttpHelper 的回调：服务器答复已按 status/info 解析。
 */
public interface RequestCallBack {
	void onStart();

	void onFinish();

	/** status 非 "N"：tag 为 status，statecode 为 0，msg 为 info 的显示文字 */
	void onSuccess(String tag, int statecode, String msg);

	/** status 为 "N"（errorCode 1）或网络失败（errorCode -1） */
	void onFailure(int errorCode, String msg);
}
