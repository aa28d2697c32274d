/*
 * Lets other modules read file stores, environment variables and privilege descriptors, and write
 * user and role links, without touching entities: every argument and result is a DTO, a plain
 * value or a map. The two getPrivilegeDescriptorContainerDTO overloads differ only in whether a
 * resource prefix narrows the group. The two delete methods take resource ids and remove every
 * user or role link to those resources.
 */
package com.melnelor.dcc.setting.pubService;

import com.melnelor.dcc.setting.dto.PrivilegeDescriptorContainerDTO;
import com.melnelor.dcc.setting.dto.PrivilegeDescriptorDTO;
import com.melnelor.dcc.setting.dto.RoleResourceDTO;
import com.melnelor.dcc.setting.dto.UserResourceDTO;
import com.melnelor.dcc.store.dto.FileStoreConfigDTO;

import java.util.List;
import java.util.Map;

/**
 * The settings module's facade for other modules, working in DTOs.
 */
public interface SettingPubService {

    List<FileStoreConfigDTO> getFileStoreConfigList(String configName);

    String getEnvVariableValue(String envName);

    List<Map<String, Object>> getStatReportPlaceParamListByXml();

    PrivilegeDescriptorContainerDTO getPrivilegeDescriptorContainerDTO(String groupName, String resourcePrefix);

    /**
     * Each list narrows the result by one property: group name, resource id, role id, resource
     * state and operation.
     */
    List<PrivilegeDescriptorDTO> listPrivilegeDescriptorDTO(List<String> groupNameList,
	    List<String> resourceIdList, List<Integer> roleIdList, List<String> resourceStsList,
	    List<String> operateList);

    PrivilegeDescriptorContainerDTO getPrivilegeDescriptorContainerDTO(String groupName);

    void deleteUserResourceByResourceId(List<String> resourceIdList);

    void deleteRoleResourceByResourceId(List<String> resourceIdList);

    /**
     * The saved link comes back as a DTO, and the role variant below does the same.
     */
    UserResourceDTO saveUserResourceDTO(UserResourceDTO userResource);

    RoleResourceDTO saveRoleResourceDTO(RoleResourceDTO roleResource);
}
