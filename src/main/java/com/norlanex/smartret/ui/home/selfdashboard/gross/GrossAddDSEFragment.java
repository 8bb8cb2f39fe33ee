/*
 * Shows a gross-adds dashboard as a vertical stack of cards. First comes a monthly comparison card
 * built from the GrossAdds object passed in the arguments, then a daily run-rate card and a
 * target-versus-achievement card built from a GrossAddModel. Each onStart clears the container,
 * adds the monthly card, and then either reads the model from a cached JSON file or fetches it
 * from the API with the current user's id, circle and type; a successful fetch is cached and a
 * preference flag is cleared. The monthly card stores the MNP, normal and choice MTD and LM
 * strings in fields that the target card later reads to compute achievements, so addMonthlyCard
 * must run before addTargetCard. Numeric comparisons (MTD versus LMTD, current versus required)
 * are colored green or red with a matching arrow; missing or non-numeric values get a neutral
 * color and no arrow.
 */
package com.norlanex.smartret.ui.home.selfdashboard.gross;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norlanex.common.view.model.DashboardModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.GrossAddModel;
import com.norlanex.smartret.util.SyncFlagManager;

import org.apache.log4j.Logger;

/**
 * Self gross add fragment
 */
public class GrossAddDSEFragment extends BaseFragment {

    /**
     * Log4j logger; the error lines below record absent sections without interrupting rendering.
     */
    private Logger log = Logger.getLogger(GrossAddDSEFragment.class.getName());

    /**
     * Bundle key under which newInstance stores the serialized GrossAdds and onCreate reads it
     * back.
     */
    private static final String ARG_GROSS_ADDS = "param1";


    /**
     * Text resource read in onCreateView. It is shown for missing values, and both comparison
     * methods check against it, ignoring case, before parsing, so it is always treated as
     * non-numeric.
     */
    private String placeholderValue;

    /**
     * MNP month-to-date value saved by addMonthlyCard. addTargetCard passes it with mnpLm to
     * pickAchievement, so it stays null when the monthly card had no MNP data.
     */
    private String mnpMtd;

    private String mnpLm;

    /**
     * Saved with the other MNP values, but used only for the MTD comparison inside addMonthlyCard.
     */
    private String mnpLmtd;

    /**
     * Comes from the arguments in onCreate; it is null when the fragment was created without
     * arguments, which leaves the monthly card unfilled.
     */
    private DashboardModel.GrossAdds grossAdds;

    /**
     * Container for the cards, bound in onCreateView and emptied at each onStart; cards appear in
     * the order they are added.
     */
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    /**
     * Copied from the SmartUser singleton when the view is created, and sent as request parameters
     * by fetchFromServer.
     */
    private String userId, userType, userCircle;

    /**
     * The normal and choice values below follow the MNP pattern: their MTD and LM strings feed
     * pickAchievement in the target card.
     */
    private String normalMtd;

    private String normalLm;

    private String normalLmtd;

    private String choiceMtd;

    private String choiceLm;

    private String choiceLmtd;

    /**
     * Reverification values appear on the monthly card only and take no part in comparisons or
     * achievements.
     */
    private String reverificationMtd;

    private String reverificationLmtd;

    private String reverificationLm;

    public GrossAddDSEFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GrossAddDSEFragment.
     */
    public static GrossAddDSEFragment newInstance(DashboardModel.GrossAdds grossAdds) {
        // Wraps the GrossAdds in the arguments so onCreate can read it again when the framework
        // recreates the fragment with its saved arguments.
        GrossAddDSEFragment fragment = new GrossAddDSEFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_GROSS_ADDS, grossAdds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave grossAdds null rather than failing.
        if (getArguments() != null) {
            grossAdds = (DashboardModel.GrossAdds) getArguments().getSerializable(ARG_GROSS_ADDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dsegross_add, container, false);
        // Binding must happen before onStart, which uses llContainer. The placeholder and the user
        // info are read here for the same reason, since onStart's comparisons and the API call
        // depend on them.
        setUnbinder(ButterKnife.bind(this, view));
        placeholderValue = getResources().getString(R.string.string_placeholder_value);
        loadUserInfo();
        return view;
    }

    /**
     * Loads the user info
     */
    private void loadUserInfo() {
        // Read once per view creation; a change of user while the view exists is picked up only
        // when the view is recreated.
        SmartUser user = SmartUser.getInstance();
        userId = user.getUserId();
        userCircle = user.getUserCircle();
        userType = user.getUserType();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so clearing first keeps cards from being
        // stacked twice. The monthly card goes first, both for display order and because it fills
        // the values the target card reads.
        llContainer.removeAllViews();
        addMonthlyCard(grossAdds);
        // Adds the run-rate and target cards, either at once from the cache or later from the
        // network callback.
        syncIfNeeded();
    }

    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.gross_adds), ActionBarIcon.BACK);
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Inflates the monthly card, fills up to eight sections (each missing section is only logged),
     * then appends the card. The card is appended even when grossAdds is null, in which case it
     * shows only the layout's own text.
     */
    private void addMonthlyCard(DashboardModel.GrossAdds grossAdds) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout attributes from the card file are not applied;
        // addView then gives the card the container's default parameters.
        View view = inflater.inflate(R.layout.card_view_gross_dse_monthly, null, false);
        ViewHolderMonthly holder = new ViewHolderMonthly(view);

        if (grossAdds != null) {
            DashboardModel.Mnp mnp = grossAdds.getMnp();
            if (mnp != null) {
                // Each value is saved to its field even when null, so the target card sees this
                // section's current state. Text is set only for non-null values, otherwise the
                // layout's default stays.
                String mtd = mnp.getMtd();
                mnpMtd = mtd;
                if (mtd != null) holder.tvMonthlyMNPMTD.setText(mnpMtd);
                String lmtd = mnp.getLmtd();
                mnpLmtd = lmtd;
                if (lmtd != null) holder.tvMonthlyMNPLMTD.setText(mnpLmtd);
                String lm = mnp.getLm();
                mnpLm = lm;
                if (lm != null) holder.tvMonthlyMNPLM.setText(mnpLm);
                // Compares MTD against LMTD. For example, 12 against 9 gives green text and a
                // green arrow, 7 against 9 gives red, 9 against 9 gives no arrow and black text;
                // null or non-numeric values also get black text and no arrow.
                showComparison(mnpMtd, mnpLmtd, holder.ivMonthlyMNP, holder.tvMonthlyMNPMTD);
            } else {
                log.error("Oops MNP data is null");
            }

            DashboardModel.Regular regular = grossAdds.getRegular();
            if (regular != null) {
                String mtd = regular.getMtd();
                normalMtd = mtd;
                if (mtd != null) holder.tvMonthlyNormalMTD.setText(normalMtd);
                String lmtd = regular.getLmtd();
                normalLmtd = lmtd;
                if (lmtd != null) holder.tvMonthlyNormalLMTD.setText(normalLmtd);
                String lm = regular.getLm();
                normalLm = lm;
                if (lm != null) holder.tvMonthlyNormalLM.setText(normalLm);
                showComparison(normalMtd, normalLmtd, holder.ivMonthlyNormal, holder.tvMonthlyNormalMTD);
            } else {
                log.error("Oops Normal data is null");
            }

            DashboardModel.Choice choice = grossAdds.getChoice();
            if (choice != null) {
                String mtd = choice.getMtd();
                choiceMtd = mtd;
                if (mtd != null) holder.tvMonthlyChoiceMTD.setText(choiceMtd);

                String lmtd = choice.getLmtd();
                choiceLmtd = lmtd;
                if (lmtd != null) holder.tvMonthlyChoiceLMTD.setText(choiceLmtd);

                String lm = choice.getLm();
                choiceLm = lm;
                if (lm != null) holder.tvMonthlyChoiceLM.setText(choiceLm);
                showComparison(choiceMtd, choiceLmtd, holder.ivMonthlyChoice, holder.tvMonthlyChoiceMTD);
            } else {
                log.error("Oops Choice data is null");
            }

            // Total values are displayed and compared but not saved, so they take no part in
            // achievements.
            DashboardModel.Total total = grossAdds.getTotal();
            if (total != null) {
                String mtd = total.getMtd();
                if (mtd != null) holder.tvMonthlyChoiceMTDTotal.setText(mtd);

                String lmtd = total.getLmtd();
                if (lmtd != null) holder.tvMonthlyChoiceLMTDTotal.setText(lmtd);

                String lm = total.getLm();
                if (lm != null) holder.tvMonthlyChoiceLMTotal.setText(lm);
                showComparison(mtd, lmtd, holder.ivMonthlyTotal, holder.tvMonthlyChoiceMTDTotal);
            } else {
                log.error("Oops Total data is null");
            }

            DashboardModel.Reverification reverification = grossAdds.getReverification();
            if (reverification != null) {
                String mtd = reverification.getMtd();
                reverificationMtd = mtd;
                // Unlike the sections above, an empty string also falls back to the placeholder,
                // and reverification gets no arrow comparison.
                if (mtd != null && mtd.length() > 0)
                    holder.tvMonthlyMTDVerify.setText(reverificationMtd);
                else holder.tvMonthlyMTDVerify.setText(placeholderValue);

                String lmtd = reverification.getLmtd();
                reverificationLmtd = lmtd;
                if (lmtd != null && lmtd.length() > 0)
                    holder.tvMonthlyLMTDVerify.setText(reverificationLmtd);
                else holder.tvMonthlyLMTDVerify.setText(placeholderValue);

                String lm = reverification.getLm();
                reverificationLm = lm;
                if (lm != null && lm.length() > 0)
                    holder.tvMonthlyLMVerify.setText(reverificationLm);
                else holder.tvMonthlyLMVerify.setText(placeholderValue);
            } else {
                log.error("Oops Reverification data is null");
            }

            // This section and the two after it show the placeholder for null values.
            // showComparison still receives the raw values, so a null MTD or LMTD gives the
            // neutral color and no arrow.
            DashboardModel.FRC frc = grossAdds.getFrc();
            if (frc != null) {
                String mtd = frc.getMtd();
                if (mtd != null)
                    holder.tvMonthlyChoiceMTDFRC.setText(String.valueOf(frc.getMtd()));
                else holder.tvMonthlyChoiceMTDFRC.setText(placeholderValue);

                String lmtd = frc.getLmtd();
                if (lmtd != null)
                    holder.tvMonthlyChoiceLMTDFRC.setText(lmtd);
                else holder.tvMonthlyChoiceLMTDFRC.setText(placeholderValue);

                String lm = frc.getLm();
                if (lm != null)
                    holder.tvMonthlyChoiceLMFRC.setText(lm);
                else holder.tvMonthlyChoiceLMFRC.setText(placeholderValue);
                showComparison(mtd, lmtd, holder.ivMonthlyFRC, holder.tvMonthlyChoiceMTDFRC);
            } else {
                log.error("Oops FRC data is null");
            }

            DashboardModel.ULRCH ulrch = grossAdds.getUlrch();
            if (ulrch != null) {
                String mtd = ulrch.getMtd();
                if (mtd != null)
                    holder.tvMonthlyChoiceMTDULRECG.setText(String.valueOf(ulrch.getMtd()));
                else holder.tvMonthlyChoiceMTDULRECG.setText(placeholderValue);

                String lmtd = ulrch.getLmtd();
                if (lmtd != null)
                    holder.tvMonthlyChoiceLMTDULRECG.setText(lmtd);
                else holder.tvMonthlyChoiceLMTDULRECG.setText(placeholderValue);

                String lm = ulrch.getLm();
                if (lm != null)
                    holder.tvMonthlyChoiceLMULRECG.setText(lm);
                else holder.tvMonthlyChoiceLMULRECG.setText(placeholderValue);
                showComparison(mtd, lmtd, holder.ivMonthlyULRECG, holder.tvMonthlyChoiceMTDULRECG);
            } else {
                log.error("Oops FRC data is null");
            }

            DashboardModel.ULFRC ulfrc = grossAdds.getUlfrc();
            if (ulfrc != null) {
                String mtd = ulfrc.getMtd();
                if (mtd != null)
                    holder.tvMonthlyChoiceMTDULFR.setText(String.valueOf(ulfrc.getMtd()));
                else holder.tvMonthlyChoiceMTDULFR.setText(placeholderValue);

                String lmtd = ulfrc.getLmtd();
                if (lmtd != null)
                    holder.tvMonthlyChoiceLMTDULFR.setText(lmtd);
                else holder.tvMonthlyChoiceLMTDULFR.setText(placeholderValue);

                String lm = ulfrc.getLm();
                if (lm != null)
                    holder.tvMonthlyChoiceLMULFR.setText(lm);
                else holder.tvMonthlyChoiceLMULFR.setText(placeholderValue);
                showComparison(mtd, lmtd, holder.ivMonthlyULFR, holder.tvMonthlyChoiceMTDULFR);
            } else {
                log.error("Oops FRC data is null");
            }

            // Appended in both branches, so the card is present even when every section was
            // missing.
            llContainer.addView(view);
        } else {

            log.error("Oops Data from self dashboard is null..");
            llContainer.addView(view);

        }
    }

    /**
     * Holder for the monthly card's views. Its constructor fills the annotated fields through the
     * matching binding class, which throws if the card layout lacks any id.
     */
    static class ViewHolderMonthly {

        @BindView(R.id.tvMonthlyMNPMTD)
        TextView tvMonthlyMNPMTD;

        @BindView(R.id.tvMonthlyMNPLMTD)
        TextView tvMonthlyMNPLMTD;

        @BindView(R.id.tvMonthlyMNPLM)
        TextView tvMonthlyMNPLM;

        @BindView(R.id.ivMonthlyMNP)
        ImageView ivMonthlyMNP;

        @BindView(R.id.tvMonthlyNormalMTD)
        TextView tvMonthlyNormalMTD;

        @BindView(R.id.tvMonthlyNormalLMTD)
        TextView tvMonthlyNormalLMTD;

        @BindView(R.id.tvMonthlyNormalLM)
        TextView tvMonthlyNormalLM;

        @BindView(R.id.ivMonthlyNormal)
        ImageView ivMonthlyNormal;

        @BindView(R.id.tvMonthlyChoiceMTD)
        TextView tvMonthlyChoiceMTD;

        @BindView(R.id.tvMonthlyChoiceLMTD)
        TextView tvMonthlyChoiceLMTD;

        @BindView(R.id.tvMonthlyChoiceLM)
        TextView tvMonthlyChoiceLM;

        @BindView(R.id.ivMonthlyChoice)
        ImageView ivMonthlyChoice;

        @BindView(R.id.tvMonthlyChoiceMTDTotal)
        TextView tvMonthlyChoiceMTDTotal;

        @BindView(R.id.tvMonthlyChoiceLMTDTotal)
        TextView tvMonthlyChoiceLMTDTotal;

        @BindView(R.id.tvMonthlyChoiceLMTotal)
        TextView tvMonthlyChoiceLMTotal;

        @BindView(R.id.ivMonthlyTotal)
        ImageView ivMonthlyTotal;

        @BindView(R.id.tvMonthlyMTDVerify)
        TextView tvMonthlyMTDVerify;
        @BindView(R.id.tvMonthlyLMTDVerify)
        TextView tvMonthlyLMTDVerify;
        @BindView(R.id.tvMonthlyLMVerify)
        TextView tvMonthlyLMVerify;

        /**
         * tvUlFr, tvULRECG and tvFRC are bound but never written by addMonthlyCard, so they keep
         * the layout's text.
         */
        @BindView(R.id.tv_ul_fr)
        TextView tvUlFr;

        @BindView(R.id.tvMonthlyChoiceMTDULFR)
        TextView tvMonthlyChoiceMTDULFR;

        @BindView(R.id.ivMonthlyULFR)
        ImageView ivMonthlyULFR;

        @BindView(R.id.tvMonthlyChoiceLMTDULFR)
        TextView tvMonthlyChoiceLMTDULFR;

        @BindView(R.id.tvMonthlyChoiceLMULFR)
        TextView tvMonthlyChoiceLMULFR;

        @BindView(R.id.tvULRECG)
        TextView tvULRECG;

        @BindView(R.id.tvMonthlyChoiceMTD_ULRECG)
        TextView tvMonthlyChoiceMTDULRECG;

        @BindView(R.id.ivMonthly_ULRECG)
        ImageView ivMonthlyULRECG;

        @BindView(R.id.tvMonthlyChoiceLMTDUL_RECG)
        TextView tvMonthlyChoiceLMTDULRECG;

        @BindView(R.id.tvMonthlyChoiceLMUL_RECG)
        TextView tvMonthlyChoiceLMULRECG;

        @BindView(R.id.tvFRC)
        TextView tvFRC;

        @BindView(R.id.tvMonthlyChoiceMTD_FRC)
        TextView tvMonthlyChoiceMTDFRC;

        @BindView(R.id.ivMonthly_FRC)
        ImageView ivMonthlyFRC;

        @BindView(R.id.tvMonthlyChoiceLMTD_FRC)
        TextView tvMonthlyChoiceLMTDFRC;

        @BindView(R.id.tvMonthlyChoiceLM_FRC)
        TextView tvMonthlyChoiceLMFRC;


        ViewHolderMonthly(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the target card: a target text and an achievement text for each of MNP, normal
     * and choice.
     */
    static class ViewHolderTarget {

        @BindView(R.id.tvMNPTarget)
        TextView tvMNPTarget;

        @BindView(R.id.tvMNPAchievment)
        TextView tvMNPAchievment;

        @BindView(R.id.tvNormalTarget)
        TextView tvNormalTarget;

        @BindView(R.id.tvNormalAchievment)
        TextView tvNormalAchievment;

        @BindView(R.id.tvChoiceTarget)
        TextView tvChoiceTarget;

        @BindView(R.id.tvChoiceAchievment)
        TextView tvChoiceAchievment;

        ViewHolderTarget(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the run-rate card: current and required texts plus an arrow image for each row.
     */
    static class ViewHolderRunTime {

        @BindView(R.id.tvMNPCurrent)
        TextView tvMNPCurrent;

        @BindView(R.id.tvMNPRequired)
        TextView tvMNPRequired;


        @BindView(R.id.tvNormalCurrent)
        TextView tvNormalCurrent;

        @BindView(R.id.tvNormalRequired)
        TextView tvNormalRequired;

        @BindView(R.id.tvChoiceCurrent)
        TextView tvChoiceCurrent;

        @BindView(R.id.tvChoiceRequired)
        TextView tvChoiceRequired;

        @BindView(R.id.ivMNP)
        ImageView ivMNP;

        @BindView(R.id.ivNormal)
        ImageView ivNormal;

        @BindView(R.id.ivChoice)
        ImageView ivChoice;

        ViewHolderRunTime(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Builds the run-rate card. For each row that is present, it shows the current value and lets
     * showRequiredComparison show the required value and the arrow. A null required value is
     * replaced by the placeholder, which showRequiredComparison treats as non-numeric, so the
     * required text then keeps the layout's text and gets the neutral color.
     */
    private void addRunTimeCard(GrossAddModel.DailyRunRate runTime) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.card_view_gross_dse_runtime, null, false);
        ViewHolderRunTime holder = new ViewHolderRunTime(view);
        if (runTime != null) {

            GrossAddModel.DailyRunRate.Mnp mnpRuntime = runTime.getMnp();
            if (mnpRuntime != null) {
                String current = mnpRuntime.getCurrent();
                String required = mnpRuntime.getRequired();
                if (current != null) {
                    holder.tvMNPCurrent.setText(current);
                }
                // Current 15 against required 10 shows 10 in green with a green arrow; 8 against
                // 10 shows 10 in red with a red arrow.
                showRequiredComparison(current, required != null ? required : placeholderValue, holder.ivMNP, holder.tvMNPRequired);
            }

            GrossAddModel.DailyRunRate.Normal normalMtd = runTime.getNormal();
            if (normalMtd != null) {
                String current = normalMtd.getCurrent();
                String required = normalMtd.getRequired();
                if (current != null) {
                    holder.tvNormalCurrent.setText(current);
                }
                showRequiredComparison(current, required != null ? required : placeholderValue, holder.ivNormal, holder.tvNormalRequired);
            }

            GrossAddModel.DailyRunRate.Choice choiceMtd = runTime.getChoice();
            if (runTime.getChoice() != null) {
                String current = choiceMtd.getCurrent();
                String required = choiceMtd.getRequired();
                if (current != null) {
                    holder.tvChoiceCurrent.setText(current);
                }
                showRequiredComparison(current, required != null ? required : placeholderValue, holder.ivChoice, holder.tvChoiceRequired);
            }
            llContainer.addView(view);
        } else {
            // A null run rate still adds the card, carrying only the layout's own text.
            llContainer.addView(view);
            log.error("oops data is null in Run time...");
        }
    }

    /**
     * Builds the target card. Achievements come from pickAchievement, using the MTD and LM strings
     * left by the most recent addMonthlyCard call.
     */
    private void addTargetCard(GrossAddModel.AchievmentVsTarget target) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.card_view_gross_dse_target, null, false);
        ViewHolderTarget holder = new ViewHolderTarget(view);
        if (target != null) {
            GrossAddModel.Mnp mnp = target.getMnp();
            if (mnp != null) {
                // A target that is present but non-numeric, such as --, is still shown here, but
                // pickAchievement then falls back to LM.
                String unflotList = mnp.getTarget();
                if (unflotList != null) holder.tvMNPTarget.setText(unflotList);
                holder.tvMNPAchievment.setText(pickAchievement(mnpMtd, mnpLm, unflotList));
            } else {
                holder.tvMNPAchievment.setText(pickAchievement(mnpMtd, mnpLm, null));
            }

            GrossAddModel.Normal normal = target.getNormal();
            if (normal != null) {
                String unflotList = normal.getTarget();
                if (unflotList != null) holder.tvNormalTarget.setText(unflotList);
                holder.tvNormalAchievment.setText(pickAchievement(normalMtd, normalLm, unflotList));
            } else {
                holder.tvNormalAchievment.setText(pickAchievement(normalMtd, normalLm, null));
            }

            GrossAddModel.Choice choice = target.getChoice();
            if (choice != null) {
                String unflotList = choice.getTarget();
                if (unflotList != null) holder.tvChoiceTarget.setText(unflotList);
                holder.tvChoiceAchievment.setText(pickAchievement(choiceMtd, choiceLm, unflotList));
            } else {
                holder.tvChoiceAchievment.setText(pickAchievement(choiceMtd, choiceLm, null));
            }
            llContainer.addView(view);
        } else {
            // Without target data no target texts are set, and all three achievements are computed
            // against LM.
            log.error("Oops Target VS Achievement data is null");

            holder.tvMNPAchievment.setText(pickAchievement(mnpMtd, mnpLm, null));
            holder.tvChoiceAchievment.setText(pickAchievement(choiceMtd, choiceLm, null));
            holder.tvNormalAchievment.setText(pickAchievement(normalMtd, normalLm, null));
            llContainer.addView(view);
        }

    }

    /**
     * Showing the comparision of the gross add data
     *
     * @param firstValue  MTD
     * @param secondValue LMTD
     * @param imageView   arrow image
     * @param view        textview
     */
    private void showComparison(String firstValue, String secondValue, ImageView imageView, TextView view) {
        // Only when both values are non-null, differ from the placeholder and look numeric does
        // this write firstValue into the view, show the arrow and color the text. Every other case
        // sets black and clears the arrow without touching the text.
        if (firstValue != null && secondValue != null) {
            if (!firstValue.equalsIgnoreCase(placeholderValue) && !secondValue.equalsIgnoreCase(placeholderValue)) {
                // matches needs the whole string to fit. So 42, -3, .5 and 12.75 pass, while
                // 1,200, +5, 1e3 and 12. do not and get the neutral look.
                if ((firstValue.matches("\\d+") || firstValue.matches("^-?\\d*\\.\\d+$|^-?\\d+$"))
                        && (secondValue.matches("\\d+") || secondValue.matches("^-?\\d*\\.\\d+$|^-?\\d+$"))) {
                    double mtdValue = Double.parseDouble(firstValue);
                    double lmtdValue = Double.parseDouble(secondValue);
                    view.setText(firstValue);
                    // The arrow is made visible only here; the other branches clear its drawable
                    // but leave its visibility as it was.
                    imageView.setVisibility(View.VISIBLE);
                    if (mtdValue > lmtdValue) {
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                        imageView.setImageResource(R.drawable.kpi_new_green_arrow);
                    } else if (mtdValue < lmtdValue) {
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                        imageView.setImageResource(R.drawable.kpi_new_red_arrow);
                    } else {
                        // Equal values, for example 9 and 9, show no arrow and black text.
                        imageView.setImageDrawable(null);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
                    }
                } else {
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
                    imageView.setImageDrawable(null);
                }
            } else {
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
                imageView.setImageDrawable(null);

            }
        } else {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Showing the comparision of the current and required run rate
     *
     * @param firstValue  current
     * @param secondValue required
     * @param imageView   arrow image
     * @param view        textview
     */
    private void showRequiredComparison(String firstValue, String secondValue, ImageView imageView, TextView view) {
        // Uses the same checks as showComparison, but the view shows secondValue, the required
        // value, and only in the numeric branches; the color reflects whether current is above or
        // below required.
        if (firstValue != null && secondValue != null) {
            if (!firstValue.equalsIgnoreCase(placeholderValue) && !secondValue.equalsIgnoreCase(placeholderValue)) {
                if ((firstValue.matches("\\d+") || firstValue.matches("^-?\\d*\\.\\d+$|^-?\\d+$"))
                        && (secondValue.matches("\\d+") || secondValue.matches("^-?\\d*\\.\\d+$|^-?\\d+$"))) {
                    double mtdValue = Double.parseDouble(firstValue);
                    double lmtdValue = Double.parseDouble(secondValue);
                    imageView.setVisibility(View.VISIBLE);
                    if (mtdValue > lmtdValue) {
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                        view.setText(secondValue);
                        imageView.setImageResource(R.drawable.kpi_new_green_arrow);
                    } else if (mtdValue < lmtdValue) {
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                        view.setText(secondValue);
                        imageView.setImageResource(R.drawable.kpi_new_red_arrow);
                    } else {
                        // Equal current and required values set the text and clear the arrow but
                        // leave the text color as it was before the call.
                        view.setText(secondValue);
                        imageView.setImageDrawable(null);
                    }
                } else {
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
                    imageView.setImageDrawable(null);
                }
            } else {
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
                imageView.setImageDrawable(null);

            }
        } else {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCursorBlack));
            imageView.setImageDrawable(null);
        }
    }

    /**
     * It help to percent achievement
     *
     * @param mtd    for MTD data
     * @param lm     for LM data
     * @param target for target data
     * @return Achievement based on target or LM data
     */
    private String pickAchievement(String mtd, String lm, String target) {
        // && binds before ||, so the condition reads as target non-null and numeric by either
        // pattern. A target of 50 gives calculateAchievement(mtd, "50"); a null target, or one
        // like --, uses lm instead.
        if (target != null && target.matches("\\d+") || target != null && target.matches("^-?\\d*\\.\\d+$|^-?\\d+$")) {
            return StringUtils.calculateAchievement(mtd, target);
        }
        return StringUtils.calculateAchievement(mtd, lm);
    }

    /**
     * When checking whether to call api
     */
    private void syncIfNeeded() {
        // The key dseGrossAdd names both the preference flag and the cached file; fetchFromServer
        // writes and flags under the same key.
        boolean isNeedToFetchFromServer = isSyncNeeded("dseGrossAdd");
        log.info("checkSyncNeeded: Alex " + isNeedToFetchFromServer);
        if (isNeedToFetchFromServer) {
            log.info("checkSyncNeeded: Need to Sync with server");
            fetchFromServer();
        } else {
            log.info("checkSyncNeeded: No Need to Sync with server");
            // Cache path: the stored JSON is parsed on this thread and bound at once, with no
            // loading indicator.
            String JsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "dseGrossAdd");
            log.info("checkSyncNeeded: jsonString " + JsonString);
            // Every occurrence of the text null becomes --, including inside other string values,
            // before Gson parses it.
            JsonString = JsonString.replaceAll("null", "--");
            bindModel((new Gson()).fromJson(JsonString, GrossAddModel.class));
        }
    }

    /**
     * Checking if there is any network call to made
     *
     * @param fileName filename
     * @return true if need to
     */
    private boolean isSyncNeeded(String fileName) {
        // The flag defaults to true, so with no stored value the data is fetched. Only an existing
        // file with the flag false skips the network: after a fetch writes the file and sets the
        // flag false, the next onStart reads the cache.
        final boolean pullAllDataForAdmin = getPrefs().getBoolean(fileName, true);
        // we need to check if we need to make a network call to pull data
        if (FileUtils.jsonFileExists(getBaseActivity().getApplication(), fileName) && !pullAllDataForAdmin) {
            // we don't need to make a network call to pull data if a file exists and flag is false which means that we have alread pulled data.
            log.info("oh..oh No Need to Sync");
            return false;
        } else {
            // we need to make a network call to pull date
            log.info("Oops Need to Sync with server");
            return true;
        }
    }

    /**
     * fetch the Data from server and make a cached for offline mode
     */
    private void fetchFromServer() {
        // The loading indicator is hidden in the success, failure and error branches of the
        // callback, each run on the UI thread.
        showLoading();
        ApiClient.getInstance(getBaseActivity().getApplication())
                .getApiService()
                .getDseGrossAdd(this.userId, this.userCircle, this.userType, new ApiCallback<GrossAddModel>() {
                    @Override
                    public void onSuccess(final GrossAddModel response) {
                        // The callback may arrive after the fragment has left its activity; in
                        // that case nothing is posted.
                        FragmentActivity myActivity = getActivity();

                        if (myActivity != null) {
                            myActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null && response.getSuccess() ) {
                                        Gson gson = new Gson();
                                        String jsonString = response.toString();
                                        log.info("onDataAcquire: jsonString " + jsonString);
                                        log.info("onDataAcquire: Data write to file  " + gson.toJson(response));
                                        // The flag is cleared only if the write succeeded, so a
                                        // failed write leads to another fetch on the next start.
                                        boolean isWritedCorrectly = FileUtils.writeJsonFile(getBaseActivity().getApplication(), "dseGrossAdd", gson.toJson(response));
                                        if (isWritedCorrectly) {
                                            SyncFlagManager.getInstance().setFlag(getPrefs(), "dseGrossAdd", false);
                                        }
                                        // The response is bound whether or not caching worked.
                                        bindModel(response);
                                        hideLoading();
                                    } else {
                                        // error occurred while fetching data from server.
                                        log.info("onDataAcquire: Invalid data receive fro Gross Add..");
                                        hideLoading();
                                        // Invalid data still adds both cards, with the target card
                                        // showing achievements against LM from the monthly values.
                                        addRunTimeCard(null);
                                        addTargetCard(null);
                                        // With a null response, no exception code is passed to the
                                        // resolver.
                                        String message = ErrorMessageResolver.getErrorMessage(response != null ? response.getExceptionCode() : null, getActivity());
                                        Toast.makeText(myActivity, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final String errorMessage) {
                        // Network errors add no run-rate or target card; only the monthly card
                        // remains.
                        log.error("onGeneralError: errorMessage " + errorMessage);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Bind the fetch data
     *
     * @param model Gross Add model data
     */
    private void bindModel(GrossAddModel model) {
        // The run-rate card is added before the target card, which fixes their order below the
        // monthly card; a null model adds neither.
        if (model != null) {
            addRunTimeCard(model.getDailyRunRate());
            addTargetCard(model.getAchievmentVsTarget());
        } else {
            log.error("Gross Add Model is null from server...");
        }
    }
}
