/*
 * Exposes REST endpoints under SettingRestURL.V1 to list, save and delete file store
 * configurations per environment type. Listing returns the name-grouped tree built by
 * VoPoFileStoreAssembler.po2voList. Saving passes a non-empty password through EncoderUtil.aes256
 * before handing the entity to fileStoreConfigService. Afterwards it passes the password through
 * DecoderUtil.aes256, so the reply built by po2vo carries the decoder's output rather than the
 * form handed to the service.
 */
package com.melnelor.dcc.setting.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.util.security.DecoderUtil;
import com.melnelor.bdf.util.security.EncoderUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.setting.assembler.VoPoFileStoreAssembler;
import com.melnelor.dcc.setting.entity.model.FileStoreConfigEntity;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.FileStoreConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "API-DCC-文件存储")
@RestController
@RequestMapping(SettingRestURL.V1)
public class FileStoreConfigController extends LoggedinController {

    @Resource
    FileStoreConfigService fileStoreConfigService;

    @ApiOperation(value = "获取：文件存储", notes = "getFileStoreConfigList", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/fileStore/{envType}", method = RequestMethod.GET)
    public String getFileStoreConfigList(HttpServletRequest req, HttpServletResponse resp,
            @ApiParam(value = "环境类型", defaultValue = "develop", required = true) @PathVariable("envType") String envType) {
        List<FileStoreConfig> list = fileStoreConfigService.getFileStoreConfigListAll(envType);
        // Each parent in the reply is a distinct name with a random "P_" id, and its children are
        // the records with that name.
        return success(VoPoFileStoreAssembler.po2voList(list));
    }

    @ApiOperation(value = "保存：文件存储", notes = "saveFileStore", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "/fileStore/{envType}/save", method = RequestMethod.POST)
    public String saveFileStore(
            @ApiParam(value = "环境类型", defaultValue = "develop", required = true) @PathVariable("envType") String envType,
            @ApiParam(value = "文件存储配置", required = true) @RequestBody FileStoreConfigEntity fileStoreConfig) {
        // A null or empty password is left unchanged both before and after the save, so it never
        // reaches either aes256 helper.
        if (StringUtil.isNotEmpty(fileStoreConfig.getPassword())) {
            fileStoreConfig.setPassword(EncoderUtil.aes256(fileStoreConfig.getPassword()));
        }
        // The entity is changed in place: the service sees the encoded password, and the decoding
        // step has to come after this call, not before.
        fileStoreConfigService.saveFileStore(fileStoreConfig, envType);
        if (StringUtil.isNotEmpty(fileStoreConfig.getPassword())) {
            fileStoreConfig.setPassword(DecoderUtil.aes256(fileStoreConfig.getPassword()));
        }
        // po2vo copies the password without further processing, so the reply holds the DecoderUtil
        // result set just above.
        return success(VoPoFileStoreAssembler.po2vo(fileStoreConfig));
    }

    @ApiOperation(value = "删除：文件存储", notes = "delFileStore", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "/fileStore/delete/{id}", method = RequestMethod.POST)
    public String delFileStore(@PathVariable("id") Integer id) {

        // The record is chosen by its numeric id alone, with no environment type, and whatever
        // deleteFileStore returns is wrapped by success.
        return success(fileStoreConfigService.deleteFileStore(id));
    }

}
