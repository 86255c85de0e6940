/*
 * Hook contract for rewriting each outgoing request and each incoming response, which arrives with
 * its body text.
 */
package com.solvatro.fk.http.config;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
  okhttp3.Response handlerHttpResponse(Interceptor.Chain chain, Response response, String body);
  Request handlerHttpRequest(Interceptor.Chain chain, Request request);
}
