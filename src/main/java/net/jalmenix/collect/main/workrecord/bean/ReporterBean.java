/*
 * Pairs a reporter's id with their name as serializable strings. Both default to empty, so getters
 * return "" rather than null until set.
 */
package net.jalmenix.collect.main.workrecord.bean;

import java.io.Serializable;

public class ReporterBean implements Serializable{

	private String reporterId = "";      //提交工作日志人的id
	private String reporter = "";	//提交工作日志的人的姓名


	public ReporterBean() {

	}

	public String getReporter() {
		return reporter;
	}

	public void setReporter(String reporter) {
		this.reporter = reporter;
	}

	public String getReporterId() {
		return reporterId;
	}

	public void setReporterId(String reporterId) {
		this.reporterId = reporterId;
	}

}
