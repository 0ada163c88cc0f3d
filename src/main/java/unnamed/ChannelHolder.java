/*
 * Pairs a FileSystem with an IoErrorHolder built from the same handle, decoder, channel and owner,
 * so both refer to one channel.
 */
package unnamed;

public final class ChannelHolder {

  public final FileSystem channel;
  public final IoErrorHolder delegate;
  
  public ChannelHolder(long handle, TimeoutSource decoder, FileSystem channel,
      MediaOwner streamSourceHandler) {
    this.channel = channel;
    this.delegate = new IoErrorHolder(handle, decoder, channel, streamSourceHandler);
  }
}
