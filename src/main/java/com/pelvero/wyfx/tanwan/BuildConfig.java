package com.pelvero.wyfx.tanwan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
