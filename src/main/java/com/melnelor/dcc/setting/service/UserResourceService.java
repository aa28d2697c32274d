/*
 * Manages links between users and resources: deletes them by resource, optionally for some users
 * only, lists a resource's users as UserDTOs, and writes links from user ids or from a
 * UserResourceDTO.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.setting.dto.UserResourceDTO;
import com.melnelor.dcc.setting.entity.model.UserResource;

import java.util.Collection;
import java.util.List;

/**
 * Links between users and resources.
 */
public interface UserResourceService {

	void deleteUserResourceByResourceId(Collection<String> resoureIds);

	void deleteUserResourceByResourceId(String resourceId, Integer... userIds);

	List<UserDTO> listUser(String resourceId);

	/**
	 * Applies one operation to the links between the resource and each given user id.
	 */
	void insertOrUpdateUserResource(String resourceId, Integer[] userIds, String operation);

	UserResource saveUserResource(UserResourceDTO userResourceEntityDTO);
}
