/*
 * Wraps one private SharedPreferences file as typed getters and setters for the app's lock,
 * toggle, ad and promotion settings. Each getter reads a single key with a fixed default, so unset
 * booleans read false, counts read 0, and strings read empty text or a set fallback. Each setter
 * opens a fresh editor, writes one key and commits it synchronously, so the value is stored before
 * the setter returns and other MyPrefs instances in the process read it at once.
 */
package com.elmerio.zplussecurity;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {

    String promotedappimage, promotedappurl;
    /**
     * Name of the preferences file; changing it would leave every value saved under the old name
     * unreachable.
     */
    private final String DBNAME = "privacyGaurd";

    /**
     * Key strings as they are stored; renaming any one makes its saved value unreachable, and its
     * getter then falls back to the default.
     */
    private final String ISFIRSTTYM = "isfirsttym", ISFIRST = "isfirst", ISNUMBERLOCK = "isnumberlock", NUMPASSCODE = "numpasscode", CHOOSENNUM = "choosenum", CHOOSEPATTERN = "choosepattern", FIRSTPATTERNCHOOSE = "firstpatternchoose", WIFI = "wifi", POLICY_READ = "policyRead",
    BLUETOOTH = "bluetooth", AUTOROTATE = "autorotate", SOUND = "sound", SHORTCUT = "shortcut", DATAENABLE = "dataenable", ADMOB = "addmob", ADBUDDIZ = "addbuddies", ADBANNER = "addbanner", PATTERNSHA1 = "patternSha1", PROMOTEDAPPIMAGE = "promotedappimage", PROMOTEDAPPURL = "promotedappurl", CAPTUREIMAGE = "captureimage", WRONGCOUNT = "wrongcount", SHOWBACKADS = "showbackads", PROMOTEDAPPDESC = "promotedappdesc", BACKCAMPAIGNAPPID = "backCampaignAppId";


    private Context context;
    /**
     * Reassigned by every setter, so no edit from an earlier call is left pending in it.
     */
    private SharedPreferences.Editor spEditor;
    private SharedPreferences sharedPreferences;
    /**
     * Declared static, unlike the instance-level keys above; both sets live in the same file, so
     * every key string must stay distinct.
     */
    private static final String DOWNLOADLIST = "downloadlist";
    private static final String ISSECURITYFIRST = "issecurityfirst";
    private static final String IS_APPLICATION_OPEN = "isApplicationOpen";
    private static final String IS_PASSWORD_ACCESS_OPEN = "isPasswordAccessOpen";
    private static final String LOCKED_APP = "lockedApp";
    private static final String ANSWER = "answer";

    /**
     * MODE_PRIVATE limits the file to this app; the passed context is kept for the life of the
     * instance.
     */
    public MyPrefs(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(DBNAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until setWrongCount has stored a value.
     */
    public int getWrongCount() {
        return sharedPreferences.getInt(WRONGCOUNT, 0);
    }

    /**
     * Overwrites the stored count; any increment must be computed by the caller from
     * getWrongCount.
     */
    public void setWrongCount(int wc) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(WRONGCOUNT, wc);
        // commit() writes synchronously on the calling thread, unlike apply(); every setter below
        // uses the same pattern.
        spEditor.commit();
    }

    public boolean isCaptureImage() {
        return sharedPreferences.getBoolean(CAPTUREIMAGE, false);
    }

    public void setCaptureImage(boolean ci) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CAPTUREIMAGE, ci);
        spEditor.commit();

    }

    /**
     * The autorotate, sound, Bluetooth, Wi-Fi and data toggles each read false until a setter
     * stores true.
     */
    public boolean isAutorotate() {
        return sharedPreferences.getBoolean(AUTOROTATE, false);
    }

    public void setAutorotate(boolean autorotate) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(AUTOROTATE, autorotate);
        spEditor.commit();

    }

    public boolean isPolicyRead() {
        return sharedPreferences.getBoolean(POLICY_READ, false);
    }

    /**
     * Once stored as true, it stays true until setPolicyRead(false) is called; nothing in this
     * class resets it.
     */
    public void setPolicyRead(boolean policyRead) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(POLICY_READ, policyRead);
        spEditor.commit();

    }

    public boolean isShortcut() {
        return sharedPreferences.getBoolean(SHORTCUT, false);

    }

    public void setShortcut(boolean shortcut) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SHORTCUT, shortcut);
        spEditor.commit();
    }

    public String getAdmob() {
        // With no unit ID saved, the literal placeholder string is returned instead of a real ID.
        return sharedPreferences.getString(ADMOB, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

    }

    public void setAdmob(String unitId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADMOB, unitId);
        spEditor.commit();
    }

    public String getAdbuddiz() {
        // Same fallback behaviour as getAdmob, with its own placeholder string.
        return sharedPreferences.getString(ADBUDDIZ, "YOUR_ADBUDDIZ_PUBLISHER_KEY");

    }

    public void setAdbuddiz(String publisherKey) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADBUDDIZ, publisherKey);
        spEditor.commit();
    }

    public String getAdbanner() {
        // Banner unit ID, kept under a separate key from the interstitial ID read by getAdmob.
        return sharedPreferences.getString(ADBANNER, "YOUR_ADMOB_BANNER_UNIT_ID");

    }

    public void setAdbanner(String unitId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADBANNER, unitId);
        spEditor.commit();
    }


    public boolean isSound() {
        return sharedPreferences.getBoolean(SOUND, false);
    }

    public void setSound(boolean sound) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SOUND, sound);
        spEditor.commit();

    }

    public int getDownloadsize() {
        // Stored under the key downloadlist but holds an int; reading that key with another type
        // would throw ClassCastException.
        return sharedPreferences.getInt(DOWNLOADLIST, 0);
    }

    public void setDownloadsize(int size) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(DOWNLOADLIST, size);
        spEditor.commit();

    }

    public boolean isBluetooth() {
        return sharedPreferences.getBoolean(BLUETOOTH, false);
    }

    public void setBluetooth(boolean bluetooth) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(BLUETOOTH, bluetooth);
        spEditor.commit();

    }

    public boolean isWifi() {
        return sharedPreferences.getBoolean(WIFI, false);
    }

    public void setWifi(boolean wifi) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(WIFI, wifi);
        spEditor.commit();

    }

    public boolean issecurityfirst() {
        return sharedPreferences.getBoolean(ISSECURITYFIRST, false);
    }

    public void setIssecurityfirst(boolean securityFirst) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(ISSECURITYFIRST, securityFirst);
        spEditor.commit();

    }

    /**
     * Both open flags default to false, so on a fresh install neither the application nor password
     * access reads as open.
     */
    public boolean isApplicationOpen() {
        return sharedPreferences.getBoolean(IS_APPLICATION_OPEN, false);
    }

    public void setApplicationOpen(boolean isOpen) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(IS_APPLICATION_OPEN, isOpen);
        spEditor.commit();

    }

    public boolean isPasswordAccessOpen() {
        return sharedPreferences.getBoolean(IS_PASSWORD_ACCESS_OPEN, false);
    }

    public void setPasswordAccessOpen(boolean isOpen) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(IS_PASSWORD_ACCESS_OPEN, isOpen);
        spEditor.commit();

    }

    public String getLockedApp() {
        // Returns an empty string when no package name has been saved.
        return sharedPreferences.getString(LOCKED_APP, "");
    }

    public void setLockedApp(String packageName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(LOCKED_APP, packageName);
        spEditor.commit();
    }


    /**
     * isChoosenum and isChoosepattern use independent keys, so setting one does not clear the
     * other.
     */
    public boolean isChoosenum() {
        return sharedPreferences.getBoolean(CHOOSENNUM, false);
    }

    public void setChoosenum(boolean b) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CHOOSENNUM, b);
        spEditor.commit();
    }

    public boolean isChoosepattern() {
        return sharedPreferences.getBoolean(CHOOSEPATTERN, false);
    }

    public void setChoosepattern(boolean b) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CHOOSEPATTERN, b);
        spEditor.commit();
    }

    public String getNumpasscode() {
        // Returns an empty string until setNumpasscode has stored a code.
        return sharedPreferences.getString(NUMPASSCODE, "");
    }

    public void setNumpasscode(String code) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(NUMPASSCODE, code);
        spEditor.commit();
    }

    /**
     * Returned exactly as it was stored, with case kept; an empty string comes back when nothing
     * is saved.
     */
    public String getAnswer() {
        return sharedPreferences.getString(ANSWER, "");
    }

    public void setAnswer(String ans) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ANSWER, ans);
        spEditor.commit();
    }

    public boolean isfirst() {
        return sharedPreferences.getBoolean(ISFIRST, false);
    }

    public void setIsfirst(boolean b) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(ISFIRST, b);
        spEditor.commit();

    }

    /**
     * isnumberlock and isfirst use keys separate from the choose flags, and each reads false until
     * set.
     */
    public boolean isnumberlock() {
        return sharedPreferences.getBoolean(ISNUMBERLOCK, false);
    }

    public void setIsnumberlock(boolean b) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(ISNUMBERLOCK, b);
        spEditor.commit();

    }


    public boolean isDataenable() {
        return sharedPreferences.getBoolean(DATAENABLE, false);
    }

    public void setDataenable(boolean dataEnable) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(DATAENABLE, dataEnable);
        spEditor.commit();

    }

    /**
     * Stores the given string unchanged under patternSha1; no hashing happens here.
     */
    public void setPATTERNSHA1(String patternsha1) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PATTERNSHA1, patternsha1);
        spEditor.commit();
    }


    public String getShowbackads() {
        // Held as a string, not a boolean; an empty string comes back when nothing is set.
        return sharedPreferences.getString(SHOWBACKADS, "");
    }

    public void setShowbackads(String ads) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(SHOWBACKADS, ads);
        spEditor.commit();
    }

//promoted app

   public String getPromotedappimage() {
        // Falls back to a fixed image address when nothing has been stored.
        return sharedPreferences.getString(PROMOTEDAPPIMAGE, "http://promo.example/images/bannercallrecorder.png");
    }

    public void setPromotedappimage(String image) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPIMAGE, image);
        spEditor.commit();
    } public String getPromotedappdesc() {
        // Returns the fixed default description until setPromotedappdesc stores another.
        return sharedPreferences.getString(PROMOTEDAPPDESC, "For recording your calls,Download the app Now!");
    }

    public void setPromotedappdesc(String desc) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPDESC, desc);
        spEditor.commit();
    } public String getBackCampaignAppId() {
        // The ID is kept as a string and defaults to "1".
        return sharedPreferences.getString(BACKCAMPAIGNAPPID, "1");
    }

    public void setBackCampaignAppId(String id) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(BACKCAMPAIGNAPPID, id);
        spEditor.commit();
    }

}
