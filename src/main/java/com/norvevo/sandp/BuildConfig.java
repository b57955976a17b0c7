package com.norvevo.sandp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
