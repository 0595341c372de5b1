package com.ralranor.candy.mm;

public final class R {
    /**
     * No attributes are declared here, so views get no custom XML attributes from this package.
     */
    public static final class attr {
        public attr() {
        }
    }

    /**
     * Drawable IDs fall in one block, 0x7f02xxxx, numbered by name in alphabetical order; adding or
     * removing an image shifts the values of those after it.
     */
    public static final class drawable {
        public static final int download_fail = 2130837504;
        public static final int download_success = 2130837505;
        public static final int downloading = 2130837506;
        public static final int icon = 2130837507;
        public static final int info = 2130837508;

        public drawable() {
        }
    }

    /**
     * View IDs are not alphabetical; they follow the order of first declaration across the layout
     * files, starting at 0x7f050000 with tipsView.
     */
    public static final class id {
        public static final int ItemImage = 2131099677;
        public static final int ItemText = 2131099678;
        public static final int SubItemEditText = 2131099675;
        public static final int SubItemText = 2131099674;
        public static final int backbtn = 2131099661;
        public static final int configbtn = 2131099662;
        /**
         * This content is a separate field from android.R.id.content, and the two are not
         * interchangeable in findViewById.
         */
        public static final int content = 2131099665;
        public static final int icon = 2131099663;
        public static final int idSpinner = 2131099654;
        public static final int linearLayout1 = 2131099649;
        public static final int linearLayout2 = 2131099652;
        public static final int linearLayout3 = 2131099655;
        public static final int linearLayout4 = 2131099658;
        public static final int modifybtn = 2131099672;
        public static final int progress_icon = 2131099666;
        public static final int progress_loading_txt = 2131099668;
        public static final int progress_title = 2131099667;
        public static final int propertygridview = 2131099673;
        public static final int relativeLayout1 = 2131099671;
        public static final int task_progress = 2131099670;
        public static final int task_progress_layout = 2131099669;
        public static final int tipsView = 2131099648;
        public static final int title = 2131099664;
        public static final int typeSpinner = 2131099651;
        public static final int typeView = 2131099650;
        public static final int typegridview = 2131099676;
        public static final int value = 2131099659;
        public static final int valueEdit = 2131099660;
        public static final int valueNameSpinner = 2131099657;
        public static final int valueNameView = 2131099656;
        public static final int valueidView = 2131099653;

        /**
         * Only the values are fixed at build time; code in other modules that copied a number instead
         * of using the field will go stale when the layouts change.
         */
        public id() {
        }
    }

    /**
     * The name holds a timeout read as an integer resource; its unit is set by the code reading it.
     */
    public static final class integer {
        public static final int notifi_download_timeout = 2131034112;

        public integer() {
        }
    }

    /**
     * Each layout ID is 0x7f03 plus the file's alphabetical index, so 2130903040 is activity_config at
     * index zero.
     */
    public static final class layout {
        public static final int activity_config = 2130903040;
        public static final int download_notification = 2130903041;
        public static final int notification = 2130903042;
        public static final int property_gridview = 2130903043;
        public static final int property_item = 2130903044;
        public static final int type_gridview = 2130903045;
        public static final int type_item = 2130903046;

        public layout() {
        }
    }

    /**
     * String IDs start at 0x7f040000 with app_name and follow declaration order in the string
     * resources, not the alphabetical field order shown here.
     */
    public static final class string {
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

        public string() {
        }
    }
}
