/*
 * Exercises the holiday calendar and work-time endpoints, and HolidayService directly, over a
 * calendar in which only saved holidays are days off. setUpCalendar clears every work line and
 * saves one Friday as a holiday, so the Thursday before it and the Saturday and Sunday after it
 * count as working days. Tests that need working hours save TWO_LINES, a morning line and an
 * afternoon line. Without lines, a whole day counts as working time. The calculation tests trace
 * times across that Friday.
 */
package com.melnelor.dcc.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.service.HolidayService;
import com.melnelor.dcc.setting.service.HolidayServiceImpl;
import com.melnelor.dcc.setting.service.WorkDateLineService;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

public class HolidayControllerTest extends WebTestBase {

  private static final String V1 = "/dcc/setting/v1";
  /**
   * The morning line is 10800 seconds and the afternoon line is 16200 seconds. The gap from 12:00
   * to 13:00 is not working time.
   */
  private static final String TWO_LINES = "[{\"starttime\":\"09:00:00\",\"endtime\":\"12:00:00\"},"
      + "{\"starttime\":\"13:00:00\",\"endtime\":\"17:30:00\"}]";

  @Resource
  private HolidayService holidayService;

  @Resource
  private WorkDateLineService workDateLineService;

  /** Work lines are shared by all tests: each starts with none, and 2042-03-07 (a Friday) off. */
  @Before
  public void setUpCalendar() throws Exception {
    // Deletes each line by id, because the work-line tests check exact counts and every
    // calculation depends on which lines exist.
    for (WorkDateLine line : workDateLineService.getWorkdatelines()) {
      workDateLineService.deleteWorktime(line.getId());
    }
    saveHoliday("2042-03-07", "休息");
  }

  private JSONObject saveHoliday(String date, String description) throws Exception {
    // The holiday travels as a JSON string in the holiday form parameter. The answer's data holds
    // the saved holiday with its id.
    return json(post(V1 + "/holiday/save")
        .param("holiday", "{\"switchdate\":\"" + date + "\",\"description\":\"" + description + "\"}"));
  }

  private void saveLines(String data) throws Exception {
    json(post(V1 + "/holiday/worktime/save").param("data", data));
  }

  /**
   * Both helpers use the same pattern and the default time zone, so a moment parsed and then
   * formatted comes back unchanged.
   */
  private static Date at(String moment) throws Exception {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(moment);
  }

  private static String text(Date moment) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(moment);
  }

  @Test
  public void initSavesEveryWeekendOfTheYearAndNoneOfTheNext() throws Exception {
    List<String> weekends = new ArrayList<>();
    // Collects each Saturday and Sunday of the year as MMdd followed by * with nothing after it.
    // This is the shape in which init and the year list answer a holiday that has no description.
    for (LocalDate day = LocalDate.of(2033, 1, 1); day.getYear() == 2033; day = day.plusDays(1)) {
      if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
        weekends.add(day.format(DateTimeFormatter.ofPattern("MMdd")) + "*");
      }
    }
    // init answers exactly those days in calendar order, and the year list afterwards answers the
    // same. The first day of the following year is a Sunday, yet add finds no holiday for it.
    assertEquals(weekends, json(post(V1 + "/holiday/init/2033")).getJSONArray("data").toJavaList(String.class));
    assertEquals(weekends, json(get(V1 + "/holiday").param("year", "2033")).getJSONArray("data").toJavaList(String.class));
    // 2034-01-01 is a Sunday
    assertNull(json(post(V1 + "/holiday/add").param("selectDate", "2034-01-01")).getJSONObject("data").get("id"));
  }

  @Test
  public void holidaysAreSavedLookedUpUpdatedAndDeleted() throws Exception {
    // Saving a day and then looking it up through add gives the same id. Saving that day again
    // with another description keeps the id, so the year list holds a single entry carrying the
    // new description.
    Integer id = saveHoliday("2041-05-01", "劳动节").getJSONObject("data").getInteger("id");
    JSONObject found = json(post(V1 + "/holiday/add").param("selectDate", "2041-05-01")).getJSONObject("data");
    assertEquals(id, found.getInteger("id"));
    assertEquals(id, saveHoliday("2041-05-01", "五一").getJSONObject("data").getInteger("id"));
    assertEquals(List.of("0501*五一"), json(get(V1 + "/holiday").param("year", "2041")).getJSONArray("data"));

    // After delete answers state true, add finds no holiday for the day and its data has no id.
    assertTrue(json(post(V1 + "/holiday/delete").param("selectDate", "2041-05-01")).getJSONObject("data").getBoolean("state"));
    assertNull(json(post(V1 + "/holiday/add").param("selectDate", "2041-05-01")).getJSONObject("data").get("id"));
  }

  @Test
  public void yearsAreThisYearAndTheNextTwo() throws Exception {
    JSONArray years = json(get(V1 + "/holiday/years")).getJSONArray("data");
    // The years start at the current year, read from the system clock. Only the first entry is
    // checked for selected.
    int now = Year.now().getValue();
    assertEquals(List.of(now, now + 1, now + 2), List.of(years.getJSONObject(0).getInteger("value"),
        years.getJSONObject(1).getInteger("value"), years.getJSONObject(2).getInteger("value")));
    assertTrue(years.getJSONObject(0).getBoolean("selected"));
  }

  @Test
  public void workLinesAreSavedListedAndDeleted() throws Exception {
    saveLines(TWO_LINES);
    // The afternoon line comes back second, after the morning one.
    JSONArray lines = json(get(V1 + "/holiday/worktime")).getJSONArray("data");
    assertEquals(2, lines.size());
    assertEquals("13:00:00", lines.getJSONObject(1).getString("starttime"));
    assertEquals("17:30:00", lines.getJSONObject(1).getString("endtime"));

    String id = lines.getJSONObject(0).getString("id");
    // Deleting by an id taken from the list removes only that line.
    assertTrue(json(post(V1 + "/holiday/worktime/" + id + "/delete")).getJSONObject("data").getBoolean("state"));
    assertEquals(1, json(get(V1 + "/holiday/worktime")).getJSONArray("data").size());
  }

  @Test
  public void calculationsAnswerOverHolidaysAndWorkLines() throws Exception {
    saveLines(TWO_LINES);
    // One working day from Thursday 09:30:15 skips the Friday off and lands on Saturday at the
    // same time of day. From Thursday 17:00, 1800 of the 3600 seconds fit before 17:30, and the
    // remaining 1800 run from Saturday 09:00 to 09:30.
    assertEquals("2042-03-08 09:30:15", json(get(V1 + "/holiday/calculateEndDataDay")
        .param("startDate", "2042-03-06 09:30:15").param("limitDay", "1")).getString("data"));
    assertEquals("2042-03-08 09:30:00", json(get(V1 + "/holiday/calculateEndTime")
        .param("startDate", "2042-03-06 17:00:00").param("limitSecond", "3600")).getString("data"));
    // Thursday 09:00 to Saturday 10:00 counts Thursday's full lines (10800 + 16200), nothing for
    // the Friday, and Saturday 09:00 to 10:00 (3600), which makes 30600 in all.
    assertEquals(Integer.valueOf(10800 + 16200 + 3600), json(get(V1 + "/holiday/calculateWorkTimeSpan")
        .param("startTime", "2042-03-06 09:00:00").param("endTime", "2042-03-08 10:00:00")).getInteger("data"));
  }

  @Test
  public void workingDaysSkipHolidaysAndKeepTheTimeOfDay() throws Exception {
    // Two working days from Thursday skip the Friday, count Saturday and end on Sunday. Zero days
    // returns the start unchanged. No lines are saved here, since whole-day counts need none.
    assertEquals("2042-03-09 09:30:15", text(holidayService.getCalculateEndDay(at("2042-03-06 09:30:15"), 2)));
    assertEquals("2042-03-06 09:30:15", text(holidayService.getCalculateEndDay(at("2042-03-06 09:30:15"), 0)));
  }

  @Test
  public void workTimeCarriesAcrossLinesIntoTheNextWorkingDay() throws Exception {
    saveLines(TWO_LINES);
    // Thursday 11:00 to 12:00 gives 3600, the afternoon line gives 16200, and 1800 more run into
    // Saturday morning. Both end-time methods therefore reach Saturday 09:30, and the span back
    // over that stretch is the same 21600.
    int seconds = 3600 + 16200 + 1800;
    assertEquals("2042-03-08 09:30:00", text(holidayService.getCalculateEndTime(at("2042-03-06 11:00:00"), seconds)));
    assertEquals("2042-03-08 09:30:00", text(((HolidayServiceImpl) holidayService).getEndWorkTime(at("2042-03-06 11:00:00"), (long) seconds)));
    assertEquals((long) seconds, holidayService.getCalculateWorkTimeSpan(at("2042-03-06 11:00:00"), at("2042-03-08 09:30:00")).longValue());
    // A span lying wholly within the Friday off is zero, even though it covers both lines.
    assertEquals(0L, holidayService.getCalculateWorkTimeSpan(at("2042-03-07 08:00:00"), at("2042-03-07 18:00:00")).longValue());
  }

  @Test
  public void noWorkLinesMeanTheWholeDay() throws Exception {
    // With no lines each working day counts all 86400 seconds. Thursday noon to midnight plus
    // Saturday midnight to noon makes 86400, and the Friday adds none. The end-time call inverts
    // this.
    assertEquals(86400L, holidayService.getCalculateWorkTimeSpan(at("2042-03-06 12:00:00"), at("2042-03-08 12:00:00")).longValue());
    assertEquals("2042-03-08 12:00:00", text(holidayService.getCalculateEndTime(at("2042-03-06 12:00:00"), 86400)));
  }
}
