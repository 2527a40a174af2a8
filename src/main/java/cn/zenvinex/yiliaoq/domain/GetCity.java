/*
 * City list reply: status code, error text and dictionary entries that each carry their own ID,
 * parent ID, level and sort order.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 城市列表
 *
 */
public class GetCity {
	public String code;
	public String errMsg;
	public List<CityItem> city;
	
	public class CityItem{
		public int dictId;
		public String dictCode;
		public String dictName;
		public String dictType;
		public long dictCreateDt;
		public boolean has_Child;
		public boolean isChecked;
		public int dictLevel;
		public int dictPid;
		public int dictOrder;
	}
}
