/*
 * Opens web links in a Custom Tab with a coloured toolbar and falls back when the launch throws.
 * The single-URL activity path falls back to a plain ACTION_VIEW intent. The preferred-package
 * path retries a second URL through that same single-URL method. The context path pins Chrome when
 * it is present and falls back to a plain intent. The appInstalledOrNot overloads decide whether a
 * package may be pinned, counting an app only when it is installed and enabled.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.garvenix.android.R;

public class OpenCustomTabsIntent {

    public static void openCustomTabsIntent(Activity activity, String url){
        try{
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
            CustomTabsIntent mIntent = intentBuilder.build();
            // With no package pinned, the system picks the app that handles the tab.
            mIntent.launchUrl(activity, Uri.parse(url));
        }catch (Exception e){
            e.printStackTrace();
            // The Activity argument selects the Activity overload of openUrlSimple.
            openUrlSimple(activity, url);
        }
    }

    private static void openUrlSimple(Activity activity, String url){
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(launchBrowser);
    }

    /**
     * Serves non-activity callers; a context outside an activity needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity.
     */
    private static void openUrlSimple(Context context, String url){
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        if(!(context instanceof Activity))
            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchBrowser);
    }

    public static void openCustomTabsIntent(Activity activity, String chromeCustomTabsUrl, String fallbackUrl, String prefferedCustomTabPackage){
        try{
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.darkColor));
            CustomTabsIntent mIntent = intentBuilder.build();

            // Pins the tab to that app only when it is installed and enabled; otherwise any
            // handler may open it, so a missing package never triggers the fallback by itself.
            if(appInstalledOrNot(activity,prefferedCustomTabPackage))
                mIntent.intent.setPackage(prefferedCustomTabPackage);
            mIntent.launchUrl(activity, Uri.parse(chromeCustomTabsUrl));
        }catch (Exception e){
            e.printStackTrace();
            // The fallback URL goes through the single-URL method, so if that launch fails too, it
            // is opened with a plain view intent.
            openCustomTabsIntent(activity,fallbackUrl);
        }
    }

    public static void openCustomTabsIntent(Context context, String chromeCustomTabsUrl){
        try{
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.darkColor));
            CustomTabsIntent mIntent = intentBuilder.build();

            if(appInstalledOrNot(context,"com.android.chrome"))
                mIntent.intent.setPackage("com.android.chrome");
            // A context that is not an activity can start an activity only in a new task.
            if(!(context instanceof Activity))
                mIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.launchUrl(context, Uri.parse(chromeCustomTabsUrl));
        }catch (Exception e){
            e.printStackTrace();
            // The Context argument selects the Context overload, which adds the new-task flag for
            // non-activity callers.
            openUrlSimple(context,chromeCustomTabsUrl);
        }
    }

    public static boolean appInstalledOrNot(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            // Throws NameNotFoundException when the package is absent, which maps to false; an
            // installed but disabled app also yields false through the enabled flag.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = activity.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Same check for callers holding only a Context; Java picks the Activity overload when it is
     * given an Activity.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

}
