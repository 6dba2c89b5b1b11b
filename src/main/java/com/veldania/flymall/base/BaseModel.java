package com.veldania.flymall.base;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class BaseModel implements Serializable {
}
