/*
 * Serializable pairing of one instance GUID with its list of BizFile entries; the list is stored
 * and returned by reference and is null until set.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

public class InstanceBizFile implements Serializable {
	private static final long serialVersionUID = -5475852353996652633L;


	private String  instanceGUID;
	private List<BizFile> bizFiles;

	public String getInstanceGUID() {
		return instanceGUID;
	}

	public void setInstanceGUID(String instanceGUID) {
		this.instanceGUID = instanceGUID;
	}

	public List<BizFile> getBizFiles() {
		return bizFiles;
	}

	public void setBizFiles(List<BizFile> bizFiles) {
		this.bizFiles = bizFiles;
	}
}
