package com.ralranor.candy.mm;

/**
 * Each layout ID is 0x7f03 plus the file's alphabetical index, so 2130903040 is activity_config at
 * index zero.
 */
public final class R$layout {
    public static final int activity_config = 2130903040;
    public static final int download_notification = 2130903041;
    public static final int notification = 2130903042;
    public static final int property_gridview = 2130903043;
    public static final int property_item = 2130903044;
    public static final int type_gridview = 2130903045;
    public static final int type_item = 2130903046;

    public R$layout() {
    }
}
