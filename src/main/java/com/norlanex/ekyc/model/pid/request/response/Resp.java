/*
 * Gson model for the Resp object inside PidData. It carries an error code and error text, counts
 * and types kept as ints, and two further fields kept as raw strings. Gson fills each field from
 * the key given in its SerializedName. A missing int key leaves 0 and a missing string key leaves
 * null, so code that reads these values must treat 0 as possibly "not sent".
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Resp {

    /**
     * Kept as a string, so the value is not parsed as a number and may hold any text the JSON
     * sends.
     */
    @SerializedName("qScore")
    private String qScore;

    @SerializedName("errInfo")
    private String errInfo;

    @SerializedName("fType")
    private int fType;

    /**
     * Because absence yields 0, a reply with no errCode key can't be told apart from one that
     * reports code 0.
     */
    @SerializedName("errCode")
    private int errCode;

    /**
     * For the int fields, Gson accepts a JSON number or numeric text such as "2". Non-numeric text
     * makes parsing throw and fail for the whole reply.
     */
    @SerializedName("iCount")
    private int iCount;

    @SerializedName("pType")
    private int pType;

    @SerializedName("fCount")
    private int fCount;

    /**
     * Kept as a string, like qScore, so no numeric conversion happens here.
     */
    @SerializedName("nmPoints")
    private String nmPoints;

    @SerializedName("iType")
    private int iType;

    @SerializedName("pCount")
    private int pCount;

    public int getErrCode(){
        return errCode;
    }

    public String getErrInfo(){
        return errInfo;
    }

    public int getFCount(){
        return fCount;
    }

    public int getFType(){
        return fType;
    }

    public int getICount(){
        return iCount;
    }

    public int getIType(){
        return iType;
    }

    public String getNmPoints(){
        return nmPoints;
    }

    public int getPCount(){
        return pCount;
    }

    public int getPType(){
        return pType;
    }

    public String getQScore(){
        return qScore;
    }

    public void setErrCode(int errCode){
        this.errCode = errCode;
    }

    public void setErrInfo(String errInfo){
        this.errInfo = errInfo;
    }

    public void setFCount(int fCount){
        this.fCount = fCount;
    }

    public void setFType(int fType){
        this.fType = fType;
    }

    public void setICount(int iCount){
        this.iCount = iCount;
    }

    public void setIType(int iType){
        this.iType = iType;
    }

    public void setNmPoints(String nmPoints){
        this.nmPoints = nmPoints;
    }

    public void setPCount(int pCount){
        this.pCount = pCount;
    }

    public void setPType(int pType){
        this.pType = pType;
    }

    public void setQScore(String qScore){
        this.qScore = qScore;
    }

    @Override
    public String toString(){
        return
                "Resp{" +
                        "qScore = '" + qScore + '\'' +
                        ",errInfo = '" + errInfo + '\'' +
                        ",fType = '" + fType + '\'' +
                        ",errCode = '" + errCode + '\'' +
                        ",iCount = '" + iCount + '\'' +
                        ",pType = '" + pType + '\'' +
                        ",fCount = '" + fCount + '\'' +
                        ",nmPoints = '" + nmPoints + '\'' +
                        ",iType = '" + iType + '\'' +
                        ",pCount = '" + pCount + '\'' +
                        "}";
    }
}
