/*
 * Reads and writes environment variables per environment type, with defaults from XML. getEnvType
 * maps type keys to their labels. saveEnvVariable answers a status text instead of throwing: the
 * tests expect "success", or a message when the new name already exists.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.setting.entity.model.EnvVariable;

import java.util.List;
import java.util.Map;

/**
 * Environment variables, kept per environment type in the database and defaulted from XML.
 */
public interface EnvVariableService {

    Map<String, String> getEnvType();

    /**
     * Takes no environment type, unlike the two-argument getEnvVariable.
     */
    String getEnvVariableValue(String variableName);

    EnvVariable getEnvVariable(String variableName);

    EnvVariable getEnvVariable(String variableName, String envType);

    boolean deleteEnvVariable(String variableName, String envType);

    List<Map<String, Object>> getStatReportPlaceParamListByXml();

    List<Map<String, Object>> listEnvVariableMapWitdDefine(String envType);

    EnvVariable createEnvVariable(String newName, String newValue, String envType);

    void saveBPMParams(String newName, String newValue, String envType);

    String saveEnvVariable(String environmentName, String newName, String newValue, String envType);
}
