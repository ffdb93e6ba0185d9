/*
 * Reports network traffic counters as a network-type JSON object for the Resource interface.
 * parseResource builds the JSON text by hand from the support flag and twelve counters: total,
 * mobile and uid bytes and packets, received and sent. toJson parses that text into a JSONObject,
 * and toJsonString returns the same text unparsed.
 */
package io.ralvotro.core.dump.Resource.network;

import io.ralvotro.core.dump.Resource.Resource;
import io.ralvotro.core.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkResource implements Resource {

    private boolean isSupportByAndroid = false;
    /**
     * The counters are static, so every instance reads the same values; all of them start at 0.
     */
    private static long uidRxBytes = 0L;
    private static long uidTxBytes = 0L;
    private static long uidRxPackets = 0L;
    private static long uidTxPackets = 0L;

    private static long totalRxBytes = 0L;
    private static long totalTxBytes = 0L;
    private static long totalRxPackets = 0L;
    private static long totalTxPackets = 0L;

    private static long mobileRxBytes = 0L;
    private static long mobileTxBytes = 0L;
    private static long mobileRxPackets = 0L;
    private static long mobileTxPackets = 0L;

    /**
     * Values are appended unquoted, so they appear as JSON numbers and a boolean; only the last
     * field leaves out the trailing comma, which keeps the text valid, e.g.
     * {"type":"network","is_android_support":false,"total_rx_bytes":0, and so on}.
     */
    private String parseResource() {
        StringBuilder json = new StringBuilder();

        json.append("{");

        json.append("\"type\":\"network\",");
        json.append("\"is_android_support\":").append(this.isSupportByAndroid).append(",");

        json.append("\"total_rx_bytes\":").append(this.totalRxBytes).append(",");
        json.append("\"total_tx_bytes\":").append(this.totalTxBytes).append(",");
        json.append("\"total_rx_packets\":").append(this.totalRxPackets).append(",");
        json.append("\"total_tx_packets\":").append(this.totalTxPackets).append(",");

        json.append("\"mobile_rx_bytes\":").append(this.mobileRxBytes).append(",");
        json.append("\"mobile_tx_bytes\":").append(this.mobileTxBytes).append(",");
        json.append("\"mobile_rx_packets\":").append(this.mobileRxPackets).append(",");
        json.append("\"mobile_tx_packets\":").append(this.mobileTxPackets).append(",");

        json.append("\"uid_rx_bytes\":").append(this.uidRxBytes).append(",");
        json.append("\"uid_tx_bytes\":").append(this.uidTxBytes).append(",");
        json.append("\"uid_rx_packets\":").append(this.uidRxPackets).append(",");
        json.append("\"uid_tx_packets\":").append(this.uidTxPackets);

        json.append("}");

        return json.toString();
    }

    @Override
    public JSONObject toJson() {
        // Starting from an empty object means a parse failure returns an empty JSONObject rather
        // than null.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(parseResource());
        } catch (JSONException e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Logger.e("NetworkResource", sw.toString());
        }
        return json;
    }

    @Override
    public String toJsonString() {
        // Returns the hand-built text without parsing it, so no JSONException can arise on this
        // path.
        return parseResource();
    }

    @Override
    public JSONArray toJsonArray() {
        // There is no array form for this resource; callers get null and must check for it.
        return null;
    }
}
