package com.welnotra.cn.bean;

/**
 * One student missing from a roll call (缺勤名单): name, picture and state (1 truant, 2 leave, 3 early, 4 late).
 */
public class AbsenceEntity {
	private String name;
	private String xueshengpic;
	/**
	 * The state is kept as the server's text and not parsed, so compare it as text, e.g. "2" for
	 * leave.
	 */
	private String zhuangtai;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getXueshengpic() { return xueshengpic; }
	public void setXueshengpic(String xueshengpic) { this.xueshengpic = xueshengpic; }
	public String getZhuangtai() { return zhuangtai; }
	public void setZhuangtai(String zhuangtai) { this.zhuangtai = zhuangtai; }
}
