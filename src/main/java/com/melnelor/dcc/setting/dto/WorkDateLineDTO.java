/*
 * Mutable carrier for one working-time range, holding an id and start and end times. It has no
 * organisation id, unlike WorkDateLine, and no check that the end comes after the start.
 */
package com.melnelor.dcc.setting.dto;

import java.util.Date;

/**
 * A working-time range as handed to other modules.
 */
public class WorkDateLineDTO {

  private Integer id;
  private Date starttime;
  private Date endtime;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Date getStarttime() {
    return starttime;
  }

  public void setStarttime(Date starttime) {
    this.starttime = starttime;
  }

  public Date getEndtime() {
    return endtime;
  }

  public void setEndtime(Date endtime) {
    this.endtime = endtime;
  }
}
