// Stand-in for the platform's view object of a file store: a group by name, or one configuration of it.
package com.melnelor.vo.systmSetting;

import java.util.List;

public class FileStoreConfigVO {

  private String id;
  private String name;
  private String type;
  private String host;
  private Integer port;
  private String username;
  private String password;
  private Integer priority;
  private String details;
  private List<FileStoreConfigVO> children;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public Integer getPort() {
    return port;
  }

  public void setPort(Integer port) {
    this.port = port;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public String getDetails() {
    return details;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  public List<FileStoreConfigVO> getChildren() {
    return children;
  }

  public void setChildren(List<FileStoreConfigVO> children) {
    this.children = children;
  }
}
