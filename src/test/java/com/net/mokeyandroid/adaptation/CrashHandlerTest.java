package com.net.mokeyandroid.adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.valmetor.macroapp.MacroAppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import pelrerex.common.PelreRexManager;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionIsWrittenToTheLogFolderAndPosted() throws Exception {
		MacroAppTests.prepare(RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(PelreRexManager.getInstance().getSaveUtil().appDirPath, "log");
		File[] old = dir.listFiles();
		if (old != null)
			for (File f : old)
				f.delete();
		// uncaughtException 之后结束进程，这里只走到它的记录部分
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom-42")));
		File[] logs = dir.listFiles();
		assertTrue(logs != null && logs.length == 1 && logs[0].getName().startsWith("pelrerexCrash-"));
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom-42"));
		MacroAppTests.settleUntil(() -> !MacroAppTests.requests("app/log.action").isEmpty());
		assertEquals(1, MacroAppTests.requests("POST /AppService/app/log.action").size());
	}
}
