/*
 * Holds one file store row and exposes it as a FileStoreConfig, so other code can read a store's
 * connection data without knowing the persistence type. Hibernate reads and writes each column
 * through the annotated getters and their setters, and the discriminator column marks these rows
 * as "base". Setters store their values unchecked, and every column except ID may be null.
 */
package com.melnelor.dcc.setting.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.store.FileStoreConfig;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * JPA entity for DCC_FILESTORECONFIG, one file store of an environment type, mapped on getters.
 * FileStoreConfig comes right after Serializable: SettingDTOConverter picks its overload from the
 * first interface that is not Serializable.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_FILESTORECONFIG")
@DataBase("model")
public class FileStoreConfigEntity implements Serializable, FileStoreConfig, AuditableEntity {

  private static final long serialVersionUID = 4378027161938850223L;
  private Integer id;
  private String name;
  private String type;
  private String host;
  private Integer port;
  private String username;
  private String password;
  private Integer priority;
  private String details;
  private String envType;

  /**
   * Ids come from S_DCC_FILESTORECONFIG one at a time (allocationSize 1), so each insert fetches
   * the next sequence value; a new entity has a null id until it is persisted unless setId was
   * called.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_FILESTORECONFIG", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Override
  @Column(name="NAME", length=100)
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * TYPE here and ENVTYPE below both hold at most 32 characters.
   */
  @Override
  @Column(name="TYPE", length=32)
  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  @Column(name="HOST", length=200)
  public String getHost() {
    return this.host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  @Override
  @Column(name="PORT")
  public Integer getPort() {
    return this.port;
  }

  public void setPort(Integer port) {
    this.port = port;
  }

  @Override
  @Column(name="USERNAME", length=100)
  public String getUsername() {
    return this.username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * The column holds whatever string is set, up to 200 characters; the tests put
   * EncoderUtil.aes256 output here, so stored rows carry the encoded form.
   */
  @Override
  @Column(name="PASSWORD", length=200)
  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  @Override
  @Column(name="PRIORITY")
  public Integer getPriority() {
    return this.priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  /**
   * Free text of up to 2000 characters.
   */
  @Override
  @Column(name="DETAILS", length=2000)
  public String getDetails() {
    return this.details;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  @Override
  @Column(name="ENVTYPE", length=32)
  public String getEnvType() {
    return this.envType;
  }

  @Override
  public void setEnvType(String envType) {
    this.envType = envType;
  }
}
