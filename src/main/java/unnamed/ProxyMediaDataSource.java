/*
 * Exposes a SeekableFile as an Android MediaDataSource and forwards close, size and reads to it.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class ProxyMediaDataSource extends MediaDataSource {

	
	@Override
    public void close() {
		this.$source.close();
    }
	
	@Override
    public long getSize() throws IOException {
        return this.$source.size();
    }
	  public final SeekableFile $source;
	
    public ProxyMediaDataSource(SeekableFile source) {
        this.$source = source;
    }

	@Override
	public int readAt(long position, byte[] buffer, int offset, int size) {
		 // The closed flag is read under the file's lock, so a read after close throws
		 // IllegalStateException instead of reaching file.read.
		 SeekableFile file = this.$source;
	      ReentrantLock lock = file.lock;
	      lock.lock();

	      try {
	         if(file.closed) {
	            throw new IllegalStateException("closed");
	         }

	         Unit unit = Unit.INSTANCE;
	      } finally {
	         lock.unlock();
	      }

	      return file.read(position, buffer, offset, size);
	}
}
