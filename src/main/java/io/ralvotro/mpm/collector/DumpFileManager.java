/*
 * Keeps append-only JSON dump files for each process under the app's files directory and hands
 * finished ones to an upload task. The constructor resolves the base directory and the per-process
 * subdirectory. initDumpFile picks a timestamped file name, and initDumpHead writes a header that
 * leaves a "data" array open. saveDumpData appends each record, using the shared isFirstData flag
 * to decide whether a comma goes first. Lifecycle records start a new file and call sendFile,
 * which gets the other dump files from getFileList and closes each with the footer "]}" during
 * upload.
 */
package io.ralvotro.mpm.collector;

import static io.ralvotro.core.util.LogOption.Type.DATA_DUMP;
import static io.ralvotro.core.util.LogOption.Type.DUMP_SIZE;

import android.os.Handler;
import android.os.Message;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.ProcessManager;
import io.ralvotro.core.dump.AgentLifeCycleData;
import io.ralvotro.core.dump.ApplicationLifeCycleData;
import io.ralvotro.core.dump.DataUploadTask;
import io.ralvotro.core.dump.DumpData;
import io.ralvotro.core.dump.header.DeviceData;
import io.ralvotro.core.logs.IdentifierCollector;
import io.ralvotro.core.util.Logger;
import io.ralvotro.mpm.IMQAMpmAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

import util.PathJoiner;

public class DumpFileManager {
    /**
     * Base directory, replaced in the constructor by an absolute path under the app files
     * directory; getFileList and readDumpStream both resolve paths against it.
     */
    private static String IMQA_PATH = "imqa_dump";
    /**
     * Name of the dump file now being appended to, empty until initDumpFile runs; its third
     * '_'-separated part is the creation time in millis, which getFileList parses.
     */
    private static String FILE_NAME = "";
    private final String TAG = "DumpFileManager";
    /**
     * Per-process subdirectory of the base directory that holds this process's dump files.
     */
    private String FILE_PATH = "";

    private String PROCESS_NAME = "";
    private String cachePath = "";
    /**
     * Declared after the static path fields so their initializers run first; the constructor then
     * overwrites IMQA_PATH rather than being overwritten by it.
     */
    private static DumpFileManager dumpFileManager = new DumpFileManager();
    /**
     * Set right after a header is written so that the next record goes in without a leading comma.
     */
    private boolean isFirstData = false;


    public String getFilePath(){
        return FILE_PATH;
    }



    /**
     * Paths are only resolved when an app context exists; otherwise FILE_PATH stays empty and the
     * base stays relative.
     */
    private DumpFileManager() {
        try {
            if (CoreContext.getInstance().getAppContext() != null) {
                cachePath = CoreContext.getInstance().getAppContext().getFilesDir().toString();
                IMQA_PATH = cachePath + "/imqa_dump";
                FILE_PATH = IMQA_PATH + "/" + ProcessManager.getInstance().getProcessName();
                // Directories are only created when getBuildType() is false; the base must exist
                // before the subdirectory because mkdir does not create parents.
                if(!CoreContext.getInstance().getOption().getBuildType()) {
                    File dumpDir = new File(IMQA_PATH);
                    if (!dumpDir.exists()) {
                        dumpDir.mkdir();
                    }
                    File dumpDir2 = new File(FILE_PATH);
                    if (!dumpDir2.exists()) {
                        dumpDir2.mkdir();
                    }
                }
            }
        }
        catch (Exception e){
            Logger.d("Common", "Failed to init DumpFileDirPath");
        }
    }
    /**
     * Each call starts a new file, so records saved afterwards go to it and the previous file
     * becomes eligible for upload.
     */
    public synchronized void initDumpFile(){
       if(!CoreContext.getInstance().getOption().getBuildType()) {

           synchronized (FILE_NAME) {
               Logger.d("MPM", DATA_DUMP, TAG, "initDumpFile");
               Calendar c = Calendar.getInstance();
               c.setTimeInMillis(System.currentTimeMillis());
               // Month and day are not zero-padded, so the middle part varies in length; splitting
               // on '_' still puts the millis at index 2.
               FILE_NAME = "imqa-mpm-dump_" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH) + "_" + c.getTimeInMillis();
               Logger.d("MPM", DATA_DUMP, "FILENAME", FILE_NAME);
               initDumpHead();
           }
       }
    }
    public boolean isFileSizeMax(){
        File dir = new File(FILE_PATH);
        // Integer division truncates to whole megabytes: with a limit of 5, 5.9 MB counts as 5 and
        // is not over, while 6.0 MB counts as 6 and is.
        long size = (getFileFolderSize(dir)/1024/1024);

        if( size > CoreContext.getInstance().getOption().getDumpSizeMax()){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Returns false when saving is disabled or the folder is over the limit; otherwise true, even
     * if the write below throws, because that exception is only printed.
     */
    public synchronized boolean saveDumpData(DumpData rawData) {
        if(!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().isFileSave()) {
            // Starting a new file before sendFile makes it the current one, which getFileList
            // skips, so the previous file is what gets uploaded; these records skip the size
            // check.
            if(rawData instanceof io.ralvotro.core.dump.ApplicationLifeCycleData){
                DumpFileManager.getInstance().initDumpFile();
                DumpFileManager.sendFile();

            }else if(rawData instanceof AgentLifeCycleData&&((AgentLifeCycleData)rawData).getCycleName() == AgentLifeCycleData.AgentCycle.FOREGROUND){
                DumpFileManager.getInstance().initDumpFile();
                DumpFileManager.sendFile();

                if(isFileSizeMax()) return false;
            }else{
                Logger.d("MPM", DUMP_SIZE,"Current Size", "" + getFileFolderSize(new File(FILE_PATH)));
                if(isFileSizeMax()) return false;
            }
            try {
                Logger.d("MPM", DATA_DUMP, "Save Dump", "save Dump File" +rawData.getClass());

                JSONObject jsonObject = rawData.getDumpData();
                // Covers records that arrive before any lifecycle record has started a file.
                if(FILE_NAME ==null || FILE_NAME.equals("")){
                    DumpFileManager.getInstance().initDumpFile();
                }
                synchronized (FILE_NAME) {
                            Logger.d("MPM", DATA_DUMP, "dumpdata", jsonObject.toString());
                            Logger.d("MPM", DATA_DUMP, "directory path", FILE_PATH + "/" + FILE_NAME);

                            File file = new File(FILE_PATH + "/" + FILE_NAME);

                            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true))) ;
                            Logger.d("MPM", DATA_DUMP, "Data Dump Order", "isFirstData : "+isFirstData);
                            // Keeps the array valid JSON: the first record after the header has no
                            // comma, and every later one is prefixed with one.
                            if(isFirstData) {
                                pw.write( jsonObject.toString());
                                isFirstData = false;
                            }
                            else
                                pw.write("," + jsonObject.toString());

                            pw.flush();
                            pw.close();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        }else{
            return false;
        }
    }
    /**
     * Runs only in the package process with a non-null agent context; otherwise nothing is
     * uploaded.
     */
    public static void sendFile(){
        if(ProcessManager.getInstance().isPackageProcess()) {
            if (IMQAMpmAgent.getInstance().getContext() != null) {
                String url = CoreContext.getInstance().getOption().getServerUrl();

                // strip a trailing slash before appending the upload path
                url = url.lastIndexOf("/") == (url.length()-1)  ? url.substring(0, url.length()-1) :  url;

                url = PathJoiner.join(url, "/api/upload");
                // The footer "]}" closes the data array and the object that initDumpHead leaves
                // open.
                new DataUploadTask(IMQAMpmAgent.getInstance().getContext(), url, getFileList(),new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // When the task reports what 0, the path in obj is deleted; for other
                        // codes the file stays, so the next getFileList call lists it again.
                        if(msg.what == 0) {
                            DumpFileManager.deleteDumpFile(((String) msg.obj));
                        }
                        return true;
                    }
                }).setFooter("]}").start();
            }
        }

    }

    /**
     * Writes the file's header once, right after its name is chosen.
     */
    private void initDumpHead() {
        try {
            synchronized (FILE_NAME) {
                File file = new File(FILE_PATH + "/" + FILE_NAME);
                if (!file.exists()) {
                    file.createNewFile();
                }
                StringBuilder json = new StringBuilder();
                DeviceData data = new DeviceData();

                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

                // Most values are wrapped in quotes as they are; only the custom user fields go
                // through JSONObject.quote, which escapes them.
                json.append("{").append("\"launch_time\":").append("\"" + CoreContext.getInstance().getLaunchTime() + "\"").append(",");
                json.append("\"dump_init_time\":").append(System.currentTimeMillis()).append(",");
                json.append("\"mpm_version\":").append("\"" + CoreContext.getInstance().getMpmVersion() + "\"").append(",");
                json.append("\"crash_version\":").append("\"" + CoreContext.getInstance().getCrashVersion() + "\"").append(",");
                json.append("\"core_version\":").append("\"" + CoreContext.getInstance().getCoreVersion() + "\"").append(",");
                json.append("\"dump_interval\":").append("\"" + CoreContext.getInstance().getOption().getDumpInterval() + "\"").append(",");
                json.append("\"package_name\":").append("\"" + data.getPackageName() + "\"").append(",");
                json.append("\"process_name\":").append("\"" + data.getProcessName() + "\"").append(",");

                json.append("\"project_key\":").append("\"" + data.getProjectKey() + "\"").append(",");
                json.append("\"custom_user_id\":").append("{");
                json.append("\"id\"").append(":").append(JSONObject.quote(String.valueOf(IdentifierCollector.getCustomUserId()))).append(",");
                json.append("\"name\"").append(":").append(JSONObject.quote(String.valueOf(IdentifierCollector.getCustomUserName()))).append(",");
                json.append("\"email\"").append(":").append(JSONObject.quote(String.valueOf(IdentifierCollector.getCustomUserMail())));
                json.append("}").append(",");
                json.append("\"device_info\":").append("{");
                json.append("\"os\"").append(":").append("\"" + data.getDeviceOs() + "\"").append(",");
                json.append("\"app\"").append(":").append("\"" + data.getAppVersion() + "\"").append(",");
                json.append("\"device\"").append(":").append("\"" + data.getDeviceModel() + "\"").append(",");
                json.append("\"brand\"").append(":").append("\"" + data.getDeviceBrand() + "\"").append(",");
                json.append("\"carrier\"").append(":").append("\"" + data.getCarrierName() + "\"").append(",");
                json.append("\"uuid\"").append(":").append("\"" + data.getDevicesUUID() + "\"");
                json.append("}").append(",");
                // A fresh random UUID is used for each file, so every dump file carries its own
                // process_id.
                json.append("\"process_id\":").append("\"" + UUID.randomUUID().toString() + "\"").append(",");
                json.append("\"user_id\":").append("\"" + data.getDevicesUUID() + "\"").append(",");
                // The array and the object stay open here; saveDumpData appends records, and the
                // upload footer closes both.
                json.append("\"data\":").append("[");

                isFirstData = true;
                pw.write(json.toString());
                pw.flush();
                pw.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds up file lengths recursively and returns 0 when listFiles gives null, as it does for a
     * plain file or a missing or unreadable path.
     */
    private long getFileFolderSize(File dir) {
        File[] filelist = dir.listFiles();
        if(filelist == null) return 0;
        long size = 0;
        if(dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                } else
                    size += getFileFolderSize(file);
            }
        } else if(dir.isFile()) {
            size += dir.length();
        }
        return size;
    }

    /**
     * Both overloads only log whether delete succeeded; a failure is not thrown.
     */
    public static void deleteDumpFile(String path) {
        File file = new File(path) ;
        boolean isSuccess = file.delete();
        if(isSuccess) {
            Logger.d("MPM",DATA_DUMP, "File delete", "파일 지우기 성공");
        } else {
            Logger.d("MPM",DATA_DUMP, "File delete", "파일 지우기 실패");
        }

    }
    public static void deleteDumpFile(File file) {

        boolean isSuccess = file.delete();
        if(isSuccess) {
            Logger.d("MPM",DATA_DUMP, "File delete", "파일 지우기 성공");
        } else {
            Logger.d("MPM",DATA_DUMP, "File delete", "파일 지우기 실패");
        }

    }

    public static FileInputStream readDumpStream(String relative) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(new File(IMQA_PATH + "/" + relative ));
        return fis;
    }

    /**
     * Gathers absolute paths of dump files from every process subdirectory; files placed directly
     * in the base directory are not looked at.
     */
    public static String[] getFileList() {
        File dir = null;
        ArrayList<String> filelist = new ArrayList<String>();
        // With no current file the cutoff is the present time.
        long time = System.currentTimeMillis();
        synchronized (FILE_NAME){
            if(!FILE_NAME.equals("")){
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Long.parseLong(FILE_NAME.split("_")[2]));
                time = c.getTimeInMillis();
            }
            dir = new File(IMQA_PATH);
            for (File processDir : dir.listFiles()) {
                if (processDir.isDirectory()) {
                    Logger.d("MPM",DATA_DUMP, "ALL PROCESS NAME",processDir.getName());
                    for (File file : processDir.listFiles()) {
                        if (file.isFile()) {
                            String relativePath =  processDir.getName() + "/" + file.getName();
                            Logger.d("MPM",DATA_DUMP, "ALL FILELIST NAME",relativePath );
                            String FILE = file.getName();
                            String type = FILE.split("_")[0];
                            if (type.equals("imqa-mpm-dump")) {
                                // For the current file the parsed millis equals time, so it is
                                // left out; any other dump file's name differs from FILE_NAME and
                                // is included.
                                if(!FILE.equals(FILE_NAME) || Long.parseLong(FILE.split("_")[2])< time) {
                                    Logger.d("MPM",DATA_DUMP, "Add DUMP FILE",relativePath);
                                    filelist.add(IMQA_PATH + "/" + relativePath);
                                }
                            } else {
                                // Files inside process directories without the dump prefix are
                                // deleted rather than uploaded.
                                deleteDumpFile(file);
                            }
                        }
                    }
                }
            }
        }
        Logger.d("MPM",DATA_DUMP, "RETURN FILELIST",filelist.toString());

        if(filelist.size() == 0){
            return new String[0];
        }
        else {
            return filelist.toArray(new String[filelist.size()]);
        }
    }

    public static DumpFileManager getInstance() {
        return dumpFileManager;
    }

}
