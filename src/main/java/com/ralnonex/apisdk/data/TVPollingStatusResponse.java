/*
 * Base for polling responses that carry a request id and a raw status string, serialized under
 * request_id and status through Gson annotations. getStatus converts the raw string to a Status
 * constant on each call.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.util.StringUtils;

public abstract class TVPollingStatusResponse {

  public enum Status {
    PROCESSING("processing"),
    SUCCESS("success"),
    FAILURE("failure");

    public final String name;

    Status(String name) {
      this.name = name;
    }

    /**
     * Matches the lowercase wire name exactly and case-sensitively. Names that StringUtils.isEmpty
     * rejects, and unknown names such as "SUCCESS", return null.
     */
    private static Status fromName(String name) {
      if (StringUtils.isEmpty(name)) {
        return null;
      }

      Status[] statuses = values();
      for (Status status : statuses) {
        if (status.name.equals(name)) {
          return status;
        }
      }

      return null;
    }
  }

  @SerializedName("request_id")
  private String requestId;

  @SerializedName("status")
  private String status = null;

  public String getRequestId() {
    return requestId;
  }

  public Status getStatus() {
    return Status.fromName(status);
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
