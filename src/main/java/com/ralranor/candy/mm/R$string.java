package com.ralranor.candy.mm;

/**
 * String IDs start at 0x7f040000 with app_name and follow declaration order in the string
 * resources, not the alphabetical field order shown here.
 */
public final class R$string {
    public static final int Download_failure = 2130968596;
    public static final int GameId = 2130968578;
    public static final int Thread_updatasoft_warn2 = 2130968595;
    public static final int Thread_warn_no_net = 2130968597;
    /**
     * This is only the resource ID; the key text itself lives in the string resources and is read
     * at run time with getString.
     */
    public static final int UMENG_APPKEY = 2130968577;
    public static final int app_download = 2130968598;
    public static final int app_downloaded = 2130968600;
    public static final int app_downloading = 2130968599;
    public static final int app_name = 2130968576;
    public static final int backtitle = 2130968585;
    public static final int channel = 2130968579;
    public static final int configtitle = 2130968586;
    public static final int confirm_install = 2130968589;
    public static final int confirm_install_hint = 2130968588;
    public static final int crop_discard_text = 2130968603;
    public static final int crop_label = 2130968606;
    public static final int crop_save_text = 2130968602;
    public static final int must_update_version_content = 2130968592;
    public static final int remote_call_failed = 2130968587;
    public static final int savingImage = 2130968605;
    public static final int tipstitle = 2130968584;
    public static final int type = 2130968580;
    public static final int upVersion = 2130968607;
    public static final int update_tips = 2130968601;
    public static final int update_verion_cancel = 2130968594;
    public static final int update_verion_ok = 2130968593;
    public static final int update_version = 2130968590;
    public static final int update_version_content = 2130968591;
    /**
     * Fields are static final, so callers compile these numbers inline; any caller built against
     * an older resource set keeps the old numbers until it is rebuilt.
     */
    public static final int updateload_fail = 2130968608;
    public static final int value = 2130968583;
    public static final int valueid = 2130968582;
    public static final int valuename = 2130968581;
    public static final int wallpaper = 2130968604;

    public R$string() {
    }
}
