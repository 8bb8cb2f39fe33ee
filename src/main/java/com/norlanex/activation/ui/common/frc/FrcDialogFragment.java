/*
 * Shows the FRC plans passed in as a one-choice list dialog and records the tapped plan in
 * ActivationSession. When the user's circle is restricted and no DEFAULT row exists, one is
 * appended before the list is bound. A tap stores the row index as a string, builds an FrcRequest
 * from the plan's fields run through CommonUtils.valueOrDash, notifies the listener and dismisses
 * the dialog. The stored index is read back when a dialog opens, to pre-check and scroll to that
 * row. The listener sits in a static field shared by all instances, and onDestroy clears it only
 * when it still belongs to this instance.
 */
package com.norlanex.activation.ui.common.frc;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norlanex.activation.R;
import com.norlanex.activation.listener.TarrifPlanListener;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.activation.util.RestrictedCodes;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

public class FrcDialogFragment extends DialogFragment {

    /**
     * Shared across all instances: newInstance overwrites it and the row click reads it, so the
     * most recently created dialog's listener receives the selection.
     */
    private static TarrifPlanListener listener;

    /**
     * Remembers the listener this instance installed, so onDestroy can tell whether the static
     * field still belongs to it.
     */
    private TarrifPlanListener ownListener;

    private Context context;
    private ImageButton cancelButton;

    private TarrifPlansModel plans;
    private String selectedFrc;
    private ActivationSession session;
    private boolean isFromSampleForm;


    /**
     * True when the logged-in user's circle is in RestrictedCodes.codes; such circles get an extra
     * DEFAULT row.
     */
    private boolean isSpecialCircle() {
        String circle = SmartUser.getInstance().getUserCircle();
        if (RestrictedCodes.codes.contains(circle)) {
            return true;
        } else
            return false;

    }

    /**
     * The plans and the flag go into the arguments, while the listener goes into fields.
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so here
     * only a row tap or the cancel button closes it.
     */
    public static FrcDialogFragment newInstance(boolean isFromSampleForm, TarrifPlansModel planList,
                                                TarrifPlanListener listener) {
        FrcDialogFragment dialogFragment = new FrcDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("planList", planList);
        bundle.putBoolean("isFromSampleForm", isFromSampleForm);
        dialogFragment.setArguments(bundle);
        FrcDialogFragment.listener = listener;
        dialogFragment.ownListener = listener;
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this throws.
        plans = (TarrifPlansModel) getArguments().getSerializable("planList");
        isFromSampleForm = (boolean) getArguments().getSerializable("isFromSampleForm");
        // The size is read before any insert, so adding at this index appends: with three plans
        // the DEFAULT row lands at index 3.
        int postion = plans.getFrcPlans().size();
        // The session's list is shared with VILMobileConnectionFragment.isValid, which looks the
        // "DEFAULT" row up there, so it is added to that list, but only once.
        boolean hasDefault = false;
        for (TarrifPlansModel.FrcPlan frcPlan : plans.getFrcPlans()) {
            if ("DEFAULT".equalsIgnoreCase(frcPlan.getMrp()))
                hasDefault = true;
        }
        if (isSpecialCircle() && !hasDefault) {
            final TarrifPlansModel tarrifPlansModel = new TarrifPlansModel();
            // FrcPlan is an inner class, so a throwaway TarrifPlansModel serves as its outer
            // instance. The blank fields go through CommonUtils.valueOrDash when this row is
            // picked.
            final TarrifPlansModel.FrcPlan deafultFrc = tarrifPlansModel.new FrcPlan();
            deafultFrc.setRchgCatDesc("");
            deafultFrc.setMrp("DEFAULT");
            deafultFrc.setTarrifPlanType("");
            deafultFrc.setCircle("");
            plans.getFrcPlans().add(postion, deafultFrc);


        }

        session = ActivationSession.getInstance();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_frc_new, null);

        ListView listView = (ListView) view.findViewById(R.id.lv_items);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the fragment's own plan list, which is the same list handed
                // to the adapter below.
                TarrifPlansModel.FrcPlan model = plans.getFrcPlans().get(position);

                // The index is stored as a string, and the next dialog parses it back to check and
                // scroll to that row.
                session.setSelectedFrc(String.valueOf(position));
                FrcRequest request = new FrcRequest();
                request.setMrp(CommonUtils.valueOrDash(model.getMrp()));
                request.setRchgCatDesc(CommonUtils.valueOrDash(model.getRchgCatDesc()));
                request.setCircle(CommonUtils.valueOrDash(model.getCircle()));
                request.setTarrifPlanType(CommonUtils.valueOrDash(model.getTarrifPlanType()));
                session.setCustomerFRCDetails(request);
                // This is null once the owning dialog has been destroyed and no newer dialog has
                // replaced the listener.
                if (listener != null) {
                    listener.onPlanSelected(model);
                }
                getDialog().dismiss();
            }
        });
        // -1 matches no adapter position, so no radio button starts checked.
        if (session.getSelectedFrc() == null) {
            selectedFrc = "-1";
        } else {
            selectedFrc = session.getSelectedFrc();
        }

        // The delay of 300 ms makes the scroll run after the adapter below has been attached to
        // the list.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(Integer.parseInt(selectedFrc));
            }
        }, 300);

        listView.setAdapter(new FrcPlanAdapter(context, Integer.parseInt(selectedFrc), plans.getFrcPlans()));

        cancelButton = (ImageButton) view.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the session, so any earlier selection stays stored.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is done here because the dialog window exists by now: on a 1080x2340 screen the
        // window becomes 972x1053, centred on the bordered background.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        android.view.WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        window.setLayout((int) (width * 0.9), (int) (height * 0.45));
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.frc_border));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A dialog created later by newInstance replaces the static listener, so clearing it only when
     * it still matches this instance's listener keeps that newer listener intact.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener == ownListener) {
            listener = null;
        }
        ownListener = null;
    }


}
