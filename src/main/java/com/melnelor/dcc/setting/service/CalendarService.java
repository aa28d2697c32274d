package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("calendarService")
public class CalendarService {
    @Resource
    private HolidayServiceImpl holidayService;
    @Resource
    private WorkDateLineServiceImpl workdatelineService;

    public List<WorkDateLine> getWorkdatelines() {
	return workdatelineService.getWorkdatelines();
    }

    public List<Holiday> getHolidays(Date start, Date end) {
	return holidayService.getHolidays(start, end);
    }

    public List<Holiday> getHolidays() {
	return holidayService.getHolidays(null, null);
    }

    /**
     * Range runs from one second before 1 January of the year to 1 January of the next; for 2024
     * that is 2023-12-31 23:59:59 to 2025-01-01. The bounds are compared as dates, so both
     * exclusive bounds fall outside the year and 31 December is kept.
     */
    public List<Holiday> getHolidays(int year) {
	Calendar calendar= Calendar.getInstance();
	calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
	calendar.add(Calendar.SECOND, -1);
	Date start = calendar.getTime();
	calendar.set(year + 1, Calendar.JANUARY, 1, 0, 0, 0);
	Date end = calendar.getTime();
	return holidayService.getHolidays(start, end);
    }

    /**
     * month is 1-based; month-1 converts to Calendar's 0-based field, and month with no
     * subtraction gives the following month's first day, which rolls into the next year for 12.
     * That first day is the exclusive upper bound, so the month's last day is kept.
     */
    public List<Holiday> getHolidays(int year, int month) {
	Calendar calendar= Calendar.getInstance();
	calendar.set(year, month-1, 1, 0, 0, 0);
	calendar.add(Calendar.SECOND, -1);
	Date start = calendar.getTime();
	calendar.set(year, month, 1, 0, 0, 0);
	Date end = calendar.getTime();
	return holidayService.getHolidays(start, end);
    }
    
    /**
     * Queries a window from one second before midnight to the next day, both exclusive and compared
     * as dates, and treats any result as a holiday.
     */
    public Boolean IsHoliday(Date date) {
    	Calendar calendar= Calendar.getInstance();
    	calendar.setTime(date);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.HOUR_OF_DAY, 0);
    	calendar.add(Calendar.SECOND, -1);
    	Date start = calendar.getTime();
    	calendar.add(Calendar.DATE, 2);
    	Date end = calendar.getTime();
    	List<Holiday> holidays = holidayService.getHolidays(start, end);
    	if( holidays != null && !holidays.isEmpty()){
    		return true;
    	}
    	return false;
	}

}
