/*
 * Sends crash reports and session data to a server by wrapping each JSON payload in a
 * DataUploadTask started with the app context from CoreContext. Both exception entry points funnel
 * into the string-based sendException, which can relay the upload's result message to a caller's
 * Handler. The native variant first loads a dump file into the report as Base64 and deletes it.
 * Nothing is uploaded while no app context is set.
 */
package io.ralvotro.crash.common;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.dump.DataUploadTask;
import io.ralvotro.core.util.Logger;
import io.ralvotro.crash.report.ErrorReport;
import io.ralvotro.crash.session.SessionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;

public class Sender {
    public static void sendException(final ErrorReport error, final String url)
        throws JSONException {
        // Passing a null handler means the upload result is discarded.
        Sender.sendException(error.makeJsonStr(), url, null);
    }

    public static void sendExceptionWithNative(final ErrorReport error, final String url, final String nativePath) {
        try {
            Logger.d("IMQA Crash Client", url);
            Logger.d("IMQA Crash Client", nativePath);
            FileInputStream fins = new FileInputStream(nativePath);
            File nativeFile = new File(nativePath);
            byte[] data = new byte[(int)nativeFile.length()];
            fins.read(data);
            fins.close();
            error.NativeData = Base64.encodeToString(data, Base64.NO_WRAP);
            // The dump file is deleted only after it was read and encoded; an IOException earlier
            // leaves it on disk and sends nothing.
            nativeFile.delete();
            Sender.sendException(error.makeJsonStrForNative(), url, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendSession(final SessionInfo session, final String url)
        throws JSONException {

        if (CoreContext.getInstance().getAppContext() == null) {
            return;
        }

        DataUploadTask task = new DataUploadTask(
            CoreContext.getInstance().getAppContext(), url, session.toJSONObject().toString(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The session upload result is consumed and ignored.
                    return true;
                }
            });
        task.start();
    }

    public static void sendException(final String errorString, final String url,
                                     final Handler handler) {

        if (CoreContext.getInstance().getAppContext() == null) {
            return;
        }

        DataUploadTask task = new DataUploadTask(
            CoreContext.getInstance().getAppContext(), url, errorString,
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // With no handler, the result message is dropped but still reported as
                    // handled.
                    if (handler != null ) {
                        handler.sendMessage(msg);
                    }
                    return true;
                }
            });
        task.start();
    }

    /**
     * These URLs are fixed once, when Sender is initialized, from StateData.ServerAddress at that
     * moment.
     */
    public static final String EXCEPTION_URL = StateData.ServerAddress + "/client/send/exception";
    public static final String NATIVE_EXCEPTION_URL = StateData.ServerAddress + "/client/send/exception/native";
    public static final String SESSION_URL = StateData.ServerAddress + "/client/connect";
}
