/*
 * Upload response with a code, a message and a nested Data that holds the image url. There are no
 * setters, so only field-level writes can fill it, and getData returns null until one does.
 */
package com.garlelio.common.http.bean;

import androidx.annotation.Keep;

@Keep
public class UploadImageVo {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
