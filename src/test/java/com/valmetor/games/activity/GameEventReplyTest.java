package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 活动回复：从活动详情进入，选一张图库图片，写文字提交 */
@RunWith(RobolectricTestRunner.class)
public class GameEventReplyTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestHost.logIn(app);
	}

	@Test
	public void replyWithTextAndAGalleryImage() throws Exception {
		Intent open = new Intent(app, GameEventDetailActivity.class).putExtra("aid", "1").putExtra("isold", "0");
		Activity detail = Robolectric.buildActivity(GameEventDetailActivity.class, open).setup().visible().get();
		TestHost.settle();
		Thread.sleep(850);
		detail.findViewById(R.id.iv_event_detail).performClick();
		Intent toReply = shadowOf(detail).getNextStartedActivity();
		GameEventDetailReplyActivity reply = Robolectric.buildActivity(GameEventDetailReplyActivity.class, toReply)
				.setup().visible().get();

		reply.findViewById(R.id.rl_event_detail_message_input).performClick();
		Intent pick = shadowOf(reply).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(1, ((GridView) reply.findViewById(R.id.gv_event_detail_message_picture)).getAdapter().getCount());

		((EditText) reply.findViewById(R.id.et_event_detail_message)).setText("一起来玩");
		Thread.sleep(850);
		reply.findViewById(R.id.common_lv_icon).performClick();
		TestHost.settle();
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reply.isFinishing());
	}

	/** 选中的文件不是图片：提示获取失败，不加入图片 */
	@Test
	public void aPickedFileThatIsNoPictureIsLeftOut() throws Exception {
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // 如真机，解不出的文件得 null
		Intent open = new Intent(app, GameEventDetailReplyActivity.class).putExtra("aid", "1")
				.putExtra("replyInfo", new com.valmetor.games.bean.GameEventDetail_ReplyBean());
		GameEventDetailReplyActivity reply = Robolectric.buildActivity(GameEventDetailReplyActivity.class, open).setup().visible().get();
		reply.findViewById(R.id.rl_event_detail_message_input).performClick();
		Intent pick = shadowOf(reply).getNextStartedActivity();
		File notes = new File(app.getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notes);
		out.write("no picture".getBytes("UTF-8"));
		out.close();
		shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		assertEquals(0, ((GridView) reply.findViewById(R.id.gv_event_detail_message_picture)).getAdapter().getCount());
		assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
	}
}
