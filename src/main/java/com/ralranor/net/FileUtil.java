/*
 * Copies a source file to a destination path, first creating the destination's parent directories
 * when the path contains a separator.
 */
package com.ralranor.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	public static void copyFile(String savePath, String source) throws IOException {
		String baseDir = savePath;
		// Without a separator no directories are created, and the path is resolved relative to the
		// working directory.
		int pos = baseDir.lastIndexOf(File.separator);
		if (pos != -1) {
			baseDir = savePath.substring(0, pos + 1);
			File baseFile = new File(baseDir);
			baseFile.mkdirs();
		}
		// The destination is created or truncated before the source is opened, so a missing source
		// still leaves an empty target behind.
		OutputStream os = new FileOutputStream(savePath);
		InputStream is = null;
		try {
			is = new FileInputStream(source);

			int read = 0;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of stream, so the > 0 test ends the loop there.
			while ((read = is.read(buffer)) > 0) {
				os.write(buffer, 0, read);
			}
			os.flush();
		} finally {
			if (is != null)
				is.close();
			os.close();
		}
	}

}
