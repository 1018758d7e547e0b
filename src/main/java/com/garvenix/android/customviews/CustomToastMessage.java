/*
 * Shows a short toast inflated from custom_toast_layout, pinned to the top at full width, with a
 * red or green background and the regular typeface. Each colour is throttled on its own through a
 * static flag shared by all callers. The method checks the flag, posts a reset for
 * LONG_DURATION_TIMEOUT later, shows the toast, then clears the flag.
 */
package com.garvenix.android.customviews;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenix.android.R;
import com.garvenix.android.utils.TypefaceUtil;

public class CustomToastMessage {

    /**
     * True means a message of that colour may be shown now. The red and green flags never affect
     * each other.
     */
    private static boolean showGreenMessage=true;
    private static boolean showRedMessage=true;
    private static boolean exitToast=true;
    private static SpannableStringBuilder spannableStringBuilder;

    // Time in ms before another message of the same colour may be shown
    final static int LONG_DURATION_TIMEOUT = 1000;

    /**
     * For example, red calls at 0 ms, 500 ms and 1100 ms show the first and third messages. The
     * second returns early because the flag is still false.
     */
    public static void animRedTextMethod(final Activity activity, String message) {
        spannableStringBuilder=new SpannableStringBuilder();
        if(!showRedMessage){
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The reset runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRedMessage= true;
            }
        }, LONG_DURATION_TIMEOUT);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the view belongs to the Toast, not to the activity's
        // view hierarchy.
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView text = layout.findViewById(R.id.toast_txtvw);
        text.setText(message);
        text.setTypeface(TypefaceUtil.getRegularFont(activity.getApplicationContext()));
        LinearLayout layoutContainer = layout.findViewById(R.id.toast_layout);
        layoutContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.toast_red));
        final Toast toast = new Toast(activity);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        showRedMessage=false;
    }

    /**
     * Follows the same steps as the red method, using the green background and the green flag.
     */
    public static void animGreenTextMethod(final Activity activity, String message) {
        if(!showGreenMessage){
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGreenMessage= true;
            }
        }, LONG_DURATION_TIMEOUT);

            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast_layout, null);
            TextView text = layout.findViewById(R.id.toast_txtvw);
            text.setText(message);
            text.setTypeface(TypefaceUtil.getRegularFont(activity.getApplicationContext()));
            LinearLayout layoutContainer = layout.findViewById(R.id.toast_layout);
            layoutContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.toast_green));
            final Toast toast = new Toast(activity);
            toast.setView(layout);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            showGreenMessage=false;
    }

}
