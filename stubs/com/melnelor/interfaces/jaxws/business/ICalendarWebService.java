// Stand-in for the platform's contract of the calendar SOAP service.
package com.melnelor.interfaces.jaxws.business;

import com.melnelor.vo.business.WorkdatelineVO;

import java.util.Date;
import java.util.List;

public interface ICalendarWebService {

  List<Date> getHolidays(Date startdate, Date enddate);

  List<Date> getAllHolidays();

  List<Date> getYearHolidays(int year);

  List<Date> getMonthHolidays(int year, int month);

  List<WorkdatelineVO> getWorkdatelines();
}
