/*
 * Serves REST endpoints for a holiday calendar and for daily work-time segments, all mapped under
 * the SettingRestURL.V1 base path. Each handler parses its request input, calls HolidayService or
 * WorkDateLineService, and returns the result as a string through the inherited success wrapper.
 * The calendar read and the year initialisation both fetch holidays between the last day of the
 * previous year and the first day of the next, then flatten them with VoPoHolidayAssembler. Each
 * request builds its own SimpleDateFormat, so the two injected services are the only state shared
 * across calls.
 */
package com.melnelor.dcc.setting.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dcc.setting.assembler.VoPoHolidayAssembler;
import com.melnelor.dcc.setting.assembler.VoPoWorkdatelineAssembler;
import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.HolidayEntity;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.entity.model.WorkDateLineEntity;
import com.melnelor.dcc.setting.service.HolidayService;
import com.melnelor.dcc.setting.service.WorkDateLineService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "API-DCC-节假日")
@RestController
@RequestMapping(SettingRestURL.V1)
public class HolidayController extends LoggedinController {

	@Resource
	HolidayService holidayService;
	@Resource
	private WorkDateLineService workDateLineService;

	@ApiOperation(value="获取：节假日", notes="getHolidayListForCalendar", httpMethod = "GET")
	@ResponseBody
	@RequestMapping(value = "/holiday", method = RequestMethod.GET)
	public String getHolidayListForCalendar(@ApiParam(value = "日期", defaultValue = "2000", required = true) @RequestParam Integer year) throws IOException, ParseException {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// For year Y the window runs from (Y-1)-12-31 to (Y+1)-01-01, one day past each end of Y;
		// whether those two edge days count is decided by getHolidays.
		Integer startYear = year - 1, endYear = year + 1;

		Date start = dateFormat.parse(startYear + "-12-31");
		Date end = dateFormat.parse(endYear + "-01-01");

		// The assembler reduces the holiday entities to a flat list of strings for the calendar
		// view instead of returning full objects.
		List<String> list = VoPoHolidayAssembler.po2voListForCalendar(this.holidayService.getHolidays(start, end));

		return super.success(list);
	}

	@ApiOperation(value="添加：节假日", notes="checkHoliday", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "/holiday/add", method = {RequestMethod.POST})
	public String checkHoliday(@ApiParam(value = "日期", defaultValue = "2015-05-05", required = true) @RequestParam String selectDate) throws IOException, ParseException {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Only reads: the date is parsed and whatever getHoliday finds for it is returned, and
		// nothing is written here; a malformed date throws ParseException out of the handler.
		Date curDate = dateFormat.parse(selectDate);
		Holiday holiday = holidayService.getHoliday(curDate);
		return super.success(holiday);
	}

	@ApiOperation(value="添加：节假日", notes="delHoliday", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "/holiday/delete", method = {RequestMethod.POST})
	public String delHoliday(@ApiParam(value = "日期", defaultValue = "2015-05-05", required = true) @RequestParam String selectDate) throws IOException, ParseException {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = dateFormat.parse(selectDate);

		// The boolean from deleteHoliday is returned under the key state; what false means is left
		// to the service.
		boolean state = holidayService.deleteHoliday(curDate);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", state);

		return super.success(map);
	}

	@ApiOperation(value="更新：节假日", notes="saveHoliday", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "/holiday/save", method = {RequestMethod.POST})
	public String saveHoliday(@ApiParam(value = "节假日", defaultValue = "{\"switchdate\":\"2015-05-05\",\"description\":\"test\"}", required = true) @RequestParam String holiday) throws IOException, ParseException {
		// The holiday parameter is a JSON object string like the default shown, with switchdate in
		// yyyy-MM-dd form and a description.
		JSONObject jsonObj = JSONObject.fromObject(holiday);
		String switchDate = jsonObj.get("switchdate").toString();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = dateFormat.parse(switchDate);
		Holiday h = holidayService.getHoliday(curDate);
		// A looked-up holiday with no id, or id 0, counts as absent, so a fresh HolidayEntity is
		// filled in and saved as new; otherwise the record already stored for that date is
		// overwritten.
		if (h.getId() == null || h.getId() == 0) {
			h = new HolidayEntity();
		}
		h.setSwitchdate(curDate);
		h.setDescription(jsonObj.getString("description"));

		// The returned instance replaces h so the response reflects what the service saved rather
		// than the local object.
		h = holidayService.saveHoliday(h);

		return super.success(VoPoHolidayAssembler.po2vo(h));
	}

	@ApiOperation(value="更新：节假日", notes="initHoliday", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "/holiday/init/{year}", method = {RequestMethod.POST})
	public String initHoliday(@PathVariable Integer year) throws ParseException, IOException {
		// Creation runs first so that the window query below already sees the holidays generated
		// for the year; the reply has the same shape as GET /holiday.
		holidayService.createHoliday(year);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Integer startYear = year - 1, endYear = year + 1;

		Date start = dateFormat.parse(startYear + "-12-31");
		Date end = dateFormat.parse(endYear + "-01-01");
		List<String> list = VoPoHolidayAssembler.po2voListForCalendar(this.holidayService.getHolidays(start, end));

		return super.success(list);
	}

	@ApiOperation(value="获取：年份列表", notes="getYear", httpMethod = "GET")
	@ResponseBody
	@RequestMapping(value = "/holiday/years", method = RequestMethod.GET)
	public String getYear() throws IOException {
		Calendar c = Calendar.getInstance();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// With current year C, maxYear is C+3, so the loop adds exactly three entries: C, C+1 and
		// C+2.
		Integer maxYear = c.get(Calendar.YEAR) + 3;
		Integer year = c.get(Calendar.YEAR);
		while (year < maxYear) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only the current year gets selected=true; the other entries omit the key instead of
			// setting it to false.
			if (c.get(Calendar.YEAR) == year) {
				map.put("selected", true);
			}
			map.put("value", year);
			map.put("text", year);
			list.add(map);
			year++;
		}
		return super.success(list);
	}


	@ApiOperation(value="获取：工作时间段列表", notes="getWorktimeList", httpMethod = "GET")
	@ResponseBody
	@RequestMapping(value = "/holiday/worktime", method = RequestMethod.GET)
	public String getWorktimeList(HttpServletRequest req, HttpServletResponse resp) throws IOException, ParseException{
		List<WorkDateLine> list = this.workDateLineService.getWorkdatelines();
		return super.success(VoPoWorkdatelineAssembler.voList(list));
	}

	@ApiOperation(value="保存：工作时间段", notes="saveWorktime", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "/holiday/worktime/save", method = RequestMethod.POST)
	public String saveWorktime(String data) throws IOException, ParseException{
		// data is a JSON array of segment objects with starttime and endtime as time-of-day
		// strings, an optional id and an optional orgId; each element is saved with its own save
		// call.
		JSONArray arr = JSONArray.fromObject(data);
		//保存edit提交变化的数据或者新增数据
		if(arr!=null) {
			for(Object obj : arr) {
				JSONObject json = JSONObject.fromObject(obj);
				// The trailing space in this pattern separates the date from the appended time, so
				// starttime 09:00:00 becomes today's date, a space and 09:00:00, which matches the
				// pattern below; only the time of day carries meaning, since the date is always
				// the current one.
				DateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd ");
				DateFormat dateTimeFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date();
				String curDateStr = dateFormat.format(curDate);
				String startTime = curDateStr + json.getString("starttime");
				String endTime = curDateStr + json.getString("endtime");
				WorkDateLine workdateLine = new WorkDateLineEntity();
				// An absent id leaves the entity id null, the case for a new segment; orgId falls
				// back to 0 when it is missing or not an integer.
				workdateLine.setId(json.get("id") == null?null:json.getInt("id"));
				workdateLine.setStarttime(dateTimeFormat.parse(startTime));
				workdateLine.setEndtime(dateTimeFormat.parse(endTime));
				workdateLine.setOrgId(json.optInt("orgId",0));
				this.workDateLineService.save(workdateLine);
			}

		}

		// The reply is always result success once every element has parsed and saved; a
		// ParseException from a badly formed time escapes the handler instead.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("result", "success");
		return super.success(map);
	}

	@ResponseBody
	@ApiOperation(value="删除：工作时间段", notes="delWorktime", httpMethod = "POST")
	@RequestMapping(value = "/holiday/worktime/{id}/delete", method = RequestMethod.POST)
	public String delWorktime(@PathVariable Integer id) throws IOException{
		// Reports the service's boolean under state, as delHoliday does.
		boolean state = this.workDateLineService.deleteWorktime(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", state);
		return super.success(map);
	}

	@ResponseBody
	@ApiOperation(value="计算：有效工作时间理论日期（天）", notes="calculateEndDataDay", httpMethod = "GET", response = Date.class)
	@RequestMapping(value = "/holiday/calculateEndDataDay", method = RequestMethod.GET)
	public String calculateEndDataDay(@ApiParam(value = "开始日期", defaultValue = "2015-05-05 09:30:15", required = true) @RequestParam Date startDate, @ApiParam(value = "时限(天)", defaultValue = "1", required = true) @RequestParam Integer limitDay) throws IOException{
		// The end date is computed entirely by getCalculateEndDay from the start instant and a
		// limit counted in days.
		Date end = this.holidayService.getCalculateEndDay(startDate, limitDay);
		return super.success(end);

	}

	@ResponseBody
	@ApiOperation(value="计算：有效工作时间理论日期（秒）", notes="calculateEndData", httpMethod = "GET", response = Date.class)
	@RequestMapping(value = "/holiday/calculateEndTime", method = RequestMethod.GET)
	public String calculateEndTime(@ApiParam(value = "开始日期", defaultValue = "2015-05-05 09:30:15", required = true) @RequestParam Date startDate, @ApiParam(value = "时限(秒)", defaultValue = "1", required = true) @RequestParam Integer limitSecond) throws IOException{
		// Same as the day-based variant, but the limit is counted in seconds.
		Date end = this.holidayService.getCalculateEndTime(startDate, limitSecond);
		return super.success(end);
	}

	@ResponseBody
	@ApiOperation(value="计算：有效工作时间(秒)", notes="calculateEndData", httpMethod = "GET", response = Number.class)
	@RequestMapping(value = "/holiday/calculateWorkTimeSpan", method = RequestMethod.GET)
	public String calculateWorkTimeSpan(@ApiParam(value = "开始时间(精确到秒)", defaultValue = "2015-05-05 09:30:15", required = true) @RequestParam Date startTime, @ApiParam(value = "结束时间(精确到秒)", defaultValue = "2015-05-06 09:30:15", required = true) @RequestParam Date endTime) throws Exception {
		// The service returns the working time between the two instants in seconds, as a Number.
		Number count = this.holidayService.getCalculateWorkTimeSpan(startTime, endTime);
		return super.success(count);
	}

}
