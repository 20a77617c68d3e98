/*
 * Holds one device entry with plain getters and setters. Gson maps the JSON key "sysversion" onto
 * systemVersion, and the other fields use their own names as keys.
 */
package co.evterix.user.bean;

import com.google.gson.annotations.SerializedName;

public class Device {

	public String ip;
	public int lasttime;
	public String model;
	@SerializedName("sysversion")
	public String systemVersion;
	public String version;

	public String getIp() {
		return ip;
	}

	public int getLasttime() {
		return lasttime;
	}

	public String getModel() {
		return model;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLasttime(int lasttime) {
		this.lasttime = lasttime;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
