/*
 * Integer ids keyed by name, numbered from 0 to 8. item and vm are aliases for TYPE_SECOND and
 * TYPE_THIRD, so they hold 1 and 2, and each of them equals its alias.
 */
package app.browser.bridge;

/**
 * The data-binding variable ids (BR) of all packages: 0 is _all.
 */
public class TypeConstants {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int item = TYPE_SECOND;
    public static final int vm = TYPE_THIRD;
    public static final int viewModel = 3;
    public static final int suggestion = 4;
    public static final int model = 5;
    public static final int nav = 6;
    public static final int navigationViewModel = 7;
    public static final int text = 8;
}
