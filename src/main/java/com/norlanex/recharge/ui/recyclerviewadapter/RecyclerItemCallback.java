/*
 * Listener for item selection and query text; items arrive as plain Object.
 */
package com.norlanex.recharge.ui.recyclerviewadapter;

public interface RecyclerItemCallback {

    void onItemSelected(Object item);
    void onQueryChanged(String query);
}
