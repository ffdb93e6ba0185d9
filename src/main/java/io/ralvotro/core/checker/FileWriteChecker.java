/*
 * Checks that the app can write to its files directory by building imqa_dump/<process name> under
 * getFilesDir(), creating each missing level, then creating and deleting an empty CheckFile there.
 * Each step is logged with the ALWAYS type, so the log alone shows how far the check got; nothing
 * is returned to the caller.
 */
package io.ralvotro.core.checker;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.ProcessManager;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;

import java.io.File;
import java.io.IOException;

import builder.PathBuilder;
import joiner.PathJoiner;

public class FileWriteChecker {
    private static final String TAG = "FileWriteChecker";

    public static void fileCheck(){
        String appFileDir = CoreContext.getInstance().getAppContext().getFilesDir().toString();
        Logger.d("Common", LogOption.Type.ALWAYS, TAG, "App File Dir : " + appFileDir);

        String imqaDir = PathBuilder.buildPath(new StringBuilder(), appFileDir, "/imqa_dump");
        Logger.d("Common", LogOption.Type.ALWAYS, TAG, "IMQA root Dir : " + imqaDir);
        File imqaRootDir = new File(imqaDir);
        // mkdir creates one level only, so the root must exist before the per-process folder
        // below; a failed mkdir surfaces as the IOException caught when the file is created.
        if( !imqaRootDir.exists()){
            Logger.d("Common", LogOption.Type.ALWAYS, TAG, "IMQA root Dir Make");
            imqaRootDir.mkdir();
        }

        String imqaDirPath = imqaDir + "/" + ProcessManager.getInstance().getProcessName();
        Logger.d("Common", LogOption.Type.ALWAYS, TAG, "IMQA File Dir : " + imqaDirPath);
        File imqaDumpDir = new File(imqaDirPath);
        if( !imqaDumpDir.exists()){
            Logger.d("Common", LogOption.Type.ALWAYS, TAG, "IMQA File Dir Make");
            imqaDumpDir.mkdir();
        }

        String imqaFilePath = PathJoiner.join(imqaDirPath, "/CheckFile");
        File imqaFile = new File(imqaFilePath);

        Logger.d("Common", LogOption.Type.ALWAYS, TAG, "IMQA File : " + imqaFile.getAbsolutePath());
        // createNewFile runs only when no CheckFile is there yet; on failure the stack trace is
        // printed and the check carries on to the delete step.
        if( !imqaFile.exists()){
            try {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG, "Do make file");
                imqaFile.createNewFile();
                Logger.d("Common", LogOption.Type.ALWAYS, TAG, "File can write");
            } catch (IOException e) {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG, "Error during make file");
                e.printStackTrace();
            }
        }

        // Runs whether the file already existed or was just created, so a CheckFile left from an
        // earlier run is removed too; if creation failed, nothing is deleted.
        if (imqaFile.exists()) {
            Logger.d("Common", LogOption.Type.ALWAYS, TAG, "Do delete file");
            imqaFile.delete();
            Logger.d("Common", LogOption.Type.ALWAYS, TAG, "Check File removed");
        }

    }
}
