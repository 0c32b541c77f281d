/*
 * Holds the int ID of one plural string resource; it cannot be instantiated.
 */
package com.garlelio.topbrowser;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0f0001;

    private R$plurals() {
    }
}
