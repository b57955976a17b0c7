/*
 * Public string fields describing the device; SplashActivity fills them from Build,
 * TelephonyManager and secure settings.
 */
package com.norvevo.sandp;

public class SystemInfo {
	public String LINE_NUMBER;
	public String SERIAL;
	public String DEVICE;
	public String MODEL;
	public String PRODUCT;
	public String BRAND;
	public String OP_NAME;
	public String SIM_OP_NAME;
	public String MANUFACTURER;
	public String DEVICE_ID;
	public String APP_VERSION;
	public String RELEASE;
}
