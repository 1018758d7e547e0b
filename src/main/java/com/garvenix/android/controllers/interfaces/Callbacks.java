/*
 * Declares two nested listener interfaces whose methods all take a view, an int, an Intent and
 * varargs params. OnEventListener adds start, finish and callback hooks, and its callback's int is
 * a position.
 */
package com.garvenix.android.controllers.interfaces;

import android.content.Intent;
import android.view.View;

/**
 * Holder of the general-purpose view event callbacks.
 */
public interface Callbacks {

    interface OnFailListener {
        void onFail(View view, int type, Intent intent, Object... params);
    }

    interface OnEventListener {
        void onEventStart(View view, int type, Intent intent, Object... params);

        void onEventFinish(View view, int type, Intent intent, Object... params);

        void onEventCallback(View view, int position, Intent intent, Object... params);
    }
}
