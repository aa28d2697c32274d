/*
 * Holds the versioned base paths under which setting REST controllers are mapped.
 */
package com.melnelor.dcc.setting.controller;

public class SettingRestURL {
	public final static String V1 = "/dcc/setting/v1";
	public final static String V2 = "/dcc/setting/v2";
	
}
