package com.lannero.free.tips.besttip;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
