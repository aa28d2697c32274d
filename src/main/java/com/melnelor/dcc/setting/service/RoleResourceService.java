/*
 * Manages links between roles and resources: deletes them by resource, optionally for some roles
 * only, lists a resource's roles as RoleDTOs, and writes links from role guids or from a
 * RoleResourceDTO.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.security.api.authorization.RoleDTO;
import com.melnelor.dcc.setting.dto.RoleResourceDTO;
import com.melnelor.dcc.setting.entity.model.RoleResource;

import java.util.Collection;
import java.util.List;

/**
 * Links between roles and resources.
 */
public interface RoleResourceService {

	void deleteRoleResourceByResourceId(Collection<String> resoureIds);

	void deleteRoleResourceByResourceId(String resourceId, String... roleIds);

	List<RoleDTO> listRole(String resourceId);

	/**
	 * Applies one operation to the links between the resource and each given role guid.
	 */
	void insertOrUpdateRoleResource(String resourceId, String[] roleGuids, String operation);

	RoleResource saveRoleResource(RoleResourceDTO roleResource);
}
