/*
 * Exposes /roleResource endpoints that list the roles linked to a resource id and insert, update
 * or remove those role links, delegating each action to RoleResourceService and writing the result
 * straight to the response.
 */
package com.melnelor.dcc.setting.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dcc.security.api.authorization.RoleDTO;
import com.melnelor.dcc.setting.service.RoleResourceService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/roleResource")
public class RoleResourceController extends LoggedinController {
	private static Log logger = LogFactory.getLog(RoleResourceController.class);
	@Autowired
    private RoleResourceService roleResourceService;

	@RequestMapping("/role/list")
	public void listRole(@RequestParam("resourceId")String resourceId, HttpServletResponse response) throws IOException {
		List<RoleDTO> list = roleResourceService.listRole(resourceId);
		writeJson(response, list);
	}

	@RequestMapping("/insertOrUpdate")
	public void insertOrUpdateRoleResource(@RequestParam("resourceId")String resourceId, @RequestParam("roleIds")String[] roleIds, @RequestParam("operation")String operation, HttpServletResponse response) {
		try {
			// roleIds and operation are passed through unchanged; any exception becomes an error
			// response, and the return skips the success write.
			this.roleResourceService.insertOrUpdateRoleResource(resourceId, roleIds, operation);
		}catch(Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "操作成功");
	}

	@RequestMapping("/deleteByResourceId")
	public void deleteRoleResourceByResourceId(@RequestParam("resourceId")String resourceId, @RequestParam(value="roleIds", required = false)String[] roleIds, HttpServletResponse response) {
		try {
			// roleIds is optional and arrives as null when absent; how a null list is handled is
			// decided by the service.
			this.roleResourceService.deleteRoleResourceByResourceId(resourceId, roleIds);
		}catch(Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "删除成功");
	}
}
