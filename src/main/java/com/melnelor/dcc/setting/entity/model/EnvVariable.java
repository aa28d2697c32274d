package com.melnelor.dcc.setting.entity.model;

/**
 * An environment variable: a named value kept per environment type.
 */
public interface EnvVariable {

  Integer getId();

  String getVariablename();

  void setVariablename(String variablename);

  String getVariablevalue();

  void setVariablevalue(String variablevalue);

  /**
   * A variable is looked up by name together with envType, as getEnvVariable(name, type) does.
   */
  String getEnvType();

  void setEnvType(String envType);
}
