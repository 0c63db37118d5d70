/*
 * Turns any Throwable raised by a network call into a ResponeThrowable that carries an int code
 * and a message for the user. handleException tests the type in a fixed order, and the first match
 * wins. An existing ResponeThrowable is returned untouched. ERROR holds the codes for failures
 * that have no HTTP status, while HTTP failures other than 401 and 403 carry the status itself as
 * the code. The class holds no state and cannot be instantiated.
 */
package com.telnevan.qrapi.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private ExceptionHandle() {
    }

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * The result's message starts as e.getMessage(), set by the ResponeThrowable constructor. Most
     * branches then overwrite it with a fixed text; 401, 403 and APIException keep the original.
     */
    public static <T extends Throwable> ResponeThrowable handleException(T e) {
        ResponeThrowable ex = null;

        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        } else if (e instanceof HttpException) {
            //网络请求错误
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Example: status 401 gives code 1003 and the exception's own message. Status 500
            // gives code 500 and a message ending in Errorcode:500.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                    //保留HTTP_ERROR错误码和原始信息
                    break;
                case NOT_FOUND:
                default:
                    ex.code = httpException.code();
                    ex.message = "网络请求出现错误:Errorcode:" + ex.code;
            }
        }
        else if(e instanceof APIException)
        {
            //应用自定义异常
            ex = new ResponeThrowable(e,ERROR.NET_INAVAILABLE);
        }
        else if (e instanceof NetInvalideException) {
            ex = new ResponeThrowable(e, ERROR.NET_INAVAILABLE);
            ex.message = "无效的网络";
        } else if (e instanceof ServerException) {
            //服务器出现错误
            ServerException resultException = (ServerException) e;
            // ServerException's code and message are copied over unchanged, so they are whatever
            // the thrower set; unset fields are 0 and null.
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            // ConnectException is a subclass of SocketException, so this test must stay ahead of
            // the SocketException one. Otherwise refused connections would get SOCKET_TIMEOUT and
            // the generic link-failure text.
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "服务器连接失败";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.SOCKET_TIMEOUT);
            ex.message = "服务器访问超时";
        } else if (e instanceof SocketException) {
            // A plain SocketException shares the SOCKET_TIMEOUT code with real timeouts; only the
            // message tells them apart.
            ex = new ResponeThrowable(e, ERROR.SOCKET_TIMEOUT);
            ex.message = "服务器链接失败";
        }
        else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "出现未知错误";
        }
        return ex;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing ExceptionHandle instance.
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    /**
     * 约定异常
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 自定义的网络错误
         */
        public static final int NET_INAVAILABLE = 10006;

        /**
         * 接口返回错误
         */
        public static final int RESPONSE_ERROR = 10007;
        /**
         * 请求连接超时
         */
        public static final int SOCKET_TIMEOUT = 10008;
    }

    /**
     * 约定异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * These public fields shadow the Throwable message. Callers read message here, while
         * getMessage() still returns the text Exception built from the cause, which is the cause's
         * toString().
         */
        public int code;
        public String message;

        /**
         * throwable must not be null, since its message is read at once; that message may itself
         * be null.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            this.message = throwable.getMessage();
        }
    }

}
