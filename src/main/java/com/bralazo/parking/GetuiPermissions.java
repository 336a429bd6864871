package com.bralazo.parking;

/**
 * 消息推送权限
 * 
 *
 */
public final class GetuiPermissions {

	/**
	 * The permission name is the fixed prefix followed by the package com.bralazo.che.
	 */
	public final static class PermissionConstants {

		/**
		 * 接受GetuiSdk消息的权限
		 */
		public static final String getuiPermission = "getui.permission.GetuiService."
				+ "com.bralazo.che";

	}

}
