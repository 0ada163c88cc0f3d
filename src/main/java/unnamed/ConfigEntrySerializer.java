/*
 * Serializes a TextTrackInfo by copying its eight fields into a ConfigEntryDto and handing that to
 * the DTO's serializer. deserialize reads a DTO back and copies the same fields into a new
 * TextTrackInfo. The descriptor is taken from the DTO serializer, so the encoded shape is exactly
 * the DTO's.
 */
package unnamed;

import java.util.List;

public final class ConfigEntrySerializer implements KSerializer {
    public static final ConfigEntrySerializer INSTANCE = new ConfigEntrySerializer();
    public static final AnnotatedDescriptor descriptor = ConfigEntryDto.Companion.serializer().getDescriptor();

    @Override
    public final void serialize(Encoder3 encoder, Object obj) {
        TextTrackInfo input = (TextTrackInfo) obj;
        input.getClass();
        Object o = ConfigEntryDto.Companion;
        // The argument order here must match the constructor call in deserialize, and a new
        // TextTrackInfo field has to be added in both places.
        ConfigEntryDto dto = new ConfigEntryDto(input.language, input.label, input.id, input.mimeType, input.url, input.roles, input.isDefault, input.isForced);
        encoder.encodeObject(ConfigEntryDto.Companion.serializer(), dto);
    }

    @Override
    public final Object deserialize(ValueReader reader) {
        ConfigEntryDto dto = (ConfigEntryDto) reader.readObject(ConfigEntryDto.Companion.serializer());
        return new TextTrackInfo(dto.language, dto.label, dto.id, dto.mimeType, dto.url, dto.roles, dto.isDefault, dto.isForced);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}
