/*
 * Unit tests without Spring for SettingDTOConverter and the two assemblers, built on entities made
 * by hand.
 */
package com.melnelor.dcc.setting.assembler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnelor.bdf.util.security.EncoderUtil;
import com.melnelor.dcc.setting.dto.HolidayDTO;
import com.melnelor.dcc.setting.dto.SettingDTOConverter;
import com.melnelor.dcc.setting.entity.model.FileStoreConfigEntity;
import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.HolidayEntity;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.dto.FileStoreConfigDTO;
import com.melnelor.vo.systmSetting.FileStoreConfigVO;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class ConversionTest {

  /**
   * Priority copies the id so a conversion can be checked by its priority; the password is encoded
   * first, as stored rows hold it.
   */
  private static FileStoreConfigEntity store(int id, String name, String password) {
    FileStoreConfigEntity entity = new FileStoreConfigEntity();
    entity.setId(id);
    entity.setName(name);
    entity.setPassword(EncoderUtil.aes256(password));
    entity.setPriority(id);
    return entity;
  }

  @Test
  public void toDTOPicksTheOverloadOfTheModelInterface() {
    // The converter picks the FileStoreConfig overload because that is the entity's first
    // interface that is not Serializable.
    List<FileStoreConfigDTO> stores = SettingDTOConverter.toDTO(Arrays.asList(store(4, "ftp", "pw")));
    assertEquals("ftp", stores.get(0).getName());
    assertEquals(Integer.valueOf(4), stores.get(0).getPriority());

    // GregorianCalendar months count from zero, so 4 means 1 May.
    List<Object> holidays = SettingDTOConverter.toDTO(Arrays.asList(
        new HolidayEntity(9, new GregorianCalendar(2026, 4, 1).getTime(), "劳动节")));
    assertEquals("劳动节", ((HolidayDTO) holidays.get(0)).getDescription());
    // An empty list converts to an empty list, not null.
    assertTrue(SettingDTOConverter.toDTO(Arrays.asList()).isEmpty());
  }

  @Test
  public void fileStoresAreGroupedByNameWithPasswordsDecrypted() {
    List<FileStoreConfig> list = Arrays.asList(store(1, "ftp", "a"), store(2, "sftp", "b"), store(3, "ftp", "c"));
    // Grouping keeps the order of first appearance: ftp with ids 1 and 3, then sftp with 2. Group
    // ids start with "P_", child ids are the entity ids as text, and each password comes back
    // decoded, so id 3 gives "c".
    List<FileStoreConfigVO> groups = VoPoFileStoreAssembler.po2voList(list);
    assertEquals(2, groups.size());
    assertEquals("ftp", groups.get(0).getName());
    assertTrue(groups.get(0).getId().startsWith("P_"));
    List<FileStoreConfigVO> ftp = groups.get(0).getChildren();
    assertEquals(Arrays.asList("1", "3"), Arrays.asList(ftp.get(0).getId(), ftp.get(1).getId()));
    assertEquals("c", ftp.get(1).getPassword());
    assertEquals(1, groups.get(1).getChildren().size());
  }

  @Test
  public void holidaysForCalendarAreMonthDayStarDescription() {
    List<Holiday> holidays = Arrays.asList(
        new HolidayEntity(1, new GregorianCalendar(2026, 4, 1).getTime(), "劳动节"),
        null,
        new HolidayEntity(2, new GregorianCalendar(2026, 9, 3).getTime(), null));
    // Each holiday becomes MMdd, an asterisk, then its description; the null entry is dropped, and
    // a null description leaves "1003*" (month 9 is October).
    assertEquals(Arrays.asList("0501*劳动节", "1003*"), VoPoHolidayAssembler.po2voListForCalendar(holidays));
  }
}
