/*
 * Carries one load result to observers as public fields: a status, the data, an optional message
 * and optional paging. The factories fix the combinations: only error sets a message, only
 * successWithPage sets pageResult, and loading may carry cached data. toString leaves out
 * pageResult.
 */
package com.valvirex.android.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @Description: LiveData构造实体
 */
public class Resource2<T> {

    @NonNull
    public ApiStatus status;

    @Nullable
    public T data;

    @Nullable
    public String message;
    @Nullable
    public PageResult pageResult;

    public Resource2(@NonNull ApiStatus status, @Nullable T data, @Nullable String message, @Nullable PageResult pageResult) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.pageResult = pageResult;
    }

    /**
     * data may be the last cached value, so an error need not clear what the UI shows.
     */
    public static <T> Resource2<T> error(@Nullable T data, String message) {
        return new Resource2<>(ApiStatus.ERROR, data, message, null);
    }

    public static <T> Resource2<T> loading(@Nullable T data) {
        return new Resource2<T>(ApiStatus.LOADING, data, null, null);
    }

    public static <T> Resource2<T> success(T data) {
        return new Resource2<>(ApiStatus.SUCCESS, data, null, null);
    }

    public static <T> Resource2<T> successWithPage(T data, PageResult pageResult) {
        return new Resource2<>(ApiStatus.SUCCESS, data, null, pageResult);
    }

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
