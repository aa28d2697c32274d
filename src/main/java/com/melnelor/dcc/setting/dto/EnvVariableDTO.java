/*
 * Mutable carrier for one environment variable's id, name, value and environment type, filled and
 * read only through its setters and getters. No field is checked or defaulted, so any of them may
 * be null.
 */
package com.melnelor.dcc.setting.dto;

/**
 * An environment variable as handed to other modules.
 */
public class EnvVariableDTO {

  private Integer id;
  private String variablename;
  private String variablevalue;
  private String envType;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getVariablename() {
    return variablename;
  }

  public void setVariablename(String variablename) {
    this.variablename = variablename;
  }

  public String getVariablevalue() {
    return variablevalue;
  }

  public void setVariablevalue(String variablevalue) {
    this.variablevalue = variablevalue;
  }

  public String getEnvType() {
    return envType;
  }

  public void setEnvType(String envType) {
    this.envType = envType;
  }
}
