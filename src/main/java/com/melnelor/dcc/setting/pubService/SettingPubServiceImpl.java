/*
 * Exposes setting operations to other modules as the Spring bean "settingPubService". Each method
 * forwards its arguments to one injected service. Where the service returns entities, the method
 * converts them to DTOs with SettingDTOConverter before returning. The class keeps no state beyond
 * the injected services, so its methods can be called in any order.
 */
package com.melnelor.dcc.setting.pubService;

import com.melnelor.dcc.setting.dto.PrivilegeDescriptorContainerDTO;
import com.melnelor.dcc.setting.dto.PrivilegeDescriptorDTO;
import com.melnelor.dcc.setting.dto.RoleResourceDTO;
import com.melnelor.dcc.setting.dto.SettingDTOConverter;
import com.melnelor.dcc.setting.dto.UserResourceDTO;
import com.melnelor.dcc.setting.entity.model.RoleResource;
import com.melnelor.dcc.setting.entity.model.UserResource;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer;
import com.melnelor.dcc.setting.service.CalendarService;
import com.melnelor.dcc.setting.service.EnvVariableService;
import com.melnelor.dcc.setting.service.HolidayService;
import com.melnelor.dcc.setting.service.PrivilegeDescriptorService;
import com.melnelor.dcc.setting.service.RoleResourceService;
import com.melnelor.dcc.setting.service.UserResourceService;
import com.melnelor.dcc.setting.service.WorkDateLineService;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.FileStoreConfigService;
import com.melnelor.dcc.store.dto.FileStoreConfigDTO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("settingPubService")
public class SettingPubServiceImpl implements SettingPubService {

    @Resource
    CalendarService calendarService;

    @Resource
    EnvVariableService envVariableService;

    @Resource
    HolidayService holidayService;

    @Resource
    PrivilegeDescriptorService privilegeDescriptorService;

    @Resource
    WorkDateLineService workDateLineService;

    @Resource
    FileStoreConfigService fileStoreConfigService;

    @Resource
    RoleResourceService roleResourceService;

    @Resource
    UserResourceService userResourceService;

    /**
     * Passes the configuration name to FileStoreConfigService and maps the config entities that
     * come back to DTOs.
     */
    public List<FileStoreConfigDTO> getFileStoreConfigList(String configName) {
	List<FileStoreConfig> fileStoreConfigs = fileStoreConfigService.getFileStoreConfigList(configName);
	return SettingDTOConverter.toDTO(fileStoreConfigs);
    }

    public String getEnvVariableValue(String envName) {

	return envVariableService.getEnvVariableValue(envName);
    }

    public List<Map<String, Object>> getStatReportPlaceParamListByXml() {

	return envVariableService.getStatReportPlaceParamListByXml();
    }

    /**
     * 功能描述 获取权限描述符号对象模型
     * 
     * @Title: getPrivilegeDescriptorContainerDTO
     * @param groupName
     * @param resourcePrefix
     * @return PrivilegeDescriptorContainerDTO
     */
    public PrivilegeDescriptorContainerDTO getPrivilegeDescriptorContainerDTO(String groupName, String resourcePrefix) {
	// Loads the container for a group, narrowed by resourcePrefix inside
	// PrivilegeDescriptorService, and converts it to a DTO. The one-argument overload below does
	// the same without a prefix.
	PrivilegeDescriptorContainer pdc = privilegeDescriptorService.getPrivilegeDescriptorContainer(groupName,
		resourcePrefix);
	return SettingDTOConverter.toDTO(pdc);
    }

    public List<PrivilegeDescriptorDTO> listPrivilegeDescriptorDTO(List<String> groupNameList,
	    List<String> resourceIdList, List<Integer> roleIdList, List<String> resourceStsList,
	    List<String> operateList) {

	// All five filter lists go to the service unchanged, so how a null or empty list behaves is
	// decided by listPrivilegeDescriptor.
	return SettingDTOConverter.toDTO(privilegeDescriptorService.listPrivilegeDescriptor(groupNameList,
		resourceIdList, roleIdList, resourceStsList, operateList));
    }

    public PrivilegeDescriptorContainerDTO getPrivilegeDescriptorContainerDTO(String groupName) {
	PrivilegeDescriptorContainer pdc = privilegeDescriptorService.getPrivilegeDescriptorContainer(groupName);
	return SettingDTOConverter.toDTO(pdc);
    }

    /**
     * Removes user-resource links for the given resource ids. deleteRoleResourceByResourceId below
     * does the same for role links.
     */
    public void deleteUserResourceByResourceId(List<String> resourceIdList) {

	userResourceService.deleteUserResourceByResourceId(resourceIdList);
    }

    public void deleteRoleResourceByResourceId(List<String> resourceIdList) {

	roleResourceService.deleteRoleResourceByResourceId(resourceIdList);
    }

    public UserResourceDTO saveUserResourceDTO(UserResourceDTO userResource) {

	// The incoming DTO goes to the service as it is. The DTO returned is built from the entity the
	// service returns, not from the argument.
	UserResource resource = userResourceService.saveUserResource(userResource);
	return SettingDTOConverter.toDTO(resource);
    }

    public RoleResourceDTO saveRoleResourceDTO(RoleResourceDTO roleResource) {

	RoleResource resource = roleResourceService.saveRoleResource(roleResource);
	return SettingDTOConverter.toDTO(resource);
    }

}
