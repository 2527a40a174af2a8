/*
 * Specialty area reply: code, error text and dictionary entries with parent ID, level and order;
 * MediAreaItem has the same fields as GetCity.CityItem but is a separate type.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 获取专业领域
 *
 */
public class MediArea {
	public String code;
	public String errMsg;
	public List<MediAreaItem> area;
	
	public class MediAreaItem{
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
