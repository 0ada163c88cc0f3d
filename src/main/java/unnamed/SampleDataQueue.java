/*
 * Keeps sample bytes in a linked chain of equal-sized allocation nodes taken from an Allocator and
 * copies them into decoder buffers. Each node covers a contiguous absolute byte range, and a new
 * node starts at the previous node's endPosition, so callers find bytes by comparing absolute
 * positions. head is the oldest node still kept, readHead is the read cursor and writeHead is the
 * node being filled. discardUpTo frees nodes from head onward, and readSampleData strips the
 * optional encryption and supplemental headers before copying. It uses the static copy helpers,
 * which return the node where copying stopped so that calls can be chained.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleDataQueue {
    public final Allocator allocator;
    public final int allocationSize;
    public AllocationNode writeHead;
    public AllocationNode readHead;
    /**
     * This is the absolute position that getWritableLength measures against the end of writeHead.
     */
    public long readPosition;
    public final ByteBufferReader scratch;
    public AllocationNode head;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationSize = allocator.getAllocationLength();
        // The 32-byte scratch reader is reset to the exact length of each header field before that
        // field is copied into it.
        ByteBufferReader reader = new ByteBufferReader(32);
        this.scratch = reader;
        AllocationNode head = new AllocationNode(0, this.allocationSize);
        this.head = head;
        this.readHead = head;
        this.writeHead = head;
    }

    /**
     * Skips nodes that end at or before position, then copies chunks no longer than the rest of
     * the current node, so the chain must already cover the whole range. Example with 100-byte
     * nodes [0,100), [100,200) and [200,300), position 150 and length 80: the first node is
     * skipped, then 50 bytes go to dst[0..49], then 30 bytes go to dst[50..79], and the node
     * holding position 230 is returned.
     */
    public static AllocationNode copyToArray(AllocationNode node, long position, byte[] dst, int length) {
        while (position >= node.endPosition) {
            node = (AllocationNode) node.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int copyLength = Math.min(remaining, (int) (node.endPosition - position));
            Allocation allocation = (Allocation) node.allocation;
            byte[] src = allocation.data;
            // allocation.offset marks where this allocation begins inside its data array, so the
            // byte offset within the node is added to it.
            int offset = (int) (position - node.startPosition);
            System.arraycopy(src, allocation.offset + offset, dst, length - remaining, copyLength);
            remaining -= copyLength;
            position += copyLength;
            if (position == node.endPosition) {
                node = (AllocationNode) node.next;
            }
        }
        return node;
    }

    /**
     * Walks the chain the same way as copyToArray, but put advances dst's position, so dst needs
     * at least length bytes remaining or ByteBuffer throws BufferOverflowException.
     */
    public static AllocationNode copyToBuffer(AllocationNode node, long position, ByteBuffer dst, int length) {
        while (position >= node.endPosition) {
            node = (AllocationNode) node.next;
        }
        while (length > 0) {
            int copyLength = Math.min(length, (int) (node.endPosition - position));
            Allocation allocation = (Allocation) node.allocation;
            byte[] src = allocation.data;
            int offset = (int) (position - node.startPosition);
            dst.put(src, allocation.offset + offset, copyLength);
            length -= copyLength;
            position += copyLength;
            if (position == node.endPosition) {
                node = (AllocationNode) node.next;
            }
        }
        return node;
    }

    public final void discardUpTo(long absolutePosition) {
        // A position of -1 means there is nothing to discard.
        if (absolutePosition == -1) {
            return;
        }
        // Releases each node that lies wholly before absolutePosition and keeps the node that
        // contains it. For example, with nodes ending at 100 and 200, discardUpTo(150) releases
        // only the first node.
        while (absolutePosition >= this.head.endPosition) {
            this.allocator.release((Allocation) this.head.allocation);
            AllocationNode node = this.head;
            node.allocation = null;
            AllocationNode next = (AllocationNode) node.next;
            node.next = null;
            this.head = next;
        }
        // readHead can still point at a node that was just released, and moving it to head keeps
        // later reads inside the live chain.
        if (this.readHead.startPosition < this.head.startPosition) {
            this.readHead = this.head;
        }
    }

    public final int getWritableLength(int maxLength) {
        AllocationNode node = this.writeHead;
        // An allocation is attached to writeHead only the first time it is written, and an empty
        // successor node starting at its end is linked in at the same moment.
        if ((Allocation) node.allocation == null) {
            Allocation allocation = this.allocator.allocate();
            AllocationNode newNode = new AllocationNode(this.writeHead.endPosition, this.allocationSize);
            node.allocation = allocation;
            node.next = newNode;
        }
        // Caps the request at the bytes left before the end of writeHead.
        return Math.min(maxLength, (int) (this.writeHead.endPosition - this.readPosition));
    }

    /**
     * info.offset and info.size describe the sample. Each header that is consumed moves offset
     * forward and shrinks size, so afterwards they cover only the payload, and the returned node
     * is where reading stopped.
     */
    public static AllocationNode readSampleData(AllocationNode readNode, DecoderBuffer decoderBuffer, SampleExtrasHolder info, ByteBufferReader scratch) {
        // encrypted sample: read the signal byte, the IV and the subsample layout
        if (decoderBuffer.hasFlag(1073741824)) {
            long offset = info.offset;
            scratch.reset(1);
            long offset2 = offset + 1;
            byte[] scratchArray = scratch.data;
            readNode = copyToArray(readNode, offset, scratchArray, 1);
            byte signalByte = scratchArray[0];
            // The top bit of the signal byte says a subsample layout follows, and the low seven
            // bits give the IV length. For example, 0x88 means a layout follows and 8 IV bytes are
            // read.
            boolean hasCrypto = (signalByte & 128) != 0;
            int ivOffset = signalByte & 127;
            CryptoInfo cryptoInfo = decoderBuffer.cryptoInfo;
            byte[] iv = cryptoInfo.iv;
            // The IV array is reused after being zeroed, so an IV shorter than 16 bytes ends with
            // zero padding.
            if (iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte) 0);
            }
            readNode = copyToArray(readNode, offset2, cryptoInfo.iv, ivOffset);
            offset2 += ivOffset;
            int size = 1;
            if (hasCrypto) {
                scratch.reset(2);
                byte[] scratchArray2 = scratch.data;
                readNode = copyToArray(readNode, offset2, scratchArray2, 2);
                offset2 += 2;
                // The subsample count is read as an unsigned 16-bit value, and without a layout
                // the sample counts as a single subsample.
                size = scratch.readUnsignedShort();
            }
            int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
            // The existing arrays are reused only when they are long enough for size entries.
            if (clearDataSizes == null || clearDataSizes.length < size) {
                clearDataSizes = new int[size];
            }
            int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < size) {
                encryptedDataSizes = new int[size];
            }
            if (hasCrypto) {
                // Each subsample entry takes 6 bytes, a 2-byte clear count followed by a 4-byte
                // encrypted count, so 3 subsamples need 18 bytes.
                int subsampleDataLength = size * 6;
                scratch.reset(subsampleDataLength);
                byte[] scratchArray3 = scratch.data;
                readNode = copyToArray(readNode, offset2, scratchArray3, subsampleDataLength);
                offset2 += subsampleDataLength;
                scratch.setPosition(0);
                for (int i = 0; i < size; i++) {
                    clearDataSizes[i] = scratch.readUnsignedShort();
                    encryptedDataSizes[i] = scratch.readInt();
                }
            } else {
                clearDataSizes[0] = 0;
                // Without a layout, all bytes after the header are treated as encrypted. For
                // example, size 1000 with a 1-byte signal and an 8-byte IV gives 991.
                encryptedDataSizes[0] = info.size - ((int) (offset2 - info.offset));
            }
            CryptoData cryptoData = (CryptoData) info.cryptoData;
            int sdkVersion = Util.SDK_INT;
            byte[] key = cryptoData.encryptionKey;
            byte[] iv2 = cryptoInfo.iv;
            int mode = cryptoData.cryptoMode;
            int unencryptedByteCount = cryptoData.clearBlocks;
            int encryptedByteCount = cryptoData.encryptedBlocks;
            // The same values are written both to the wrapper and to the platform
            // MediaCodec.CryptoInfo so that the two agree.
            cryptoInfo.numSubSamples = size;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv2;
            cryptoInfo.mode = mode;
            cryptoInfo.clearBlocks = unencryptedByteCount;
            cryptoInfo.encryptedBlocks = encryptedByteCount;
            MediaCodec.CryptoInfo platformCryptoInfo = cryptoInfo.frameworkCryptoInfo;
            platformCryptoInfo.numSubSamples = size;
            platformCryptoInfo.numBytesOfClearData = clearDataSizes;
            platformCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            platformCryptoInfo.key = key;
            platformCryptoInfo.iv = iv2;
            platformCryptoInfo.mode = mode;
            // MediaCodec.CryptoInfo.Pattern exists only from API 24 onward, so the clear and
            // encrypted block pattern is set only there.
            if (Util.SDK_INT >= 24) {
                PatternHolder patternHolder = cryptoInfo.patternHolder;
                patternHolder.getClass();
                MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern) patternHolder.pattern;
                pattern.set(unencryptedByteCount, encryptedByteCount);
                ((MediaCodec.CryptoInfo) patternHolder.frameworkCryptoInfo).setPattern(pattern);
            }
            // Moves offset past the encryption header and subtracts the header length from size.
            long offset3 = info.offset;
            int size2 = (int) (offset2 - offset3);
            info.offset = offset3 + size2;
            info.size -= size2;
        }
        if (!decoderBuffer.hasFlag(268435456)) {
            decoderBuffer.ensureSpaceForWrite(info.size);
            return copyToBuffer(readNode, info.offset, decoderBuffer.data, info.size);
        }
        // sample followed by supplemental data: size-prefixed sample, remainder goes to the supplemental buffer
        scratch.reset(4);
        // The first 4 bytes give the length of the main sample, and the bytes after that sample go
        // to supplementalData.
        long pos = info.offset;
        byte[] scratchArray4 = scratch.data;
        readNode = copyToArray(readNode, pos, scratchArray4, 4);
        int sampleSize = scratch.readInt();
        info.offset += 4;
        info.size -= 4;
        decoderBuffer.ensureSpaceForWrite(sampleSize);
        readNode = copyToBuffer(readNode, info.offset, decoderBuffer.data, sampleSize);
        info.offset += sampleSize;
        int remaining = info.size - sampleSize;
        info.size = remaining;
        ByteBuffer substream = decoderBuffer.supplementalData;
        // The supplemental buffer is reused after clear() resets its position and limit when its
        // capacity is large enough, and otherwise a buffer of exactly the needed size is
        // allocated.
        if (substream != null && substream.capacity() >= remaining) {
            ((Buffer) decoderBuffer.supplementalData).clear();
        } else {
            decoderBuffer.supplementalData = ByteBuffer.allocate(remaining);
        }
        return copyToBuffer(readNode, info.offset, decoderBuffer.supplementalData, info.size);
    }
}
