package com.mivilor.airraid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
