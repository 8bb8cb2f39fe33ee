/*
 * Shows the signed-in promoter's attendance. The name comes from the stored "username" preference
 * and appears at once. The attendance figures come from one PromoApiService call made each time
 * initViews runs, and the reply fills the two attendance text views.
 */
package com.norlanex.smartpromo.ui.home.homedashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.AttendenceData;

/**
 * The promoter home's "Home" page, opened from its drawer: the promoter's attendance, the days
 * attended this month and last month's count.
 */
public class HomeDashboardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promo_home, container, false);
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tvHomeName)).setText(getPrefs().getString("username", ""));
        // The loading indicator is shown before the request, and both callbacks hide it first, so
        // it never stays up after a reply or a failure.
        showLoading();
        new PromoApiService(requireActivity().getApplication()).getAttendance(new ApiCallback<AttendenceData>() {
            @Override
            public void onSuccess(AttendenceData model) {
                // The view captured from initViews is used after the reply arrives, so the UI work
                // goes through BaseFragment's runIfActive rather than running directly in the
                // callback.
                runIfActive(() -> {
                    hideLoading();
                    // The day count is the size of the attended-days list, and the same list is
                    // joined with ", " for display. For example, days [3, 4, 7] give a count of 3
                    // and the text "3, 4, 7".
                    AttendenceData.AttendanceRecord month = model.getAttendance();
                    ((TextView) view.findViewById(R.id.tvAttendanceMonth)).setText(getString(R.string.promo_attendance_month,
                            DateFormat.format("MMMM yyyy", month.getMonth()), month.getAttendedDays().size(),
                            TextUtils.join(", ", month.getAttendedDays())));
                    ((TextView) view.findViewById(R.id.tvAttendanceLastMonth)).setText(getString(R.string.promo_attendance_last_month,
                            model.getAttendanceLastMonthCount(), model.getAttendanceLastMonthTotalDays()));
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    // The server's failure message is shown in an alert titled with the page name.
                    // Neither attendance view is changed, so both keep their layout text.
                    showAlert(getString(R.string.promo_home), failureMessage);
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and hamburger icon are set on every resume, not just once, so they are
        // restored when the user returns to this page.
        getBaseActivity().updateActionBar(getString(R.string.promo_home), ActionBarIcon.HAMBURGER);
    }
}
