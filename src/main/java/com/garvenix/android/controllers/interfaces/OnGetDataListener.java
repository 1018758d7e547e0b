package com.garvenix.android.controllers.interfaces;

import android.content.Intent;

import java.util.List;

/**
 * Callback a controller fires when its data is ready, or when there is none.
 */
public interface OnGetDataListener {

    /**
     * @param list       the items loaded; raw, since each screen loads its own item type
     * @param pageOrType the page number, or which call or click produced the data
     * @param intent     extra values the controller passes along
     */
    void onGetData(List list, int pageOrType, Intent intent);

    /**
     * Three separate empty cases: nothing at all, a search with no match, and no further page.
     */
    void noData();

    void noSearchFound();

    void noLoadMoreData();
}
