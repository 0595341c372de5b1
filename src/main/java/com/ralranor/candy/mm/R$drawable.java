package com.ralranor.candy.mm;

/**
 * Drawable IDs fall in one block, 0x7f02xxxx, numbered by name in alphabetical order; adding or
 * removing an image shifts the values of those after it.
 */
public final class R$drawable {
    public static final int download_fail = 2130837504;
    public static final int download_success = 2130837505;
    public static final int downloading = 2130837506;
    public static final int icon = 2130837507;
    public static final int info = 2130837508;

    public R$drawable() {
    }
}
