/*
 * Final BaseWriter subclass whose one constructor passes a BaseProtoMessage to the superclass.
 */
package unnamed;

public final class WrappedRequest extends BaseWriter {
	public WrappedRequest(BaseProtoMessage base)
	{
		super(base);
	}
}
