/*
 * Reads four string fields of a login answer. Missing keys become empty strings, so an empty JSON
 * object, as after a failed request or when signed out, yields all-empty values.
 */
package com.torvivex.client.bean;

import org.json.JSONObject;

/**
 * The server's answer to a log in; success "0" means signed in.
 */
public class LoginData {

	private String success;
	private String message;
	private String username;
	private String avatar;

	public LoginData(JSONObject json) {
		success = json.optString("success");
		message = json.optString("message");
		username = json.optString("username");
		avatar = json.optString("avatar");
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}
}
