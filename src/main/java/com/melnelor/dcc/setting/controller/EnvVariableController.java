/*
 * Exposes REST endpoints under SettingRestURL.V1 to list environment types and to read, create,
 * rename or update and delete environment variables keyed by name and environment type, and to
 * store BPM parameters. Each handler URL-decodes the text it receives, delegates to
 * envVariableService and wraps the outcome with the inherited success method. Reading a single
 * variable also parses its value as JSON and replaces a ManagerPassword field with the output of
 * DecoderUtil.aes256 before answering.
 */
package com.melnelor.dcc.setting.controller;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.result.Result;
import com.melnelor.bdf.util.security.DecoderUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.setting.entity.model.EnvVariable;
import com.melnelor.dcc.setting.service.EnvVariableService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.URLDecoder;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "API-DCC-环境变量")
@RestController
@RequestMapping(SettingRestURL.V1)
public class EnvVariableController extends LoggedinController {

    @Resource
    EnvVariableService envVariableService;

    @ApiOperation(value = "获取：环境类型", notes = "getEnvType", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/env/type/all", method = RequestMethod.GET)
    public String getEnvType(HttpServletResponse resp) throws Exception {

        // The service's list of environment types is wrapped as it is.
        return super.success(envVariableService.getEnvType());
    }

    @ApiOperation(value = "获取：所有的环境变量", notes = "getEnvironmentList", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/env", method = RequestMethod.GET)
    public String getEnvironmentList(
            @ApiParam(value = "环境变量类型", required = true, defaultValue = "develop") @RequestParam("type") String envType)
            throws Exception {

        // The type parameter is required, so Spring rejects a request without it before this runs;
        // the service result for that type is wrapped unchanged.
        return super.success(envVariableService.listEnvVariableMapWitdDefine(envType));
    }

    @ApiOperation(value = "获取：环境变量", notes = "getEnvironment", httpMethod = "GET")
    @RequestMapping(value = "/env/{environmentName}", method = RequestMethod.GET)
    @ResponseBody
    public String getEnvironment(
            @ApiParam(value = "原变量名称", defaultValue = "demo", required = true) @PathVariable String environmentName,
            @ApiParam(value = "环境类型", defaultValue = "develop", required = false) @RequestParam(value = "type", required = false) String envType)
            throws Exception {
        // URLDecoder turns %XX escapes and '+' into characters, so "a+b%2Fc" becomes "a b/c"; a
        // malformed escape such as "%G1" throws IllegalArgumentException.
        environmentName = URLDecoder.decode(environmentName, "UTF-8");
        EnvVariable environmentVariable = null;
        // With a non-empty type the lookup is scoped to it; with a null or empty type the
        // name-only overload of getEnvVariable is used.
        if (StringUtil.isNotEmpty(envType)) {
            environmentVariable = envVariableService.getEnvVariable(environmentName, envType);
        } else {
            environmentVariable = envVariableService.getEnvVariable(environmentName);
        }
        // A missing variable is answered with a "fail" Result serialized to JSON instead of going
        // through success.
        if(environmentVariable==null){
            return new Result("fail", "没有找到变量！").toJson();
        }
        
        // 密码解密; a value that is not a JSON object, or has no ManagerPassword, is answered as it is
        String value = environmentVariable.getVariablevalue();
        // isValidObject is checked first so a plain-text value is not handed to parseObject.
        JSONObject jsonObj = JSONObject.isValidObject(value) ? JSONObject.parseObject(value) : null;
        if (jsonObj == null || jsonObj.get("ManagerPassword") == null) {
            return super.success(environmentVariable);
        }
        String password = jsonObj.get("ManagerPassword").toString();
        password = DecoderUtil.aes256(password);
        jsonObj.put("ManagerPassword", password);

        // On this path the reply is the parsed value object with the replaced password, not the
        // EnvVariable itself, so the response shape depends on what the stored value holds.
        return super.success(jsonObj);
    }

    @ApiOperation(value = "获取：环境变量值", notes = "getEnvironmentValue", httpMethod = "GET")
    @RequestMapping(value = "/env/value/{environmentName}", method = RequestMethod.GET)
    @ResponseBody
    public String getEnvironmentValue(
            @ApiParam(value = "原变量名称", defaultValue = "demo", required = true) @PathVariable String environmentName)
            throws Exception {
        environmentName = URLDecoder.decode(environmentName, "UTF-8");
        // No type is taken here; the service resolves the value by name alone.
        String environmentValue = envVariableService.getEnvVariableValue(environmentName);
        return super.success(environmentValue);
    }

    @ResponseBody
    @ApiOperation(value = "删除：环境变量", notes = "delEnvironment", httpMethod = "POST")
    @RequestMapping(value = "/env/{environmentName}/delete", method = RequestMethod.POST)
    public String delEnvironment(
            @ApiParam(value = "原变量名称", defaultValue = "demo", required = true) @PathVariable("environmentName") String environmentName,
            @ApiParam(value = "环境类型", defaultValue = "develop", required = true) @RequestParam("type") String envType)
            throws Exception {
        environmentName = URLDecoder.decode(environmentName, "UTF-8");
        // Both the name and the type identify the variable to remove; the reply is the fixed text
        // "success" unless the service throws.
        envVariableService.deleteEnvVariable(environmentName, envType);
        return super.success("success");
    }

    @ApiOperation(value = "新建：环境变量", notes = "createEnvVariable", httpMethod = "POST")
    @RequestMapping(value = "/env", method = RequestMethod.POST)
    public String createEnvVariable(
            @ApiParam(value = "新变量名称", required = true) @RequestParam String name,
            @ApiParam(value = "新变量值", required = true) @RequestParam String value,
            @ApiParam(value = "环境类型", defaultValue = "develop", required = true) @RequestParam("type") String envType) throws IOException {
        // @RestController makes the returned string the response body even without @ResponseBody
        // on this method.
        String newName = URLDecoder.decode(name, "UTF-8");
        String newValue = URLDecoder.decode(value, "UTF-8");
        EnvVariable newVariable = envVariableService.createEnvVariable(newName, newValue, envType);
        return super.success(newVariable);
    }

    @ResponseBody
    @ApiOperation(value = "更新：环境变量", notes = "saveEnvVariable", httpMethod = "POST")
    @RequestMapping(value = "/env/{environmentName}/save", method = RequestMethod.POST)
    public String saveEnvVariable(
            @ApiParam(value = "原变量名称", defaultValue = "demo", required = true) @PathVariable String environmentName,
            @ApiParam(value = "新变量名称", required = true) @RequestParam String name,
            @ApiParam(value = "新变量值", required = true) @RequestParam String value,
            @ApiParam(value = "环境类型", defaultValue = "develop", required = true) @RequestParam("type") String envType) throws IOException {
        // environmentName is the current name used to find the variable and name is the new one,
        // so one call can rename a variable and change its value; the service's string result is
        // returned wrapped.
        environmentName = URLDecoder.decode(environmentName, "UTF-8");
        String newName = URLDecoder.decode(name, "UTF-8");
        String newValue = URLDecoder.decode(value, "UTF-8");
        String result = envVariableService.saveEnvVariable(environmentName, newName, newValue, envType);
        return super.success(result);
    }
    
    @ResponseBody
    @ApiOperation(value = "保存：BPM环境变量参数", notes = "saveBPMParams", httpMethod = "POST")
    @RequestMapping(value = "/env/{environmentName}/savebpmParams/save", method = RequestMethod.POST)
    public String saveBPMParams(@ApiParam(value = "原变量名称", defaultValue = "demo", required = true) @PathVariable("environmentName") String environmentName,
            @ApiParam(value = "新变量名称", required = true) @RequestParam String name, @ApiParam(value = "新变量名称", required = true) @RequestParam String value, @ApiParam(value = "环境类型", defaultValue = "develop",
                    required = true) @RequestParam("type") String envType) throws IOException {
        environmentName = URLDecoder.decode(environmentName, "UTF-8");
        String newName = URLDecoder.decode(name, "UTF-8");
        String newValue = URLDecoder.decode(value, "UTF-8");
        
        // Only the decoded name, value and type reach the service; the reply is always "success"
        // once this call returns.
        envVariableService.saveBPMParams(newName,newValue,envType);
        
        return super.success("success");
    }
    
}
