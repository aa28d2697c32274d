// Stand-in for the framework's base controller: writes answers as UTF-8 JSON (fastjson).
package com.melnelor.bdf.base.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melnelor.bdf.base.result.Result;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletResponse;

public class LoggedinController {

  protected String success(Object data) {
    Result result = new Result("success", null);
    result.setData(data);
    return result.toJson();
  }

  protected void writeJson(HttpServletResponse response, Object data) throws IOException {
    response.setCharacterEncoding("UTF-8");
    response.setContentType("application/json;charset=UTF-8");
    response.getWriter().write(JSON.toJSONString(data, SerializerFeature.WriteDateUseDateFormat));
  }

  protected void writeOk(HttpServletResponse response, String message) {
    writeOk(response, message, null);
  }

  protected void writeOk(HttpServletResponse response, String message, Object data) {
    Result result = new Result("success", message);
    result.setData(data);
    write(response, result);
  }

  protected void writeError(HttpServletResponse response, String message) {
    write(response, new Result("error", message));
  }

  private void write(HttpServletResponse response, Result result) {
    try {
      writeJson(response, result);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
