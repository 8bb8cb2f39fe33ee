/*
 * Declares an abstract data-binding base that exposes six form controls as public final fields: a
 * button, a checkbox, an image, a card, and two text views. The constructor passes the binding
 * component, root and local field count to ViewDataBinding. It then stores the six views once.
 * Subclasses must pass them in the constructor's parameter order, which puts cardView before
 * imageView.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FormControlsBinding extends ViewDataBinding {

    public final Button button;
    public final CheckBox checkBox;
    public final AppCompatImageView imageView;
    public final CardView cardView;
    public final TextView textView;
    public final AppCompatTextView labelText;

    protected FormControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
                                  CheckBox checkBox, CardView cardView, AppCompatImageView imageView,
                                  TextView textView, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
        this.labelText = labelText;
    }
}
