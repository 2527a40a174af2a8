/*
 * Read-only raw List, so the compiler does not check its element types.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 大会组织JSON实体类
 */
public class GetConorg {
	private List conorg;	//大会组织
	public List getConorg() {
		return conorg;
	}
}
