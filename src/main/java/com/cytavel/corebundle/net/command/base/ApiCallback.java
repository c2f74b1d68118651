package com.cytavel.corebundle.net.command.base;

/**
 * The answer of one API request, delivered on the main thread: the parsed data when the answer's
 * code is 0, the code and message otherwise. Nothing is delivered once isDestroy() is true.
 */
public interface ApiCallback<T> {

    void onApiSuccess(T data);

    void onFailed(int code, String msg);

    void onCanceled();

    /**
     * Checked before each delivery, so a closed page gets no answer.
     */
    boolean isDestroy();
}
