package com.norlanex.smartret.ui.home;

import com.garrevia.agreement.AgreementFragmentInjector;
import com.garrevia.otpbottomsheet.OtpBottomSheetInjector;
import com.norlanex.activation.pdreactivation.ui.PdrNumberListInjector;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationFragmentInjector;
import com.norlanex.activation.too.ui.transferordetails.TransferorDetailsFragmentInjector;
import com.norlanex.recharge.ui.planselectionstep3.FragmentRechargeMpinInjector;
import com.norlanex.rv.ui.ekyc.pos.RvPosEkycInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputInjector;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ReferWhatsappBotFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ReferViMtvFragmentInjector;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.SecondaryTransactionsListener;
import com.evlatix.businessdetails.EVPANDocFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Fragment-level component gathering the injectors of all fragments.
public abstract class HomeFragmentComponent implements AgreementFragmentInjector, OtpBottomSheetInjector,
        PdrNumberListInjector, com.norlanex.activation.too.ui.demographic.TOODemographicDetailsFragmentInjector,
        TOOMsisdnAuthenticationFragmentInjector, TransferorDetailsFragmentInjector,
        com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomBottomSheetInjector,
        com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberInjector,
        com.norlanex.activation.ui.common.mobileconnection.mnp.MnpFragmentInjector,
        com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn.PostToPreMsisdnInjector,
        com.norlanex.activation.ui.dkyc.fn.caf.FnCafStatusInjector,
        com.norlanex.activation.ui.dkyc.in.caf.InCafStatusInjector,
        com.norlanex.activation.ui.documentdetails.DocumentNocPoiDeathCertFragmentEntryPoint,
        com.norlanex.activation.ui.documentdetails.DocumentRelationFragmentEntryPoint,
        com.norlanex.activation.ui.ekyc.caf.EkycCafStatusInjector,
        com.norlanex.activation.ui.ekyc.numberemailvalidation.AlternateNumEmailValidationEkycInjector,
        com.norlanex.activation.ui.qrreferrals.QrCodeReferralTrxnFragmentInjector,
        com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOneInjector,
        com.norlanex.recharge.ui.planselectionstep1.state.BottomSheetCountrySelectionInjector,
        com.norlanex.recharge.ui.planselectionstep1.state.FragmentInternationalRoamingRechargeInjector,
        FragmentRechargeMpinInjector, com.norlanex.recharge.ui.rechargestatus.RechargeStatusFragmentInjector,
        com.norlanex.rv.ui.authentication.RvAuthenticationInjector,
        com.norlanex.rv.ui.declaration.customer.RvCustomerDeclarationInjector,
        com.norlanex.rv.ui.declaration.pos.RvPosDeclarationInjector,
        com.norlanex.rv.ui.document.poi.RvPoiDocumentInjector,
        com.norlanex.rv.ui.ekyc.customer.RvCustomerEkycInjector,
        com.norlanex.rv.ui.ekyc.customer.CustomerBiometricInjector,
        com.norlanex.rv.ui.ekyc.customerauthentication.RvCustomerAuthenticationInjector,
        com.norlanex.rv.ui.order.FragmentRVOrderGenerationInjector, RvPosEkycInjector,
        com.norlanex.rv.ui.myreverification.FragmentRVReportListInjector,
        com.norlanex.rv.ui.order.RvOrderStatusInjector,
        com.norlanex.simexmodule.ui.ekyc.customer.declaration.CustomerDeclarationInjector,
        com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpFragmentInjector,
        com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragmentInjector,
        com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFragmentInjector,
        com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFragmentInjector,
        com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycFragmentInjector,
        com.norlanex.rv.ui.ekyc.customer.CustomerAadhaarInputInjector,
        FragmentCustomerAadhaarVidInputInjector,
        com.norlanex.simexmodule.ui.ekyc.customer.declaration.EkycCustomerDeclarationInjector,
        com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusInjector,
        com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationEkycInjector,
        com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimexInjector,
        com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragmentInjector,
        NewSimDetailsFragmentInjector, com.norlanex.simexmodule.ui.shared.vilactivation.VilActivationFragmentInjector,
        com.norlanex.simexmodule.ui.simupgrade.VilSimUpgradeFragmentInjector,
        com.norlanex.simexmodule.ui.transactiondetails.TransactionDetailsInjector,
        com.norlanex.smartret.ui.home.myprofile.ProfileFragmentInjector,
        com.norlanex.smartret.ui.home.refer.ui.ReferJobEducationFragmentInjector,
        com.norlanex.smartret.ui.home.refer.ui.ReferViAppFragmentInjector, ReferViMtvFragmentInjector,
        ReferWhatsappBotFragmentInjector,
        com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment.TransactionFailureListener,
        com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment.TransactionListener,
        com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment.TransactionSuccessListener,
        com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.AutoC2CPaidListener,
        com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.AutoC2CPendingListener,
        SecondaryTransactionsListener,
        com.norlanex.smartret.ui.internationalroaming.fragment.InternationalRoamingEntryPoint,
        com.norlanex.smartret.ui.internationalroaming.fragment.InternationalRoamingFragmentInjector,
        com.norlanex.smartret.ui.wrrsummary.fragments.WrrSummaryFragmentInjector,
        com.evlatix.PosAddressVerificationFragmentInjector,
        com.evlatix.businessdetails.EVAffidavitDocFragmentInjector,
        com.evlatix.businessdetails.EVBusinessRegFragmentInjector,
        com.evlatix.businessdetails.EVGSTINDocFragmentInjector, EVPANDocFragmentInjector,
        com.evlatix.declaration.DeclarationInjector,
        com.evlatix.documents.DocumentsInjector,
        com.evlatix.posaddress.ShopLocalAddressInjector,
        com.evlatix.posaddress.permanent.PermanentAddressInjector,
        com.evlatix.proofdetails.ProofDetailsFragmentInjector,
        dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
