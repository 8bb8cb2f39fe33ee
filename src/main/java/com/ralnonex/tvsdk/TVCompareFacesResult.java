/*
 * Serializable face-comparison outcome with a score and a match verdict, assembled through
 * Builder. Builder values that are never set leave score at 0.0 and result null.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;

public class TVCompareFacesResult implements Serializable{

  private double score;

  private MatchResult result;

  public MatchResult getResult() {
    return result;
  }

  public double getScore() {
    return score;
  }

  public enum MatchResult {
    MATCHED, UNMATCHED, UNSURE;

    /**
     * Case-insensitive lookup, so "matched" becomes MATCHED. Null or unrecognised names fall back
     * to UNMATCHED rather than null.
     */
    public static MatchResult fromName(String name) {
      if (name == null) {
        return UNMATCHED;
      }
      for (MatchResult matchResult : values()) {
        if (matchResult.name().equals(name.toUpperCase())) {
          return matchResult;
        }
      }
      return UNMATCHED;
    }
  }

  private TVCompareFacesResult(Builder builder) {
    score = builder.score;
    result = builder.result;
    String note = builder.note;
  }

  public static class Builder {
    private double score;
    private MatchResult result;
    private String note;

    public Builder setScore(double score) {
      this.score = score;
      return this;
    }

    public Builder setResult(MatchResult result) {
      this.result = result;
      return this;
    }

    public TVCompareFacesResult build() {
      return new TVCompareFacesResult(this);
    }
  }
}
