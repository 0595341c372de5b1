package com.ralranor.candy.mm;

public final class R {
}
