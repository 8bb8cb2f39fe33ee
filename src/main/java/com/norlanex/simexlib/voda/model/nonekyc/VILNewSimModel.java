/*
 * Gson-mapped new SIM response whose snake_case fields share names with their JSON keys: SIM and
 * mobile numbers, circle code, org id, an existing-ekyc flag, and an error code and message.
 * Errors arrive in the same object as the data, so a caller must inspect error_code or
 * error_message rather than assume the response succeeded.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VILNewSimModel extends BaseResponseModel {

    @SerializedName("sim_number")
    @Expose
    private String sim_number;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("circle_code")
    @Expose
    private String circle_code;
    @SerializedName("ent_org_id")
    @Expose
    private String ent_org_id;
    /**
     * The flag is kept as a string, not a boolean, so callers compare its text; a missing key
     * gives null rather than false.
     */
    @SerializedName("is_existing_ekyc")
    @Expose
    private String is_existing_ekyc;
    /**
     * Read alongside the data fields; both error values are null when the server omits them.
     */
    @SerializedName("error_code")
    @Expose
    private String error_code;
    @SerializedName("error_message")
    @Expose
    private String error_message;

    public String getCircle_code() {
        return circle_code;
    }

    public String getEnt_org_id() {
        return ent_org_id;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getIs_existing_ekyc() {
        return is_existing_ekyc;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getSim_number() {
        return sim_number;
    }

    public void setCircle_code(String circle_code) {
        this.circle_code = circle_code;
    }

    public void setEnt_org_id(String ent_org_id) {
        this.ent_org_id = ent_org_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setIs_existing_ekyc(String is_existing_ekyc) {
        this.is_existing_ekyc = is_existing_ekyc;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setSim_number(String sim_number) {
        this.sim_number = sim_number;
    }
}
