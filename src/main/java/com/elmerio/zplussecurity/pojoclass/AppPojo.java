package com.elmerio.zplussecurity.pojoclass;

import android.graphics.drawable.Drawable;

/**
 * Holds one app's details for a list. Strings default to empty and ver_Code to 0, so unset fields
 * never read as null; icon has no default and may be null.
 */
public class AppPojo {

	private String appName = "";
	private String packageName = "";
	private String ver_Name = "";
	private int ver_Code = 0;
	private Drawable icon;
    private boolean isLocked;
    /**
     * Public and also exposed through isSeleted()/setSeleted(); both paths touch the same field.
     */
    public boolean isSeleted;
    private String public_src = "";

    
	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getVer_Code() {
		return ver_Code;
	}

	public void setVer_Code(int ver_Code) {
		this.ver_Code = ver_Code;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the ver_Name
	 */
	public String getVer_Name() {
		return ver_Name;
	}

	/**
	 * @param ver_Name
	 *            the ver_Name to set
	 */
	public void setVer_Name(String ver_Name) {
		this.ver_Name = ver_Name;
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @return the isSeleted
	 */
	public boolean isSeleted() {
		return isSeleted;
	}


    public void setSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
	}
    

	/**
	 * @return the public_src
	 */
	public String getPublic_src() {
		return public_src;
	}

	/**
	 * @param public_src the public_src to set
	 */
	public void setPublic_src(String public_src) {
		this.public_src = public_src;
	}
	/**
	 * Reads isLocked, which starts false until setAppLocked is called.
	 */
	public boolean isAppLocked() {
		return isLocked;
	}

	public void setAppLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

}
