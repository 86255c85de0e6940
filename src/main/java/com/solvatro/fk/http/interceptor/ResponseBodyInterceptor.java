/*
 * An OkHttp interceptor base that lets the request proceed, copies the fully buffered response
 * body into a string and passes the response and that text to the subclass. The body is gunzipped
 * first when Content-Encoding is gzip. Whatever the subclass returns goes back up the chain.
 */
package com.solvatro.fk.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * Reads the response body as a string without consuming it, and hands both to
 * {@link #intercept(Interceptor.Chain, Response, String)}. The returned response still has its
 * full body.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Proceeding first gives the subclass the real response, which it may return as is or
        // replace.
        Response response = chain.proceed(chain.request());
        String body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading a clone leaves the original for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Only a gzip body is unzipped, from a clone, so the response's own buffer stays
            // compressed for the caller.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                GzipSource gzipSource = null;
                try {
                    gzipSource = new GzipSource(buffer.clone());
                    Buffer unzipped = new Buffer();
                    unzipped.writeAll(gzipSource);
                    buffer = unzipped;
                } finally {
                    if (gzipSource != null) {
                        // Closing in finally releases the gzip source even when the data is
                        // corrupt; the IOException then propagates to the caller.
                        gzipSource.close();
                    }
                }
            }
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // charset(UTF8) gives the media type's charset, or UTF-8 when it names none.
                charset = contentType.charset(UTF8);
            }
            // Example: text/plain; charset=GBK is decoded as GBK, while a bare application/json is
            // decoded as UTF-8.
            body = buffer.clone().readString(charset);
        }
        return intercept(chain, response, body);
    }

    /**
     * @param body the body text, or null when the response has no body
     */
    protected abstract Response intercept(@NonNull Interceptor.Chain chain, @NonNull Response response, String body);
}
