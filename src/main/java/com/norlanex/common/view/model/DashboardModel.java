/*
 * Maps a dashboard JSON response onto a tree of plain holder objects that Gson fills through the
 * @SerializedName keys. The top level holds one KPI block and a last-update value. The KPI block
 * fans out into groups such as gross adds, distributor, primary and secondary sales, and VLR. Most
 * leaves are strings under the keys lm, lmtd and mtd, so callers do any parsing or arithmetic.
 * Apart from the null default in getLastUpdateOn and one toString, members only read and write
 * their own field.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class DashboardModel extends BaseResponseModel implements Serializable {

  /**
   * Stays null when the dashboardKPI key is absent, and the getter passes that null through, so
   * callers must check it before reading any KPI group.
   */
  @SerializedName("dashboardKPI")

  private DashboardKPI     dashboardKPI;
  /**
   * As a boxed Long this stays null when the key is missing; getLastUpdateOn hides that case.
   */
  @SerializedName("lastUpdateOn")
  private Long             lastUpdateOn;

  public DashboardKPI getDashboardKPI() {
    return dashboardKPI;
  }

  public void setDashboardKPI(DashboardKPI dashboardKPI) {
    this.dashboardKPI = dashboardKPI;
  }

  /**
   * Returns 0 in place of null and stores that 0 in the field, so the first call changes the
   * object. A response parsed without lastUpdateOn reads 0 here, and a later Gson serialization
   * writes 0 where it would have left the null field out. Callers cannot tell a missing value from
   * a real zero.
   */
  public Long getLastUpdateOn() {
    if (lastUpdateOn == null){
      lastUpdateOn = Long.valueOf("0");
    }
    return lastUpdateOn;
  }

  /**
   * Null is accepted here; the next getLastUpdateOn call turns it back into 0.
   */
  public void setLastUpdateOn(Long lastUpdateOn) {
    this.lastUpdateOn = lastUpdateOn;
  }

  /**
   * Static nested, unlike most sibling holders, so it can be built without a DashboardModel
   * instance; every KPI section hangs off this object.
   */
  @Keep
  public static class DashboardKPI implements Serializable {
    @Expose
    @SerializedName("vtopup_receipt")
    private RetailerDashboardModel.VtopupReceipt        vtopupReceipt;
    /**
     * The explicit null equals the default, and no empty list is created, so a missing key makes
     * getDetailedGrossAdds return null rather than an empty list.
     */
    @Expose
    @SerializedName("detailedGrossAdds")
    private List<DetailedGrossAdd> detailedGrossAdds = null;
    @Expose
    @SerializedName("tertiary")
    private RetailerDashboardModel.Tertiary             tertiary;
    @Expose
    @SerializedName("my_commission")
    private RetailerDashboardModel.MyCommission         myCommission;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the setter
     * accepts only that concrete type.
     */
    @Expose
    @SerializedName("incentiveEarned")
    private ArrayList<RetailerDashboardModel.IncentiveEarned> incentiveEarned = null;
    @Expose
    @SerializedName("retailer_name")
    private String                                      retailerName;
    @SerializedName("grossAdds")
    private GrossAdds                                   grossAdds;
    @SerializedName("distributor")
    private Distributor                                 distributor;
    @SerializedName("priSales")
    private PriSales                                    priSales;
    @SerializedName("secSales")
    private SecSales                                    secSales;
    @SerializedName("sona")
    private Sona                                        sona;
    @SerializedName("vlr")
    private Vlr                                         vlr;
    @SerializedName("uvo")
    private Uvo                                         uvo;
    /**
     * Public as well as reachable through its getter and setter, so code may read or assign it
     * directly; both routes touch the same field, and the same holds for sps below.
     */
    @SerializedName("fta_caf")
    public  FtaCaf                                      ftaCaf;
    @SerializedName("sps")
    public  Sps                                         sps;
    @SerializedName("soga")
    private Soga soga;

    public RetailerDashboardModel.VtopupReceipt getVtopupReceipt() {
      return vtopupReceipt;
    }

    public void setVtopupReceipt(RetailerDashboardModel.VtopupReceipt vtopupReceipt) {
      this.vtopupReceipt = vtopupReceipt;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this model.
     */
    public List<DetailedGrossAdd> getDetailedGrossAdds() {
      return detailedGrossAdds;
    }

    public void setDetailedGrossAdds(List<DetailedGrossAdd> detailedGrossAdds) {
      this.detailedGrossAdds = detailedGrossAdds;
    }

    public RetailerDashboardModel.MyCommission getMyCommission() {
      return myCommission;
    }

    public void setMyCommission(RetailerDashboardModel.MyCommission myCommission) {
      this.myCommission = myCommission;
    }

    /**
     * Returns the stored reference, so a caller that edits the list changes this model.
     */
    public ArrayList<RetailerDashboardModel.IncentiveEarned> getIncentiveEarned() {
      return incentiveEarned;
    }

    public void setIncentiveEarned(ArrayList<RetailerDashboardModel.IncentiveEarned> incentiveEarned) {
      this.incentiveEarned = incentiveEarned;
    }

    public GrossAdds getGrossAdds() {
      return grossAdds;
    }

    public void setGrossAdds(GrossAdds grossAdds) {
      this.grossAdds = grossAdds;
    }

    public Distributor getDistributor() {
      return distributor;
    }

    public void setDistributor(Distributor distributor) {
      this.distributor = distributor;
    }

    public PriSales getPriSales() {
      return priSales;
    }

    public void setPriSales(PriSales priSales) {
      this.priSales = priSales;
    }

    public SecSales getSecSales() {
      return secSales;
    }

    public void setSecSales(SecSales secSales) {
      this.secSales = secSales;
    }

    public Sona getSona() {
      return sona;
    }

    public void setSona(Sona sona) {
      this.sona = sona;
    }

    public Vlr getVlr() {
      return vlr;
    }

    public void setVlr(Vlr vlr) {
      this.vlr = vlr;
    }

    public Uvo getUvo() {
      return uvo;
    }

    public void setUvo(Uvo uvo) {
      this.uvo = uvo;
    }

    public FtaCaf getFtaCaf() {
      return ftaCaf;
    }

    public void setFtaCaf(FtaCaf ftaCaf) {
      this.ftaCaf = ftaCaf;
    }

    public Sps getSps() {
      return sps;
    }

    public void setSps(Sps sps) {
      this.sps = sps;
    }

    public RetailerDashboardModel.Tertiary getTertiary() {
      return tertiary;
    }

    public void setTertiary(RetailerDashboardModel.Tertiary tertiary) {
      this.tertiary = tertiary;
    }

    public String getRetailerName() {
      return retailerName;
    }

    public void setRetailerName(String retailerName) {
      this.retailerName = retailerName;
    }

    public Soga getSoga() {
     return soga;
    }

    public void setSoga(Soga soga) {
      this.soga = soga;
    }
  }

  /**
   * Inner, non-static class: each instance holds a reference to an enclosing DashboardModel, and
   * code outside must create one as model.new FtaCaf(). All seven values are strings and stay null
   * when their key is absent.
   */
  @Keep
  public class FtaCaf implements Serializable {
    @SerializedName("fta")
    private String fta;
    @SerializedName("activation")
    private String activation;
    @SerializedName("rejection")
    private String rejection;
    @SerializedName("de_pending")
    private String dePending;
    @SerializedName("tv_pending")
    private String tvPending;
    @SerializedName("fr_pending")
    private String frPending;
    /**
     * Kept as a string like the rest; callers convert it if they need a number.
     */
    @SerializedName("dayCount")
    private String dayCount;

    public String getFta() {
      return fta;
    }

    public void setFta(String fta) {
      this.fta = fta;
    }

    public String getActivation() {
      return activation;
    }

    public void setActivation(String activation) {
      this.activation = activation;
    }

    public String getRejection() {
      return rejection;
    }

    public void setRejection(String rejection) {
      this.rejection = rejection;
    }

    public String getDePending() {
      return dePending;
    }

    public void setDePending(String dePending) {
      this.dePending = dePending;
    }

    public String getTvPending() {
      return tvPending;
    }

    public void setTvPending(String tvPending) {
      this.tvPending = tvPending;
    }

    public String getFrPending() {
      return frPending;
    }

    public void setFrPending(String frPending) {
      this.frPending = frPending;
    }

    public String getDayCount() {
      return dayCount;
    }

    public void setDayCount(String dayCount) {
      this.dayCount = dayCount;
    }
  }

  @Keep
  public class Sps implements Serializable {
    @Expose
    @SerializedName("beats_completion")
    private String beatsCompletion;

    public String getBeatsCompletion() {
      return beatsCompletion;
    }

    public void setBeatsCompletion(String beatsCompletion) {
      this.beatsCompletion = beatsCompletion;
    }
  }

  /**
   * Holds one percentage string and a nested block of three numbered name and value pairs.
   */
  @Keep
  public class Vlr implements Serializable {
    @SerializedName("2dayPercent")
    private String _2dayPercent;
    @SerializedName("overAllVlrDetails")
    private OverAllVLRDetails overAllVlrDetails;

    public String get2dayPercent() {
      return _2dayPercent;
    }

    public void set2dayPercent(String val) {
      _2dayPercent = val;
    }

    public OverAllVLRDetails getOverAllVlrDetails() {
      return overAllVlrDetails;
    }

    public void setOverAllVlrDetails(OverAllVLRDetails overAllVlrDetails) {
      this.overAllVlrDetails = overAllVlrDetails;
    }

    /**
     * Inner to Vlr, which is itself inner to DashboardModel, so each instance is tied to an
     * enclosing Vlr. The fields form three numbered pairs, a name and a value each for 1, 2 and 3.
     */
    @Keep
    public class OverAllVLRDetails implements Serializable {
      /**
       * Field names start with a capital M and match the JSON keys exactly.
       */
      @Expose
      @SerializedName("M1name")
      private String M1name;
      @Expose
      @SerializedName("M2name")
      private String M2name;
      @Expose
      @SerializedName("M3name")
      private String M3name;
      @Expose
      @SerializedName("overAllVlrM1")
      private String overAllVlrM1;
      @Expose
      @SerializedName("overAllVlrM2")
      private String overAllVlrM2;
      @Expose
      @SerializedName("overAllVlrM3")
      private String overAllVlrM3;

      public String getM1name() {
        return M1name;
      }

      public void setM1name(String val) {
        M1name = val;
      }

      public String getM2name() {
        return M2name;
      }

      public void setM2name(String val) {
        M2name = val;
      }

      public String getM3name() {
        return M3name;
      }

      public void setM3name(String val) {
        M3name = val;
      }

      public String getOverAllVlrM1() {
        return overAllVlrM1;
      }

      public void setOverAllVlrM1(String overAllVlrM1) {
        this.overAllVlrM1 = overAllVlrM1;
      }

      public String getOverAllVlrM2() {
        return overAllVlrM2;
      }

      public void setOverAllVlrM2(String overAllVlrM2) {
        this.overAllVlrM2 = overAllVlrM2;
      }

      public String getOverAllVlrM3() {
        return overAllVlrM3;
      }

      public void setOverAllVlrM3(String overAllVlrM3) {
        this.overAllVlrM3 = overAllVlrM3;
      }

      /**
       * Prints fields from 3 down to 1, with all names before all values, each quoted; a null
       * field prints as null inside the quotes. Example: with M1name A and overAllVlrM1 40 and the
       * rest null, the result is overAllVlrDetails{M3name='null', M2name='null', M1name='A',
       * overAllVlrM3='null', overAllVlrM2='null', overAllVlrM1='40'}.
       */
      @Override
      public String toString() {
        return "overAllVlrDetails{M3name='" + M3name + "', M2name='" + M2name + "', M1name='" + M1name
            + "', overAllVlrM3='" + overAllVlrM3 + "', overAllVlrM2='" + overAllVlrM2 + "', overAllVlrM1='"
            + overAllVlrM1 + "'}";
      }
    }
  }

  /**
   * Reached through Distributor.getTol(); it has the three-string lm, lmtd and mtd shape shared by
   * most leaf classes in this file.
   */
  @Keep
  public class Tol implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Has lm and mtd but no lmtd, plus a nested block under overallNetAdds that uses the same two
   * keys.
   */
  @Keep
  public class Sona implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("mtd")
    private String mtd;

    @SerializedName("overallNetAdds")
    private OverallNetAddsData overallNetAdds;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }

    public OverallNetAddsData getOverallNetAdds() {
      return overallNetAdds;
    }

    public void setOverallNetAdds(OverallNetAddsData overallNetAdds) {
      this.overallNetAdds = overallNetAdds;
    }

    /**
     * Inner to Sona, so each instance needs an enclosing Sona. Its lm and mtd come from the nested
     * object, so they are separate from the parent's lm and mtd of the same name.
     */
    @Keep
    public class OverallNetAddsData implements Serializable{
      @SerializedName("lm")
      private String lm;
      @SerializedName("mtd")
      private String mtd;

      public String getLm() {
        return lm;
      }

      public void setLm(String lm) {
        this.lm = lm;
      }

      public String getMtd() {
        return mtd;
      }

      public void setMtd(String mtd) {
        this.mtd = mtd;
      }
    }
  }

  /**
   * Like Sona it has only lm and mtd; Gson skips unknown keys by default, so an lmtd sent here is
   * dropped.
   */
  @Keep
  public class Soga implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Filled from the uniqueOl key inside SecSales, following the mapping on that field.
   */
  @Keep
  public class UniquiOL implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Holds the secSales object that sits inside the outer secSales object.
   */
  @Keep
  public class InSecSales implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Carries its own lm, lmtd and mtd strings beside two nested blocks, so the outer lm and the lm
   * inside inSecSales are distinct values.
   */
  @Keep
  public class SecSales implements Serializable{
    /**
     * Maps the nested secSales key, which has the same name as this object's own key in the KPI
     * block.
     */
    @SerializedName("secSales")
    private InSecSales inSecSales;

    /**
     * The JSON key uniqueOl maps to a field spelled uniquiOL, so code must call getUniquiOL.
     */
    @SerializedName("uniqueOl")
    private UniquiOL uniquiOL;
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public InSecSales getInSecSales() {
      return inSecSales;
    }

    public void setInSecSales(InSecSales inSecSales) {
      this.inSecSales = inSecSales;
    }

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }

    public UniquiOL getUniquiOL() {
      return uniquiOL;
    }

    public void setUniquiOL(UniquiOL uniquiOL) {
      this.uniquiOL = uniquiOL;
    }
  }

  /**
   * Reached through PriSales.getVtopup(), the only place that refers to it; it has the same
   * three-string shape.
   */
  @Keep
  public class Vtopup implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Has no values of its own; it groups Paper and Vtopup, each with lm, lmtd and mtd.
   */
  @Keep
  public class PriSales implements Serializable{
    @SerializedName("paper")
    private Paper paper;
    @SerializedName("vtopup")
    private Vtopup vtopup;

    public Paper getPaper() {
      return paper;
    }

    public void setPaper(Paper paper) {
      this.paper = paper;
    }

    public Vtopup getVtopup() {
      return vtopup;
    }

    public void setVtopup(Vtopup vtopup) {
      this.vtopup = vtopup;
    }
  }

  /**
   * Reached through PriSales.getPaper(); its values are strings taken as sent.
   */
  @Keep
  public class Paper implements Serializable{
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Mixes three plain strings with eight nested blocks: frc, choice, reverification, regular,
   * total, mnp, ul_rch and ul_fr.
   */
  @Keep
  public class GrossAdds implements Serializable{
    @SerializedName("frc")
    private FRC frc;

    @Expose
    @SerializedName("percentage_of_rv")
    private String percentageOfRv;
    @Expose
    @SerializedName("eop_base")
    private String eopBase;
    @Expose
    @SerializedName("reverification_done_subs")
    private String reverificationDoneSubs;
    @SerializedName("choice")
    private Choice choice;
    @Expose
    @SerializedName("reverification")
    private Reverification reverification;
    @SerializedName("regular")
    private Regular regular;
    @SerializedName("total")
    private Total total;
    @SerializedName("mnp")
    private Mnp mnp;
    /**
     * The key ul_rch maps to field ulrch of type ULRCH, and ul_fr maps to ulfrc of type ULFRC;
     * that key ends in fr while its type ends in FRC.
     */
    @SerializedName("ul_rch")
    private ULRCH ulrch;
    @SerializedName("ul_fr")
    private ULFRC ulfrc;

    public Choice getChoice() {
      return choice;
    }

    public void setChoice(Choice choice) {
      this.choice = choice;
    }

    public FRC getFrc() {
      return frc;
    }

    public void setFrc(FRC frc) {
      this.frc = frc;
    }

    public Mnp getMnp() {
      return mnp;
    }

    public void setMnp(Mnp mnp) {
      this.mnp = mnp;
    }

    public Regular getRegular() {
      return regular;
    }

    public void setRegular(Regular regular) {
      this.regular = regular;
    }

    public Total getTotal() {
      return total;
    }

    public void setTotal(Total total) {
      this.total = total;
    }

    public ULFRC getUlfrc() {
      return ulfrc;
    }

    public void setUlfrc(ULFRC ulfrc) {
      this.ulfrc = ulfrc;
    }

    public ULRCH getUlrch() {
      return ulrch;
    }

    public void setUlrch(ULRCH ulrch) {
      this.ulrch = ulrch;
    }

    public Reverification getReverification() {
      return reverification;
    }

    public void setReverification(Reverification reverification) {
      this.reverification = reverification;
    }

    public String getPercentageOfRv() {
      return percentageOfRv;
    }

    public void setPercentageOfRv(String percentageOfRv) {
      this.percentageOfRv = percentageOfRv;
    }

    public String getEopBase() {
      return eopBase;
    }

    public void setEopBase(String eopBase) {
      this.eopBase = eopBase;
    }

    public String getReverificationDoneSubs() {
      return reverificationDoneSubs;
    }

    public void setReverificationDoneSubs(String reverificationDoneSubs) {
      this.reverificationDoneSubs = reverificationDoneSubs;
    }
  }

  /**
   * Used both under GrossAdds and inside each DetailedGrossAdd row; both places parse into this
   * one class.
   */
  @Keep
  public class Choice implements Serializable{

    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Static nested, so unlike Choice, Regular and most of its neighbours it can be built without an
   * enclosing DashboardModel.
   */
  @Keep
  public static class FRC implements Serializable{

    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Shared by GrossAdds and DetailedGrossAdd, like Choice and Mnp.
   */
  @Keep
  public class Regular implements Serializable{
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Referenced only from GrossAdds; its strings are kept as sent, and nothing in this file derives
   * them from the other blocks.
   */
  @Keep
  public class Total implements Serializable{
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Used under GrossAdds and again in each DetailedGrossAdd row.
   */
  @Keep
  public class Mnp implements Serializable{

    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Static nested like FRC and filled from the ul_rch key of GrossAdds.
   */
  @Keep
  public static class ULRCH implements Serializable{
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Static nested and filled from the ul_fr key of GrossAdds.
   */
  @Keep
  public static class ULFRC implements Serializable{
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  @Keep
  public class Reverification implements Serializable{

    @Expose
    @SerializedName("lm")
    private String lm;
    @Expose
    @SerializedName("lmtd")
    private String lmtd;
    @Expose
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String lm) {
      this.lm = lm;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String lmtd) {
      this.lmtd = lmtd;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String mtd) {
      this.mtd = mtd;
    }
  }

  /**
   * Reached through Distributor.getFao(); its setters name their parameter val but store it just
   * as the others do.
   */
  @Keep
  public class Fao implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String val) {
      lm = val;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String val) {
      lmtd = val;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String val) {
      mtd = val;
    }
  }

  /**
   * Groups five blocks under the distributor key of the KPI object. A DetailedGrossAdd row also
   * has a distributor key, but there it maps to a plain string.
   */
  @Keep
  public class Distributor implements Serializable {
    @SerializedName("fao")
    private Fao fao;
    @SerializedName("uao")
    private Uao uao;
    @SerializedName("dao")
    private Dao dao;
    @SerializedName("dro")
    private Dro dro;
    @SerializedName("tol")
    private Tol tol;

    public Dao getDao() {
      return dao;
    }

    public void setDao(Dao val) {
      dao = val;
    }

    public Dro getDro() {
      return dro;
    }

    public void setDro(Dro val) {
      dro = val;
    }

    public Tol getTol() {
      return tol;
    }

    public void setTol(Tol val) {
      tol = val;
    }

    public Fao getFao() {
      return fao;
    }

    public void setFao(Fao val) {
      fao = val;
    }

    public Uao getUao() {
      return uao;
    }

    public void setUao(Uao val) {
      uao = val;
    }
  }

  /**
   * Reached through Distributor.getDro(); it has the same three keys as Fao and Uao.
   */
  @Keep
  public class Dro implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String val) {
      lm = val;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String val) {
      lmtd = val;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String val) {
      mtd = val;
    }
  }

  /**
   * Has no lm or mtd; its four strings are lmtd, last2Month and a percent string for each of them.
   */
  @Keep
  public class Uvo implements Serializable {
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("last2Month")
    private String last2Month;
    @SerializedName("lmtdPercent")
    private String lmtdPercent;
    @SerializedName("last2MonthPercent")
    private String last2MonthPercent;

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String val) {
      lmtd = val;
    }

    public String getLast2Month() {
      return last2Month;
    }

    public void setLast2Month(String val) {
      last2Month = val;
    }

    public String getLast2MonthPercent() {
      return last2MonthPercent;
    }

    public void setLast2MonthPercent(String val) {
      last2MonthPercent = val;
    }

    public String getLmtdPercent() {
      return lmtdPercent;
    }

    public void setLmtdPercent(String val) {
      lmtdPercent = val;
    }
  }

  /**
   * Carries only mtd and lmtd, so an lm key sent for it is dropped during parsing.
   */
  @Keep
  public class Dao implements Serializable {
    @SerializedName("mtd")
    private String mtd;
    @SerializedName("lmtd")
    private String lmtd;

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String val) {
      mtd = val;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String val) {
      lmtd = val;
    }
  }

  /**
   * Reached through Distributor.getUao(); it has the same three-string shape as Fao and Dro.
   */
  @Keep
  public class Uao implements Serializable {
    @SerializedName("lm")
    private String lm;
    @SerializedName("lmtd")
    private String lmtd;
    @SerializedName("mtd")
    private String mtd;

    public String getLm() {
      return lm;
    }

    public void setLm(String val) {
      lm = val;
    }

    public String getLmtd() {
      return lmtd;
    }

    public void setLmtd(String val) {
      lmtd = val;
    }

    public String getMtd() {
      return mtd;
    }

    public void setMtd(String val) {
      mtd = val;
    }
  }

  /**
   * One entry of the detailedGrossAdds list; each row has a distributor string and reuses the
   * Choice, Mnp and Regular classes from GrossAdds.
   */
  @Keep
  public class DetailedGrossAdd implements Serializable {
    @Expose
    @SerializedName("choice")
    private Choice  choice;
    /**
     * A string here, while the distributor key in the KPI block maps to the Distributor object, so
     * the same key parses to different types at different depths.
     */
    @Expose
    @SerializedName("distributor")
    private String  distributor;
    @Expose
    @SerializedName("mnp")
    private Mnp     mnp;
    @Expose
    @SerializedName("regular")
    private Regular regular;

    public Choice getChoice() {
      return choice;
    }

    public void setChoice(Choice value) {
      choice = value;
    }

    public String getDistributor() {
      return distributor;
    }

    public void setDistributor(String value) {
      distributor = value;
    }

    public Mnp getMnp() {
      return mnp;
    }

    public void setMnp(Mnp value) {
      mnp = value;
    }

    public Regular getRegular() {
      return regular;
    }

    public void setRegular(Regular value) {
      regular = value;
    }
  }
}
