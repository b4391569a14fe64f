/*
 * Own package name; the lock service never prompts while it is on top.
 */
package com.elmerio.zplussecurity.applock;

public class Constant {
	public static final String PACKAGE_NAME = "com.elmerio.zplussecurity";
}
