/*
 * Wraps an OkHttp response body so that reading it reports progress to a ProgressListener.
 * source() wraps the original source once and caches it, and the forwarding source counts bytes as
 * they are read. A report goes out each time the percentage enters a new band of ten, plus once
 * with done set at end of stream; bodies of unknown or zero length report nothing.
 */
package app.http.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final ProgressListener listener;
    public BufferedSource bufferedSource;
    /**
     * Starts at -10 so the first read always reports: 0 percent gives 0/10 = 0, which differs from
     * -10/10 = -1.
     */
    public int lastPercent = -10;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Caching matters because the byte counter lives in the wrapper; a second wrapper would
        // count from zero again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalRead = 0L; //当前读取字节数

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                totalRead += bytesRead != -1 ? bytesRead : 0;
                if(listener != null && responseBody.contentLength() > 0) {

                    // Example: a 1,000-byte body read as 150, 100 and 30 bytes gives 15, 25 and 28
                    // percent, reporting after the first two reads and skipping the third, which
                    // stays in the 20 band.
                    int percent = (int) (totalRead * 100 / responseBody.contentLength());
                    if (bytesRead == -1) {
                        listener.onProgress(totalRead, responseBody.contentLength(), true);
                    } else if (percent / 10 != lastPercent / 10) {
                        lastPercent = percent;
                        listener.onProgress(totalRead, responseBody.contentLength(), false);
                    }
                }
                return bytesRead;
            }
        };
    }


    public interface ProgressListener {
        void onProgress(long bytesRead, long totalBytes, boolean done);
    }


}
