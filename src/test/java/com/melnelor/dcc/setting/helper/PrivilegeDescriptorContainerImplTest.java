/*
 * Unit-tests PrivilegeDescriptorContainerImpl on one group without Spring. Resource a has an open
 * read (override 1), a write limited to role 7 in state draft (override 5) and an open admin
 * (override 3); resource b has one open read. getOperate picks the highest-override matching
 * descriptor of a resource, and getPrivilegeDescriptors answers one winner per resource. The tests
 * vary the role and state filters to show which descriptors match.
 */
package com.melnelor.dcc.setting.helper;

import static org.junit.Assert.assertEquals;

import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptorEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PrivilegeDescriptorContainerImplTest {

  private static PrivilegeDescriptor pd(String resource, String operate, String state, int override, int role) {
    // The last constructor argument is left null in every descriptor here.
    return new PrivilegeDescriptorEntity("g", resource, operate, state, override, role, null);
  }

  private final PrivilegeDescriptorContainerImpl container = new PrivilegeDescriptorContainerImpl("g", Arrays.asList(
      pd("a", "read", "0", 1, 0),
      pd("a", "write", "draft", 5, 7),
      pd("a", "admin", "0", 3, 0),
      pd("b", "read", "0", 2, 0)));

  private static List<String> operates(List<PrivilegeDescriptor> list) {
    // Sorted, so the comparisons ignore the order the container returns.
    return list.stream().map(PrivilegeDescriptor::getOperate).sorted().collect(Collectors.toList());
  }

  @Test
  public void highestOverrideWinsPerResource() {
    assertEquals("write", container.getOperate("a"));
    // A resource with no descriptors answers the string 0.
    assertEquals("0", container.getOperate("unknown"));
    // Null filters let every descriptor through, so a yields write and b yields read.
    assertEquals(Arrays.asList("read", "write"), operates(container.getPrivilegeDescriptors(null, null, null)));
  }

  @Test
  public void roleZeroAndStateZeroMatchAll() {
    // Role 7 in draft matches the restricted write. Role 8, or state published, leaves only the
    // open read and admin, and admin wins with override 3 over 1.
    assertEquals("write", container.getOperate("a", Collections.singletonList(7), "draft"));
    // another role or state leaves the restricted descriptor out; the open ones still apply
    assertEquals("admin", container.getOperate("a", Collections.singletonList(8), "draft"));
    assertEquals("admin", container.getOperate("a", Collections.singletonList(7), "published"));
    assertEquals(Arrays.asList("admin", "read"), operates(container.getPrivilegeDescriptors(
        Arrays.asList("a", "b"), Collections.singletonList(8), Collections.singletonList("draft"))));
    // A descriptor whose role is null matches role 8 as well.
    PrivilegeDescriptorContainerImpl noRole = new PrivilegeDescriptorContainerImpl("g",
        Collections.singletonList(new PrivilegeDescriptorEntity("g", "c", "read", "0", 1, null, null)));
    assertEquals("read", noRole.getOperate("c", Collections.singletonList(8), "draft"));
  }

  @Test
  public void emptyListsDisableFilterOnlyInGetPrivilegeDescriptors() {
    List<String> resources = Collections.singletonList("a");
    // In getPrivilegeDescriptors, empty role and state lists turn the filter off, so write wins.
    // getOperate with the same empty lists matches only the role 0, state 0 descriptors, so admin
    // wins.
    assertEquals(Collections.singletonList("write"), operates(container.getPrivilegeDescriptors(
        resources, Collections.emptyList(), Collections.emptyList())));
    assertEquals("admin", container.getOperate(resources, Collections.emptyList(), Collections.emptyList()));
  }
}
