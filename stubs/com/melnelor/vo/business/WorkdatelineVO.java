// Stand-in for the platform's view object of a working-time range.
package com.melnelor.vo.business;

import java.util.Date;

public class WorkdatelineVO {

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
