/*
 * Abstract holder for the views of an error screen: two buttons, an icon, a message and a title,
 * each in a public final field. A concrete subclass locates these views in the inflated layout and
 * this class only stores them.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractErrorBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView messageText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Passes the binding state to ViewDataBinding, then keeps each view unchanged; the argument
     * order decides which view lands in which field.
     */
    protected AbstractErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , AppCompatImageView iconImage
        , TextView messageText
        , AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
