package com.ralranor.candy.mm;

/**
 * The name holds a timeout read as an integer resource; its unit is set by the code reading it.
 */
public final class R$integer {
    public static final int notifi_download_timeout = 2131034112;

    public R$integer() {
    }
}
