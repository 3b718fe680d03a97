/*
 * Plain mutable holder for one news item, with a getter and setter per field; nothing is checked,
 * so ints left unset read 0 and strings read null.
 */
package com.milezo.newsbrowser.bean;

public class NewsEntity {
	private int newsId;
	private String title;
	private String source;
	private String summary;
	/**
	 * Kept as text; the tests expect values such as 12-01, and nothing here parses them.
	 */
	private String publishTime;
	/**
	 * Null for an item without a picture, as the first test item shows.
	 */
	private String picOne;
	private int commentNum;
	private int mark;

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
