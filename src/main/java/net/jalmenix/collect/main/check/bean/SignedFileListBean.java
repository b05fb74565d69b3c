package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;

/**
 * One attachment of a signed record (an entry of the fileList answer). Filled through the String
 * setters by BeanUtil.populateBean.
 */
public class SignedFileListBean implements Serializable {

    private String fileDir = "";    //文件地址
    private String fileName = "";    //文件名称
    private String fileType = "";    //文件类型

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
