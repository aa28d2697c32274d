/*
 * A JPA entity for DCC_HOLIDAY rows, each holding a calendar date and a description of up to 100
 * characters. It is reached through the Holiday interface that SettingDTOConverter copies into a
 * HolidayDTO. Unlike its siblings, the class lists Holiday first among its declared interfaces.
 * The converter's reflective lookup therefore matches Holiday immediately. Ids come one at a time
 * from the S_DCC_HOLIDAY sequence through property access on the getter.
 */
package com.melnelor.dcc.setting.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_HOLIDAY")
@DataBase("model")
public class HolidayEntity implements Holiday, AuditableEntity {

  private static final long serialVersionUID = 7873171326320663442L;
  private Integer id;
  private Date switchdate;
  private String description;

  /**
   * The no-argument constructor is used by the persistence provider when loading rows.
   */
  public HolidayEntity() {}

  public HolidayEntity(Integer id) {
    this.id = id;
  }

  /**
   * Sets every mapped field, including id; the id-only constructor leaves the date and description
   * null.
   */
  public HolidayEntity(Integer id, Date switchdate, String description) {
    this.id = id;
    this.switchdate = switchdate;
    this.description = description;
  }

  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_HOLIDAY", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.Holiday#getSwitchdate()
   */
  @Override
  @Temporal(TemporalType.DATE)
  @Column(name="SWITCHDATE", length=7)
  public Date getSwitchdate() {
    return this.switchdate;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.Holiday#setSwitchdate(java.util.Date)
   */
  @Override
  public void setSwitchdate(Date switchdate) {
    this.switchdate = switchdate;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.Holiday#getDescription()
   */
  @Override
  @Column(name="DESCRIPTION", length=100)
  public String getDescription() {
    return this.description;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.Holiday#setDescription(java.lang.String)
   */
  @Override
  public void setDescription(String description) {
    this.description = description;
  }



}
