/*
 * Wraps a handler and a fixed position so a view click is forwarded as onItemClick(position,
 * view). The position is captured at construction, not looked up at click time.
 */
package com.norlanex.ekyc.generated.callback;

public final class ItemClickListener implements android.view.View.OnClickListener {
    final com.norlanex.ekyc.generated.callback.ItemClickListener.ItemClickHandler handler;
    final int position;

    public ItemClickListener(com.norlanex.ekyc.generated.callback.ItemClickListener.ItemClickHandler handler,
            int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View view) {
        final com.norlanex.ekyc.generated.callback.ItemClickListener.ItemClickHandler handler = this.handler;
        final int position = this.position;



        // The handler must be non-null; a null handler throws NullPointerException here when the
        // view is clicked.
        handler.onItemClick(position, view);
    }
    public interface ItemClickHandler {

        public void onItemClick(int position, android.view.View view);
    }
}
