/*
 * Checks the calendar web service against stored data. It clears all working-time lines, then
 * saves four holidays in 2043 and one 09:00 to 12:00 line through the injected services. It then
 * queries a CalendarWebService built with new rather than by Spring, and expects it to see those
 * records. The expected lists fix the range rules: month and year queries include their boundary
 * days.
 */
package com.melnelor.dcc.setting.webService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.setting.entity.model.HolidayEntity;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.entity.model.WorkDateLineEntity;
import com.melnelor.dcc.setting.service.CalendarService;
import com.melnelor.dcc.setting.service.HolidayService;
import com.melnelor.dcc.setting.service.WorkDateLineService;
import com.melnelor.vo.business.WorkdatelineVO;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

public class CalendarWebServiceTest extends WebTestBase {

  @Resource
  private HolidayService holidayService;

  @Resource
  private WorkDateLineService workDateLineService;

  @Resource
  private CalendarService calendarService;

  /**
   * Takes a 1-based month, since GregorianCalendar counts months from 0: day(2043, 2, 28) builds
   * GregorianCalendar(2043, 1, 28), which is midnight local time on 28 February.
   */
  private static Date day(int year, int month, int day) {
    return new GregorianCalendar(year, month - 1, day).getTime();
  }

  @Test
  public void answersHolidaysAndWorkLinesFromTheSpringContext() {
    // Every existing line is deleted first so that the size check below sees only the one line
    // saved here.
    for (WorkDateLine line : workDateLineService.getWorkdatelines()) {
      workDateLineService.deleteWorktime(line.getId());
    }
    holidayService.saveHoliday(new HolidayEntity(null, day(2043, 2, 10), "春节"));
    holidayService.saveHoliday(new HolidayEntity(null, day(2043, 2, 28), null));
    holidayService.saveHoliday(new HolidayEntity(null, day(2043, 3, 1), null));
    holidayService.saveHoliday(new HolidayEntity(null, day(2043, 12, 31), null));
    WorkDateLineEntity line = new WorkDateLineEntity();
    line.setStarttime(new GregorianCalendar(1970, 0, 1, 9, 0).getTime());
    line.setEndtime(new GregorianCalendar(1970, 0, 1, 12, 0).getTime());
    workDateLineService.save(line);

    CalendarWebService service = new CalendarWebService();
    assertEquals(List.of(day(2043, 2, 10), day(2043, 2, 28)), service.getMonthHolidays(2043, 2));
    assertEquals(List.of(day(2043, 2, 10), day(2043, 2, 28), day(2043, 3, 1), day(2043, 12, 31)),
        service.getYearHolidays(2043));
    // Both bounds are left out: 10 February and 31 December are saved holidays yet absent from
    // this answer.
    assertEquals(List.of(day(2043, 2, 28), day(2043, 3, 1)), service.getHolidays(day(2043, 2, 10), day(2043, 12, 31)));
    // The 15:30 time shows the check compares the day only; month 1 here is February.
    assertTrue(calendarService.IsHoliday(new GregorianCalendar(2043, 1, 28, 15, 30).getTime()));
    assertFalse(calendarService.IsHoliday(day(2043, 2, 27)));
    // containsAll rather than equality, because holidays stored before this test are not cleared.
    assertTrue(service.getAllHolidays().containsAll(service.getYearHolidays(2043)));
    List<WorkdatelineVO> lines = service.getWorkdatelines();
    assertEquals(1, lines.size());
    // 09:00 to 12:00 is 3 × 3600 × 1000 = 10,800,000 ms, so only the span is checked, not the 1970
    // date.
    assertEquals(3 * 3600 * 1000L, lines.get(0).getEndtime().getTime() - lines.get(0).getStarttime().getTime());
  }
}
