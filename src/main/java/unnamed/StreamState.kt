/*
 * A text-mode stream that adds a language, a label and a default flag to the base stream fields,
 * with value equality and Parcelable support. Both constructors pass the base fields to
 * BaseStream.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class StreamState : BaseStream {
    val language: String?
    val label: String?
    val isDefault: Boolean

    /**
     * The display mode is always fixed to Text and passed to the base.
     */
    constructor(id: String?, label: String?, startSegmentId: String?, endSegmentId: String, language: String?, roles: List<Role>, isHearingImpaired: Boolean, isDefault: Boolean) : 
    super(id, DisplayMode.Text, startSegmentId, endSegmentId, isHearingImpaired, roles) {
        this.language = language
        this.label = label
        this.isDefault = isDefault
    
    }
    
    /**
     * Reads the fields in the same order that writeToParcel writes them, after the base fields;
     * the default flag is a single byte where any non-zero value means true.
     */
    constructor(parcel: Parcel) : 
    super(parcel) {
        language = parcel.readString()
        label = parcel.readString()
        isDefault = parcel.readByte() != 0.toByte()
    
    }
    
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        
        }
        // Only exact StreamState instances are equal, never subclasses, which keeps equals
        // symmetric.
        if(other?.javaClass != StreamState::class.java) {
            return false
        
        }
        if(!super.equals(other)) {
            return false
        
        }
        val kz = other as StreamState
        if(language != kz.language) {
            return false
        
        }
        if(label != kz.label) {
            return false
        
        }
        if(isDefault != kz.isDefault) {
            return false
        
        }
        return true
    }
    
    /**
     * Folds the three added fields into the base hash with the usual 31 multiplier, counting a
     * null string as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (if(language != null) language.hashCode() else 0)
        result = 31 * result + (if(label != null) label.hashCode() else 0)
        result = 31 * result + isDefault.hashCode()
        return result
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(label)
        parcel.writeByte(if(isDefault) 1.toByte() else 0.toByte())
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamState> = ParcelCreatorFactory<StreamState>(2)
    }
    

}
