package com.wm.iyoker.tools;

/**
 * 功能描述：用户属性工具类 <br>
 * 其他说明：
 *
 */
public class UserUtils {
}
