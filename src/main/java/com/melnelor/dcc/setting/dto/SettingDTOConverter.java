/*
 * Copies persistence model objects into their DTO counterparts, field by field, with one static
 * toDTO overload per model interface. The generic list overload chooses which single-object
 * overload to call by reflection. It looks for a toDTO whose parameter type is an interface that
 * the element's runtime class declares directly, skipping Serializable. The container overload
 * reuses the list overload for its nested privilege descriptors.
 */
package com.melnelor.dcc.setting.dto;

import com.melnelor.dcc.setting.entity.model.EnvVariable;
import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;
import com.melnelor.dcc.setting.entity.model.RoleResource;
import com.melnelor.dcc.setting.entity.model.UserResource;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.dto.FileStoreConfigDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SettingDTOConverter {
  /**
   * Converts each element in order into a new list; an empty input returns an empty list without
   * any reflective lookup.
   */
  public static <T, S> List<T> toDTO(List<S> list) {
    List<T> target = new ArrayList<T>();
    // Looked up only while null, so the overload found for the first element is reused for every
    // later element.
    Method method = null;
    for (S s : list) {
      // getInterfaces returns only the interfaces the class itself declares, in declaration order.
      // For EnvVariableEntity that is Serializable, EnvVariable, AuditableEntity. Serializable is
      // skipped, EnvVariable resolves toDTO(EnvVariable), and the loop stops.
      Class[] interfaces = s.getClass().getInterfaces();
      for (Class intf : interfaces) {
        if (intf.getName().equals("java.io.Serializable")) {
          continue;
        }

        try {
          if (null == method) {
            method = SettingDTOConverter.class.getMethod("toDTO", intf);
          }

        } catch (NoSuchMethodException e) {
          // An interface with no matching overload, such as AuditableEntity if it came first, is
          // reported and the next declared interface is tried.
          e.printStackTrace();
          continue;
        }
        // Reached after the first interface that is not Serializable once method is already set,
        // so later elements skip the lookup entirely.
        break;
      }

      try {
        // A null receiver is used because every toDTO overload is static. The cast to T is
        // unchecked, so the caller's target type must match what the overload returns.
        target.add((T) method.invoke(null, s));
      } catch (IllegalAccessException e) {
        // A reflective failure is printed and that element is left out, so the result can be
        // shorter than the input.
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
    return target;
  }

  /**
   * Copies all ten properties one to one, including the username and password, with no
   * transformation.
   */
  public static FileStoreConfigDTO toDTO(FileStoreConfig from) {
    FileStoreConfigDTO to = new FileStoreConfigDTO();
    to.setId(from.getId());
    to.setName(from.getName());
    to.setType(from.getType());
    to.setHost(from.getHost());
    to.setPort(from.getPort());
    to.setUsername(from.getUsername());
    to.setPassword(from.getPassword());
    to.setPriority(from.getPriority());
    to.setDetails(from.getDetails());
    to.setEnvType(from.getEnvType());

    return to;
  }

  public static EnvVariableDTO toDTO(EnvVariable envVariable) {
    EnvVariableDTO dto = new EnvVariableDTO();
    dto.setId(envVariable.getId());
    dto.setVariablename(envVariable.getVariablename());
    dto.setVariablevalue(envVariable.getVariablevalue());
    dto.setEnvType(envVariable.getEnvType());

    return dto;
  }

  public static HolidayDTO toDTO(Holiday holiday) {
    HolidayDTO dto = new HolidayDTO();
    dto.setId(holiday.getId());
    dto.setSwitchdate(holiday.getSwitchdate());
    dto.setDescription(holiday.getDescription());

    return dto;
  }

  public static PrivilegeDescriptorDTO toDTO(PrivilegeDescriptor privilegeDescriptor) {
    PrivilegeDescriptorDTO dto = new PrivilegeDescriptorDTO();
    dto.setId(privilegeDescriptor.getId());
    dto.setName(privilegeDescriptor.getName());
    dto.setResourceid(privilegeDescriptor.getResourceid());
    dto.setOperate(privilegeDescriptor.getOperate());
    dto.setResourcests(privilegeDescriptor.getResourcests());
    dto.setOverride(privilegeDescriptor.getOverride());
    dto.setRoleid(privilegeDescriptor.getRoleid());
    dto.setCondition(privilegeDescriptor.getCondition());

    return dto;
  }

  public static WorkDateLineDTO toDTO(WorkDateLine workDateLine) {
    WorkDateLineDTO dto = new WorkDateLineDTO();
    dto.setId(workDateLine.getId());
    dto.setStarttime(workDateLine.getStarttime());
    dto.setEndtime(workDateLine.getEndtime());

    return dto;
  }

  /**
   * This is the only overload here that accepts null; it returns null instead of an empty DTO.
   */
  public static PrivilegeDescriptorContainerDTO toDTO(PrivilegeDescriptorContainer pdc) {
    if (null == pdc) {
      return null;
    }
    PrivilegeDescriptorContainerDTO dto = new PrivilegeDescriptorContainerDTO();
    dto.setGroupName(pdc.getGroupName());
    // T is inferred from the assignment as PrivilegeDescriptorDTO. For PrivilegeDescriptorEntity
    // elements, the reflective lookup resolves to toDTO(PrivilegeDescriptor).
    List<PrivilegeDescriptorDTO> list = SettingDTOConverter.toDTO(pdc.getPrivilegeDescriptors());
    dto.setPrivilegeDescriptors(list);

    return dto;
  }

  public static UserResourceDTO toDTO(UserResource userResource) {
    UserResourceDTO dto = new UserResourceDTO();
    dto.setId(userResource.getId());
    dto.setUserid(userResource.getUserid());
    dto.setResourceid(userResource.getResourceid());
    dto.setOperation(userResource.getOperation());
    dto.setUserresourceid(userResource.getUserresourceid());

    return dto;
  }

  public static RoleResourceDTO toDTO(RoleResource roleResource) {
    RoleResourceDTO dto = new RoleResourceDTO();
    dto.setId(roleResource.getId());
    dto.setResourceid(roleResource.getResourceid());
    dto.setOperation(roleResource.getOperation());
    dto.setRoleGuid(roleResource.getRoleGuid());
    dto.setRoleId(roleResource.getRoleId());

    return dto;
  }

}
