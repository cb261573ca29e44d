/*
 * FileOutputStream that receives fresh, non-resumed plugin downloads; its write passes straight
 * through to the parent stream.
 */
package com.plugin.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PluginFileStream extends FileOutputStream  {

	public PluginFileStream(PluginDownloader pluginDownloader,File file) throws FileNotFoundException {
		super(file);		
	}
	
	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		super.write(buffer, offset, length);
	}
}
