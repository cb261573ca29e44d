package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.games.dialog.CommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 游戏详情写评论：打分并写文字，重开详情时评论列表里有它和自己的评分 */
@RunWith(RobolectricTestRunner.class)
public class GameCommentWriteTest {

	/** 登录后打开游戏详情，点“写评论”，返回弹出的评论框 */
	private static Dialog openCommentDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestHost.logIn(app);
		Intent intent = new Intent(app, GamesAppDetail.class).putExtra("gid", "1001");
		GamesAppDetail detail = Robolectric.buildActivity(GamesAppDetail.class, intent).setup().visible().get();
		TestHost.settle();

		detail.findViewById(R.id.tv_write_comment).performClick();
		Dialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof CommentDialog) {
				dialog = shown;
			}
		}
		return dialog;
	}

	@Test
	public void writtenCommentAppearsInTheGamesComments() throws Exception {
		Dialog dialog = openCommentDialog();
		((RatingBar) dialog.findViewById(R.id.rb_grade)).setRating(4);
		((EditText) dialog.findViewById(R.id.et_comment)).setText("画面精美，关卡有趣");
		dialog.findViewById(R.id.btn_qrdialog_setintenet).performClick();
		TestHost.settle();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesAppDetail.class).putExtra("gid", "1001");
		GamesAppDetail again = Robolectric.buildActivity(GamesAppDetail.class, intent).setup().visible().get();
		TestHost.settle();
		String shown = GamesScreensTest.texts(again);
		assertTrue(shown, shown.contains("画面精美，关卡有趣|"));
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.rb_user_grade)).getRating(), 0f); // 自己的评分
	}

	@Test
	public void commentOver500CharactersIsRefusedWithItsLimit() throws Exception {
		Dialog dialog = openCommentDialog();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 501; i++) {
			text.append('好');
		}
		((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
		dialog.findViewById(R.id.btn_qrdialog_setintenet).performClick();
		assertEquals("评论内容不能超过500个字", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}
}
