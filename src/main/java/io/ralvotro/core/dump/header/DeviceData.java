/*
 * Gathers device, app, network and display facts through Android system services and the
 * application Context held by CoreContext. Most getters stand alone, reread the system on each
 * call, and catch their own failures, returning a sentinel instead: ERROR (-1), "unknown", an
 * empty string or null. Network, GPS and storage queries check a permission first and report false
 * when it is missing. getDumpData builds a header JSON from package info, the meta file read by
 * MetaInfo, version strings and Build fields. The class holds no instance state.
 */
package io.ralvotro.core.dump.header;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.ProcessManager;
import io.ralvotro.core.dump.DumpData;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;
import io.ralvotro.core.util.MetaInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x.PathJoiner;

public class DeviceData implements DumpData{
	/**
	 * Tag for the Build field logs written by printDeviceInfo; the error logs elsewhere pass their
	 * own literal tags.
	 */
	private static final String TAG = "DeviceInfo";
	
	/**
	 * Sentinel returned by the int and long getters, and as -1.0f by the DPI getters, when a query
	 * throws or is not allowed.
	 */
	static final int ERROR = -1;

	/**
	 * 주어진 타입의 네트워크가 연결되어있는지 확인
	 * @param networkType
	 * @return true if a network of the given type is connected
	 */
	private boolean getNetwork(int networkType) {
		// Stays false when ACCESS_NETWORK_STATE is not granted or when any call below throws.
		boolean b = false;

		try {
			PackageManager pm = CoreContext.getInstance().getAppContext().getPackageManager();
			int hasPerm = pm.checkPermission(
					Manifest.permission.ACCESS_NETWORK_STATE,
					CoreContext.getInstance().getAppContext().getPackageName());

			if (hasPerm == PackageManager.PERMISSION_GRANTED) {
				ConnectivityManager cm = (ConnectivityManager) CoreContext.getInstance().getAppContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Every current network is scanned, not just the active one, so a background
				// network of the requested type also counts.
				Network[] net = cm.getAllNetworks();
				// result is only taken once every network has been checked
				boolean connected = false;

				for (int i = 0; i < net.length; i++) {
					// getNetworkInfo can return null for a network that has gone away since
					// getAllNetworks, so null is checked before getType is read.
					if (cm.getNetworkInfo(net[i]) != null && cm.getNetworkInfo(net[i]).getType() == networkType) {
						// OR-ing means one connected network of the type is enough: with two Wi-Fi
						// networks, one disconnected and one connected, the result is true.
						connected |= cm.getNetworkInfo(net[i]).isConnected();
					}
				}
				b = connected;
			}
		} catch (Exception e) {
		}

		return b;
	}


	private String getPackageNameWithoutFlavor() {
		String packageName = CoreContext.getInstance().getAppContext().getPackageName();
		// The flavor suffix is cut off by splitting on "." plus the flavor and keeping the first
		// piece, e.g. "com.app.dev" with flavor "dev" gives "com.app".
		String[] packageNames = packageName.split("." + CoreContext.getInstance().getFlavor());

		// split yields an empty array when the whole name is made of separator matches, so the
		// full package name is used then.
		if (packageNames.length > 0) {
			packageName = packageNames[0];
		} else {
			packageName = CoreContext.getInstance().getAppContext().getPackageName();
		}
		return packageName;
	}

	/**
	 * Logs out device info from Build class
	 */
	public static void printDeviceInfo() {
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "BOARD = " + Build.BOARD);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "BRAND = " + Build.BRAND);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "CPU_ABI = " + Build.CPU_ABI);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "DEVICE = " + Build.DEVICE);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "DISPLAY = " + Build.DISPLAY);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "FINGERPRINT = " + Build.FINGERPRINT);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "HOST = " + Build.HOST);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "ID = " + Build.ID);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "MANUFACTURER = " + Build.MANUFACTURER);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "MODEL = " + Build.MODEL);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "PRODUCT = " + Build.PRODUCT);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "TAGS = " + Build.TAGS);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "TYPE = " + Build.TYPE);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "USER = " + Build.USER);
		Logger.i(LogOption.Type.SYSTEM_SERVICE, TAG, "VERSION.RELEASE = " + Build.VERSION.RELEASE);
	}

	/**
	 * Returns Application version name
	 * @return name of application version
	 */
	public String getAppVersion() {
		// An empty string is returned when the package lookup fails; the stack trace is logged as
		// text.
		String ret = "";

		try {
			ret = CoreContext.getInstance().getAppContext().getPackageManager()
					.getPackageInfo(CoreContext.getInstance().getAppContext().getPackageName(), 0)
					.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logger.e("DeviceInfo", sw.toString());
		}

		return ret;
	}

	public String getApplicationClassName() {
		return CoreContext.getInstance().getAppContext().getApplicationInfo().className;
	}

	public String getApplicationId() {
		// Null is returned if reading the package name throws.
		String applicationId = null;
		try {
			applicationId = CoreContext.getInstance().getAppContext().getPackageName();
		} catch (Exception e) {
		}

		return applicationId;
	}

	/**
	 * Returns the architecture of the device
	 * @return device architecture
	 */
	public String getArchitecture() {
		return Build.CPU_ABI;
	}

	/**
	 * Returns the second architecture of the device if available
	 */
	public String getArchitecture2() {
		return Build.CPU_ABI2;
	}

	public long getAvailableExternalMemorySize() {
		// Stays -1 when the storage permission is missing, the media is not mounted, or StatFs
		// throws.
		long ret = ERROR;

		if (isExternalMemoryAvailable()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSizeLong();
				long availableBlocks = stat.getAvailableBlocksLong();
				// Free bytes are free blocks times block size, e.g. 1000 blocks × 4096 bytes =
				// 4,096,000.
				ret = availableBlocks * blockSize;
			} catch (Exception e) {
			}
		}

		return ret;
	}

	public int getBatteryLevel() {
		int r = ERROR;
		try {
			Intent intent = new Intent();
			// Registering a null receiver for the sticky battery broadcast returns its last Intent
			// without subscribing. A missing level extra gives -1, and a null Intent throws, which
			// also leaves -1.
			r = CoreContext.getInstance().getAppContext().registerReceiver(null,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		} catch (Exception e) {
		}

		return r;
	}

	public float getBatteryPercent() {
		// This getter has no catch, so a null sticky Intent or a missing Context throws to the
		// caller.
		Intent batteryIntent =
				CoreContext.getInstance().getAppContext()
						.registerReceiver(null,
								new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// The cast forces float division: level 45, scale 50 gives 45 / 50.0 × 100 = 90.0, where
		// int division would give 0.
		return level / (float) scale * 100.0f;
	}

	public String getBuildType() {
		try {
			String tmp = getApplicationClassName();
			// The BuildConfig class name comes from the Application class's package, e.g.
			// "com.example.App" gives "com.example.BuildConfig". A null class name, a missing
			// class or a missing field ends in null.
			Class<?> c = Class
					.forName(tmp.substring(0,
							tmp.lastIndexOf("."))
							+ ".BuildConfig");
			Field f = c.getField("BUILD_TYPE");
			// BUILD_TYPE is static, so null is passed as the instance.
			Object o = f.get(null);
			return (String) o;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Returns the current carrier name
	 * @return Carrier Name
	 */
	public String getCarrierName() {
		try {
			TelephonyManager manager = (TelephonyManager) CoreContext.getInstance().getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String carrierName = manager.getSimOperatorName();

			// The SIM operator is tried first and the network operator is the fallback. Null or
			// empty from both gives "unknown", as does any exception.
			if (carrierName == null || "".equals(carrierName)) {
				carrierName = manager.getNetworkOperatorName();

				if (carrierName == null) {
					return "unknown";
				}

				if ("".equals(carrierName)) {
					return "unknown";
				}
			}
			return carrierName;
		} catch (Exception e) {
		}
		return "unknown";
	}

	public String getCountryIso() {
		try {
			TelephonyManager manager = (TelephonyManager) CoreContext.getInstance().getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String countryIso = manager.getSimCountryIso();

			// Same order as the carrier lookup: SIM country first, then network country, with
			// "unknown" when both are empty or on failure.
			if (countryIso == null || "".equals(countryIso)) {
				countryIso = manager.getNetworkCountryIso();

				if (countryIso == null) {
					return "unknown";
				}

				if ("".equals(countryIso)) {
					return "unknown";
				}
			}
			return countryIso;
		} catch (Exception e) {
		}
		return "unknown";
	}

	public String getDeviceBrand() {
		return Build.BRAND;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceOs() {
		return Build.VERSION.RELEASE;
	}

	public String getDevicesUUID() {
		String imqa_uuid = "";

		JSONObject metaJson = MetaInfo.readDataFromFile(CoreContext.getInstance().getAppContext());

		// A missing meta file or a missing uuid key leaves the empty string.
		if (metaJson != null) {
			try {
				imqa_uuid = metaJson.getString("imqa_uuid");
			} catch (JSONException e) {
				Logger.e("Common", "Failed to get UUID from meta file");
			}
		}

		return imqa_uuid;
	}

	/**
	 * Collects current device info
	 * @return JSONObject containing device info from build
	 */
	@Override
	@Deprecated
	public JSONObject getDumpData() {
		JSONObject res = new JSONObject();
		JSONObject device_info = new JSONObject();
		JSONArray data = new JSONArray();
		// Every field starts empty, so a header is still built when the package lookup or the meta
		// file fails.
		String app_version = "";
		String imqa_uuid = "";
		String project_key = "";
		String imqa_user_id = "";
		String imqa_user_name = "";
		String imqa_user_email = "";

		try {
			app_version = CoreContext.getInstance().getAppContext().getPackageManager()
					.getPackageInfo(CoreContext.getInstance().getAppContext().getPackageName(), 0)
					.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logger.e("DeviceInfo", sw.toString());
		}

		JSONObject metaJson = MetaInfo.readDataFromFile(CoreContext.getInstance().getAppContext());

		if (metaJson != null) {
			try {
				// getString throws on the first missing key, so every key after it stays empty: if
				// the user id is absent, name, email and uuid also stay "".
				project_key = metaJson.getString("imqa_projectKey");
				imqa_user_id = metaJson.getString("imqa_user_id");
				imqa_user_name = metaJson.getString("imqa_user_name");
				imqa_user_email = metaJson.getString("imqa_user_email");
				imqa_uuid = metaJson.getString("imqa_uuid");
			} catch (JSONException e) {
				Logger.e("Common", "Failed to get meta file");
			}
		}

		try {
			// Wall-clock time of this call, in milliseconds.
			res.put("launch_time", System.currentTimeMillis());
			// A fixed value of 1000 is written; nothing in this method schedules dumps.
			res.put("dump_interval", 1000);
			res.put("package_name", CoreContext.getInstance().getAppContext().getPackageName());
			res.put("process_name", ProcessManager.getInstance().getProcessName());
			res.put("project_key", project_key);
			res.put("mpm_version", CoreContext.getInstance().getMpmVersion());
			res.put("crash_version", CoreContext.getInstance().getCrashVersion());
			res.put("core_version", CoreContext.getInstance().getCoreVersion());

			JSONObject custom_user_id = new JSONObject();
			custom_user_id.put("id", imqa_user_id);
			custom_user_id.put("name", imqa_user_name);
			custom_user_id.put("email", imqa_user_email);
			res.put("custom_user_id", custom_user_id);

			device_info.put("os", android.os.Build.VERSION.RELEASE);
			device_info.put("app", app_version);
			device_info.put("device", android.os.Build.MODEL);
			device_info.put("brand", android.os.Build.BRAND);
			device_info.put("uuid", imqa_uuid);

			// A new random id is made on every call, so two headers from two calls never share a
			// session id.
			res.put("sessionId", UUID.randomUUID().toString());
			res.put("device_info", device_info);
			// The data array is always empty here.
			res.put("data", data);
		} catch (JSONException ignored) {
		}

		return res;
	}

	/**
	 * @return true when GPS is enabled or else returns false
	 */

	public boolean getGps() {
		boolean gpsEnable = false;

		try {
			PackageManager pm = CoreContext.getInstance().getAppContext().getPackageManager();
			int hasPerm = pm.checkPermission(
					Manifest.permission.ACCESS_FINE_LOCATION,
					CoreContext.getInstance().getAppContext().getPackageName());

			// Without ACCESS_FINE_LOCATION the result stays false and LocationManager is not
			// asked.
			if (hasPerm == PackageManager.PERMISSION_GRANTED) {
				LocationManager manager = (LocationManager) CoreContext.getInstance().getAppContext()
						.getSystemService(Context.LOCATION_SERVICE);

				// True only when the GPS provider itself is enabled; network location is not
				// considered.
				if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					return false;
				}

				gpsEnable = true;
			}
		} catch (Exception e) {
		}

		return gpsEnable;
	}

	public int getHeightScreenSize() {
		int height = ERROR;

		try {
			// Height in pixels of the default display as getSize reports it, or -1 if any call
			// throws.
			WindowManager wm = (WindowManager) CoreContext.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} catch (Exception e) {
		}

		return height;
	}

	public String getKernelVersion() {
		// Comes from the JVM os.version property, which on Android holds the kernel release
		// string.
		return System.getProperty("os.version");
	}

	public String getLocale() {
		// Returns the language of the current configuration locale as a display name in the
		// default locale, e.g. "English", not a code such as "en".
		return CoreContext.getInstance().getAppContext().getResources().getConfiguration().locale.getDisplayLanguage();
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public boolean getMobileNetwork() {
		return getNetwork(ConnectivityManager.TYPE_MOBILE);
	}

	public int getOrientation() {
		int r = ERROR;

		try {
			WindowManager wm = (WindowManager) CoreContext.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// One of the Surface rotation constants 0 to 3 (0°, 90°, 180°, 270°), or -1 on
			// failure.
			r = display.getRotation();
		} catch (Exception e) {
		}

		return r;
	}

	public String getPackageName() {
		try {
			// Uses the same BuildConfig lookup as getBuildType but returns that class's Java
			// package. This can differ from the package name the Context reports when the two are
			// configured differently.
			String tmp = getApplicationClassName();
			Class<?> c = Class
					.forName(tmp.substring(0,
							tmp.lastIndexOf("."))
							+ ".BuildConfig");
			return c.getPackage().getName();
		} catch (Exception e) {
		}

		return null;
	}

	public String getProcessName() {
		return ProcessManager.getInstance().getProcessName();
	}

	public String getProjectKey() {
		String project_key = "";

		JSONObject metaJson = MetaInfo.readDataFromFile(CoreContext.getInstance().getAppContext());


		if (metaJson != null) {
			try {
				project_key = metaJson.getString("imqa_projectKey");
			} catch (JSONException e) {
				Logger.e("Common", "Failed to get project key from meta file");
			}
		}

		return project_key;
	}

	public String getVersionCode() {
		try {
			// Concatenating with "" turns the int versionCode into a String; null is returned if
			// the lookup fails.
			return "" + CoreContext.getInstance().getAppContext().getPackageManager()
					.getPackageInfo(CoreContext.getInstance().getAppContext().getPackageName(), 0)
					.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logger.e("DeviceInfo", sw.toString());
		}
		return null;
	}

	public String getVersionName() {
		try {
			// Unlike getAppVersion, a failed lookup here gives null instead of an empty string.
			return CoreContext.getInstance().getAppContext().getPackageManager()
					.getPackageInfo(CoreContext.getInstance().getAppContext().getPackageName(), 0)
					.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logger.e("DeviceInfo", sw.toString());
		}
		return null;
	}

	public boolean getWiFiNetwork() {
		return getNetwork(ConnectivityManager.TYPE_WIFI);
	}

	public int getWidthScreenSize() {
		int width = ERROR;

		try {
			WindowManager wm = (WindowManager) CoreContext.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Width in pixels of the default display, or -1 if any call throws.
			width = size.x;
		} catch (Exception e) {
		}

		return width;
	}

	public float getXDPI() {
		// The int sentinel widened to -1.0f.
		float r = ERROR;
		DisplayMetrics metrics = new DisplayMetrics();

		try {
			WindowManager wm = (WindowManager) CoreContext.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(metrics);
			// Physical pixels per inch along the x axis, as the display metrics report it.
			r = metrics.xdpi;
		} catch (Exception e) {
		}

		return r;
	}

	public float getYDPI() {
		float r = ERROR;
		DisplayMetrics metrics = new DisplayMetrics();

		try {
			WindowManager wm = (WindowManager) CoreContext.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(metrics);
			// Physical pixels per inch along the y axis; this can differ from xdpi on screens with
			// non-square pixels.
			r = metrics.ydpi;
		} catch (Exception e) {
		}

		return r;
	}

	/**
	 * Returns whether or not the external memory is available
	 */
	public boolean isExternalMemoryAvailable() {
		boolean hasPerm = false;
		// The permission check sits outside the try, so a missing Context throws to the caller,
		// while failures reading the storage state give false.
		PackageManager pm = CoreContext.getInstance().getAppContext().getPackageManager();
		int permIntValue = pm.checkPermission(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				CoreContext.getInstance().getAppContext().getPackageName());
		hasPerm = (permIntValue == PackageManager.PERMISSION_GRANTED);

		if (hasPerm) {
			try {
				// Only the MEDIA_MOUNTED state counts; read-only mounts and other states give
				// false.
				return Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Check whether or not the device is rooted
	 *
	 * @return true if device is rooted
	 */
	public boolean isRooted() {
		boolean isRooted = false;
		// Each directory is probed for a file named su. The path is built with PathJoiner and
		// checked with File.exists.
		final String[] paths = {"/sbin/", "/system/bin/",
				"/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
				"/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

		for (String path : paths) {
			File f = new File(PathJoiner.join(path, "su"));

			if (f.exists()) {
				isRooted = true;
				// The first hit is enough, so the remaining directories are skipped.
				break;
			}
		}

		return isRooted;
	}
}
