/*
 * Serializable base for stored entities, giving each a Long id and a status that subclasses can
 * read.
 */
package com.eltavel.video.core.pojo;

import lombok.Data;

import java.io.Serializable;

/**
 * 实体基类
 */
@Data
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 状态
     */
    protected Integer status;
}
