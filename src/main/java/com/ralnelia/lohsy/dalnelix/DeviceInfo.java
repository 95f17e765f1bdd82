/*
 * Holds one shared, mutable set of device and app fields, created eagerly and returned by
 * getInstance, and renders them as a query string. Unset fields print as "null", as in
 * "device=null&packagename=…".
 */
package com.ralnelia.lohsy.dalnelix;

public class DeviceInfo{

	private static DeviceInfo instance = new DeviceInfo();
	
	public static DeviceInfo getInstance(){
		return instance;
	}
	
	public String device;
	
	public String packageName;
	
	public String verNo;
	
	public String buildNo;
	
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("device=").append(device)
		.append("&packagename=").append(packageName)
		.append("&verno=").append(verNo)
		.append("&buildno=").append(buildNo);
		
		return s.toString();
	}
}
