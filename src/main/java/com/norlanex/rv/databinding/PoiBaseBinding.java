/*
 * Keeps four views of the Poi layout (a card, two images and a text), each set once from a
 * subclass's constructor arguments.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class PoiBaseBinding extends ViewDataBinding {
    public final CardView cardView;

    public final ImageView ivDelete;

    public final ImageView ivPoi;

    /**
     * A TextView despite its prefix; PoiBinding fills it from tv_camera.
     */
    public final TextView ivEditPage;

    protected PoiBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardView, ImageView ivDelete,
            ImageView ivPoi, TextView ivEditPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.ivDelete = ivDelete;
        this.ivPoi = ivPoi;
        this.ivEditPage = ivEditPage;
    }
}
