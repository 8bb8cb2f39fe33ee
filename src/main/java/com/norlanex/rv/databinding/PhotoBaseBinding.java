/*
 * Holds the card, photo image and capture text of the photo layout, set once from a subclass's
 * constructor arguments.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoBaseBinding extends ViewDataBinding {
    /**
     * In PhotoBinding this is the layout root, from slot 0.
     */
    public final CardView cardView;

    public final ImageView ivPhoto;

    public final TextView tvCamera;

    protected PhotoBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardView, ImageView ivPhoto,
            TextView tvCamera) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.ivPhoto = ivPhoto;
        this.tvCamera = tvCamera;
    }
}
