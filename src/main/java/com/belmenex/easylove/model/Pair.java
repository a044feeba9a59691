/*
 * Mutable holder for two untyped values; callers must cast what getFirst and getSecond return.
 */
package com.belmenex.easylove.model;

public class Pair {	
	
	protected Object first;
	protected Object second;
	
	public void setFirst(Object first) {
		this.first = first;
	}
	
	public void setSecond(Object second) {
		this.second = second;
	}
	
	public Object getFirst() {
		return first;
	}
	
	public Object getSecond() {
		return second;
	}
		
}
