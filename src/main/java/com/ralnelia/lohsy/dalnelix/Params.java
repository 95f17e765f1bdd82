/*
 * A named bag of extras keyed by non-empty strings, which prints as name:{key="value";…}, plus a
 * target object fixed at construction.
 */
package com.ralnelia.lohsy.dalnelix;

import java.util.HashMap;
import java.util.Map;

public class Params {
	
	private HashMap<String, Object> extras;
	private Object target;
	private String name;
	
	public Params(Object target, String name) {
		this.target = target;
		this.name = name;
		this.extras = new HashMap<String, Object>();
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Entries follow HashMap order, not insertion order. For example, name "buy" with {id=7}
	 * prints buy:{id="7";}.
	 */
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(name).append(":").append("{");
		
		for (Map.Entry<String, Object> entry : this.extras.entrySet()) {
			sb.append(entry.getKey()).append("=\"").append(entry.getValue()).append("\";");
		}
		
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * Null or empty keys are silently ignored, while null values are stored.
	 */
	public void put(String key, Object value) {
		if (key == null || key.isEmpty()) {
			return;
		}
		
		extras.put(key, value);
	}
	
	public Object get(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		
		return this.extras.get(key);
	}

}
