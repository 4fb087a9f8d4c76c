/*
 * Lists ten HTTP status codes as enum constants, each carrying its numeric code, which code()
 * returns.
 */
package com.valvirex.android.rest.model;

public enum HttpStatus {
    /** 200 */
    SUCCESS_OK(200),
    /** 201 */
    SUCCESS_CREATED(201),
    /** 400 */
    CLIENT_ERROR_BAD_REQUEST(400),
    /** 401 */
    CLIENT_ERROR_UNAUTHORIZED(401),
    /** 402 */
    CLIENT_ERROR_PAYMENT_REQUIRED(402),
    /** 403 */
    CLIENT_ERROR_FORBIDDEN(403),
    /** 404 */
    CLIENT_ERROR_NOT_FOUND(404),
    /** 409 */
    CLIENT_ERROR_CONFLICT(409),
    /** 500 */
    SERVER_ERROR_INTERNAL(500),
    /** 501 */
    SERVER_ERROR_NOT_IMPLEMENTED(501);

    /**
     * To map a number to a constant, compare it with code() on each entry of values(); for
     * example, 404 matches CLIENT_ERROR_NOT_FOUND.
     */
    private int code;

    private HttpStatus(int _code) {
        this.code = _code;
    }

    public int code() {
        return this.code;
    }
}
