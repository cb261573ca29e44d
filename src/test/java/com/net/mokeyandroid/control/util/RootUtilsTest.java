package com.net.mokeyandroid.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 截图前的 root 检查所用的 shell 调用：输出多于管道容量时也要跑完 */
public class RootUtilsTest {

	@Test(timeout = 30000)
	public void commandWithMoreOutputThanThePipeHoldsEndsWithOrWithoutItsOutput() {
		RootUtils.CommandResult kept = RootUtils.runCommand("seq 1 20000", false, true);
		assertEquals(0, kept.exitCode);
		assertTrue(kept.output.endsWith("1999920000"));

		RootUtils.CommandResult dropped = RootUtils.runCommand("seq 1 20000", false, false);
		assertEquals(0, dropped.exitCode);
		assertNull(dropped.output);
	}
}
