// Stand-in for the HTTP library's request failure: the HTTP status (0 when none came) and why.
package zj.xuitls.ex;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
