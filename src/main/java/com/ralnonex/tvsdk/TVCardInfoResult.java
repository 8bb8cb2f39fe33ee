/*
 * Serializable card-reading result holding labelled Info values and a summary, built through
 * Builder. addInfo creates the list lazily, so a result built without any info has null infos,
 * while clearInfos keeps an existing list but empties it. The builder's list is passed to the
 * result by reference, not copied.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TVCardInfoResult implements Serializable {

  private TVCardInfoResult(Builder builder) {
    infos = builder.infos;
    summary = builder.summary;
    String note = builder.note;
  }

  public List<Info> getInfos() {
    return infos;
  }

  public String getSummary() {
    return summary;
  }

  public static class Info implements Serializable {
    private String label;
    private String value;

    public Info() {

    }

    public String getLabel() {
      return label;
    }

    public String getValue() {
      return value;
    }

    public Info(String label, String value) {
      this.label = label;
      this.value = value;
    }
  }

  private List<Info> infos;
  private String summary;

  public static class Builder {

    private List<Info> infos;
    private String summary;
    private String note;

    /**
     * Appends items in call order and keeps duplicates.
     */
    public Builder addInfo(Info info) {
      if (infos == null) {
        infos = new ArrayList<>();
      }
      infos.add(info);
      return this;
    }

    public Builder clearInfos() {
      if (infos != null) {
        infos.clear();
      }
      return this;
    }

    public Builder setSummary(String summary) {
      this.summary = summary;
      return this;
    }


    public TVCardInfoResult build() {
      return new TVCardInfoResult(this);
    }
  }
}
