/*
 * Serializable error with a numeric type, a message and a code, built either directly or from a
 * TVApiError.
 */
package com.ralnonex.tvsdk;

import com.ralnonex.apisdk.data.TVApiError;

import java.io.Serializable;

public class TVDetectionError implements Serializable {

  private int errorType = -1;
  private String message = "";
  private String errorCode = "";

  public TVDetectionError(int errorType, String message, String errorCode) {
    this.errorType = errorType;
    this.message = message;
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public int getErrorType() {
    return errorType;
  }

  public String getMessage() {
    return message;
  }

  /**
   * API errors always get type 1006, and the message and code are copied from the given error.
   */
  public TVDetectionError(TVApiError apiError) {
    errorType = 1006;
    message = apiError.getMessage();
    errorCode = apiError.getCode();
  }
}
