/*
 * Response body that takes its length and type from the wrapped body but is read through a
 * ProgressSource, which adds up the bytes passing through it. The buffered source is built on the
 * first source() call and then reused.
 */
package download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

class ProgressResponseBody(private val delegate: ResponseBody) : ResponseBody() {

    /**
     * Cached so that every source() call returns the same stream, reading through the same
     * counter.
     */
    private var bufferedSource: BufferedSource? = null

    override fun source(): BufferedSource {
        if(bufferedSource == null) {
            bufferedSource = wrapSource(delegate.source()).buffer()
        }
        return bufferedSource!!
    }

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    private fun wrapSource(source: Source): Source {
        return ProgressSource(source)
    }

    // 用于包装 Source 进行进度监听
    class ProgressSource(delegate: Source) : ForwardingSource(delegate) {

        var bytesRead: Long = 0L

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            val result = super.read(sink, byteCount)
            // A result of -1 marks the end of the stream and is not added to the count.
            if(result != -1L) {
                bytesRead += result
            }
            return result
        }

    }

}
