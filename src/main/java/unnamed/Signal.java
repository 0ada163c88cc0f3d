/*
 * Value object identifying a signal by name, code and address, with matching equality, hash and
 * string form.
 */
package unnamed;

public final class Signal extends AbstractSignal {
    public final long address;
    public final String code;
    public final String name;

    public Signal(long address, String name, String code) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractSignal) {
            Signal signal = (Signal) obj;
            if (this.name.equals(signal.name) && this.code.equals(signal.code) && this.address == signal.address) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The name and code hashes are mixed by multiplying by 1000003. The 64-bit address is
        // folded to 32 bits by XORing its high and low halves, so address 0x100000002 folds to 3.
        int hash = ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.code.hashCode()) * 1000003;
        long j = this.address;
        return ((int) (j ^ (j >>> 32))) ^ hash;
    }

    @Override
    public String toString() {
        return "Signal{name=" + this.name + ", code=" + this.code + ", address=" + this.address + "}";
    }
}
