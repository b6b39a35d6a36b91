/*
 * An OkHttp interceptor that logs each request's URL, connection, method and headers under the
 * "network" tag, then forwards the request unchanged without reading its body.
 */
package app.http.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import logging.Logger;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Logger.log("network", String.format("发送请求 %s on %s%n method:%s %n headers:%s", request.url(), chain.connection(), request.method(), request.headers()));
        return chain.proceed(request);
    }
}
