// Stand-in for Tongdun's anti-fraud SDK: the exception its init declares.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
    public FMException(String message) {
        super(message);
    }
}
