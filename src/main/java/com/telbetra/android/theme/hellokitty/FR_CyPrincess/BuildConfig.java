package com.telbetra.android.theme.hellokitty.FR_CyPrincess;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
