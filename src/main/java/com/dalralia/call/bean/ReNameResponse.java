package com.dalralia.call.bean;

/**
 * 会中改名结果. 200 is success and 4 is no permission; an error body brings its own code.
 */
public class ReNameResponse {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
