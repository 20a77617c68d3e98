/*
 * A StatusCodeException carrying only a code, which MyException maps to a server error message.
 */
package co.evterix.app.exception;

/**
 * 服务器错误
 */
public class ServerErrorException extends StatusCodeException {

    public ServerErrorException(int statusCode) {
        super(statusCode);
    }

}
