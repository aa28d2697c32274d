/*
 * A JPA entity for DCC_PRIVILEGEDESCRIPTOR rows. Each row describes a privilege by a name, a
 * resource id, an operate string, a resourcests string, an integer override, a role id and a
 * condition string of up to 4000 characters. SettingDTOConverter copies all eight fields into a
 * PrivilegeDescriptorDTO, and PrivilegeDescriptorContainer lists of these are converted through
 * the converter's reflective list overload. Mapping annotations sit on the getters, so state is
 * accessed through the accessors.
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

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_PRIVILEGEDESCRIPTOR")
@DataBase("model")
public class PrivilegeDescriptorEntity implements Serializable, PrivilegeDescriptor, AuditableEntity {

  private static final long serialVersionUID = -4503794137482171597L;
  private Integer id;
  private String name;
  private String resourceid;
  private String operate;
  private String resourcests;
  /**
   * Integer wrappers are used for override and roleid so that a null column stays null instead of
   * becoming 0.
   */
  private Integer override;
  private Integer roleid;
  private String condition;

  /**
   * The no-argument constructor lets the persistence provider create instances when loading rows.
   */
  public PrivilegeDescriptorEntity() {
  }

  /**
   * This constructor takes every field except id. The id stays null, so the
   * S_DCC_PRIVILEGEDESCRIPTOR sequence assigns one when the object is first persisted.
   */
  public PrivilegeDescriptorEntity(String name, String resourceid, String operate,
      String resourcests, Integer override, Integer roleid, String condition) {
    this.name = name;
    this.resourceid = resourceid;
    this.operate = operate;
    this.resourcests = resourcests;
    this.override = override;
    this.roleid = roleid;
    this.condition = condition;
  }

  /**
   * An allocationSize of 1 draws one sequence value per insert. The id column is declared unique
   * and non-null.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_PRIVILEGEDESCRIPTOR", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getName()
   */
  @Override
  @Column(name="NAME", length=100)
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getResourceid()
   */
  @Override
  @Column(name="RESOURCEID", length=100)
  public String getResourceid() {
    return this.resourceid;
  }

  public void setResourceid(String resourceid) {
    this.resourceid = resourceid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getOperate()
   */
  @Override
  @Column(name="OPERATE", length=100)
  public String getOperate() {
    return this.operate;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#setOperate(java.lang.String)
   */
  @Override
  public void setOperate(String operate) {
    this.operate = operate;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getResourcests()
   */
  @Override
  @Column(name="RESOURCESTS", length=100)
  public String getResourcests() {
    return this.resourcests;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#setResourcests(java.lang.String)
   */
  @Override
  public void setResourcests(String resourcests) {
    this.resourcests = resourcests;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getOverride()
   */
  @Override
  @Column(name="OVERRIDE")
  public Integer getOverride() {
    return this.override;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#setOverride(java.lang.Integer)
   */
  @Override
  public void setOverride(Integer override) {
    this.override = override;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getCondition()
   */
  @Override
  @Column(name="CONDITION", length=4000)
  public String getCondition() {
    return this.condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#getRoleid()
   */
  @Override
  @Column(name="ROLEID")
  public Integer getRoleid() {
    return this.roleid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor#setRoleid(java.lang.Integer)
   */
  @Override
  public void setRoleid(Integer roleid) {
    this.roleid = roleid;
  }

}
