// Stand-in for the channel SDK's payment request, which is not rebuilt here.
package com.supersdk.entity;

public class SupersdkPay {
	private String info;
	private float price;
	private String remark;
	private String role_name;
	private String title;
	private String nums;

	public void setInfo(String info) { this.info = info; }

	public void setPrice(float price) { this.price = price; }

	public void setRemark(String remark) { this.remark = remark; }

	public void setRole_name(String role_name) { this.role_name = role_name; }

	public void setTitle(String title) { this.title = title; }

	public void setNums(String nums) { this.nums = nums; }

	@Override
	public String toString() {
		return "order " + info + ": " + nums + " x " + title + " for " + role_name + ", " + price + " (" + remark + ")";
	}
}
