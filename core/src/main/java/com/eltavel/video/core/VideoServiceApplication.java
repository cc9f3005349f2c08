/*
 * Spring Boot entry point that also turns on Feign clients under core.feign and registers MyBatis
 * mappers under core.dao, which back the injected dao fields.
 */
package com.eltavel.video.core;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

@SpringBootApplication
@EnableFeignClients(basePackages = "com.eltavel.video.core.feign")
@MapperScan("com.eltavel.video.core.dao")
public class VideoServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(VideoServiceApplication.class, args);
    }
}
