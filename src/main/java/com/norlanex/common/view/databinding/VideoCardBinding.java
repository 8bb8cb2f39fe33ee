/*
 * Binds an already inflated video card layout: an outer card, a play card with its image, a time
 * text and a title. Only bind is offered, so the caller inflates the layout. The five views are
 * looked up in field order, and the first id not found ends binding with a NullPointerException
 * naming it. The root is cast to RelativeLayout last.
 */
package com.norlanex.common.view.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.R;

public final class VideoCardBinding {
    @NonNull
    public final CardView cardViewParent;

    @NonNull
    public final CardView cardViewPlay;

    @NonNull
    public final AppCompatImageView imgPlay;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * The title is typed as a plain TextView, so any TextView in the layout binds here. The time
     * view must be an AppCompatTextView.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private and reached only from bind once all five lookups succeed.
     */
    private VideoCardBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewParent,
            @NonNull CardView cardViewPlay, @NonNull AppCompatImageView imgPlay,
            @NonNull AppCompatTextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardViewParent = cardViewParent;
        this.cardViewPlay = cardViewPlay;
        this.imgPlay = imgPlay;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static VideoCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        missingId: {
            id = R.id.cardViewParent;
            CardView cardViewParent = ViewBindings.findChildViewById(rootView, id);
            if (cardViewParent == null) {
                break missingId;
            }

            id = R.id.cardViewPlay;
            CardView cardViewPlay = ViewBindings.findChildViewById(rootView, id);
            if (cardViewPlay == null) {
                break missingId;
            }

            id = R.id.imgPlay;
            AppCompatImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a wrong root type shows up as
            // ClassCastException here.
            return new VideoCardBinding((RelativeLayout) rootView, cardViewParent, cardViewPlay,
                    imgPlay, tvTime, tvTitle);
        }
        // Resolves the id left by the break, such as the one for tvTime, into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
