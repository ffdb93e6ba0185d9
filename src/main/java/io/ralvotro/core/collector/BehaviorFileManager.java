/*
 * Keeps user behavior records in JSON dump files under the app's files directory and hands
 * finished files to an uploader. A session calls initBehaviorFile first, which names a new file
 * after the current time and writes a header object ending in an open "data":[ array.
 * saveBehaviorData then appends each record, with a comma before every record after the first,
 * using the shared isFirstData flag. getFileList collects every dump file except the active one,
 * and sendFile uploads them and deletes each file the callback reports with what == 0. Creating
 * and appending happen only when an app context exists, getBuildType is false and behavior tracing
 * is on.
 */
package io.ralvotro.core.collector;

import android.content.Context;
import android.os.Message;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.ProcessManager;
import io.ralvotro.core.behavior.BehaviorData;
import io.ralvotro.core.behavior.ProxyBehaviorData;
import io.ralvotro.core.dump.DataUploadTask;
import io.ralvotro.core.dump.DumpData;
import io.ralvotro.core.dump.header.DeviceData;
import io.ralvotro.core.logs.IdentifierCollector;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;
import io.ralvotro.core.util.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import joiner.PathJoiner;

@SuppressWarnings("unused")
public class BehaviorFileManager{

    private final String TAG = "BehaviorFileManager";
    /**
     * Built eagerly when the class loads, so the constructor reads CoreContext once; if the app
     * context is still null at that point, the paths stay empty and currentBehavior stays null.
     */
    private static BehaviorFileManager behaviorFileManager = new BehaviorFileManager();
    /**
     * IMQA_PATH, scanned by getFileList, and FILE_PATH, written by the save methods, are set to
     * the same folder in the constructor.
     */
    private static String IMQA_PATH = "";
    private static String IMQA_PATH_NAME = "imqa_behavior_dump";
    /**
     * Name of the file currently being appended to; it stays empty until initBehaviorFile runs.
     */
    private static String FILE_NAME = "";
    private String FILE_PATH = "";
    private String cachePath = "";
    /**
     * True right after a header is written, so that the next record goes in without a leading
     * comma; saveBehaviorData clears it after that record.
     */
    private Boolean isFirstData = false;
    private int maxBehaviorCount = 0;

    private int behaviorCount = 0;
    private BehaviorData currentBehavior = null;
    private String screenKey = "";

    private BehaviorFileManager() {
        try {
            if(CoreContext.getInstance().getAppContext() != null) {
                cachePath = CoreContext.getInstance().getAppContext().getFilesDir().toString();
                maxBehaviorCount = CoreContext.getInstance().getOption().getMaximumEventCount();
                currentBehavior = new ProxyBehaviorData();

                FILE_PATH = IMQA_PATH = cachePath + "/" + IMQA_PATH_NAME;

                // Same gate as the write methods, so the folder exists only when records can be
                // saved.
                if (!CoreContext.getInstance().getOption().getBuildType()) {
                    if (CoreContext.getInstance().getOption().getBehaviorTracing()) {
                        File path = new File(IMQA_PATH);
                        if (!path.exists()) path.mkdir();
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("Common", "Failed to init BehaviorFilePath");
        }
    }

    public static BehaviorFileManager getInstance() {
        return behaviorFileManager;
    }


    /**
     * @method initBehaviorFile
     * 세션 시작시 behavior저장을 위한 파일을 생성한다.
     * */
    public synchronized void initBehaviorFile() {
        if(CoreContext.getInstance().getAppContext() != null) {
            if (!CoreContext.getInstance().getOption().getBuildType()) {
                if (CoreContext.getInstance().getOption().getBehaviorTracing()) {
                    synchronized (FILE_NAME) {
                        Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "initBehaviorFile");
                        // The name has the form imqa-mpm-dump_<year><month><day>_<millis>, with no
                        // zero padding and with month + 1 because Calendar months start at 0.
                        // getFileList reads the third "_" field as the millis, so the prefix must
                        // not contain an underscore.
                        Calendar time = Calendar.getInstance();
                        time.setTimeInMillis(System.currentTimeMillis());
                        // file name : imqa-mpm-dump_year+month+day_timemillis
                        FILE_NAME = "imqa-mpm-dump" + "_" + time.get(Calendar.YEAR) + (time.get(Calendar.MONTH) + 1) + time.get(Calendar.DAY_OF_MONTH) + "_" + time.getTimeInMillis();
                        Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "FILENAME : " + FILE_NAME);
                        // Each call starts a fresh file; the previous file keeps its open array
                        // and becomes a past dump for getFileList.
                        initBehaviorHead();
                    }
                }
            }
        }
    }

    /**
     * @method initBehaviorHead
     * 생성된 behavior Dump 파일의 데이터를 초기화 한다.
     * */
    private void initBehaviorHead(){

        try {
            synchronized (FILE_NAME) {
                synchronized (isFirstData) {
                    // File name check & create new file
                    File file = new File(FILE_PATH + "/" + FILE_NAME);

                    // if not exist, create file
                    if (!file.exists()) {
                        // The writer below appends, so if a file with this name already existed,
                        // the header would follow its content.
                        file.createNewFile();
                    }

                    // 디바이스 정보
                    DeviceData deviceData = new DeviceData();

                    // writer로 json 정보 write
                    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

                    // json 정보 만들기
                    pw.write("{\"launch_time\":\"" + CoreContext.getInstance().getLaunchTime() + "\","
                            + "\"dump_init_time\":" + System.currentTimeMillis() + ","
                            + "\"mpm_version\":\"" + CoreContext.getInstance().getMpmVersion() + "\","
                            + "\"crash_version\":\"" + CoreContext.getInstance().getCrashVersion() + "\","
                            + "\"core_version\":\"" + CoreContext.getInstance().getCoreVersion() + "\","
                            + "\"dump_interval\":\"" + CoreContext.getInstance().getOption().getDumpInterval() + "\","
                            + "\"package_name\":\"" + deviceData.getPackageName() + "\","
                            + "\"process_name\":\"" + deviceData.getProcessName() + "\","
                            + "\"project_key\":\"" + deviceData.getProjectKey() + "\","
                            + "\"custom_user_id\":{\"id\":\"" + IdentifierCollector.getCustomUserId() + "\",\"name\":\"" + IdentifierCollector.getCustomUserName() + "\",\"email\":\"" + IdentifierCollector.getCustomUserMail() + "\"},"
                            + "\"device_info\":{\"os\":\"" + deviceData.getDeviceOs() + "\",\"app\":\"" + deviceData.getAppVersion() + "\",\"device\":\"" + deviceData.getDeviceModel() + "\",\"brand\":\"" + deviceData.getDeviceBrand() + "\",\"carrier\":\"" + deviceData.getCarrierName() + "\",\"uuid\":\"" + deviceData.getDevicesUUID() + "\"},"
                            + "\"process_id\":\"" + UUID.randomUUID().toString() + "\","
                            + "\"user_id\":\"" + deviceData.getDevicesUUID() + "\"," + "\"data\":[");

                    // Set after the header text, so the first saved record directly follows
                    // "data":[ with no comma.
                    isFirstData = true;
                    pw.flush();
                    pw.close();
                }
            }
        } catch (Exception e) {
            Logger.e("MPM", LogOption.Type.BEHAVIOR, TAG, "initBehaviorHead Error : " + e.getMessage());
        }
    }

    public void setScreenKey(String screenKey){
        this.screenKey = screenKey;
    }

    public String getScreenKey(){
        return this.screenKey;
    }

    public BehaviorData getCurrentBehavior(){
        return currentBehavior;
    }

    /**
     * @method saveBehaviorData
     *  파일에 behavior 데이터를 추가 한다.
     * @param dumpData 추가할 데이터
     * @return boolean
     *         behavior 기록이 활성화되어 있으면 return true, 아니면 return false
     * */
    public synchronized boolean saveBehaviorData(DumpData dumpData) {

        if(CoreContext.getInstance().getAppContext() != null) {
            if (!CoreContext.getInstance().getOption().getBuildType()) {
                if (CoreContext.getInstance().getOption().getBehaviorTracing()) {
                    // dumpData must be a BehaviorData, because the cast sits outside the try and
                    // any other DumpData type throws ClassCastException to the caller.
                    if(dumpData != null) {
                        // While currentBehavior is still the ProxyBehaviorData from the
                        // constructor, the incoming record takes over its transaction id; after
                        // that, each record keeps its own.
                        if (currentBehavior instanceof ProxyBehaviorData) {
                            ((BehaviorData) dumpData).setTxId(currentBehavior.getTxId());
                        }
                        currentBehavior = (BehaviorData) dumpData;
                        currentBehavior.setBehaviorTxId(Util.getUUID());
                    }
                    // With a null dumpData the swap above is skipped and getDumpData throws here;
                    // the catch logs it and the method still returns true.
                    try {
                        Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "Save Behavior ");

                        // dumpData 를 영속화 목적의 json 형태로 변환
                        JSONObject data = dumpData.getDumpData();
                        // Counted before the write, so currentDepth also includes records whose
                        // write failed; nothing in this class ever resets the count.
                        behaviorCount++;

                        synchronized (isFirstData) {
                            synchronized (FILE_NAME) {
                                // debug print json dumpData
                                Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "data : " + data.toString());
                                // debug print directory path
                                Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "directory path : " + FILE_PATH + "/" + FILE_NAME);

                                // file path 에 해당하는 파일을 생성
                                File file = new File(FILE_PATH + "/" + FILE_NAME);

                                // writer로 json dumpData write
                                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

                                // 첫 데이터가 아니면 컴마 (,) 를 붙히며 데이터 삽입
                                if (isFirstData) {
                                    Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "isFirstData : " + isFirstData.toString());
                                    pw.write(data.toString());
                                    isFirstData = false;
                                } else {
                                    Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "isFirstData : " + isFirstData.toString());
                                    pw.write(","+data.toString());
                                }
                                pw.flush();
                                pw.close();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e("MPM", LogOption.Type.BEHAVIOR, TAG, "saveBehaviorData Error : " + e.getMessage());
                    }
                    // true only means that tracing is active; it is returned even when the write
                    // failed and was merely logged.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Takes the full path delivered in the upload callback's msg.obj; a file that cannot be
     * deleted stays and is collected again by the next getFileList.
     */
    public void deleteDumpFile(String file_path) {
        File deleteFile = new File(file_path);
        if (deleteFile.delete()) {
            Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "파일 지우기 성공");
        } else {
            Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "파일 지우기 실패");
        }
    }

    public void deleteDumpFile(File file) {
        if (file.delete()) {
            Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "파일 지우기 성공");
        } else {
            Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "파일 지우기 실패");
        }
    }

    public void sendFile() {
        Context context = CoreContext.getInstance().getAppContext();
        // Only the package process uploads, so sendFile does nothing in the app's other processes.
        if(ProcessManager.getInstance().isPackageProcess()){
            if( context != null) {
                String url = CoreContext.getInstance().getOption().getServerUrl();
                if (url.lastIndexOf("/") == (url.length() - 1)) {
                    url = url.substring(0, url.length() - 1);
                }
                url = PathJoiner.join(url, "/api/upload");
                // 업로드가 끝난 덤프 파일을 삭제
                DataUploadTask bottomTask = new DataUploadTask(context, url, getFileList(), (Message msg) -> {
                    // what == 0 marks a finished upload of the path in msg.obj, which is then
                    // deleted; with any other what the file stays for a later sendFile.
                    if (msg.what == 0){
                        String dump = (String) msg.obj;
                        deleteDumpFile(dump);
                    }
                    return true;
                }).setFooter("]}");
                bottomTask.start();
            }
        }
    }

    public String[] getFileList() {
        String[] strList = new String[0];
        List<String> strArrayList = new ArrayList<String>();

        long scurTime = System.currentTimeMillis();

        synchronized (FILE_NAME) {
            if (!FILE_NAME.equals("")) {
                Calendar cal = Calendar.getInstance();
                // Reads the millis from the third "_" field of the active name, e.g.
                // "imqa-mpm-dump_x_1000" gives 1000.
                cal.setTimeInMillis(Long.parseLong(FILE_NAME.split("_")[2]));
                scurTime = cal.getTimeInMillis();
            }

            File fileList[] = new File(IMQA_PATH).listFiles();

            if (fileList != null) {
                for (File tempFile : fileList) {
                    if (tempFile.isFile()) {
                        String ext = tempFile.getName();
                        Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "ALL FILELIST NAME : " + ext);
                        String extList[] = ext.split("_");
                        if (extList[0].equals("imqa-mpm-dump")) {
                            // A file is collected if it is not the active one. The active file
                            // itself is collected only if its millis is below scurTime, and since
                            // scurTime came from that same name, 1000 < 1000 is false and it is
                            // left out. With FILE_NAME empty, no file matches it, so every dump
                            // file is collected.
                            if (!ext.equals(FILE_NAME) || Long.parseLong(extList[2]) < scurTime) {
                                Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "Add DUMP FILE : " + ext);
                                strArrayList.add(IMQA_PATH + "/" + ext);
                            }
                        } else {
                            // Files without the dump prefix, including names with no "_", are
                            // deleted as they are found and are not returned.
                            deleteDumpFile(tempFile);
                        }
                    }
                }
            }
        }
        Logger.d("MPM", LogOption.Type.BEHAVIOR, TAG, "RETURN FILELIST : " + strArrayList.toString());
        // Returns an empty array, not null, when nothing qualifies, including when listFiles
        // returned null.
        if(strArrayList.size() == 0){
            return strList;
        }else{
            return strArrayList.toArray(new String[strArrayList.size()]);
        }
    }

    public int currentDepth(){
        // Counts save attempts since the singleton was created, across all dump files, not the
        // records in the current file.
        return behaviorCount;
    }

}
