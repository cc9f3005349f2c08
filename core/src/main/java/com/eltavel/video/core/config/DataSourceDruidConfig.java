/*
 * Binds the min and max Druid idle-eviction times from spring.datasource.druid. Lombok generates
 * the getters that DataSourceConfig reads, and an unset property stays null.
 */
package com.eltavel.video.core.config;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring.datasource.druid")
@Data
@ToString
@EqualsAndHashCode
public class DataSourceDruidConfig {

    private Long minEvictableIdleTimeMillis;


    private Long maxEvictableIdleTimeMillis;

}
