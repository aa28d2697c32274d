/*
 * Base for the web tests. It starts SettingWebConfig as a web application context, with jdbc.url
 * pointed at an in-memory H2 database in Oracle mode. Because Spring caches the context per
 * configuration and DB_CLOSE_DELAY=-1 keeps the database open, all subclasses share the same rows,
 * so each test must use its own names and values.
 */
package com.melnelor.dcc.setting;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The real configuration over an in-memory database, shared by the web tests. */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = SettingWebConfig.class)
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:setting;MODE=Oracle;DB_CLOSE_DELAY=-1")
public abstract class WebTestBase {

  @Autowired
  private WebApplicationContext context;

  private MockMvc mvc;

  @Before
  public void setUpMvc() {
    // Rebuilt before every test, but on the same cached context.
    mvc = MockMvcBuilders.webAppContextSetup(context).build();
  }

  /**
   * Fails the test unless the status is 200, and decodes the body as UTF-8 so the Chinese texts
   * compare intact.
   */
  protected String body(MockHttpServletRequestBuilder request) throws Exception {
    return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
        .getContentAsString(StandardCharsets.UTF_8);
  }

  /**
   * Throws when the body is not a JSON object.
   */
  protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
    return JSON.parseObject(body(request));
  }
}
