package com.selmetia.selmetia.common;

import java.io.Serializable;

/**
 * 旧版实体类的基类，可序列化，便于放进Intent和Bundle
 */
public class BaseEntity implements Serializable {
}
