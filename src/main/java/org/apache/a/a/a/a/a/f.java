package org.apache.a.a.a.a.a;

import java.io.Serializable;

public class f implements Serializable, a_2 {

	private String a;

	private String b;

	private String c;

	public f(String username){
		b(username);
	}

	public f(String username, String password) {
		b(username);
		c(password);
	}
	private void b(String username) {
		if (username == null || username.length() == 0) {
			throw new IllegalArgumentException("auth.14");
		}
		this.b = username;
	}

	private void c(String password) {
		if (password == null || password.length() == 0) {
			throw new IllegalArgumentException("auth.15");
		}
		this.a = password;
	}
	
	public String a() {
		return a;
	}
	
	public void a(String extra){
		this.c = extra;
	}

	public String b() {
		return c;
	}
}
