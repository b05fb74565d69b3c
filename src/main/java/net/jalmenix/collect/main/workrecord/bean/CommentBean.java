/*
 * Carries one comment entry (its text, two person names, submit time and company name) as
 * serializable strings with plain getters and setters. Every field starts as an empty string, so a
 * fresh bean returns "" rather than null until a setter stores something else, null included.
 */
package net.jalmenix.collect.main.workrecord.bean;

import java.io.Serializable;

public class CommentBean implements Serializable{

	private String comment = "";   //评论内容
	private String name = "";    //营销人员姓名
	private String submitTime = "";     //评论时间
	private String cName = "";     //命名人姓名
	private String companyName = "";     //公司名称

	public CommentBean() {

	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}


}
