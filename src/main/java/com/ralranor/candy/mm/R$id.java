package com.ralranor.candy.mm;

/**
 * View IDs are not alphabetical; they follow the order of first declaration across the layout
 * files, starting at 0x7f050000 with tipsView.
 */
public final class R$id {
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
    public R$id() {
    }
}
