package com.zaldarix.bravelyarchive;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
