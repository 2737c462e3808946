/*
 * Holds one decoded server reply: a success flag, a message, the raw JSON content text, and the
 * typed object that ApiClient parses from that content. A successful parse clears content, so
 * callers read object instead.
 */
package com.jaltarel.gamecharge.dao;

import java.io.Serializable;
import java.util.List;

public class ApiResponse<T> implements Serializable {

    private static final long serialVersionUID = 5681492081178345209L;

    /**
     * ResponseChecker treats false as a failed call and shows msg to the user as a toast.
     */
    private boolean status;

    private String msg;

    /**
     * Unparsed JSON payload from the server; null after ApiClient has moved it into object.
     */
    private String content;

    private T object;

    private List<T> array;


    public List<T> getArray() {
        return array;
    }


    public String getContent() {
        return content;
    }


    public String getMsg() {
        return msg;
    }


    public T getObject() {
        return object;
    }


    public boolean isStatus() {
        return status;
    }


    public void setArray(final List<T> array) {
        this.array = array;
    }


    public void setContent(final String content) {
        this.content = content;
    }


    public void setMsg(final String msg) {
        this.msg = msg;
    }


    public void setObject(final T object) {
        this.object = object;
    }


    public void setStatus(final boolean status) {
        this.status = status;
    }


    @Override
    public String toString() {
        return "ApiResponse [status=" + this.status + ", msg=" + this.msg + ", content=" + this.content
                + ", object=" + this.object + ", array=" + this.array + "]";
    }

}
