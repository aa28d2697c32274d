/*
 * Manages privilege descriptors under /privilegeDescriptor: records that pair a group name and
 * resource id with operate, roleid, resourcests, override and condition values. The business-form
 * endpoints derive the group name from businessformid and revisionid, so one form revision's rules
 * form one group, while the other endpoints take the name directly. Handlers write output straight
 * to the response through the inherited writeJson, writeOk and writeError and delegate persistence
 * to PrivilegeDescriptorService. Business-form save and delete and /save catch exceptions and turn
 * them into error responses, while the remaining handlers let them propagate.
 */
package com.melnelor.dcc.setting.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptorEntity;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer;
import com.melnelor.dcc.setting.service.PrivilegeDescriptorService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/privilegeDescriptor")
public class PrivilegeDescriptorController extends LoggedinController {
    private static Log logger = LogFactory.getLog(PrivilegeDescriptorController.class);

    @Resource
    private PrivilegeDescriptorService privilegeDescriptorService;

    @RequestMapping("/businessform/save")
    public void saveBusinessFormPrivilege(@RequestParam("businessformid") Integer businessformid, @RequestParam("formid") Integer formid, @RequestParam("revisionid") Integer revisionid, @RequestParam("data") String data, HttpServletResponse response) {
    	// For businessformid 12 and revisionid 3 the group name is BusinessForm_12_3; formid is
    	// not part of it, so each revision of a business form keeps its own group.
    	String groupName = "BusinessForm_" + businessformid + "_" + revisionid;
    	try {
    		List<PrivilegeDescriptor> list = new ArrayList<>();
	        // data is a JSON array of descriptor objects; malformed text makes org.json throw,
	        // which the catch below turns into an error response.
	        JSONArray jsonArray = new JSONArray(data);
	        for (int i = 0; i < jsonArray.length(); i++) {
	            JSONObject jsonObject = jsonArray.getJSONObject(i);
	            PrivilegeDescriptorEntity pd = new PrivilegeDescriptorEntity();
	            pd.setName(groupName);
	            // Added before its fields are set; the list holds the same reference, so the
	            // setters below still reach the queued entity.
	            list.add(pd);
	            //id
	            if(jsonObject.has("id") && !jsonObject.isNull("id")){
	            	pd.setId(Parse.getInteger(jsonObject.get("id"), null));
	            }
	            //resourceid
	            if(jsonObject.has("resourceid") && !jsonObject.isNull("resourceid")){
	            	pd.setResourceid(Parse.getString(jsonObject.get("resourceid"), null));
	            }
	            //operate
	            if(jsonObject.has("operate") && !jsonObject.isNull("operate")){
	            	pd.setOperate(Parse.getString(jsonObject.get("operate"), null));
	            }
	            //resourcests
	            if(jsonObject.has("resourcests") && !jsonObject.isNull("resourcests")){
	            	pd.setResourcests(Parse.getString(jsonObject.get("resourcests"), null));
	            }
	            //override
	            if(jsonObject.has("override") && !jsonObject.isNull("override")){
	            	// override passes 0 to Parse.getInteger where the other integer fields pass
	            	// null.
	            	pd.setOverride(Parse.getInteger(jsonObject.get("override"), 0));
	            }
	            //roleid
	            if(jsonObject.has("roleid") && !jsonObject.isNull("roleid")){
	            	pd.setRoleid(Parse.getInteger(jsonObject.get("roleid"), null));
	            }
	            //condition
	            if(jsonObject.has("condition") && !jsonObject.isNull("condition")){
	            	pd.setCondition(Parse.getString(jsonObject.get("condition"), null));
	            }
	        }
	        // The whole batch goes to updateOrInsert in a single call, and success is written only
	        // after that call returns.
	        this.privilegeDescriptorService.updateOrInsert(list);
	        writeOk(response, "保存成功！");
    	}catch(Exception e) {
    		logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
    	}
	}

	@RequestMapping("/businessform/list")
	public void listBusinessFormPrivilege(@RequestParam("businessformid") Integer businessformid, @RequestParam("formid") Integer formid, @RequestParam("revisionid") Integer revisionid, @RequestParam("data") String[] data, HttpServletResponse response) throws IOException {
    	String groupName = "BusinessForm_" + businessformid + "_" + revisionid;
    	// Here data holds resource ids, which together with the derived group name select the
    	// descriptors listed.
    	List<PrivilegeDescriptor> list = this.privilegeDescriptorService.listPrivilegeDescriptor(groupName, data);
    	writeJson(response, list);
    }

	@RequestMapping("/businessform/listrun")
	public void listRunBusinessFormPrivilege(@RequestParam("businessformid") Integer businessformid, @RequestParam("formid") Integer formid, @RequestParam("revisionid") Integer revisionid, @RequestParam(value="resourceid", required=false) List<String> resourceid, @RequestParam(value="resourcests", required=false) List<String> resourcests, @RequestParam(value="roleid", required=false) Integer[] roleid, HttpServletResponse response) throws IOException {
    	String groupName = "BusinessForm_" + businessformid + "_" + revisionid;
    	PrivilegeDescriptorContainer pdc = this.privilegeDescriptorService.getPrivilegeDescriptorContainer(groupName);
    	// An empty roleid array maps to null just like an absent one, so the container sees no
    	// role filter either way; resourceid and resourcests may also arrive as null because they
    	// are optional.
    	List<Integer> roleList = null;
    	if(roleid!=null && roleid.length>0) {
    		roleList = Arrays.asList(roleid);
    	}
    	// Filtering by resource, role and status happens inside the container loaded for the
    	// group.
    	List<PrivilegeDescriptor> list = pdc.getPrivilegeDescriptors(resourceid, roleList, resourcests);
    	writeJson(response, list);
	}

    @RequestMapping("/businessform/delete")
    public void deleteBusinessFormPrivilege(@RequestParam("businessformid") Integer businessformid, @RequestParam("formid") Integer formid, @RequestParam("revisionid") Integer revisionid, @RequestParam("data") Integer[] data, HttpServletResponse response) throws IOException {
    	try {
    		// Deletes by the descriptor ids carried in data.
    		this.privilegeDescriptorService.delete(data);
    		writeOk(response, "删除成功！");
    	}catch(Exception e) {
    		logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
    	}
    }

	@RequestMapping("/list")
	public void listResourcePrivilegeDescriptor(HttpServletRequest request, HttpServletResponse response, @RequestParam("name") String name, @RequestParam("resourceid")String[] resourceid) throws IOException {

		List<PrivilegeDescriptor> list = this.privilegeDescriptorService.listPrivilegeDescriptor(name, resourceid);

		writeJson(response, list);

	}

	@RequestMapping("/add")
	public void addResourcePrivilegeDescriptor(HttpServletRequest request, HttpServletResponse response, @RequestParam("name") String name, @RequestParam("resourceid")String resourceid, @RequestParam("operate")String operate, @RequestParam("roleid")int roleid, @RequestParam("resourcests")String resourcests, @RequestParam("override")int override) {

		// Blank operate or resourcests fall back to "0"; other values are trimmed before storing,
		// and modify applies the same rule.
		operate = StringUtil.isBlank(operate) ? "0" : operate.trim();
		resourcests = StringUtil.isBlank(resourcests) ? "0" : resourcests.trim();

		PrivilegeDescriptorEntity pd = new PrivilegeDescriptorEntity();
		pd.setName(name);
		pd.setResourceid(resourceid);
		pd.setOperate(operate);
		pd.setRoleid(roleid);
		pd.setResourcests(resourcests);
		pd.setOverride(override);
		// There is no catch here, so a service failure propagates out of the handler instead of
		// producing an error response.
		this.privilegeDescriptorService.savePrivilegeDescriptor(pd);

		writeOk(response, "添加成功", pd);

	}

	@RequestMapping("/modify")
	public void modifyResourcePrivilegeDescriptor(HttpServletRequest request, HttpServletResponse response, @RequestParam("id")int id, @RequestParam("name") String name
			, @RequestParam("resourceid")String resourceid, @RequestParam("operate")String operate, @RequestParam("roleid")int roleid, @RequestParam("resourcests")String resourcests, @RequestParam("override")int override) {

		PrivilegeDescriptor pd = this.privilegeDescriptorService.getPrivilegeDescriptor(id);

		// An unknown id ends the request with an error message and nothing is saved.
		if (pd == null) {
			writeError(response, "权限描述信息不存在！");
			return;
		}

		// The stored name and resourceid must equal the request values exactly, so this endpoint
		// can change only operate, roleid, resourcests and override and never move a descriptor to
		// another group or resource.
		if (!(pd.getName().equals(name) && pd.getResourceid().equals(resourceid))) {
			writeError(response, "权限描述信息异常！");
			return;
		}

		operate = StringUtil.isBlank(operate) ? "0" : operate.trim();
		resourcests = StringUtil.isBlank(resourcests) ? "0" : resourcests.trim();
		pd.setOperate(operate);
		pd.setRoleid(roleid);
		pd.setResourcests(resourcests);
		pd.setOverride(override);
		this.privilegeDescriptorService.savePrivilegeDescriptor(pd);

		writeOk(response, "修改成功", pd);

	}

	@RequestMapping("/save")
	public void saveResourcePrivilegeDescriptor(@ModelAttribute("privilegeDescriptor")PrivilegeDescriptorEntity privilegeDescriptor, HttpServletResponse response) {
		try {
			// The service's return value, cast back to the entity class, replaces the bound object
			// so the success reply carries what was saved.
			privilegeDescriptor = (PrivilegeDescriptorEntity)this.privilegeDescriptorService.savePrivilegeDescriptor(privilegeDescriptor);
		}catch(Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			// Returning here keeps the error response from being followed by the success write
			// below.
			return;
		}

		writeOk(response, "保存成功", privilegeDescriptor);

	}

	@RequestMapping("/delete")
	public void deleteResourcePrivilegeDescriptor(HttpServletRequest request, HttpServletResponse response, @RequestParam("id") int id) {

		// Deletes by id with no existence check and no catch; success is written as soon as the
		// call returns.
		this.privilegeDescriptorService.deletePrivilegeDescriptor(id);

		writeOk(response, "删除成功");

	}
}
