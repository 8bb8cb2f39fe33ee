/*
 * Data binding mapper for this module's eight binding layouts. A layout id is turned into a case
 * number through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then checks the root view's tag
 * before building the matching binding class. getLayoutId goes the other way, from a tag string
 * back to a layout id. Layouts not found here return null or 0, leaving them to the dependency
 * mappers.
 */
package com.norlanex.smartret;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.smartret.databinding.ActivityPosAddressBinding;
import com.norlanex.smartret.databinding.DocumentUploadBindingImpl;
import com.norlanex.smartret.databinding.PaidListBinding;
import com.norlanex.smartret.databinding.PendingListBinding;
import com.norlanex.smartret.databinding.TabbedViewPagerBindingImpl;
import com.norlanex.smartret.databinding.TransactionsBinding;
import com.norlanex.smartret.databinding.TransactionsBindingImpl;
import com.norlanex.smartret.databinding.WrrDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. Layouts from other modules are left to
 * the mappers listed in collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local case number from 1 to 8. SparseIntArray.get returns 0
     * for an unknown key, and both getDataBinder methods treat 0 as a layout this mapper does not own.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        // The numbers 1 to 8 must match the switch cases in getDataBinder; changing one side alone
        // builds the wrong binding class or throws on a valid tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pos_address_onboarding, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_c2c_trans, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autoc2c_paid, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autoc2c_pending, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_trans, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pos_document_verification, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secondary_transactions, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_dialog_autoc2c, 8);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mappers of activation, common.view, ekyc, recharge and rv are not in the
        // build (their files stay listed out); the built ones are returned in this order.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        // A fresh list with new mapper instances is built on each call, so callers never share or
        // change one list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norlanex.simexmodule.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A positive case number means the layout is one of the eight here; anything else skips
        // straight to returning null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The root of a data binding layout carries its tag, so an owned layout with an
            // untagged root is refused rather than bound.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the "_0" tag of its own layout; for example case 3 needs
            // "layout/fragment_autoc2c_paid_0", and any other tag throws with the tag received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_pos_address_onboarding_0".equals(tag)) {
                        return new ActivityPosAddressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pos_address_onboarding is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_auto_c2c_trans_0".equals(tag)) {
                        return new TabbedViewPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_auto_c2c_trans is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_autoc2c_paid_0".equals(tag)) {
                        return new PaidListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_autoc2c_paid is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_autoc2c_pending_0".equals(tag)) {
                        return new PendingListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_autoc2c_pending is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_other_trans_0".equals(tag)) {
                        return new TransactionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_other_trans is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_pos_document_verification_0".equals(tag)) {
                        return new DocumentUploadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pos_document_verification is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_secondary_transactions_0".equals(tag)) {
                        return new TransactionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_secondary_transactions is invalid. Received: " + tag);
                case 8:
                    if ("layout/layout_error_dialog_autoc2c_0".equals(tag)) {
                        return new WrrDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_error_dialog_autoc2c is invalid. Received: " + tag);
            }
        }
        // Null tells the caller this mapper does not own the layout, so the next mapper can be
        // tried.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null is returned for an empty or null array, a layout not owned here, or a first view
        // that already has a tag; only an owned layout whose first view lacks a tag reaches the
        // throw.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags are "layout/<name>_0" for this module's data binding layouts.
        String[] names = {"activity_pos_address_onboarding", "fragment_auto_c2c_trans", "fragment_autoc2c_paid",
                "fragment_autoc2c_pending", "fragment_other_trans", "fragment_pos_document_verification",
                "fragment_secondary_transactions", "layout_error_dialog_autoc2c"};
        // Index i here must match names[i]; for example index 2 pairs "fragment_autoc2c_paid" with
        // R.layout.fragment_autoc2c_paid.
        int[] ids = {R.layout.activity_pos_address_onboarding, R.layout.fragment_auto_c2c_trans, R.layout.fragment_autoc2c_paid,
                R.layout.fragment_autoc2c_pending, R.layout.fragment_other_trans, R.layout.fragment_pos_document_verification,
                R.layout.fragment_secondary_transactions, R.layout.layout_error_dialog_autoc2c};
        // Linear scan over the eight names, building each tag and comparing it with equals, so a
        // null tag matches nothing.
        for (int i = 0; i < names.length; i++) {
            if (("layout/" + names[i] + "_0").equals(tag)) {
                return ids[i];
            }
        }
        // 0 means the tag is not one of this module's layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; no other binding ids are named here.
        return localId == 0 ? "_all" : null;
    }
}
