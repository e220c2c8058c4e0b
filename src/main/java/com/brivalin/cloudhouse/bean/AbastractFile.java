/*
 * Serializable file reference holding an identifier and a name, readable only through getters.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class AbastractFile implements Serializable {
    private static final long serialVersionUID = -4581927468210558790L;

    private String fileGUID;
    private String fileName;

    public String getFileGUID() {
        return fileGUID;
    }

    public String getFileName() {
        return fileName;
    }
}
