/*
 * Decodes an HTTP response body into a string and posts it onward through the shared CacheState,
 * and also acts as a store of field lists keyed by CacheKey id in that state's cache. parse first
 * removes the request key from RequestRegistry, then continues only if pending is still set,
 * clearing it so the body is handled once. It decodes with the content type's charset or the
 * default, always closes the source, then posts the text.
 */
package app.http;

import android.support.v4.media.u6e6u6d6u6e7_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.io.ByteSource;

import app.net.RequestRegistry;
import app.task2.CacheKey;
import app.task2.MediaType;
import app.task2.PaySink;
import app.task2.ResponseBody;
import app.task2.ResponseWrapper;
import app.util.Charsets;

public final class ResponseParser implements PaySink {

    public final CacheState cacheState;

    public ResponseParser(final CacheState cacheState) {
        this.cacheState = cacheState;
    }

    @Override
    public final List load(final CacheKey cacheKey) {
        List list = (List) cacheState.cache.get(cacheKey.id);
        // A missing entry gives a fresh empty list each time; it is not kept in the cache until
        // store is called.
        return list == null ? new ArrayList() : list;
    }

    @Override
    public final void store(final CacheKey cacheKey, final List fields) {
        cacheState.cache.put(cacheKey.id, fields);
    }

    public final void parse(final ResponseWrapper responseWrapper) {
        CacheState cacheState = this.cacheState;
        // Removal from the registry happens even when this response was already handled and parse
        // returns early.
        RequestRegistry.remove(cacheState.requestKey);
        if (!cacheState.pending) {
            return;
        }
        cacheState.pending = false;

        final ResponseBody body = responseWrapper.body;
        final ByteSource source = body.source();
        String asciiDecode;
        try {
            final MediaType contentType = body.contentType();
            // Use the content type's charset if it names a supported one, else the default
            Charset charset;
            if (contentType != null) {
                // An unsupported or malformed charset name makes Charset.forName throw
                // IllegalArgumentException, which is swallowed, so the default charset stays.
                charset = Charsets.DEFAULT_CHARSET;
                try {
                    String charsetName = contentType.charset;
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    }
                } catch (IllegalArgumentException e) {}
            } else {
                charset = Charsets.DEFAULT_CHARSET;
            }
            asciiDecode = source.transform(Charsets.readString(source, charset));
        } finally {
            Charsets.closeQuietly(source);
        }

        // Posting happens after the finally block, so it runs only if decoding did not throw.
        cacheState.post(new u6e6u6d6u6e7_2(10, this, asciiDecode));
    }
}
