/*
 * Offers response model that Gson fills: best offers, default offers, the customer circle and an
 * MRP mapping string, all Serializable. Both nested offer types base equals and hashCode only on
 * the MRP. Lists and sets therefore treat two offers with the same MRP as equal, even if their
 * commission or text differs. The one-argument constructors build an offer holding only an MRP,
 * which is all equals compares.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal", "unused"})
@Keep
public class BestOfferModel  extends BaseResponseModel implements Serializable {
    public ArrayList<Bestoffer> getBestoffers() {
        return bestoffers;
    }

    public String getCustCircle() {
        return custCircle;
    }

    public ArrayList<Defaultoffers> getDefaultoffers() {
        return defaultoffers;
    }


    public String getMrpMapping() {
        return mrpMapping;
    }

    public void setBestoffers(ArrayList<Bestoffer> bestoffers) {
        this.bestoffers = bestoffers;
    }

    public void setCustCircle(String custCircle) {
        this.custCircle = custCircle;
    }

    public void setDefaultoffers(ArrayList<Defaultoffers> defaultoffers) {
        this.defaultoffers = defaultoffers;
    }


    // Stores the raw "mrp_mapping" string; no parsing happens here.
    public void setMrpMapping(String mRPMapping) {
        this.mrpMapping = mRPMapping;
    }

    @Keep
    public class Bestoffer  implements Serializable {


        public Bestoffer() {
        }

        public String getCommission() {
            return commission;
        }

        public String getMRP() {
            return mRP;
        }

        public String getOfferText() {
            return offerText;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setMRP(String mRP) {
            this.mRP = mRP;
        }

        public void setOfferText(String offerText) {
            this.offerText = offerText;
        }


        /**
         * For example, new Bestoffer("199") equals a parsed offer with MRP "199" and commission
         * "5".
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Bestoffer other = (Bestoffer) obj;



            // this.mRP must be non-null, because the comparison is called on it; other.mRP may be
            // null and then gives false.
            return this.mRP.equals(other.mRP);
        }

        public Bestoffer(String mrp) {
            this.mRP = mrp;
        }
        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, so equal offers land in the same
            // hash bucket; Objects.hash also accepts a null MRP.
            return Objects.hash(mRP);
        }
        @SerializedName("offer_text")
        @Expose
        private String offerText;
        @SerializedName("commission")
        @Expose
        private String commission;
        /**
         * The key is upper-case "MRP" here, but lower-case "mrp" in Defaultoffers.
         */
        @SerializedName("MRP")
        @Expose
        private String mRP;
    }
    @SerializedName("mrp_mapping")
    @Expose
    private String mrpMapping;
    // The mixed-case key "default_Offers" must match the server's spelling exactly.
    @SerializedName("default_Offers")
    @Expose
    private ArrayList<Defaultoffers> defaultoffers = null;
    @SerializedName("bestOffers")
    @Expose
    private ArrayList<Bestoffer> bestoffers = null;
    @SerializedName("customer_circle")
    @Expose
    private String custCircle;

    @Keep
    public class Defaultoffers  implements Serializable {

        public Defaultoffers() {

        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Defaultoffers other = (Defaultoffers) obj;
            // Same MRP-only rule as Bestoffer, which needs a non-null mrp on this side.
            return mrp.equals(other.mrp);
        }

        public Defaultoffers(String mrp) {
            this.mrp = mrp;
        }

        public String getCommission() {
            return commission;
        }

        public String getMrp() {
            return mrp;
        }

        public String getProductLongDesc() {
            return productLongDesc;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mrp);
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setMrp(String mrp) {
            this.mrp = mrp;
        }

        public void setProductLongDesc(String productLongDesc) {
            this.productLongDesc = productLongDesc;
        }

        /**
         * The JSON key "product_desc" is read into the productLongDesc field.
         */
        @SerializedName("product_desc")
        @Expose
        private String productLongDesc;
        @SerializedName("commission")
        @Expose
        private String commission;
        @SerializedName("mrp")
        @Expose
        private String mrp;
    }

}
