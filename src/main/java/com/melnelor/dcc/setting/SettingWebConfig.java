/*
 * Builds the application's beans, which feed one another through their parameters: the H2 pool
 * made from jdbc.url is injected into both the script initializer and the Hibernate session
 * factory, and the session factory is injected into the transaction manager. The two MVC hooks
 * decide how bodies are converted and how Date parameters bind, while the cache manager backs the
 * cache annotations of the scanned beans.
 */
package com.melnelor.dcc.setting;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcConnectionPool;
import org.hibernate.SessionFactory;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.datetime.DateFormatter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The web application's one Spring context: controllers and services, the database, Hibernate,
 * transactions and caches. Proxies are class-based because CalendarService injects
 * HolidayServiceImpl by its class.
 */
@Configuration
@ComponentScan("com.melnelor")
@EnableWebMvc
@EnableTransactionManagement(proxyTargetClass = true)
@EnableCaching(proxyTargetClass = true)
@PropertySource("classpath:application.properties")
public class SettingWebConfig implements WebMvcConfigurer {

    /** Controllers answer JSON text as String; @RequestBody objects are read by fastjson. */
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
	// Index 0 puts this converter ahead of the defaults, so a String return value is written as
	// UTF-8; the default string converter uses ISO-8859-1 and would garble the Chinese messages
	// the tests expect.
	converters.add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
	FastJsonHttpMessageConverter fastJson = new FastJsonHttpMessageConverter();
	// Limited to application/json so fastjson claims no other media type; being appended last, it
	// is asked only after the converters already in the list.
	fastJson.setSupportedMediaTypes(Collections.singletonList(MediaType.APPLICATION_JSON));
	converters.add(fastJson);
    }

    @Override
    public void addFormatters(FormatterRegistry registry) {
	// A Date request parameter must match this layout, for example 2026-05-01 08:30:00; any other
	// layout fails to bind.
	registry.addFormatter(new DateFormatter("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * getRequiredProperty throws when jdbc.url is missing, so the context fails at startup instead
     * of running without a database; dispose closes the pooled connections at shutdown.
     */
    @Bean(destroyMethod = "dispose")
    public JdbcConnectionPool dataSource(Environment env) {
	return JdbcConnectionPool.create(env.getRequiredProperty("jdbc.url"), "sa", "");
    }

    /** Creates the database functions the holiday service calls. */
    @Bean
    public DataSourceInitializer databaseFunctions(DataSource dataSource) {
	DataSourceInitializer initializer = new DataSourceInitializer();
	initializer.setDataSource(dataSource);
	// The script runs against the pool when this bean initializes; by default the populator stops
	// at the first failing statement, and startup fails with it.
	initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("db/functions.sql")));
	return initializer;
    }

    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
	LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
	factory.setDataSource(dataSource);
	factory.setPackagesToScan("com.melnelor.dcc");
	Properties properties = new Properties();
	// update adds missing tables and columns at startup and drops nothing, which is what builds
	// the schema in a fresh in-memory database.
	properties.setProperty("hibernate.hbm2ddl.auto", "update");
	factory.setHibernateProperties(properties);
	return factory;
    }

    @Bean
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
	return new HibernateTransactionManager(sessionFactory);
    }

    @Bean
    public CacheManager cacheManager() {
	// Caches are made on first use of a name and keep entries until they are evicted; nothing
	// expires by itself.
	return new ConcurrentMapCacheManager();
    }
}
