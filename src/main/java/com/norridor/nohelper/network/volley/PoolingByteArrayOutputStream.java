/*
 * A ByteArrayOutputStream whose backing array is borrowed from a Volley ByteArrayPool and handed
 * back to it when the stream grows, closes or is finalized. Every write first calls
 * ensureCapacity, which swaps in a larger pooled array before the superclass copies the bytes in.
 * The constructor asks for at least 256 bytes.
 */
package com.norridor.nohelper.network.volley;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分批写入流，满足当前capacity容量则写入
 * 不满足则将内部byte[]扩容到指定容量x 2以上
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * 内存缓冲区
     */
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool,int size) {
        this.pool = pool;
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * Example: with count 200 and a 256-byte buffer, writing 100 bytes needs 300, so a 600-byte
     * array is taken, the 200 bytes are copied over and the old array goes back to the pool.
     */
    private void ensureCapacity(int freeBytes) {
        if(count + freeBytes > buf.length){
            byte[] newBytes = pool.getBuf((count + freeBytes) * 2);
            System.arraycopy(buf,0,newBytes,0,count);
            pool.returnBuf(buf);
            buf = newBytes;
        }
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
