/*
 * Holds the custom permission name as a string constant that code can refer to.
 */
package com.selmetia.selmetia;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.selmetia.selmetia.permission.JPUSH_MESSAGE";
	}
}
