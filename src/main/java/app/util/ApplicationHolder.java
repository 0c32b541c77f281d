/*
 * Finds the running process's Application without needing a Context, by calling the hidden static
 * ActivityThread.currentApplication through reflection. The result is cached in a lazily created
 * singleton, and getApplication is the static entry point that the other utilities call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class ApplicationHolder
{
    private Application application = null;
    private static volatile ApplicationHolder instance;

    public static Application getApplication()
    {
        return ApplicationHolder.getInstance().fetchApplication();
    }

    public static ApplicationHolder getInstance() {
        if (instance == null) {
            synchronized (ApplicationHolder.class) {
                if (instance == null) {
                    instance = new ApplicationHolder();
                }
            }
        }
        return instance;
    }

    @SuppressLint("PrivateApi")
    public Application fetchApplication()
    {
        //这种方式是通过该类中的方法获取Application的类对象，然后通过反射的方式，获取Application
        if (application == null) {
            // invoke(null) is used because currentApplication is static. If reflection fails or
            // returns null, the field stays null and the lookup is tried again on the next call.
            try {
                Class<?> c = Class.forName("android.app.ActivityThread");
                application = (Application) c.getMethod("currentApplication").invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return application;
    }
}
