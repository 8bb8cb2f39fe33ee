/*
 * Binds the fragment_my_profile layout to typed view references. The one-argument inflate
 * delegates to the three-argument form, which inflates the layout, optionally adds the root to a
 * parent, and passes the root to bind. bind looks up every required id in a fixed order and either
 * builds the binding or throws an exception naming the first id it could not find. The private
 * constructor only stores what bind found, so an instance exists only when every lookup succeeded
 * and the root is a ScrollView. After that, callers read the public final fields and getRoot, and
 * none of these references change.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.smartret.R;

/**
 * An instance holds view references only. It stores no data or listeners, and it belongs to the
 * single view tree passed to bind, so a freshly inflated tree needs its own bind call.
 */
public final class FragmentMyProfileBinding {
    /**
     * Each public field is the view bind found for one layout id. None is null in a built
     * instance, because bind throws before reaching the constructor whenever a lookup returns
     * null.
     */
    public final Button btnDownloadAgreement;
    public final AppCompatButton btnEVerification;
    public final MaterialButton btnMyDeviceInfo;
    public final MaterialButton btnChangePassword;
    public final ChipGroup cgAccessRights;
    public final CardView cvAddress;
    public final CardView cvDeviceInfo;
    public final CardView cvPosEverification;
    public final CardView cvProfile;
    public final CardView cvPwd;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivError;
    public final RoundedImageView ivProfile;
    public final LinearLayoutCompat llAdharNo;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final RelativeLayout relativeLayout5;
    public final RelativeLayout rlAccessStatus;
    public final RelativeLayout rlPosEverifyRejectView;
    public final RelativeLayout rlPosEverifySuccessView;
    public final RelativeLayout rlPosVerifiedStatus;
    public final RelativeLayout rlProfileIcon;
    public final AppCompatTextView tvAadhar;
    public final AppCompatTextView tvAadharNo;
    public final AppCompatTextView tvAccessStatus;
    public final AppCompatTextView tvAddressContent;
    /**
     * tvGarreViaDate and tvGarreViaDateContent are filled from the ids tv_digital_agreement_date
     * and tv_digital_agreement_date_content, so search the layout by those ids, not by the field
     * names.
     */
    public final AppCompatTextView tvGarreViaDate;
    public final AppCompatTextView tvGarreViaDateContent;
    public final AppCompatTextView tvGst;
    public final AppCompatTextView tvGstContent;
    public final AppCompatTextView tvGstin;
    public final AppCompatTextView tvGstinNo;
    public final AppCompatTextView tvLocalShopAddress;
    public final AppCompatTextView tvLocalShopAddressContent;
    public final AppCompatTextView tvPan;
    /**
     * tvPanNo and tvPanNoLower come from tv_PAN_no and tv_pan_no, two distinct ids that differ
     * only in letter case. Both must stay in the layout, or bind fails on whichever one is absent.
     */
    public final AppCompatTextView tvPanNo;
    public final AppCompatTextView tvPanNoLower;
    public final AppCompatTextView tvPanNoContent;
    public final AppCompatTextView tvPosEverificationStatus;
    public final AppCompatTextView tvPosEverificationStatusContent;
    public final AppCompatTextView tvPosStatusContent;
    public final AppCompatTextView tvPosVerifiedStatus;
    public final AppCompatTextView tvProfileName;
    public final AppCompatTextView tvRejectionReasonMsg;
    public final AppCompatTextView tvRejectionStep;
    public final AppCompatTextView tvShopAddress;
    public final AppCompatTextView tvTsmId;
    /**
     * Typed as plain View, so any widget carrying the id view_divider satisfies bind.
     */
    public final View viewDivider;
    /**
     * The root passed to bind, cast to ScrollView when the binding is built. Callers reach it only
     * through getRoot.
     */
    private final ScrollView rootView;

    /**
     * Private, so only bind can create an instance. The parameter order must match the argument
     * list in bind's return statement. Many parameters share a type, so swapping two of them would
     * still compile but would wire the wrong view to a field.
     */
    private FragmentMyProfileBinding(ScrollView rootView, Button btnDownloadAgreement,
                                     AppCompatButton btnEVerification,
                                     MaterialButton btnMyDeviceInfo,
                                     MaterialButton btnChangePassword,
                                     ChipGroup cgAccessRights,
                                     CardView cvAddress,
                                     CardView cvDeviceInfo,
                                     CardView cvPosEverification,
                                     CardView cvProfile,
                                     CardView cvPwd,
                                     AppCompatImageView ivDelete,
                                     AppCompatImageView ivError,
                                     RoundedImageView ivProfile,
                                     LinearLayoutCompat llAdharNo,
                                     RelativeLayout relativeLayout2,
                                     RelativeLayout relativeLayout3,
                                     RelativeLayout relativeLayout4,
                                     RelativeLayout relativeLayout5,
                                     RelativeLayout rlAccessStatus,
                                     RelativeLayout rlPosEverifyRejectView,
                                     RelativeLayout rlPosEverifySuccessView,
                                     RelativeLayout rlPosVerifiedStatus,
                                     RelativeLayout rlProfileIcon,
                                     AppCompatTextView tvAadhar,
                                     AppCompatTextView tvAadharNo,
                                     AppCompatTextView tvAccessStatus,
                                     AppCompatTextView tvAddressContent,
                                     AppCompatTextView tvGarreViaDate,
                                     AppCompatTextView tvGarreViaDateContent,
                                     AppCompatTextView tvGst,
                                     AppCompatTextView tvGstContent,
                                     AppCompatTextView tvGstin,
                                     AppCompatTextView tvGstinNo,
                                     AppCompatTextView tvLocalShopAddress,
                                     AppCompatTextView tvLocalShopAddressContent,
                                     AppCompatTextView tvPan,
                                     AppCompatTextView tvPanNo,
                                     AppCompatTextView tvPanNoLower,
                                     AppCompatTextView tvPanNoContent,
                                     AppCompatTextView tvPosEverificationStatus,
                                     AppCompatTextView tvPosEverificationStatusContent,
                                     AppCompatTextView tvPosStatusContent,
                                     AppCompatTextView tvPosVerifiedStatus,
                                     AppCompatTextView tvProfileName,
                                     AppCompatTextView tvRejectionReasonMsg,
                                     AppCompatTextView tvRejectionStep,
                                     AppCompatTextView tvShopAddress,
                                     AppCompatTextView tvTsmId,
                                     View viewDivider) {
        // Plain assignments with no null checks. The constructor depends on bind having already
        // rejected every missing view before calling it.
        this.rootView = rootView;
        this.btnDownloadAgreement = btnDownloadAgreement;
        this.btnEVerification = btnEVerification;
        this.btnMyDeviceInfo = btnMyDeviceInfo;
        this.btnChangePassword = btnChangePassword;
        this.cgAccessRights = cgAccessRights;
        this.cvAddress = cvAddress;
        this.cvDeviceInfo = cvDeviceInfo;
        this.cvPosEverification = cvPosEverification;
        this.cvProfile = cvProfile;
        this.cvPwd = cvPwd;
        this.ivDelete = ivDelete;
        this.ivError = ivError;
        this.ivProfile = ivProfile;
        this.llAdharNo = llAdharNo;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.rlAccessStatus = rlAccessStatus;
        this.rlPosEverifyRejectView = rlPosEverifyRejectView;
        this.rlPosEverifySuccessView = rlPosEverifySuccessView;
        this.rlPosVerifiedStatus = rlPosVerifiedStatus;
        this.rlProfileIcon = rlProfileIcon;
        this.tvAadhar = tvAadhar;
        this.tvAadharNo = tvAadharNo;
        this.tvAccessStatus = tvAccessStatus;
        this.tvAddressContent = tvAddressContent;
        this.tvGarreViaDate = tvGarreViaDate;
        this.tvGarreViaDateContent = tvGarreViaDateContent;
        this.tvGst = tvGst;
        this.tvGstContent = tvGstContent;
        this.tvGstin = tvGstin;
        this.tvGstinNo = tvGstinNo;
        this.tvLocalShopAddress = tvLocalShopAddress;
        this.tvLocalShopAddressContent = tvLocalShopAddressContent;
        this.tvPan = tvPan;
        this.tvPanNo = tvPanNo;
        this.tvPanNoLower = tvPanNoLower;
        this.tvPanNoContent = tvPanNoContent;
        this.tvPosEverificationStatus = tvPosEverificationStatus;
        this.tvPosEverificationStatusContent = tvPosEverificationStatusContent;
        this.tvPosStatusContent = tvPosStatusContent;
        this.tvPosVerifiedStatus = tvPosVerifiedStatus;
        this.tvProfileName = tvProfileName;
        this.tvRejectionReasonMsg = tvRejectionReasonMsg;
        this.tvRejectionStep = tvRejectionStep;
        this.tvShopAddress = tvShopAddress;
        this.tvTsmId = tvTsmId;
        this.viewDivider = viewDivider;
    }

    /**
     * Form with no parent: the view is inflated detached, and the caller must add getRoot() to a
     * container itself.
     */
    public static FragmentMyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because
     * parent.addView is then called on it. With attachToParent false, parent may be null and is
     * used only during inflation.
     */
    public static FragmentMyProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attachment is done by hand below. Passing parent
        // still lets LayoutInflater build layout params for the root from the parent's type.
        // Example: inflate(inflater, container, false) yields a root carrying container-style
        // layout params that is not yet added to container.
        View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so an attached root is already in the parent
            // even if bind then throws for a missing view.
            parent.addView(root);
        }
        // bind receives the newly inflated root, so a layout file lacking any required id fails
        // here with bind's exception.
        return bind(root);
    }

    /**
     * Accepts any already inflated root of this layout. rootView must be a ScrollView, or the cast
     * made after all lookups succeed throws ClassCastException.
     */
    public static FragmentMyProfileBinding bind(View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id;
        // A labeled block serves as the single exit for failures. Each null lookup breaks to the
        // code after the block, while full success returns from inside it, so the throw below runs
        // only when a view is missing.
        missingId:
        {
            // id is set before each lookup so that, at a break, it still holds the id that failed.
            // Example: if btn_download_agreement is found but btn_e_verification is absent, the
            // break at the second check leaves id equal to R.id.btn_e_verification, and the
            // message names that id.
            id = R.id.btn_download_agreement;
            // findChildViewById looks the id up under rootView. The cast throws ClassCastException
            // if the id belongs to a widget of an incompatible class, which is a different failure
            // from the missing-view exception.
            Button btnDownloadAgreement = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadAgreement == null) {
                break missingId;
            }

            // Every lookup repeats the same pattern: set id, find the view, test for null. A new
            // required view needs a field, a constructor parameter and assignment, a block here,
            // and an argument in the return statement, all in matching positions.
            id = R.id.btn_e_verification;
            AppCompatButton btnEVerification = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnEVerification == null) {
                break missingId;
            }

            id = R.id.btn_my_device_info;
            MaterialButton btnMyDeviceInfo = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnMyDeviceInfo == null) {
                break missingId;
            }

            // The field btnChangePassword is filled from the id btnchngpassword. The two names
            // differ, so use the id when editing the layout.
            id = R.id.btnchngpassword;
            MaterialButton btnChangePassword = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.cgAccessRights;
            ChipGroup cgAccessRights = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cgAccessRights == null) {
                break missingId;
            }

            id = R.id.cv_address;
            CardView cvAddress = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvAddress == null) {
                break missingId;
            }

            id = R.id.cv_device_info;
            CardView cvDeviceInfo = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.cv_pos_everification;
            CardView cvPosEverification = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvPosEverification == null) {
                break missingId;
            }

            id = R.id.cv_profile;
            CardView cvProfile = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvProfile == null) {
                break missingId;
            }

            id = R.id.cv_pwd;
            CardView cvPwd = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvPwd == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            AppCompatImageView ivDelete = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_error;
            AppCompatImageView ivError = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.iv_profile;
            // RoundedImageView is a class from com.norlanex.common. The layout must declare that
            // class, or a subclass, under iv_profile for this cast to succeed.
            RoundedImageView ivProfile = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.llAdharNo;
            LinearLayoutCompat llAdharNo = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llAdharNo == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.relativeLayout3;
            RelativeLayout relativeLayout3 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
                break missingId;
            }

            id = R.id.relativeLayout4;
            RelativeLayout relativeLayout4 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout4 == null) {
                break missingId;
            }

            id = R.id.relativeLayout5;
            RelativeLayout relativeLayout5 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout5 == null) {
                break missingId;
            }

            // Ids in this layout mix camelCase and snake_case, for example rlAccessStatus here and
            // rl_pos_everify_reject_view above, while the fields are all camelCase. Match each
            // field to its view by the R.id name, not the field name.
            id = R.id.rlAccessStatus;
            RelativeLayout rlAccessStatus = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlAccessStatus == null) {
                break missingId;
            }

            id = R.id.rl_pos_everify_reject_view;
            RelativeLayout rlPosEverifyRejectView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlPosEverifyRejectView == null) {
                break missingId;
            }

            id = R.id.rl_pos_everify_success_view;
            RelativeLayout rlPosEverifySuccessView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlPosEverifySuccessView == null) {
                break missingId;
            }

            id = R.id.rlPosVerifiedStatus;
            RelativeLayout rlPosVerifiedStatus = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlPosVerifiedStatus == null) {
                break missingId;
            }

            id = R.id.rl_profile_icon;
            RelativeLayout rlProfileIcon = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlProfileIcon == null) {
                break missingId;
            }

            id = R.id.tv_aadhar;
            AppCompatTextView tvAadhar = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAadhar == null) {
                break missingId;
            }

            id = R.id.tv_aadhar_no;
            AppCompatTextView tvAadharNo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAadharNo == null) {
                break missingId;
            }

            id = R.id.tvAccessStatus;
            AppCompatTextView tvAccessStatus = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAccessStatus == null) {
                break missingId;
            }

            id = R.id.tv_address_content;
            AppCompatTextView tvAddressContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAddressContent == null) {
                break missingId;
            }

            id = R.id.tv_digital_agreement_date;
            AppCompatTextView tvGarreViaDate = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGarreViaDate == null) {
                break missingId;
            }

            id = R.id.tv_digital_agreement_date_content;
            AppCompatTextView tvGarreViaDateContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGarreViaDateContent == null) {
                break missingId;
            }

            id = R.id.tv_gst;
            AppCompatTextView tvGst = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGst == null) {
                break missingId;
            }

            id = R.id.tv_gst_content;
            AppCompatTextView tvGstContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGstContent == null) {
                break missingId;
            }

            id = R.id.tv_gstin;
            AppCompatTextView tvGstin = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGstin == null) {
                break missingId;
            }

            id = R.id.tv_gstin_no;
            AppCompatTextView tvGstinNo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGstinNo == null) {
                break missingId;
            }

            id = R.id.tv_local_shop_address;
            AppCompatTextView tvLocalShopAddress = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLocalShopAddress == null) {
                break missingId;
            }

            id = R.id.tv_local_shop_address_content;
            AppCompatTextView tvLocalShopAddressContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLocalShopAddressContent == null) {
                break missingId;
            }

            id = R.id.tv_PAN;
            AppCompatTextView tvPan = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPan == null) {
                break missingId;
            }

            id = R.id.tv_PAN_no;
            AppCompatTextView tvPanNo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPanNo == null) {
                break missingId;
            }

            id = R.id.tv_pan_no;
            AppCompatTextView tvPanNoLower = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPanNoLower == null) {
                break missingId;
            }

            id = R.id.tv_pan_no_content;
            AppCompatTextView tvPanNoContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPanNoContent == null) {
                break missingId;
            }

            id = R.id.tv_pos_e_verification_status;
            AppCompatTextView tvPosEverificationStatus = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPosEverificationStatus == null) {
                break missingId;
            }

            id = R.id.tv_pos_everification_status_content;
            AppCompatTextView tvPosEverificationStatusContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPosEverificationStatusContent == null) {
                break missingId;
            }

            id = R.id.tv_pos_status_content;
            AppCompatTextView tvPosStatusContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPosStatusContent == null) {
                break missingId;
            }

            id = R.id.tvPosVerifiedStatus;
            AppCompatTextView tvPosVerifiedStatus = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPosVerifiedStatus == null) {
                break missingId;
            }

            id = R.id.tv_profilename;
            AppCompatTextView tvProfileName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvProfileName == null) {
                break missingId;
            }

            id = R.id.tv_rejection_reason_msg;
            AppCompatTextView tvRejectionReasonMsg = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRejectionReasonMsg == null) {
                break missingId;
            }

            id = R.id.tv_rejection_step;
            AppCompatTextView tvRejectionStep = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRejectionStep == null) {
                break missingId;
            }

            id = R.id.tv_shop_address;
            AppCompatTextView tvShopAddress = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvShopAddress == null) {
                break missingId;
            }

            id = R.id.tv_TSMID;
            AppCompatTextView tvTsmId = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTsmId == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // No cast is needed because the target type is View.
            View viewDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The arguments must follow the
            // constructor's parameter order exactly, and rootView is cast to ScrollView only here,
            // after all lookups.
            return new FragmentMyProfileBinding((ScrollView) rootView, btnDownloadAgreement,
                    btnEVerification,
                    btnMyDeviceInfo,
                    btnChangePassword,
                    cgAccessRights,
                    cvAddress,
                    cvDeviceInfo,
                    cvPosEverification,
                    cvProfile,
                    cvPwd,
                    ivDelete,
                    ivError,
                    ivProfile,
                    llAdharNo,
                    relativeLayout2,
                    relativeLayout3,
                    relativeLayout4,
                    relativeLayout5,
                    rlAccessStatus,
                    rlPosEverifyRejectView,
                    rlPosEverifySuccessView,
                    rlPosVerifiedStatus,
                    rlProfileIcon,
                    tvAadhar,
                    tvAadharNo,
                    tvAccessStatus,
                    tvAddressContent,
                    tvGarreViaDate,
                    tvGarreViaDateContent,
                    tvGst,
                    tvGstContent,
                    tvGstin,
                    tvGstinNo,
                    tvLocalShopAddress,
                    tvLocalShopAddressContent,
                    tvPan,
                    tvPanNo,
                    tvPanNoLower,
                    tvPanNoContent,
                    tvPosEverificationStatus,
                    tvPosEverificationStatusContent,
                    tvPosStatusContent,
                    tvPosVerifiedStatus,
                    tvProfileName,
                    tvRejectionReasonMsg,
                    tvRejectionStep,
                    tvShopAddress,
                    tvTsmId,
                    viewDivider);
        }
        // Converts the failing numeric id into its resource name, in package:type/entry form, so
        // the message is readable. At this point id always holds the id whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown instead of returning null, so callers never receive a partly
        // bound object. Ids are checked in declaration order, so only the first missing one is
        // reported even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root given to bind. With the one-argument inflate, this root has no parent until
     * the caller adds it.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
