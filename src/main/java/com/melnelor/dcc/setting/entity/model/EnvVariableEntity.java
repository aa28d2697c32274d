/*
 * A JPA entity that maps one DCC_ENVVARIABLE row to a variable name, its value and an environment
 * type. The class is exposed through the EnvVariable interface, which SettingDTOConverter copies
 * into an EnvVariableDTO. The mapping annotations sit on the getters, so the persistence provider
 * uses property access and reads and writes state through these accessors rather than the fields.
 * Ids come from the S_DCC_ENVVARIABLE sequence.
 */
package com.melnelor.dcc.setting.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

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
 * Rows written for this class carry the string "base" in the column named discriminator.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_ENVVARIABLE")
@DataBase("model")
public class EnvVariableEntity implements Serializable, EnvVariable, AuditableEntity {

  private static final long serialVersionUID = -1265959695678571399L;
  private Integer id;
  private String variablename;
  private String variablevalue;
  private String envType;

  /**
   * The no-argument constructor lets the persistence provider instantiate the class when loading
   * rows.
   */
  public EnvVariableEntity() {}

  public EnvVariableEntity(Integer id) {
    this.id = id;
  }

  /**
   * The environment type is not a parameter here, so it stays null until setEnvType is called.
   */
  public EnvVariableEntity(Integer id, String variablename, String variablevalue) {
    this.id = id;
    this.variablename = variablename;
    this.variablevalue = variablevalue;
  }

  /**
   * An allocationSize of 1 makes the provider draw one sequence value per new entity instead of
   * reserving a block, so ids follow the sequence one by one.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_ENVVARIABLE", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#getVariablename()
   */
  @Override
  @Column(name="VARIABLENAME", length=200)
  public String getVariablename() {
    return this.variablename;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#setVariablename(java.lang.String)
   */
  @Override
  public void setVariablename(String variablename) {
    this.variablename = variablename;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#getVariablevalue()
   */
  @Override
  @Column(name="VARIABLEVALUE", length=2000)
  public String getVariablevalue() {
    return this.variablevalue;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#setVariablevalue(java.lang.String)
   */
  @Override
  public void setVariablevalue(String variablevalue) {
    this.variablevalue = variablevalue;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#getEnvType()
   */
  @Override
  @Column(name="ENVTYPE", length=32)
  public String getEnvType() {
    return envType;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.EnvVariable#setEnvType(java.lang.String)
   */
  @Override
  public void setEnvType(String envType) {
    this.envType = envType;
  }
}
