/*
 * Holds one string, set once by the constructor and read back through getMsg.
 */
package com.torvivex.client.bean;

/**
 * One part of a thread's content; for a picture, msg holds its URL.
 */
public class PostDetailTypeBean {

	private String msg;

	public PostDetailTypeBean(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
