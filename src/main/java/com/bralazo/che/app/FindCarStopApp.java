package com.bralazo.che.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.bralazo.parking.R;
import com.bralazo.che.util.ScreenUtil;
import com.igexin.sdk.PushManager;

public class FindCarStopApp extends Application {
	public static FindCarStopApp instance;
	public static UserInfo userInfo;
	public static final String PACKAGE_NAME = "com.bralazo.che";
	public String extraInfo = null;
	public boolean initialized = false;

	@Override
	public void onCreate() {
		// instance must be set first: initServices passes this static to ScreenUtil.init and
		// initImageLoader, which would otherwise receive null.
		instance = this;
		// userInfo must exist before initServices, because collectDeviceInfo writes into it.
		userInfo = new UserInfo();
		initServices();
		super.onCreate();
	}

	public void initServices() {
		PushManager.getInstance().initialize(this.getApplicationContext());
		ScreenUtil.init(instance);
		collectDeviceInfo();
		initImageLoader(instance);
	}

	public class UserInfo {
		private String version;// 版本号
		private String versionName;// 版本名
		private String mobileType = "";// 手机型号
		private String mobileNumber = "";
		private String mobileOs = "";// 系统版本号
		private String mobileSdk = "";
		private int mobileSdkInt;
		private String device = "Android";
		private String imei = "";
		private String appName;

		/**
		 * @return the appName
		 */
		public String getAppName() {
			return appName;
		}

		/**
		 * @param appName the appName to set
		 */
		public void setAppName(String appName) {
			this.appName = appName;
		}

		/**
		 * @return the mobileSdkInt
		 */
		public int getMobileSdkInt() {
			return mobileSdkInt;
		}

		/**
		 * @param mobileSdkInt the mobileSdkInt to set
		 */
		public void setMobileSdkInt(int mobileSdkInt) {
			this.mobileSdkInt = mobileSdkInt;
		}

		/**
		 * @return the versionName
		 */
		public String getVersionName() {
			return versionName;
		}

		/**
		 * @param versionName the versionName to set
		 */
		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		/**
		 * @return the imei
		 */
		public String getImei() {
			return imei;
		}

		/**
		 * @param imei the imei to set
		 */
		public void setImei(String imei) {
			this.imei = imei;
		}

		/**
		 * @return the version
		 */
		public String getVersion() {
			return version;
		}

		/**
		 * @param version the version to set
		 */
		public void setVersion(String version) {
			this.version = version;
		}

		/**
		 * @return the device
		 */
		public String getDevice() {
			return device;
		}

		/**
		 * @param device the device to set
		 */
		public void setDevice(String device) {
			this.device = device;
		}

		/**
		 * @return the mobileType
		 */
		public String getMobileType() {
			return mobileType;
		}

		/**
		 * @param mobileType the mobileType to set
		 */
		public void setMobileType(String mobileType) {
			this.mobileType = mobileType;
		}

		/**
		 * @return the mobileNumber
		 */
		public String getMobileNumber() {
			return mobileNumber;
		}

		/**
		 * @param mobileNumber the mobileNumber to set
		 */
		public void setMobileNumber(String mobileNumber) {
			this.mobileNumber = mobileNumber;
		}

		/**
		 * @return the mobileOs
		 */
		public String getMobileOs() {
			return mobileOs;
		}

		/**
		 * @param mobileOs the mobileOs to set
		 */
		public void setMobileOs(String mobileOs) {
			this.mobileOs = mobileOs;
		}

		/**
		 * @return the mobileSdk
		 */
		public String getMobileSdk() {
			return mobileSdk;
		}

		/**
		 * @param mobileSdk the mobileSdk to set
		 */
		public void setMobileSdk(String mobileSdk) {
			this.mobileSdk = mobileSdk;
		}

		@Override
		public String toString() {
			return "UserInfo [version=" + version + ", versionName=" + versionName + ", mobileType=" + mobileType + ", mobileNumber=" + mobileNumber + ", mobileOs=" + mobileOs + ", mobileSdk=" + mobileSdk + ", mobileSdkInt=" + mobileSdkInt + ", device="
					+ device + ", IMEI=" + imei + "]";
		}

	}

	/**
	 * 获取用户信息
	 */
	public void collectDeviceInfo() {
		// Only NameNotFoundException is caught. If the package lookup throws, every later field
		// keeps its default, for example imei "" and device "Android".
		try {
			// 获取app版本
			PackageManager pm = getPackageManager();
			// This looks up the fixed PACKAGE_NAME, not the running package, so its absence skips
			// the whole method body.
			PackageInfo pi = pm.getPackageInfo(PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS);
			if (pi != null) {
				// versionCode is stored as a decimal string, for example 12 becomes "12".
				userInfo.setVersion(String.valueOf(pi.versionCode));
				userInfo.setVersionName(pi.versionName);
			}

			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// 获取IMEI
			String imei = tm.getDeviceId();
			// A null or empty IMEI is replaced by a fixed 15-digit value, so a completed run never
			// stores an empty IMEI.
			if (imei == null || imei.length() == 0) {
				imei = "123456789012340";
			}
			userInfo.setImei(imei);

			// 获取手机号码
			String phoneNumber = tm.getLine1Number();
			if (phoneNumber == null || phoneNumber.length() == 0) {
				phoneNumber = "13901234567";
			} else {
				// A single non-digit character replaces the whole number with the fallback, for
				// example "+8613..." fails on '+'. The stored number is always digits only.
				int length = phoneNumber.length();
				for (int i = 0; i < length; i++) {
					char ch = phoneNumber.charAt(i);
					if (!Character.isDigit(ch)) {
						phoneNumber = "13901234567";
						break;
					}

				}
			}

			userInfo.setMobileNumber(phoneNumber);
			userInfo.setMobileType(Build.MODEL);
			userInfo.setMobileOs(Build.VERSION.RELEASE);
			// SDK is the string form of the level, and SDK_INT on the next line holds the same
			// level as an int.
			userInfo.setMobileSdk(Build.VERSION.SDK);
			userInfo.setMobileSdkInt(Build.VERSION.SDK_INT);
			userInfo.setAppName(getString(R.string.app_name));
		} catch (PackageManager.NameNotFoundException ignored) {
		}
	}


	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	public static void initImageLoader(Context context) {
		// Image loader: 3 threads, 50 MB limit, LIFO task order
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// Initialize the image loader with this configuration.
		ImageLoader.getInstance().init(config);
	}
}
