package com.lormerio.sateliteonerel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
