package com.sylelin.softmusic;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
