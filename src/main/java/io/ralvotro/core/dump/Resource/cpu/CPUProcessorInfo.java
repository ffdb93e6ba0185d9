/*
 * Reads /proc/cpuinfo once into a list of key/value maps, one map per processor block, and keeps
 * it in an eagerly created singleton returned by getInstance. Static helpers count cores, either
 * from the runtime or from the cpuN entries under /sys/devices/system/cpu. Another helper reads
 * each core's current frequency from its cpufreq file and pairs labels with values.
 */
package io.ralvotro.core.dump.Resource.cpu;

import android.util.Pair;

import io.ralvotro.core.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CPUProcessorInfo {

    private static CPUProcessorInfo cpuProcessorInfo = new CPUProcessorInfo();
    /**
     * Each map holds the lines of one processor block; lines before the first processor key share
     * the first map, and lines after the last block land in the last map.
     */
    private ArrayList<Map<String,String>> cpuInfoList;

    private CPUProcessorInfo(){
        cpuInfoList = new ArrayList<>();
        RandomAccessFile reader = null;
        try
        {
            StringBuilder load = new StringBuilder();
            reader = new RandomAccessFile("/proc/cpuinfo", "r");

            String line;
            while ((line = reader.readLine()) != null) {
                load.append(line + "\n");
            }
            // The \n+ pattern collapses the blank lines between blocks, so they produce no
            // entries.
            List<String> processors = new LinkedList<String>(Arrays.asList(load.toString().split("\n+")));

            HashMap<String,String> split = new HashMap<>();
            boolean first = true;
            for( String l : processors) {
                // Splits on colons and keeps only the first two parts, trimmed; e.g. a line
                // "processor : 0" becomes key processor with value 0.
                ArrayList<String> sList = new ArrayList<>(Arrays.asList(l.split(":")));
                sList.set(0, sList.get(0).trim());
                if(sList.size() > 1) {
                    sList.set(1, sList.get(1).trim());
                }
                else{
                    // A line without a colon, or one ending in a colon with nothing after it, is
                    // stored with the string false as its value.
                    sList.add("false");
                }
                // A processor key after the first line closes the current map and starts a new
                // one, so processors 0 to 3 give four maps.
                if(!first && sList.get(0).equals("processor")){
                    cpuInfoList.add(split);
                    split = new HashMap<>();
                }
                // A key repeated within one block keeps its last value.
                split.put(sList.get(0), sList.get(1));
                first = false;
            }
            // last
            if(split.size() > 0){
                cpuInfoList.add(split);
            }
            reader.close();

        } catch (IOException e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            // A failure while reading leaves the list empty, and the error is only logged.
            Logger.e("CPUProcessorInfo", sw.toString());
        }
    }

    /**
     * Builds a Cores count entry followed by one "Core i" entry per core, e.g. Cores 4, then Core
     * 0 with 1804MHz, and so on.
     */
    private static ArrayList<Pair<String,String>> getCoresInfo(){
        ArrayList<Pair<String,String>> pList = new ArrayList<>();

        final int numOfCore = getNumberOfCores();
        pList.add(new Pair<String, String>("Cores", String.valueOf(numOfCore)));

        for (int i = 0; i < numOfCore; i++) {
            String value = tryToGetCurrentFreq(i);
            pList.add(new Pair<String, String>("Core " + i, value));
        }
        return pList;
    }

    /**
     * The instance is created when the class loads, so every call returns the same object and
     * shares one parsed list.
     */
    public static CPUProcessorInfo getInstance(){
        if(cpuProcessorInfo == null)
            cpuProcessorInfo = new CPUProcessorInfo();
        return cpuProcessorInfo;
    }

    /**
     * Counts entries named cpu plus digits, e.g. cpu0 to cpu7 gives 8, and excludes cpufreq and
     * cpuidle; any failure, such as listFiles returning null, gives 1.
     */
    private static int getNumCoresOldPhones() {
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    //Check if filename is "cpu", followed by one or more digits
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }

            });

            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {

            return 1;
        }
    }

    private static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * A core whose frequency file is missing or unreadable is reported as Stopped.
     */
    private static String tryToGetCurrentFreq(int core){
        String fileName =  "/sys/devices/system/cpu/" + "cpu" + core + "/cpufreq/scaling_cur_freq";

        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile(fileName, "r");
            // scaling_cur_freq holds kHz, and integer division by 1000 gives MHz, e.g. 1804800
            // becomes 1804MHz.
            long freq = Long.parseLong(reader.readLine())/1000;
            reader.close();
            return freq + "MHz";
        }
        catch (FileNotFoundException e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Logger.e("CPUProcessorInfo", sw.toString());

        } catch (IOException e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Logger.e("CPUProcessorInfo", sw.toString());
        }
        return "Stopped";

    }

    /**
     * Returns the shared list itself, so any change a caller makes is seen by every other caller.
     */
    public ArrayList<Map<String,String>> getCpuInfoList(){
        return this.cpuInfoList;
    }
}
