/*
 * Carries the details of a transaction that needs PIN entry, such as amount, customer number,
 * service class, sub service and description, from one screen to the next. Instances are made
 * through Builder, whose chained setters collect values and whose build copies them into a new
 * object, or rebuilt from a Parcel. writeToParcel and the Parcel constructor write and read the
 * same fields in the same order, and the two stay in step only while both change together. Most
 * getters return an empty string in place of a value StringUtils.isNotEmpty rejects, while
 * getServiceType, getAlternateAmount, getAlternateNumber, getRemarks, getVodaCircle and
 * getVodaMsisdn return the stored value unchanged.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlanex.core.utils.StringUtils;

public class PinInputParams implements Parcelable {
    private String amount;
    private String clientId;
    private String type;
    private String channelCode;
    private String customerNumber,serviceClass;
    /**
     * Both flags are false unless the builder set them to true.
     */
    private boolean requiresConfirmation,chargeable;
    private String commissionAmount;
    private String circleCode;
    private String cgDesc;
    private String subService;
    public String getCommissionAmount() {
        // Returns the stored commission when StringUtils.isNotEmpty accepts it, otherwise an empty
        // string; the other String getters that use isNotEmpty follow the same rule.
        return StringUtils.isNotEmpty(commissionAmount) ? commissionAmount : "";
    }
    public String getCustomerNumber() {
        return StringUtils.isNotEmpty(customerNumber) ? customerNumber : "";
    }
    private String productCode;
    private String vodaCircle,vodaMsisdn;
    private String alternateNumber,alternateAmount,serviceType;
    private String remarks;
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
    public String getProductCode() {
        return StringUtils.isNotEmpty(productCode) ? productCode : "";
    }

    public boolean isChargeable() {
        return chargeable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor, field by field.
        dest.writeString(this.clientId);
        dest.writeString(this.type);
        dest.writeString(this.customerNumber);
        dest.writeString(this.amount);
        dest.writeString(this.commissionAmount);
        dest.writeString(subService);
        dest.writeString(cgDesc);
        dest.writeString(productCode);
        dest.writeString(serviceClass);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (this.chargeable ? 1 : 0));
        dest.writeString(channelCode);
        dest.writeString(circleCode);

        dest.writeString(vodaMsisdn);
        dest.writeString(vodaCircle);
        dest.writeString(alternateAmount);
        dest.writeString(serviceType);
        dest.writeString(alternateNumber);
        dest.writeString(remarks);
        // Written last, and read last in the Parcel constructor.
        dest.writeByte((byte) (this.requiresConfirmation ? 1 : 0));
    }
    public String getAmount() {
        return StringUtils.isNotEmpty(amount) ? amount : "";
    }

    public String getType() {
        return StringUtils.isNotEmpty(type) ? type : "";
    }
    /**
     * Unlike most getters here, this one can return null when the builder never set a service
     * type.
     */
    public String getServiceType() {
        return serviceType;
    }

    public String getAlternateAmount() {
        return alternateAmount;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }


    public String getCgDesc() {
        return StringUtils.isNotEmpty(cgDesc) ? cgDesc : "";
    }

    public String getChannelCode() {
        return StringUtils.isNotEmpty(channelCode) ? channelCode : "";
    }

    public String getServiceClass() {
        return StringUtils.isNotEmpty(serviceClass) ? serviceClass : "";
    }

    public String getSubService() {
        return StringUtils.isNotEmpty(subService) ? subService : "";
    }

    public String getRemarks() {
        return remarks;
    }


    public String getClientId() {
        return StringUtils.isNotEmpty(clientId) ? clientId : "";
    }


    /**
     * Returns the value as set, null if setVodaCircle was never called.
     */
    public String getVodaCircle() {
        return vodaCircle;
    }

    public String getVodaMsisdn() {
        return vodaMsisdn;
    }

    public String getCircleCode() {
        return StringUtils.isNotEmpty(circleCode) ? circleCode : "";
    }

    public boolean isRequiresConfirmation() {
        return requiresConfirmation;
    }
    /**
     * The Parcelable framework uses this to rebuild instances; each one is made by the Parcel
     * constructor.
     */
    public static final Creator<PinInputParams> CREATOR = new Creator<PinInputParams>() {
        @Override
        public PinInputParams createFromParcel(Parcel in) {
            return new PinInputParams(in);
        }

        @Override
        public PinInputParams[] newArray(int size) {
            return new PinInputParams[size];
        }
    };

    /**
     * Private, so outside this class only Builder creates instances; the customer number comes in
     * as its own argument rather than being read from the builder.
     */
    private PinInputParams(Builder builder, String mCustomerNumber) {
        clientId = builder.clientId;
        type = builder.type;
        customerNumber = mCustomerNumber;
        amount = builder.amount;
        commissionAmount = builder.commissionAmount;
        subService=builder.subService;
        cgDesc=builder.cgDesc;
        productCode=builder.productCode;
        serviceClass=builder.serviceClass;
        chargeable =builder.chargeable;
        channelCode=builder.channelCode;
        circleCode=builder.circleCode;
        requiresConfirmation = builder.requiresConfirmation;

        vodaMsisdn=builder.vodaMsisdn;
        vodaCircle=builder.vodaCircle;
        serviceType=builder.serviceType;
        alternateNumber=builder.alternateNumber;
        alternateAmount=builder.alternateAmount;
        remarks=builder.remarks;

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a field added to one method
     * needs the same position in the other.
     */
    protected PinInputParams(Parcel in) {
        clientId = in.readString();
        type = in.readString();
        customerNumber = in.readString();
        amount = in.readString();
        commissionAmount = in.readString();
        subService = in.readString();
        cgDesc = in.readString();
        productCode = in.readString();
        serviceClass = in.readString();
        chargeable = in.readByte() != 0;
        channelCode = in.readString();
        circleCode = in.readString();

        vodaMsisdn = in.readString();
        vodaCircle = in.readString();
        alternateAmount = in.readString();
        serviceType = in.readString();
        alternateNumber = in.readString();
        remarks = in.readString();
        requiresConfirmation = in.readByte() != 0;
    }

    /**
     * Fields not set stay null or false; only the customer number is required, through the
     * constructor.
     */
    public static class Builder {

        private String amount;
        private String clientId;
        private String type;
        private String channelCode;
        private String customerNumber;
        private boolean requiresConfirmation,chargeable;
        private String commissionAmount;
        private String circleCode;
        private String cgDesc;
        private String subService;
        private String productCode;
        private String vodaCircle,vodaMsisdn;
        private String alternateNumber,alternateAmount,serviceType;
        private String remarks;
        private String serviceClass;

        public Builder(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public Builder setAlternateAmount(String alternateAmount) {
            this.alternateAmount = alternateAmount;
            return this;
        }

        public Builder setAlternateNumber(String alternateNumber) {
            this.alternateNumber = alternateNumber;
            return this;
        }

        public Builder setCgDesc(String cgDesc) {
            this.cgDesc = cgDesc;
            return this;
        }
        public Builder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public Builder setServiceClass(String serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setSubService(String subService) {
            this.subService = subService;
            return this;
        }

        public Builder setRemarks(String remarks) {
            this.remarks = remarks;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }


        public Builder setVodaCircle(String vodaCircle) {
            this.vodaCircle = vodaCircle;
            return this;
        }

        public Builder setVodaMsisdn(String vodaMsisdn) {
            this.vodaMsisdn = vodaMsisdn;
            return this;
        }

        public Builder setCircleCode(String circleCode) {
            this.circleCode = circleCode;
            return this;
        }



        /**
         * Each call returns a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public PinInputParams build() {
            return new PinInputParams(this, customerNumber);
        }

        public Builder setCommissionAmount(String commissionAmount) {
            this.commissionAmount = commissionAmount;
            return this;
        }

        public Builder setProductCode(String productCode) {
            this.productCode = productCode;
            return this;
        }
        public Builder setRequiresConfirmation(boolean requiresConfirmation) {
            this.requiresConfirmation = requiresConfirmation;
            return this;
        }


        /**
         * Sets the flag returned by isChargeable; it is false until this is called with true.
         */
        public Builder setChargeable(boolean iN) {
            this.chargeable = iN;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Stored as given; getServiceType returns it unchanged.
         */
        public Builder setServiceType(String iN) {
            this.serviceType=iN;
            return this;
        }
    }
}
