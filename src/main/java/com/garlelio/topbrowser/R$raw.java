/*
 * Holds int IDs of three raw resources, which the platform reads as unprocessed streams.
 */
package com.garlelio.topbrowser;

public final class R$raw {
    public static final int silent_sound = 0x7f100000;
    public static final int subscriptions = 0x7f100001;
    public static final int zxl_beep = 0x7f100002;

    private R$raw() {
    }
}
