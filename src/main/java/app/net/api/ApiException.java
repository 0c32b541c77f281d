/*
 * Plain holder, not a Throwable, for either a server error code with its message or an unexpected
 * Throwable; each argument-taking constructor fills only its own fields.
 */
package app.net.api;

public class ApiException {

    /** 存储异常错误码 */
    public int code;

    /** 存储异常错误信息 */
    public String message;

    /** 存储未知异常 */
    public Throwable throwable;

    public ApiException() {}

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** 构造方法 存储错误码和错误信息 */
    public ApiException(int code, String message){
        this.code = code;
        this.message = message;
    }

    /** 构造方法 获取未知异常信息 */
    public ApiException(Throwable throwable){
        this.throwable = throwable;
    }
}
