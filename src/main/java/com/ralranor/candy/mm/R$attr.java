package com.ralranor.candy.mm;

/**
 * No attributes are declared here, so views get no custom XML attributes from this package.
 */
public final class R$attr {
    public R$attr() {
    }
}
