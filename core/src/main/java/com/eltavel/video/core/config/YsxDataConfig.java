/*
 * Binds the ysx.* properties into one bean through the Lombok setters, so field names must match
 * the property keys.
 */
package com.eltavel.video.core.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 云视讯登录配置
 */
@Component
@ConfigurationProperties(prefix = "ysx")
@Data
public class YsxDataConfig {

    private String loginurl;

    private String username;

    private String password;

    private String appcode;

    private String appsecretkey;
}
