/*
 * Starts test uploads against the crash and MPM servers so that their reachability shows up in the
 * log. Each method takes an endpoint URL, either built from a configured server address or given
 * by the caller, and pairs it with the same fixed {"testKey":"testValue"} JSON body. It then
 * starts either a SenderChecker, which is given an HTTP method and reports a success flag, or a
 * SocketChecker, which is given a port and only signals that it is done. The methods share no
 * state, and each callback just logs one line labelled by its endpoint.
 */
package io.ralvotro.core.checker;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;

import joiner.PathJoiner;

public class NetworkChecker {

    public static final String TAG = "NetworkChecker";

    public static void crashUploadCheck(){

        String url = CoreContext.getInstance().getOption().getCrashServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/client/send/exception");

        // The method is fixed to "POST" here; only customUploadCheck lets the caller pick it.
        SenderChecker senderCrash = new SenderChecker(url, "{\"testKey\":\"testValue\"}", "POST", new SenderChecker.SenderCallback() {
            @Override
            public void next(boolean success) {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Crash " + "Exception" + " Network Upload: "+ success);
            }
        });

        senderCrash.start();

    }

    /**
     * Uses the URL exactly as given, with no slash trimming and no path appended, and passes the
     * caller's method string straight through.
     */
    public static void customUploadCheck(String url, String method){

        SenderChecker senderCrash = new SenderChecker(url,"{\"testKey\":\"testValue\"}", method, new SenderChecker.SenderCallback() {
            @Override
            public void next(boolean success) {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Custom Network Upload: "+ success);
            }
        });

        senderCrash.start();
    }

    public static void mpmUploadCheck(){

        // Same one-slash trim as crashUploadCheck, but it is applied to the MPM server URL from
        // getServerUrl rather than to the crash server URL.
        String url = CoreContext.getInstance().getOption().getServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/api/upload");

        SenderChecker senderCrash = new SenderChecker(url, "{\"testKey\":\"testValue\"}", "POST", new SenderChecker.SenderCallback() {
            @Override
            public void next(boolean success) {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"MPM Network Upload: "+ success);
            }
        });

        senderCrash.start();

    }

    public static void sessionUploadCheck(){

        // Uses the crash server like crashUploadCheck and differs only in the "/client/connect"
        // path and the log label.
        String url = CoreContext.getInstance().getOption().getCrashServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/client/connect");

        SenderChecker senderCrash = new SenderChecker(url, "{\"testKey\":\"testValue\"}", "POST", new SenderChecker.SenderCallback() {
            @Override
            public void next(boolean success) {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Crash "+"Session"+" Network Upload: "+ success);
            }
        });

        senderCrash.start();

    }

    public static void socketCrashUploadCheck(){

        // The socket variants take a port instead of an HTTP method; this one and the two after it
        // fix it at 80 and do not read it from the configured URL.
        int port = 80;

        String url = CoreContext.getInstance().getOption().getCrashServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/client/send/exception");

        // SocketCallback.next carries no success flag, so the log only records that the attempt
        // finished, not whether it reached the server.
        SocketChecker senderCrash = new SocketChecker(url, port, "{\"testKey\":\"testValue\"}", new SocketChecker.SocketCallback() {
            @Override
            public void next() {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Crash "+"Socket Finish ");
            }
        });

        senderCrash.start();
    }

    public static void socketMpmUploadCheck(){

        int port = 80;

        String url = CoreContext.getInstance().getOption().getServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/api/upload");

        SocketChecker senderCrash = new SocketChecker(url,port,"{\"testKey\":\"testValue\"}", new SocketChecker.SocketCallback() {
            @Override
            public void next() {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"MPM "+ "Socket Finish ");
            }
        });

        senderCrash.start();

    }

    public static void socketSessionUploadCheck(){

        int port = 80;

        String url = CoreContext.getInstance().getOption().getCrashServerUrl();

        if (url.lastIndexOf("/") == (url.length()-1)) {
            url = url.substring(0, url.length() - 1);
        }

        url = PathJoiner.join(url, "/client/connect");

        SocketChecker senderCrash = new SocketChecker(url, port, "{\"testKey\":\"testValue\"}", new SocketChecker.SocketCallback() {
            @Override
            public void next() {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Crash Session "+"Socket Finish ");
            }
        });

        senderCrash.start();

    }

    /**
     * Both URL and port come from the caller unchanged, making this the socket counterpart of
     * customUploadCheck.
     */
    public static void socketUploadCheck(String url, int port){

        SocketChecker senderCrash = new SocketChecker(url, port,"{\"testKey\":\"testValue\"}", new SocketChecker.SocketCallback() {
            @Override
            public void next() {
                Logger.d("Common", LogOption.Type.ALWAYS, TAG,"Custom "+ "Socket Finish ");
            }
        });

        senderCrash.start();

    }

}
