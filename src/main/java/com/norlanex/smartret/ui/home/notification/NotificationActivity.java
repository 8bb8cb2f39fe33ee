/*
 * Shows the notifications stored in the local database as a list, lets the user delete one by
 * swiping or all at once after a confirmation dialog, and closes itself once the list is empty.
 * onCreate calls loadNotifications before setupViews because the adapter is built on the list that
 * loading creates. The activity and the adapter then hold the same list object, so an item removed
 * by either one is gone for both. The activity is also the adapter's listener for the rating
 * dialog request, deep links and the empty-list signal.
 */
package com.norlanex.smartret.ui.home.notification;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.notification.rnps.RNPSDialogueFragment;
import com.norlanex.smartret.model.Notification;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements NotificationAdapter.RnpsListener, NotificationAdapter.DeepLinkListener, NotificationAdapter.ListEmptyListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ArrayList<Notification> notifications;
    private NotificationAdapter adapter;
    private View actionBarView;
    private TextView clearAllView;

    /**
     * Rebuilds the notifications field from the notification DAO's cursor, one Notification per
     * row, looking up each column by name. A null or empty cursor leaves the list empty rather
     * than null. The cursor is closed after reading whenever it is non-null.
     */
    private void loadNotifications() {
        notifications = new ArrayList<>();
        Cursor cursor = SmartDbManager.getInstance(getApplicationContext()).getHelper().getNotificationDao().getNotifications();
        if (cursor!=null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));

                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String message = cursor.getString(cursor.getColumnIndex("message"));
                    String read_status = cursor.getString(cursor.getColumnIndex("read_status"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String deeplink = cursor.getString(cursor.getColumnIndex("deep_link"));
                    String cleverTapImage = cursor.getString(cursor.getColumnIndex("cleverTapImage"));
                    Notification notification = new Notification(title, message, read_status, type, deeplink, cleverTapImage, id);
                    notifications.add(notification);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Expects loadNotifications to have run first, since the adapter is constructed with the
     * notifications field. Replaces the plain toolbar title with a custom action-bar view that
     * holds the title text and the clear-all button, attaches the adapter and divider, and wires
     * swipe-to-delete.
     */
    private void setupViews() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_brandx_l9));
        toolbar = findViewById(R.id.notification_toolbar);
        setSupportActionBar(toolbar);

        // Lets the custom action-bar view fill the whole bar, centered.
        ActionBar.LayoutParams lp =
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);

        actionBarView = LayoutInflater.from(this).inflate(R.layout.notification_actionbar, null);
        TextView actionBarTitle = actionBarView.findViewById(R.id.tv_actionbar_title);
        clearAllView = actionBarView.findViewById(R.id.tv_clear_all);
        actionBarTitle.setText("notification");
        getSupportActionBar().setDisplayOptions(Gravity.CENTER_VERTICAL);
        getSupportActionBar().setCustomView(actionBarView, lp);
        recyclerView = findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this, notifications, this, this,this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_white_icon);
        // Clearing all deletes every notification through the DAO only after the user confirms,
        // then closes the screen. Cancel does nothing, so the list stays as it was.
        clearAllView.setOnClickListener(v -> {
            CommonUtils.showConfirmDialog(NotificationActivity.this, getString(R.string.alert_title), getString(R.string.confirm_notification_delete), new ConfirmListener() {
                @Override
                public void onConfirm() {
                    SmartDbManager.getInstance(NotificationActivity.this).getHelper().getNotificationDao().clearNotifications();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });


        });

        // Swipes in either horizontal direction are handled, with no drag directions given; onMove
        // returning false refuses any reordering.
        ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {
                // Asks for confirmation before deleting. On confirm, the record is deleted by id,
                // the item is removed from the shared list at the row's current adapter position,
                // and the whole list is redrawn; removing the last item closes the screen. On
                // cancel, the row is rebound at its position, which redraws the swiped view in
                // place.
                CommonUtils.showConfirmDialog(NotificationActivity.this, getString(R.string.alert_title), getString(R.string.notification_delete), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        final int adapterPosition = viewHolder.getAdapterPosition();
                        adapter.deleteNotification(notifications.get(adapterPosition).getId());
                        notifications.remove(adapterPosition);
                        adapter.notifyDataSetChanged();
                        if (notifications.size() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    }
                });


            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Builds a view intent for the link. When the link contains a fixed partner host, the intent
     * is limited to one package so that only that app can handle it. If starting the activity
     * throws, for example because nothing handles the intent, a no-data toast is shown instead.
     */
    @Override
    public void openDeepLink(String deeplink) {
        Intent intent = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setData(Uri.parse(deeplink));
        if (deeplink.contains("www.partner-links.example")) {
            intent.setPackage("com.norlanex.smartret");
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast(getString(R.string.no_data_found));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        loadNotifications();
        setupViews();


    }

    /**
     * The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows RNPSDialogueFragment under the tag "pulse" through the platform fragment manager from
     * getFragmentManager.
     */
    @Override
    public void onRnpsRequested() {
        RNPSDialogueFragment.newInstance().show(getFragmentManager(), "pulse");

    }
    /**
     * Called by the adapter after its own delete removes the last item, so the screen closes
     * instead of showing an empty list.
     */
    @Override
    public void onListEmpty() {
        finish();
    }


}
