/*
 * Declares an empty class in the download task package, with no members.
 */
package app.download.task;

public class TaskBase
{
}
