/*
 * Recognises and reads a stream of frames that begin with a 16-bit sync word. sniff skips leading
 * ID3 tags and accepts the stream after four consecutive frames; read then passes the input in
 * chunks of up to 16384 bytes to the StreamReader that init wired to the tracks, and seek resets
 * that reader.
 */
package unnamed;

public final class Mp3Extractor implements Extractor {
  public Mp3Extractor() {
    StreamReader streamReader = new StreamReader(null, 1);
    this.pesReader = streamReader;
    this.inputBuffer = new SampleBuffer(16384);
  }
  public final StreamReader pesReader;
  public final SampleBuffer inputBuffer;
  public boolean outputStarted;

  @Override
  public final void release() {
  }

  @Override
  public final boolean sniff(DataSource dataSource) {

    SampleBuffer sampleBuffer = new SampleBuffer(10);
    int id3HeaderSize = 0;
    PeekableInput input = (PeekableInput)dataSource;
    while (true) {
      input.peekFully(((SampleBuffer) sampleBuffer).data, 0, 10, false);
      ((SampleBuffer) sampleBuffer).setPosition(0);
      if (((SampleBuffer) sampleBuffer).readUnsignedInt24() != 4801587) { // 0x494433 = "ID3"
        break;
      }
      ((SampleBuffer) sampleBuffer).skipBytes(3);
      int size = ((SampleBuffer) sampleBuffer).readSynchSafeInt();
      // Each tag adds its 10-byte header plus the synch-safe body size, so one tag with a
      // 1000-byte body moves the start to 1010.
      int totalSize = id3HeaderSize + size + 10;
      input.advancePeekPosition(size, false);
      id3HeaderSize = totalSize;
    }

    input.peekPosition = 0;
    input.advancePeekPosition(id3HeaderSize, false);

    int startOffset = id3HeaderSize;
    int consecutiveFrames = 0;
    byte[] frameHeader;
    int frameSize;

    while (true) {
      input.peekFully(((SampleBuffer) sampleBuffer).data, 0, 7, false);
      ((SampleBuffer) sampleBuffer).setPosition(0);
      int syncWord = ((SampleBuffer) sampleBuffer).readUnsignedShort();

      if (syncWord == 0xAC40 || syncWord == 0xAC41) {
        consecutiveFrames++;
        if (consecutiveFrames >= 4) {
          return true;
        }

        frameHeader = ((SampleBuffer) sampleBuffer).data;
        if (frameHeader.length < 7) {
          frameSize = -1;
        } else {
          int b3 = frameHeader[3] & 0xFF;
          int b2 = frameHeader[2] & 0xFF;
          // The frame size is big-endian in bytes 2 and 3 plus 4, or, when those read 0xFFFF, a
          // 24-bit size in bytes 4 to 6 plus 7, with 2 more for 0xAC41; bytes 0x01 0x00 under
          // 0xAC40 give 260.
          frameSize = (b2 << 8) | b3;
          if (frameSize == 0xFFFF) {
            int b5 = frameHeader[5] & 0xFF;
            int b4 = frameHeader[4] & 0xFF;
            int b6 = frameHeader[6] & 0xFF;
            frameSize = (b4 << 16) | (b5 << 8) | b6;
            frameSize += 7;
          } else {
            frameSize += 4;
          }
          if (syncWord == 0xAC41) {
            frameSize += 2;
          }
        }
        if (frameSize != -1) {
          // Subtracts the 7 header bytes peeked at the start of the frame, so the next peek lands
          // on the following frame.
          input.advancePeekPosition(frameSize - 7, false);
          continue;
        }
      } else {
        // On a miss the scan restarts one byte further along with the frame count reset; for tags
        // ending at 1010 it tries offsets 1010 through 9201, then fails.
        input.peekPosition = 0;
        id3HeaderSize++;
        if (id3HeaderSize - startOffset < 8192) {
          input.advancePeekPosition(id3HeaderSize, false);
          consecutiveFrames = 0;
          continue;
        }
      }

      return false;
    }
  }

  @Override
  public final void seek(long l, long l2) {
    outputStarted = false;
    pesReader.seek();
  }

  @Override
  public final int read(DataSource dataSource, TaskTracker taskTracker) {
    int read = ((PeekableInput) dataSource).read(inputBuffer.data, 0, 16384);
    if (read == -1) {
      return -1;
    } else{
      inputBuffer.setPosition(0);
      inputBuffer.setLimit(read);
      SampleBuffer sampleBuffer = inputBuffer;
      if (!outputStarted) {
        // The packet start is announced only on the first read after construction or a seek.
        pesReader.packetStarted(4, 0L);
        outputStarted = true;
      }

      pesReader.consume(sampleBuffer);
      return 0;
    }

  }

  @Override
  public final void init(LayoutCallbacks layoutCallbacks) {
    IdGenerator idGenerator = new IdGenerator(0, 1);
    pesReader.createTracks(layoutCallbacks, idGenerator);
    layoutCallbacks.reset();
    layoutCallbacks.setListener(new SeekPosition(-9223372036854775807L));
  }
}
