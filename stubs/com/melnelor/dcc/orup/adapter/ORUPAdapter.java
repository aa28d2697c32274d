// Stand-in for the organisation module's user and role directory: reads orup-directory.json from the classpath.
package com.melnelor.dcc.orup.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class ORUPAdapter {

  private final Map<Integer, UserDTO> users;
  private final Map<String, RoleDTO> roles;

  public ORUPAdapter() throws IOException {
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("orup-directory.json")) {
      if (in == null) {
        throw new IOException("orup-directory.json not found");
      }
      JSONObject directory = JSON.parseObject(in, JSONObject.class);
      users = directory.getJSONArray("users").toJavaList(UserDTO.class).stream()
          .collect(Collectors.toMap(UserDTO::getId, Function.identity()));
      roles = directory.getJSONArray("roles").toJavaList(RoleDTO.class).stream()
          .collect(Collectors.toMap(RoleDTO::getGuid, Function.identity()));
    }
  }

  /** The users found, in the order asked. */
  public List<UserDTO> listUserById(List<Integer> ids) {
    return found(ids, users);
  }

  /** The roles found by guid, in the order asked. */
  public List<RoleDTO> listRoleById(List<String> guids) {
    return found(guids, roles);
  }

  private static <K, V> List<V> found(List<K> keys, Map<K, V> directory) {
    List<V> result = new ArrayList<>();
    for (K key : keys) {
      if (directory.containsKey(key)) {
        result.add(directory.get(key));
      }
    }
    return result;
  }
}
