package com.example.ichujian.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessageFormatterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void knownCodeBecomesItsText() {
		assertEquals("该手机号已注册", MessageFormatter.format(context, "1010"));
	}

	@Test
	public void unknownCodeNamesTheCode() {
		assertEquals("操作失败（错误码 4242）", MessageFormatter.format(context, "4242"));
	}

	@Test
	public void textAndEmptyInfo() {
		assertEquals("密码已修改", MessageFormatter.format(context, "密码已修改"));
		assertEquals("操作失败，请稍后重试", MessageFormatter.format(context, null));
	}
}
