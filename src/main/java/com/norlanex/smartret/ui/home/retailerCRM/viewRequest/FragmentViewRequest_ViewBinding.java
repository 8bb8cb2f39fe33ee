/*
 * Connects FragmentViewRequest's two view fields to views found by id under the given root view,
 * and sets them back to null on unbind.
 */
package com.norlanex.smartret.ui.home.retailerCRM.viewRequest;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentViewRequest_ViewBinding implements Unbinder {
    private FragmentViewRequest target;

    public FragmentViewRequest_ViewBinding(FragmentViewRequest target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and have the expected type; the quoted field name
        // appears in the exception thrown otherwise.
        target.elRequests = Utils.findRequiredViewAsType(source, R.id.elRequests, "field 'elRequests'", ExpandableListView.class);
        target.btnCreateReq = Utils.findRequiredViewAsType(source, R.id.btnCreateReq, "field 'btnCreateReq'", Button.class);
    }

    @Override
    public void unbind() {
        FragmentViewRequest target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elRequests = null;
        target.btnCreateReq = null;
    }
}
