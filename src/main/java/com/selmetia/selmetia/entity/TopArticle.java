package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 置顶内容
 */

public class TopArticle extends BaseEntity {
}
