package com.galvovo.mcc.ucenter.view;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on the shared storage.
 */
public class SDCardFileUtils {
	/** Folder the update package is downloaded to. */
	public static final String CREDITCARD_PATH = "kdkj";

	/** Creates the folder under the shared storage if missing and returns its path. */
	public static String creatDir2SDCard(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders, so path may span several levels.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
