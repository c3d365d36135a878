/*
 * Deserialized response whose data holds a single image URL string.
 */
package com.tencent.qcloud.xiaozhibo.daren.entity;

import com.tencent.qcloud.xiaozhibo.entity.BaseEntity;

public class CoverEntity extends BaseEntity {


    public CoverBean data;


    public class CoverBean {
        public String img_url;
    }

}
