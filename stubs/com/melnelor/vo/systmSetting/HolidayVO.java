// Stand-in for the platform's view object of a holiday.
package com.melnelor.vo.systmSetting;

import java.util.Date;

public class HolidayVO {

  private Integer id;
  private Date switchdate;
  private String description;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Date getSwitchdate() {
    return switchdate;
  }

  public void setSwitchdate(Date switchdate) {
    this.switchdate = switchdate;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
