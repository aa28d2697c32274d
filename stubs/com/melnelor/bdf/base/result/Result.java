// Stand-in for the framework's answer envelope: a status, a message and data, written as JSON.
package com.melnelor.bdf.base.result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class Result {

  private final String status;
  private final String message;
  private Object data;

  public Result(String status, String message) {
    this.status = status;
    this.message = message;
  }

  public String getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public String toJson() {
    return JSON.toJSONString(this, SerializerFeature.WriteDateUseDateFormat);
  }
}
