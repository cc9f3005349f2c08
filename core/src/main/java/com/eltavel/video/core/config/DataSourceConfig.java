/*
 * Builds the application's Druid connection pool bean, together with the DataSourceDruidConfig
 * bean that supplies its two idle-eviction times.
 */
package com.eltavel.video.core.config;

import com.alibaba.druid.pool.DruidDataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataSourceConfig {

    @Autowired
    private DataSourceDruidConfig dataSourceDruidConfig;

    /**
     * After this method returns, Spring binds the spring.datasource.druid properties onto the
     * pool, the same prefix that DataSourceDruidConfig reads.
     */
    @Bean(name = "dataSource")
    @ConfigurationProperties(prefix = "spring.datasource.druid")
    public DataSource getDataSource() {
        DruidDataSource dataSource = new DruidDataSource();
        // The Long getters are unboxed here, so a missing property gives null and a
        // NullPointerException at startup.
        dataSource.setMinEvictableIdleTimeMillis(dataSourceDruidConfig.getMinEvictableIdleTimeMillis());
        dataSource.setMaxEvictableIdleTimeMillis(dataSourceDruidConfig.getMaxEvictableIdleTimeMillis());
        return dataSource;

    }

    @Bean
    public DataSourceDruidConfig getDruidConfig() {
        return new DataSourceDruidConfig();
    }


}
