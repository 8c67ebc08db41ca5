/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's CommonUtils (com.alibaba.idst.nui). Written from the
 * app's callers: every engine user calls copyAssetsData(context) before initialising, and
 * SpeechRequestBuilder passes getModelPath(context) as the "workspace" parameter. The real SDK copies
 * its model and configuration assets into that directory; this stand-in's models are Debian's
 * (pocketsphinx-en-us, espeak-ng-data), so it has no assets to copy: it makes the workspace directory,
 * where NativeNui keeps its temporary audio files and, when asked to save logs, its log file.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {

    private static final String WORKSPACE_DIR = "nui_workspace";

    /** Makes the workspace directory; true when it exists afterwards. */
    public static boolean copyAssetsData(Context context) {
        if (context == null) return false;
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The engine's workspace directory under the app's files directory. */
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), WORKSPACE_DIR).getAbsolutePath();
    }
}
