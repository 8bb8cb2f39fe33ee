/*
 * Carries one selection between screens as a value that is not changed after construction.
 * RechargeResultBuilder collects the fields, and build copies them through the private
 * constructor. writeToParcel and the Parcel constructor move the same fields through a Parcel in
 * one fixed order. The builder requires only the customer number; every other string defaults to
 * null and both flags to false. Several getters are aliases that read the same slot.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The selected recharge (or WRR request, or transaction filter) handed between the offer, plan,
 * MPIN and transaction screens. Its slots are reused: the plan name carries the amount, the
 * subtitle the request kind ("recharge", "wrr", "recharge_wrr"), the amount text the commission.
 * Built through RechargeResultBuilder and passed on as a Parcelable.
 */
public class RechargeResult implements Parcelable {
    /**
     * Final and set in both constructors; it is the only value the builder requires.
     */
    private final String customerNumber;
    private String subtitle, planName, amountText, heading, errorText, rechargeUrl, title;
    private String actionLabel, extraInfo, footerText, commissionText, message, buttonText;
    private String validity, bonusText, extraTwo;
    /**
     * Written as one byte each, after all the strings.
     */
    private boolean showIcon, hasCommission;

    /**
     * Copies the builder's values at this moment; later builder changes do not reach this object.
     */
    private RechargeResult(RechargeResultBuilder builder) {
        customerNumber = builder.customerNumber;
        subtitle = builder.subtitle;
        planName = builder.planName;
        amountText = builder.amountText;
        heading = builder.heading;
        errorText = builder.errorText;
        rechargeUrl = builder.rechargeUrl;
        title = builder.title;
        actionLabel = builder.actionLabel;
        extraInfo = builder.extraInfo;
        footerText = builder.footerText;
        commissionText = builder.commissionText;
        message = builder.message;
        buttonText = builder.buttonText;
        validity = builder.validity;
        bonusText = builder.bonusText;
        showIcon = builder.showIcon;
        hasCommission = builder.hasCommission;
    }

    /** Reads in the order writeToParcel writes. */
    protected RechargeResult(Parcel in) {
        // Seventeen strings come first, then the two flags. A new field must go at the same
        // position here and in writeToParcel, or every later field is read into the wrong slot.
        customerNumber = in.readString();
        subtitle = in.readString();
        planName = in.readString();
        amountText = in.readString();
        heading = in.readString();
        errorText = in.readString();
        rechargeUrl = in.readString();
        title = in.readString();
        actionLabel = in.readString();
        extraInfo = in.readString();
        footerText = in.readString();
        commissionText = in.readString();
        message = in.readString();
        buttonText = in.readString();
        validity = in.readString();
        bonusText = in.readString();
        extraTwo = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
        showIcon = in.readByte() != 0;
        hasCommission = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole layout the Parcel constructor reads back; a Parcel carries no
        // field names.
        dest.writeString(customerNumber);
        dest.writeString(subtitle);
        dest.writeString(planName);
        dest.writeString(amountText);
        dest.writeString(heading);
        dest.writeString(errorText);
        dest.writeString(rechargeUrl);
        dest.writeString(title);
        dest.writeString(actionLabel);
        dest.writeString(extraInfo);
        dest.writeString(footerText);
        dest.writeString(commissionText);
        dest.writeString(message);
        dest.writeString(buttonText);
        dest.writeString(validity);
        dest.writeString(bonusText);
        dest.writeString(extraTwo);
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeByte((byte) (hasCommission ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The framework finds this field by name to rebuild a RechargeResult from a Parcel, for
     * example when a fragment's arguments are restored.
     */
    public static final Creator<RechargeResult> CREATOR = new Creator<RechargeResult>() {
        @Override
        public RechargeResult createFromParcel(Parcel in) {
            return new RechargeResult(in);
        }

        @Override
        public RechargeResult[] newArray(int size) {
            // The slots start null; the framework fills them.
            return new RechargeResult[size];
        }
    };

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPlanName() {
        return planName;
    }

    /** The recharge amount travels in the plan-name slot. */
    public String getRecAmount() {
        return planName;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getHeading() {
        return heading;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    /** The product code travels in the recharge-url slot. */
    public String getProductCode() {
        return rechargeUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getValidity() {
        return validity;
    }

    public String getBonusText() {
        return bonusText;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    /**
     * Same field as isShowIcon; both names return one value.
     */
    public boolean getShowIcon() {
        return showIcon;
    }

    public boolean isHasCommission() {
        return hasCommission;
    }

    /**
     * Same field as isHasCommission.
     */
    public boolean getHasCommission() {
        return hasCommission;
    }

    /**
     * Mirrors the result's fields. One builder can produce several results, each a snapshot taken
     * when build is called.
     */
    public static class RechargeResultBuilder {
        private final String customerNumber;
        private String subtitle, planName, amountText, heading, errorText, rechargeUrl, title;
        private String actionLabel, extraInfo, footerText, commissionText, message, buttonText;
        private String validity, bonusText;
        private boolean showIcon, hasCommission;

        /**
         * The customer number can be given only here and has no setter.
         */
        public RechargeResultBuilder(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        /**
         * Each setter returns the builder so calls chain; setting a value twice keeps the last
         * one.
         */
        public RechargeResultBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RechargeResultBuilder setPlanName(String planName) {
            this.planName = planName;
            return this;
        }

        public RechargeResultBuilder setAmountText(String amountText) {
            this.amountText = amountText;
            return this;
        }

        public RechargeResultBuilder setHeading(String heading) {
            this.heading = heading;
            return this;
        }

        public RechargeResultBuilder setErrorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public RechargeResultBuilder setRechargeUrl(String rechargeUrl) {
            this.rechargeUrl = rechargeUrl;
            return this;
        }

        public RechargeResultBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RechargeResultBuilder setActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }

        public RechargeResultBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public RechargeResultBuilder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public RechargeResultBuilder setCommissionText(String commissionText) {
            this.commissionText = commissionText;
            return this;
        }

        public RechargeResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RechargeResultBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public RechargeResultBuilder setValidity(String validity) {
            this.validity = validity;
            return this;
        }

        public RechargeResultBuilder setBonusText(String bonusText) {
            this.bonusText = bonusText;
            return this;
        }

        public RechargeResultBuilder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public RechargeResultBuilder setHasCommission(boolean hasCommission) {
            this.hasCommission = hasCommission;
            return this;
        }

        /**
         * Creates a new result on every call.
         */
        public RechargeResult build() {
            return new RechargeResult(this);
        }
    }
}
