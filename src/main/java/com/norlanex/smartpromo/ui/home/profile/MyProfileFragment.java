package com.norlanex.smartpromo.ui.home.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;

/**
 * The promoter home's "My profile" page, opened from its drawer.
 */
public class MyProfileFragment extends BaseFragment {

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_page, container, false);
        ((TextView) view.findViewById(R.id.tvPromoPageTitle)).setText(R.string.promo_profile);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_profile), ActionBarIcon.HAMBURGER);
    }

    /** The picture the promoter just picked, shown in the page. */
    public void setProfileImage(Bitmap bitmap) {
        ((ImageView) requireView().findViewById(R.id.ivPromoPageImage)).setImageBitmap(bitmap);
    }
}
