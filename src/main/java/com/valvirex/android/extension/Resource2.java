package com.valvirex.android.extension;

import annotations.g0_2;
import annotations.h0_2;

/**
 * @Description: LiveData构造实体
 */
public class Resource2<T> {

    /**
     * Only SUCCESS, ERROR or LOADING is expected; the no-arg constructor leaves it null.
     */
    @g0_2
    public ApiStatus status;

    @h0_2
    public T data;

    @h0_2
    public String message;
    @h0_2
    public PageResult pageResult;

    public Resource2(@g0_2 ApiStatus status, @h0_2 T data, @h0_2 String message, @h0_2 PageResult pageResult) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.pageResult = pageResult;
    }

    /**
     * Data is kept on error so the UI can still show cached values next to the message.
     */
    public static <T> Resource2<T> error(@h0_2 T data, String message) {
        return new Resource2<>(ApiStatus.ERROR, data, message, null);
    }

    public static <T> Resource2<T> loading(@h0_2 T data) {
        return new Resource2<T>(ApiStatus.LOADING, data, null, null);
    }

    public static <T> Resource2<T> success(T data) {
        return new Resource2<>(ApiStatus.SUCCESS, data, null, null);
    }

    /**
     * The only factory that sets pageResult; the other factories leave it null.
     */
    public static <T> Resource2<T> successWithPage(T data, PageResult pageResult) {
        return new Resource2<>(ApiStatus.SUCCESS, data, null, pageResult);
    }

    /**
     * pageResult is left out of this text.
     */
    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public Resource2() {
    }
}
