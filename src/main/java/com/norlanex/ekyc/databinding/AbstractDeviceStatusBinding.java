/*
 * Abstract holder for the views of a device status screen. It keeps five view references in public
 * final fields so callers can reach the back button, the card, the image and the two text views
 * directly. A concrete subclass finds these views in the inflated layout and passes them in.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDeviceStatusBinding extends ViewDataBinding {
    @NonNull
    public final Button backToHomeButton;
    @NonNull
    public final CardView statusCard;
    @NonNull
    public final AppCompatImageView statusImage;

    @NonNull
    public final AppCompatTextView kindlyContactText;
    @NonNull
    public final AppCompatTextView quotaExceededText;

    /**
     * Hands the binding state to ViewDataBinding first, then stores each view exactly as given. A
     * subclass must pass the views in this parameter order, or they end up in the wrong fields.
     */
    protected AbstractDeviceStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button backToHomeButton
        , CardView statusCard
        , AppCompatImageView statusImage
        , AppCompatTextView kindlyContactText
        , AppCompatTextView quotaExceededText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backToHomeButton = backToHomeButton;
        this.statusCard = statusCard;
        this.statusImage = statusImage;
        this.kindlyContactText = kindlyContactText;
        this.quotaExceededText = quotaExceededText;
    }
}
