/*
 * Declares an empty final class in the download package, with no members.
 */
package app.download;

public final class Downloads
{
}
