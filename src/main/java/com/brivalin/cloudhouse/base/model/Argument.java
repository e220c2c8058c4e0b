package com.brivalin.cloudhouse.base.model;

import java.io.Serializable;

/**
 * One rejected request parameter, giving its name and its error message. The field names match the
 * JSON keys.
 */
public class Argument implements Serializable {

	private String arg_name;
	private String arg_msg;

	/**
	 * Keeps Java serialization compatible across builds while the fields stay the same.
	 */
	private static final long serialVersionUID = -1964451138732931516L;

	/**
	 * 获取参数名称
	 * @return 参数名称
	 */
	public String getArg_name() {
		return arg_name;
	}
	
	/**
	 * 设置参数名称
	 * @param arg_name 参数名称
	 */
	public void setArg_name(String arg_name) {
		this.arg_name = arg_name;
	}
	
	/**
	 * 获取参数错误描述
	 * @return 参数错误描述
	 */
	public String getArg_msg() {
		return arg_msg;
	}
	
	/**
	 * 设置参数错误描述
	 * @param arg_msg 参数错误描述
	 */
	public void setArg_msg(String arg_msg) {
		this.arg_msg = arg_msg;
	}
}
