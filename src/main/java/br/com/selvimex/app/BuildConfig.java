package br.com.selvimex.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
