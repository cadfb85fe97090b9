/*
 * Holds one permission name constant, namespaced under the app package.
 */
package com.wm.iyoker;

public final class Manifest {
	// 注册到极光推送的自定义Permission
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.wm.iyoker.permission.JPUSH_MESSAGE";
		
	}
}
