/*
 * Fetches the URL stored as the task name with HttpUtils.httpGet on whatever thread runs the task,
 * then tells the handler the outcome: what 1 with the body in obj on success, or an empty what 0
 * on any exception.
 */
package com.selnevel.utils;

import android.os.Handler;
import android.os.Message;

/**
 * get方式获取结果
 * 
 */
public final class GetRequestTask extends NamedRunnable
{
	private Handler handler = null;

	public GetRequestTask(String httpUrl, Handler handler)
	{
		super(httpUrl);
		this.handler = handler;
	}

	public final void run()
	{
		try
		{
			
			String result = HttpUtils.httpGet(this.getName());
			if (handler != null)
			{
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		} catch (Exception e)
		{
			if (handler != null)
				handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
