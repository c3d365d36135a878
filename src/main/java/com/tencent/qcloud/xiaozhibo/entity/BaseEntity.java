package com.tencent.qcloud.xiaozhibo.entity;

/**
 * Base of the entity payloads (CoverEntity, ProductEntity); it adds no fields of its own.
 */
public class BaseEntity {
}
