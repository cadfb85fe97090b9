/*
 * Holds the outcome of one upload: the HTTP status or -1, and the response text or the error text.
 * Both values can be read only through toString.
 */
package com.wm.iyoker.net.updatefile;

/**
 * 上传请求的返回：HTTP 状态码和返回内容（出错时 code 为 -1，body 为错误信息）
 */
public class ResponseEntity {
    private int code;
    private String body;

    public ResponseEntity(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "ResponseEntity{code=" + code + ", body=" + body + "}";
    }
}
