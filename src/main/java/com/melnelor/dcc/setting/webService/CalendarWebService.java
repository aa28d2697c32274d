/*
 * Exposes calendar data as a JAX-WS web service. Each operation looks up the calendarService bean
 * from the Spring context, loads holiday or work-date-line entities from it, and converts them for
 * the caller. Holidays are reduced to their switch dates, and work date lines are mapped to VOs
 * through the assembler. The class holds no state between calls.
 */
package com.melnelor.dcc.setting.webService;

import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.setting.assembler.VoPoWorkdatelineAssembler;
import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.service.CalendarService;
import com.melnelor.interfaces.jaxws.business.ICalendarWebService;
import com.melnelor.vo.business.WorkdatelineVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.jws.WebService;

/**
 * 日历服务
 */@WebService(targetNamespace="http://www.vendor-services.example/dap", name = "CalendarWebService")
public class CalendarWebService implements ICalendarWebService {

	private CalendarService getCalendarService(){
		// The bean is resolved by name on every call; a bean of another type under that name
		// causes a ClassCastException here.
		return (CalendarService)SpringContextUtil.getBean("calendarService");
	}
	
	@Override
	public List<Date> getHolidays(Date startdate, Date enddate) {
		// Dates keep the order of the service's list, and an empty list yields an empty result.
		List<Date> result = new ArrayList<Date>();
		List<Holiday> list = getCalendarService().getHolidays(startdate, enddate);
		for(Holiday holiday :list){
			result.add(holiday.getSwitchdate());
		}
		return result;
	}

	@Override
	public List<Date> getAllHolidays() {
		List<Date> result = new ArrayList<Date>();
		List<Holiday> list = getCalendarService().getHolidays();
		for(Holiday holiday :list){
			result.add(holiday.getSwitchdate());
		}
		return result;
	}

	@Override
	public List<Date> getYearHolidays(int year) {
		List<Date> result = new ArrayList<Date>();
		List<Holiday> list = getCalendarService().getHolidays(year);
		for(Holiday holiday :list){
			result.add(holiday.getSwitchdate());
		}
		return result;
	}

	@Override
	public List<Date> getMonthHolidays(int year, int month) {
		List<Date> result = new ArrayList<Date>();
		List<Holiday> list = getCalendarService().getHolidays(year,month);
		for(Holiday holiday :list){
			result.add(holiday.getSwitchdate());
		}
		return result;
	}

	@Override
	public List<WorkdatelineVO> getWorkdatelines() {
		List<WorkdatelineVO> result = new ArrayList<WorkdatelineVO>();
		List<WorkDateLine> list = getCalendarService().getWorkdatelines();
		for(WorkDateLine workDateLine :list){
			// Each entity becomes exactly one VO, keeping the order of the list.
			result.add(VoPoWorkdatelineAssembler.po2voWorkdateline(workDateLine));
		}
		return result;
	}

}
