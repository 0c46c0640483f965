/*
 * Wraps a single String, file_pic, in a mutable bean with one get/set pair.
 */
package com.belsarel.bean;

public class UserPicBean {
    private String file_pic;

    public String getFile_pic() {
        return file_pic;
    }

    public void setFile_pic(String file_pic) {
        this.file_pic = file_pic;
    }
}
