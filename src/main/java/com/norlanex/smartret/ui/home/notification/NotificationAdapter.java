/*
 * Binds each Notification in a list shared with its owner to a row, and the notification's type
 * string decides what the row shows and what a tap does. A row can be deleted with its delete
 * button or, for linked rows, by opening its deep link. Either way the database record goes
 * through the notification DAO, the item is removed from the shared list and the whole list is
 * redrawn, and the empty-list listener is told when nothing remains. Three listener interfaces
 * pass the rating request, the deep link and the empty signal to the hosting screen.
 */
package com.norlanex.smartret.ui.home.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.Notification;

import java.util.ArrayList;

class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The same list object the caller passed in; this adapter removes items from it in place.
     */
    private ArrayList<Notification> notifications;
    private Context context;
    private RnpsListener rnpsListener;
    private ListEmptyListener listEmptyListener;
    private DeepLinkListener deepLinkListener;

    public NotificationAdapter(Context context, ArrayList<Notification> notifications, RnpsListener rnpsListener, DeepLinkListener deepLinkListener,ListEmptyListener listEmptyListener) {
        this.context = context;
        this.notifications = notifications;
        this.rnpsListener = rnpsListener;
        this.listEmptyListener=listEmptyListener;
        this.deepLinkListener = deepLinkListener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_items, null);
        return new NotificationViewHolder(view);
    }

    /**
     * Does nothing when the deep link is not a valid string or the row has no adapter position
     * (a layout is pending). Otherwise it opens the link, then deletes the notification, so a link
     * opens from the list only once.
     */
    private void handleDeepLinkClick(Notification notification, NotificationViewHolder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION && CommonUtils.isValidString(notification.getDeepLink())) {
            deepLinkListener.openDeepLink(notification.getDeepLink());
            deleteNotification(notification.getId());
            notifications.remove(adapterPosition);
            // Redraws every row instead of animating a single removal, which also rebinds the rows
            // after it at their new positions.
            NotificationAdapter.this.notifyDataSetChanged();
            if(notifications.size()==0){
                listEmptyListener.onListEmpty();
            }

        }

    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        // Sets the delete action, clears both texts, then branches on getType, which must be
        // non-null because equals is called on it. "RNPS" rows show their texts and the image view
        // and request the rating dialog on tap. The second recognized type shows its texts, shows
        // the details icon only with a deep link and the image only with an image URL, and opens
        // the link on tap. Any other type shows text only and has no tap action.
        final Notification notification = notifications.get(position);

        // Reads the holder's adapter position at click time, not the bound position, because rows
        // shift after earlier deletions. A row with no position while a layout is pending ignores
        // the click.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                deleteNotification(notification.getId());
                notifications.remove(adapterPosition);
                NotificationAdapter.this.notifyDataSetChanged();
                if(notifications.size()==0){
                    listEmptyListener.onListEmpty();
                }
            }
        });

        // A recycled row is cleared first, so a notification without a title or message shows none.
        holder.titleText.setText("");
        holder.messageText.setText("");
        if (notification.getType().equals("RNPS")) {
            if (CommonUtils.isValidString(notification.getTitle())) {
                holder.titleText.setText(notification.getTitle());
            }
            if (CommonUtils.isValidString(notification.getMessage())) {
                holder.messageText.setText(notification.getMessage());
            }
            holder.cleverTapImage.setVisibility(View.VISIBLE);
            holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rnpsListener.onRnpsRequested();
                }
            });

        } else if (notification.getType().equals("cleverTap")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.messageText.setVisibility(View.VISIBLE);
            if (CommonUtils.isValidString(notification.getTitle())) {
                holder.titleText.setText(notification.getTitle());
            }
            if (CommonUtils.isValidString(notification.getMessage())) {
                holder.messageText.setText(notification.getMessage());
            }

            if (CommonUtils.isValidString(notification.getDeepLink())) {
                holder.viewDetailsIcon.setVisibility(View.VISIBLE);
            } else {
                holder.viewDetailsIcon.setVisibility(View.GONE);
            }
            if (CommonUtils.isValidString(notification.getImage())) {
                holder.cleverTapImage.setVisibility(View.VISIBLE);
                // Glide loads the image URL into the row's image view asynchronously, using the
                // adapter's context.
                Glide.with(context).load(notification.getImage())
                        .into(holder.cleverTapImage);
            } else {
                holder.cleverTapImage.setVisibility(View.GONE);
            }


            holder.notificationLayout.setOnClickListener(view -> {
                handleDeepLinkClick(notification, holder, view);

            });

        } else {
            if (CommonUtils.isValidString(notification.getTitle())) {
                holder.titleText.setText(notification.getTitle());
            }
            if (CommonUtils.isValidString(notification.getMessage())) {
                holder.messageText.setText(notification.getMessage());
            }
            holder.viewDetailsIcon.setVisibility(View.GONE);
            holder.cleverTapImage.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from keeping the tap action of a
            // notification bound to it earlier.
            holder.notificationLayout.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Looks up each row view by id once, when the holder is created, so binding does not search
     * the view tree again.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public View foregroundView;
        public View backgroundView;
        TextView titleText, messageText, knowMoreText;
        ImageView cleverTapImage, deleteIcon, viewDetailsIcon;
        FrameLayout notificationLayout;
        ImageView deleteButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            viewDetailsIcon = itemView.findViewById(R.id.ivViewDetails);
            titleText = itemView.findViewById(R.id.tvTitleCleverTap);
            messageText = itemView.findViewById(R.id.tvMsgClevertap);
            knowMoreText = itemView.findViewById(R.id.tv_know_more);
            cleverTapImage = itemView.findViewById(R.id.ivCleverTap);
            deleteButton = itemView.findViewById(R.id.iv_cp_delete);
            foregroundView = itemView.findViewById(R.id.view_forground);
            backgroundView = itemView.findViewById(R.id.view_background);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            notificationLayout = itemView.findViewById(R.id.notification_fl);

        }
    }

    /**
     * Deletes only the database record by id. Callers remove the list item and notify the adapter
     * themselves.
     */
    public void deleteNotification(int notificationId) {
        SmartDbManager.getInstance(context).getHelper().getNotificationDao().deleteNotification(notificationId);
    }

    /**
     * Implemented by the hosting screen to show the rating dialog when an "RNPS" row is tapped.
     */
    public interface RnpsListener {
        void onRnpsRequested();
    }
    /**
     * Signals that this adapter's delete button or deep link click removed the last row.
     */
    public interface ListEmptyListener {
        void onListEmpty();
    }
    /**
     * Receives a link that has already passed CommonUtils.isValidString before the call.
     */
    public interface DeepLinkListener {
        void openDeepLink(String deeplink);
    }
}
