/*
 * Exposes three HTTP endpoints under /userResource, each a thin wrapper that hands its request
 * parameters to UserResourceService and writes the outcome to the servlet response through helpers
 * inherited from LoggedinController. The list endpoint writes the service result as JSON. The two
 * write endpoints catch any exception from the service, log it, write an error carrying the
 * exception message and return. The success message is therefore written only when the service
 * call completes without throwing.
 */
package com.melnelor.dcc.setting.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.setting.service.UserResourceService;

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
@RequestMapping("/userResource")
public class UserResourceController extends LoggedinController {

	private static Log logger = LogFactory.getLog(UserResourceController.class);

	@Autowired
	private UserResourceService userResourceService;

	@RequestMapping("/user/list")
	public void listUser(@RequestParam("resourceId") String resourceId,
			HttpServletResponse response) throws IOException {
		List<UserDTO> list = userResourceService.listUser(resourceId);
		// Nothing is caught here, so an exception from the service or from writing the JSON
		// reaches the caller of this handler.
		writeJson(response, list);
	}

	@RequestMapping("/insertOrUpdate")
	public void insertOrUpdateUserResource(
			@RequestParam("resourceId") String resourceId,
			@RequestParam("userIds") Integer[] userIds,
			@RequestParam("operation") String operation,
			HttpServletResponse response) {
		try {
			// The operation string and the user ids are passed through unchecked; any validation
			// happens in the service.
			userResourceService.insertOrUpdateUserResource(resourceId, userIds, operation);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			// Returning here keeps the success message from being written to a response that
			// already carries the error.
			return;
		}
		writeOk(response, "操作成功");
	}

	@RequestMapping("/deleteByResourceId")
	public void deleteUserResourceByResourceId(
			@RequestParam("resourceId") String resourceId,
			@RequestParam(value = "userIds", required = false) Integer[] userIds,
			HttpServletResponse response) {

		try {
			userResourceService.deleteUserResourceByResourceId(resourceId,userIds);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "删除成功");
	}
}
