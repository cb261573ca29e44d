package com.net.mokeyandroid.main.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AlipayResultTest {

	@Test
	public void readsEachPartOfTheResultText() {
		AlipayResult paid = new AlipayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"&sign={\"x\"}}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("", paid.getMemo());
		assertEquals("partner=\"1\"&success=\"true\"&sign={\"x\"}", paid.getResult());
		assertEquals("6001", new AlipayResult("resultStatus={6001};memo={支付未完成};result={}").getResultStatus());
		assertNull(new AlipayResult("").getResultStatus());
	}
}
